/*
 * Shows an evaluation's photos in a grid built from a list of image paths, loading each one
 * through the BitmapUtils returned by BitmapUtilsCache. A null path list gives an empty grid.
 * Tapping a photo goes through PhotoClickListener, which starts EvaluationFigure with the whole
 * path list and the tapped position.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import java.util.ArrayList;

import org.FendeLix.R;

public class EvaluationGridAdapter extends BaseAdapter {
    ArrayList<String> paths;
    Context context;
    private BitmapUtils bitmapUtils;

    public EvaluationGridAdapter(Context context, ArrayList<String> paths) {
        this.paths = paths;
        this.context = context;
        bitmapUtils = BitmapUtilsCache.getBitmapUtils(100, context);
    }

    @Override
    public int getCount() {
        return paths != null ? paths.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new item view is inflated on every call and the recycled convertView is discarded.
        convertView = LayoutInflater.from(context).inflate(R.layout.evaluation_grid_item, null);
        ImageView imageItem = (ImageView) convertView.findViewById(R.id.evalua_image);
        bitmapUtils.display(imageItem, paths.get(position));
        imageItem.setOnClickListener(new PhotoClickListener(this, position));
        return convertView;
    }


}
