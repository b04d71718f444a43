package com.fendelix.obsaza.tools;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

class TouchFilterListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(FilterColors.highlightMatrix));
            view.setBackgroundDrawable(view.getBackground());
        }else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.getBackground().setColorFilter(new ColorMatrixColorFilter(FilterColors.normalMatrix));
            view.setBackgroundDrawable(view.getBackground());
        }
        return false;
    }
}
