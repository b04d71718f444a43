/*
 * Cycles the centre fragment's search text through the given hints, one every 4000 ms. It does
 * this by reposting itself on searchHandler and advancing the shared selectedTab index.
 */
package com.fendelix.activity.fragment;

class SearchHintTicker implements Runnable{
	final CenterFragment fragment;
	private final String[] hints;

	SearchHintTicker(CenterFragment fragment,String[] hints) {
		this.fragment = fragment;
		this.hints = hints;
	}

	@Override
	public void run() {
		// Wraps the index back to the start. For example, with 3 hints an index of 3 resets to 0.
		if (fragment.selectedTab > hints.length - 1) {
			fragment.selectedTab = 0;
		}
		fragment.searchText.setText("大家都在搜“" + hints[fragment.selectedTab] + "”");
		fragment.selectedTab++;
		fragment.searchHandler.postDelayed(this, 4000);
	}
}
