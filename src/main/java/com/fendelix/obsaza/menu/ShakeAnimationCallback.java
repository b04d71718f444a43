/*
 * Stops the update icon's spin, started by MenuFragmentTwoItemClickListener, as soon as
 * UpdateManager calls back, whatever result string it passes.
 */
package com.fendelix.obsaza.menu;

import android.widget.ImageView;

import com.fendelix.obsaza.interfac.SubmitCallback;

class ShakeAnimationCallback implements SubmitCallback {
    private final ImageView imageView;
    final MenuFragmentTwoItemClickListener parent;

    ShakeAnimationCallback(MenuFragmentTwoItemClickListener parent,ImageView imageView) {
        this.parent = parent;
        this.imageView = imageView;
    }

    @Override
    public void onSubmitResult(String result) {
        imageView.clearAnimation();
    }
}
