/*
 * Keeps the clear button and result layout of ProductSearchActivity in step with the search box
 * text, acting only after each change. Non-empty text shows the clear button. Empty text hides it
 * and, when results are already loaded, brings back the filter bar and result frame while hiding
 * the no-result image and the history list.
 */
package com.fendelix.obsaza.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProductTextWatcher implements TextWatcher {
    final ProductSearchActivity activity;

    ProductTextWatcher(ProductSearchActivity act) {
        activity = act;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() != 0) {// 显示消除按钮
            activity.eliminateButton.setVisibility(View.VISIBLE);
        } else {
            // 已有结果时恢复结果布局
            if (activity.results != null
                    && activity.results.size() != 0) {
                activity.eliminateButton.setVisibility(View.GONE);
                activity.filterLayout.setVisibility(View.VISIBLE);
                activity.searchFrame.setVisibility(View.VISIBLE);
                activity.noResultImage.setVisibility(View.GONE);
                activity.historyList.setVisibility(View.GONE);
            } else {// 结果为空
                activity.eliminateButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Not used; all handling waits until afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
