/*
 * Opens ProductSearchActivity for the tapped category cell, putting that row's ClassifyItemTwo
 * into a Bundle under "Product_classify_id".
 */
package com.fendelix.obsaza.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendelix.obsaza.search.ProductSearchActivity;

import java.io.Serializable;

class ClassifyClickListener implements View.OnClickListener {
    final ClassifyGridAdapter adapter;
    private final int position;

    ClassifyClickListener(ClassifyGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductSearchActivity.class);
        Bundle bundle = new Bundle();
        // The item is read from the adapter's list at click time, so the position must still be in
        // range then. The cast throws ClassCastException if the item is not Serializable.
        bundle.putSerializable("Product_classify_id", (Serializable) adapter.classifies.get(position));
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
