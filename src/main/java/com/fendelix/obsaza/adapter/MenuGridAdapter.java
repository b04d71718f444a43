/*
 * Fills a grid of menu cells from three parallel arrays taken from MenuLayoutData: labels, icon
 * resource ids and badge flags. Cells are recycled, and each cell's child views are cached in a
 * MenuGridViewHolder stored as the cell's tag.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.menu.MenuLayoutData;

import org.FendeLix.R;

public class MenuGridAdapter extends BaseAdapter {
	private Context context;
	private String[] titles;
	private int[] icons;
	private int[] badges;

	public MenuGridAdapter(Context context, MenuLayoutData menuData) {
		this.context = context;
		this.titles = menuData.getLabels();
		this.icons = menuData.getIconResIds();
		this.badges = menuData.getCustomIcons();
	}

	@Override
	public int getCount() {
		// The cell count comes from icons alone, so titles and badges must each have at least as
		// many entries, or getView throws ArrayIndexOutOfBoundsException.
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuGridViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.menu_gridview_item, null);
			holder = new MenuGridViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.grid_image);
			holder.title = (TextView) convertView.findViewById(R.id.grid_txt);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.grid_lay);
			holder.badge = (ImageView) convertView.findViewById(R.id.grid_badge);
			convertView.setTag(holder);
		} else
			holder = (MenuGridViewHolder) convertView.getTag();
		

	     // Every bind sets the dot drawable, the icon, the title and the badge visibility, so a
	     // recycled cell carries nothing over from the item it showed before.
	     holder.badge.setBackgroundResource(R.drawable.menu_smalldots);
		
		holder.icon.setImageResource(icons[position]);
		holder.title.setText(titles[position]);
		
		// Only a flag of exactly 1 hides the dot; 0 or any other value shows it.
		if (badges[position] == 1) {
			holder.badge.setVisibility(View.GONE);
		}else {
			holder.badge.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
