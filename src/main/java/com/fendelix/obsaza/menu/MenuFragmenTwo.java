/*
 * Fragment that shows a grid of menu items. onAttach keeps the host activity as the context.
 * onCreateView then builds grid data from that context, applies the selection flags, and binds a
 * MenuGridAdapter and a click listener to the grid.
 */
package com.fendelix.obsaza.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fendelix.obsaza.adapter.MenuGridAdapter;

import org.FendeLix.R;

@SuppressLint("ValidFragment")
public class MenuFragmenTwo extends Fragment {
	Context context;
	/**
	 * Eight flags, all set to 1, which are passed to setCustomIcons.
	 */
	int selection[] = {1,1,1,1,1,1,1,1};
	MenuLayoutData gridData;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored here because onCreateView uses it, and in the fragment lifecycle onAttach always
		// runs before onCreateView.
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewGrid = inflater.inflate(R.layout.menu_gridview, null);
		GridView grid = (GridView) viewGrid.findViewById(R.id.gridView);
		gridData = new MenuLayoutData(context, 2);
		gridData.setCustomIcons(selection);
		MenuGridAdapter adapter = new MenuGridAdapter(context, gridData);
		grid.setAdapter(adapter);
		// A transparent selector hides the default press highlight on grid items.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setOnItemClickListener(new MenuFragmentTwoItemClickListener(this));
		return viewGrid;
	}
}
