/*
 * Shows the photos picked for a comment as tiles, one per bitmap, each with a delete button. Every
 * getView inflates a new tile and ignores the recycled view, then binds the bitmap at that
 * position. A delete tap goes through DeletePhotoListener, which asks for confirmation first. The
 * lists are kept as given and are package-visible to those listeners.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fendelix.obsaza.commodity.RefreshListener;

import java.util.ArrayList;

import org.FendeLix.R;

public class CommentPhotoAdapter extends BaseAdapter {
    ArrayList<Bitmap> bitmaps;
    ArrayList<String> paths;
    Context context;
    RefreshListener listener;

    public CommentPhotoAdapter(Context context, ArrayList<Bitmap> bitmaps, ArrayList<String> paths, RefreshListener listener) {
        this.bitmaps = bitmaps;
        this.context = context;
        this.listener = listener;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // The count comes from bitmaps alone, so paths is indexed by the same positions.
        return bitmaps.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.comm_evaluation_item, null);
        ImageView commImage = (ImageView) convertView.findViewById(R.id.comm_image);
        ImageView deleteImage = (ImageView) convertView.findViewById(R.id.delete_image);
        commImage.setImageBitmap(bitmaps.get(position));
        // Captures this tile's position so the delete confirmation knows which entry it concerns.
        deleteImage.setOnClickListener(new DeletePhotoListener(this, position));
        return convertView;
    }


}
