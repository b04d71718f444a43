/*
 * Handles a confirmed photo deletion by removing the entry at a stored position from the adapter's
 * bitmaps and paths, then redrawing the list and notifying its listener.
 */
package com.fendelix.obsaza.adapter;

import com.fendelix.obsaza.interfac.ButtonClickCallback;

class DeletePhotoConfirmCallback implements ButtonClickCallback {
    final DeletePhotoListener parent;
    private final int position;

    DeletePhotoConfirmCallback(DeletePhotoListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void OnClickBtn(Boolean flag) {
        // Removing the same index from both lists keeps each bitmap matched with its path.
        parent.adapter.bitmaps.remove(position);
        parent.adapter.paths.remove(position);
        parent.adapter.notifyDataSetChanged();
        parent.adapter.listener.refresh();

    }
}
