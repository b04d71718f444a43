/*
 * Grid adapter that shows each second-level category as an icon and a term label. The icon is
 * loaded through a BitmapUtils instance from BitmapUtilsCache. Tapping the icon opens a product
 * search for that category. A null list counts as empty.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.ProductClassifyBean;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import java.util.List;

import org.FendeLix.R;

public class ClassifyGridAdapter extends BaseAdapter {

	List<ProductClassifyBean.ClassifyItemTwo> classifies;
	Context context;
	private BitmapUtils bitmapUtils;

	public ClassifyGridAdapter(Context context, List<ProductClassifyBean.ClassifyItemTwo> classifies) {
		this.classifies = classifies;
		this.context = context;
		bitmapUtils = BitmapUtilsCache.getBitmapUtils(100, context);
	}

	@Override
	public int getCount() {
		// A null list gives 0 cells instead of throwing.
		return classifies != null ? classifies.size() : 0;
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
		// convertView is ignored and a fresh row is inflated on each call, so no view state or
		// listener carries over from another position.
		View view = LayoutInflater.from(context).inflate(R.layout.product_grid_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.evalua_image);
		bitmapUtils.display(image, classifies.get(position).getClassify_ico());
		TextView textView1 = (TextView) view.findViewById(R.id.evalua_name);
		textView1.setText(classifies.get(position).getClassify_term());
		// Only the image gets the click listener; the label is not clickable.
		image.setOnClickListener(new ClassifyClickListener(this, position));
		return view;
	}
}
