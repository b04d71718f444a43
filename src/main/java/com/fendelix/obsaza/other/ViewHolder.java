/*
 * Caches the child views of one inflated list item so adapters can fill rows by id without
 * repeated lookups. obtain either inflates a new item, storing the holder in its tag, or recovers
 * the holder from a recycled view. findView looks up each id once and keeps it in a SparseArray.
 * The setters cast the found view to the needed widget type and return this, so calls chain. Fixed
 * id tables give callers ordered access to groups of views.
 */
package com.fendelix.obsaza.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import org.FendeLix.R;

public class ViewHolder
{
    private final SparseArray<View> views;
    protected View convertView;
    private Context context;
    private BitmapUtils imageLoader;
    private int position;

    // 某些id按照与xml中需要从上到下或者从左到有的顺序
    private int[][] iconAndTextIds =
    { { R.id.subject_list_one_iv, R.id.subject_list_two_iv, R.id.subject_list_three_iv, R.id.subject_list_four_iv }, { R.id.subject_list_one_tv, R.id.subject_list_two_tv, R.id.subject_list_three_tv, R.id.subject_list_four_tv } };

    /**
     * Eight text ids: the four upper ones in order, then the four lower ones.
     */
    private int[] subjectTextIds =
    { R.id.subject_up_one_tv, R.id.subject_up_two_tv, R.id.subject_up_three_tv, R.id.subject_up_four_tv, R.id.subject_down_one_tv, R.id.subject_down_two_tv, R.id.subject_down_three_tv, R.id.subject_down_four_tv };

    private int[] specialIds =
    { R.id.spacial_introduct_llyt, R.id.spacial_scroll_hslv, R.id.spacial_classify_eight_llyt };

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position)
    {
        this.position = position;
        this.context = context;
        this.views = new SparseArray<View>();
        // attachToRoot is false because the adapter returns the view and the list itself adds it
        // to parent.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how obtain finds this holder again when the view is recycled.
        convertView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent,
            int layoutId, int position)
    {
        // A recycled view keeps its original layout because layoutId is ignored, so adapters with
        // several row layouts must pass only convert views of the matching layout. The tag must
        // also hold a ViewHolder, or the cast fails.
        if (convertView == null)
            return new ViewHolder(context, parent, layoutId, position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Updated on reuse because the same holder now serves a different row.
        holder.position = position;
        return holder;

    }

    @SuppressWarnings(value =
    { "unchecked" })
    public <T extends View> T findView(int viewId)
    {
        // The first lookup walks the view tree and later ones hit the cache. The cast to T is
        // unchecked, so a wrong target type fails with ClassCastException where the caller assigns
        // the result.
        View view = views.get(viewId);
        if (view == null)
        {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text)
    {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setSpannedText(int viewId, Spanned text)
    {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextAndColor(int viewId, String text, int color)
    {
        TextView tv = ((TextView) findView(viewId));
        tv.setText(text);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility)
    {
        findView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId)
    {
        ((ImageView) findView(viewId)).setImageResource(drawableId);
        return this;
    }

    public ViewHolder setImageBackgroundResource(int viewId, int drawableId)
    {
        ((ImageView) findView(viewId)).setBackgroundResource(drawableId);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int drawableId)
    {
        findView(viewId).setBackgroundResource(drawableId);
        return this;
    }

    public ViewHolder setAdapter(int viewId, BaseAdapter adapter)
    {
        ((GridView) findView(viewId)).setAdapter(adapter);
        return this;
    }

    public ViewHolder setRating(int viewId, float rating)
    {
        ((RatingBar) findView(viewId)).setRating(rating);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable)
    {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    /**
     * Requires the view to be a LinearLayout, unlike setBackgroundResource, which works on any
     * view.
     */
    public ViewHolder setBackgroundColor(int viewId, int color)
    {
        ((LinearLayout) findView(viewId)).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener)
    {
        findView(id).setOnClickListener(listener);
        return this;
    }

    public int getPosition()
    {
        return position;
    }

    public ViewHolder setChecked(int viewId, boolean checked)
    {
        ((CheckBox) findView(viewId)).setChecked(checked);
        return this;
    }

    public View getConvertView()
    {
        return convertView;
    }

    public int[][] getIconAndTextIds()
    {
        // Returns the holder's own array, not a copy. Row 0 holds image ids and row 1 text ids, so
        // column i pairs the i-th icon with its label: [0][2] and [1][2] are the third pair.
        return iconAndTextIds;
    }

    public int[] getSubjectTextIds()
    {
        return subjectTextIds;
    }

    public int[] getSpecialIds()
    {
        return specialIds;
    }

    public ViewHolder loadImage(int viewId, String url, int cardId)
    {
        // The loader is chosen per call by cardId, so different cards can use different
        // BitmapUtils instances; the field keeps only the last one.
        imageLoader = BitmapUtilsCache.getBitmapUtils(cardId, context);
        imageLoader.display(findView(viewId), url);
        return this;
    }

}
