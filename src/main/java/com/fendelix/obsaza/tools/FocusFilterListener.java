package com.fendelix.obsaza.tools;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;

class FocusFilterListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(FilterColors.highlightMatrix));
            view.setBackgroundDrawable(view.getBackground());
        }else {
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(FilterColors.normalMatrix));
            view.setBackgroundDrawable(view.getBackground());
        }
    }
}
