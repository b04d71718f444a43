/*
 * A GridView that measures to the full height of all its rows.
 */
package com.fendelix.obsaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ClassifyGridView extends GridView {

	public ClassifyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is small enough to fit below the MeasureSpec's two mode bits.
		heightMeasureSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
