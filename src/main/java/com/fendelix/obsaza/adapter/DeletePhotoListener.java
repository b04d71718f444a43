/*
 * Handles a photo tile's delete button. It shows the DialogHelper dialog selected by code 4 and
 * passes a DeletePhotoConfirmCallback that carries this listener and the tile's position.
 */
package com.fendelix.obsaza.adapter;

import android.view.View;

import com.fendelix.obsaza.other.DialogHelper;

class DeletePhotoListener implements View.OnClickListener {
    final CommentPhotoAdapter adapter;
    private final int position;

    DeletePhotoListener(CommentPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDialog(adapter.context, 4, null, new DeletePhotoConfirmCallback(
                this, position));
    }
}
