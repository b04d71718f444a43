/*
 * Binds a list of AddressInfo records to address rows, showing the name, the provinces and street,
 * and the phone, and giving the set-default label a different left icon when status is 1. Each
 * bind attaches three listeners that hold this adapter and the row position. Set-default and
 * delete report that position to the PageCallback. Edit opens AddressWriteActivity with the record
 * itself. getCount and getView read the caller's list directly, since the constructor keeps the
 * reference it is given.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendelix.obsaza.bean.AddressInfo;
import com.fendelix.obsaza.interfac.PageCallback;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

public class AddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	List<AddressInfo> addresses;
	/**
	 * May be null; both SetDefaultClickListener and DeleteAddressClickListener check it before
	 * calling, so a null listener makes those two buttons do nothing.
	 */
	PageCallback listener;

	public AddressAdapter(Context context, List<AddressInfo> addresses, PageCallback listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.addresses = addresses;
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressInfo info = addresses.get(position);
		// ViewHolder.obtain receives convertView, the layout id and the position, and supplies the
		// row view that getConvertView returns at the end.
		ViewHolder holder = ViewHolder.obtain(context, convertView, parent, R.layout.person_address_item, position);
		holder.setText(R.id.person_address_name, info.getName());
		// Provinces and street are joined by two spaces, so "P" and "S" show as "P  S".
		holder.setText(R.id.person_address_adress, info.getProvinces() + "  " + info.getStreet());
		holder.setText(R.id.person_address_phone, info.getPhone());
		// The plain icon is loaded first and replaced only when status equals 1; any other status,
		// including 0, keeps the plain icon.
		Drawable drawable = context.getResources().getDrawable(R.drawable.address_moren);
		if (info.getStatus() == 1) {// 默认地址
			drawable = context.getResources().getDrawable(R.drawable.address_moren_red);
		}
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its minimum width and height first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// 设置图片
		TextView default1_tv = (TextView) holder.findView(R.id.person_address_approve);
		// The listeners below are rebuilt on every bind, so a reused row reports its current
		// position rather than the one it was first built for.
		default1_tv.setCompoundDrawables(drawable, null, null, null);
		//设置默认地址
		holder.setOnClickListener(R.id.person_address_approve, new SetDefaultClickListener(this, position));
		//删除地址
		holder.findView(R.id.person_address_delete).setOnClickListener(new DeleteAddressClickListener(this, position));
		//编辑地址
		holder.findView(R.id.person_address_edit).setOnClickListener(new EditAddressClickListener(this, position));
		return holder.getConvertView();
	}
}
