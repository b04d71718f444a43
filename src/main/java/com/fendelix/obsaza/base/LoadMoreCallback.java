/*
 * Handles the reply to a paged app-list request on behalf of HostBaseFragment by changing that
 * fragment's page counter and loadMoreEnabled flag. A success goes to the fragment's parser. A
 * failure on the first page shows a retry view, and a failure on a later page steps the page back.
 */
package com.fendelix.obsaza.base;

import android.view.View;

import com.fendelix.obsaza.tools.ResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import org.json.JSONException;

class LoadMoreCallback implements ResponseListener {
    final HostBaseFragment fragment;

    LoadMoreCallback(HostBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        fragment.loadMoreEnabled = true;
        fragment.parseAppResponse(result);

    }

    @Override
    public void onErrorCode(String status) {

    }

    @Override
    public void onFailure() {
        fragment.loadMoreEnabled = true;
        // Page 1 has nothing to fall back on, so a retry view is shown; a later page rolls back by
        // one, so 3 becomes 2, and the clamp lifts 0 or less back to 1.
        if (fragment.page == 1) {
            fragment.showRetryView();
        } else {
            fragment.page--;
            if (fragment.page <= 0)
                fragment.page = 1;
        }

    }

    @Override
    public void onEmpty() {
        // An empty first page hides the list; an empty later page ends paging and shows a toast
        // saying all data has loaded.
        if (fragment.page == 1) {
            fragment.listView.setVisibility(View.GONE);
        } else {
            fragment.listView.hideFooterView();
            ToastUtil.showShort(fragment.context, "数据已全部加载完");
            fragment.listView.setCloseLoadingMore(false);
        }
    }
}
