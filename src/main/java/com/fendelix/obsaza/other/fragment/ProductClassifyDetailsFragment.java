/*
 * Detail pane for one product category, created by ProductListFragment.showDetails with the
 * ProductClassifyBean stored under "Product_details". It inflates a list layout, adds a header
 * image loaded from the category icon, and fills the list through ProductClassifyDetailsAdapter.
 * Tapping the header opens product search through ProductSearchClickListener.
 */
package com.fendelix.obsaza.other.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.ProductClassifyBean;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import org.FendeLix.R;

public class ProductClassifyDetailsFragment extends Fragment {
    /**
     * Package-visible so that the adapter and ProductSearchClickListener can read the category.
     */
    ProductClassifyBean classifyBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                R.layout.list_fragment_impl, null);
        ListView listView = (ListView) rootView.findViewById(android.R.id.list);

        classifyBean = (ProductClassifyBean) getArguments().getSerializable("Product_details");
        // Without a bean the list gets neither a header nor an adapter.
        if (classifyBean != null) {
            initHeader(listView);
            listView.setAdapter(new ProductClassifyDetailsAdapter(this));

        }


        return rootView;
    }

    public void initHeader(ListView lv) {
        ViewGroup headView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.classify_head_view, null);
        ImageView headImg = (ImageView) headView.findViewById(R.id.classify_head_igv);
        // The bitmap loader is taken from BitmapUtilsCache under key 101 rather than being built
        // here.
        BitmapUtils bitmapUtils = BitmapUtilsCache.getBitmapUtils(101, getActivity());
        bitmapUtils.display(headImg, classifyBean.getClassify_ico());
        // The header is added before onCreateView sets the adapter, an order that older ListView
        // versions require.
        lv.addHeaderView(headView);
        headView.setOnClickListener(new ProductSearchClickListener(this));

    }


}
