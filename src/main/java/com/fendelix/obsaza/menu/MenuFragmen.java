/*
 * Shows one page of the menu as a grid. onCreateView builds a MenuLayoutData with argument 1 and
 * custom icon counts, wraps it in a MenuGridAdapter, clears the press highlight and routes item
 * clicks to MenuFragmentItemClickListener. After the adapter is in place, the GridViewInitializer,
 * if there is one, receives the grid to adjust it.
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

/**
 * The lint warning is suppressed because of the callback constructor. A fragment built with the
 * no-argument constructor, as when the system restores it, sizes its grid for a MenuActivity.
 */
@SuppressLint("ValidFragment")
public class MenuFragmen extends Fragment {

    Context context;
    // gridView适配器所用的数据;
    MenuLayoutData gridAdapter;
    /**
     * Eight entries, each 1, passed to MenuLayoutData as its custom icons.
     */
    int[] iconCounts = new int[]{1,1,1,1,1,1,1,1};

    GridViewInitializer callback;

    public MenuFragmen(GridViewInitializer callback) {
        this.callback = callback;
    }
    public MenuFragmen() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here because onCreateView, which runs after onAttach, builds the data and the
        // adapter from this context.
        this.context = activity;
        if (callback == null && activity instanceof MenuActivity) {
            callback = new GridSizeAdjuster((MenuActivity) activity);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layoutView = inflater.inflate(R.layout.menu_gridview, null);
        GridView grid = (GridView) layoutView.findViewById(R.id.gridView);
        gridAdapter = new MenuLayoutData(context, 1);
        gridAdapter.setCustomIcons(iconCounts);
        MenuGridAdapter adapter = new MenuGridAdapter(context, gridAdapter);
        grid.setAdapter(adapter);
        // Pressed items show no highlight.
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setOnItemClickListener(new MenuFragmentItemClickListener(this));
        // 设置适配器后交给回调处理GridView
        if (callback != null) {
            callback.initGrid(grid);
        }
        return layoutView;
    }

}
