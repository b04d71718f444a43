/*
 * Opens EvaluationFigure when a grid photo is tapped. It passes the adapter's full path list under
 * "photoPic" and the tapped index under "position", so the started screen receives both the list
 * and the index.
 */
package com.fendelix.obsaza.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendelix.obsaza.commodity.EvaluationFigure;

class PhotoClickListener implements View.OnClickListener {
    final EvaluationGridAdapter adapter;
    private final int position;

    PhotoClickListener(EvaluationGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, EvaluationFigure.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("photoPic", adapter.paths);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
