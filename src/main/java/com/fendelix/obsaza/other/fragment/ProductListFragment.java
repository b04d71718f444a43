/*
 * Master list of product categories. onCreateView shows a loading dialog and posts a signed
 * request, and ProductListLoadCallback passes the body to parseProducts. parseProducts fills
 * products, marks and shows the first entry, and sets a ProductListAdapter. Tapping a row marks
 * only that product as selected, scrolls to it unless the list is at its bottom, and puts a
 * ProductClassifyDetailsFragment for it into R.id.details. currentPosition and loadedPosition stop
 * a repeated tap on the same row from replacing the detail pane again.
 */
package com.fendelix.obsaza.other.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fendelix.obsaza.bean.ProductClassifyBean;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListFragment extends ListFragment implements AbsListView.OnScrollListener {

    private ListView listView;
    private ProductListAdapter mCheseesAdapter;
    /**
     * Shown in onCreateView and dismissed in parseProducts once the error field has been read.
     */
    LoadingDialog loadingDialog;

    /**
     * Replaced as a whole in parseProducts whenever a "100000" response is parsed.
     */
    List<ProductClassifyBean> products = new ArrayList<ProductClassifyBean>();

    int currentPosition = 0; // Start out with first item
    /**
     * -1 means selectItem has not loaded any details yet. parseProducts shows item 0 without
     * updating this field, so a first tap on row 0 still replaces the pane.
     */
    int loadedPosition = -1;

    /**
     * Updated by onScroll, and true while the last row is fully in range.
     */
    private boolean isAtBottom = false; //记录滚动是否到底部


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.list_fragment_impl, container, false);
        listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setOnScrollListener(this);

        loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialogStyleBottom);
        loadingDialog.show();
        loadProducts();
        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // After this loop exactly one product, the tapped one, has its select flag set, and
        // notifyDataSetChanged redraws the rows.
        for (int i = 0; i < products.size(); i++) {
            if (i == position) {
                products.get(i).setSecect(true);
            } else {
                products.get(i).setSecect(false);
            }
        }
        mCheseesAdapter.notifyDataSetChanged();
        // When the last row is visible the scroll position is kept; otherwise setSelection moves
        // the tapped row into view.
        if (isAtBottom) {

        } else {
            listView.setSelection(position);
        }
        selectItem(position);

    }


    public void selectItem(int position) {
        currentPosition = position;
        getListView().setItemChecked(position, true);
        // Tapping the same position as the last loaded one only updates the checked state. For
        // example, tapping row 2 twice loads its details once.
        if (loadedPosition != currentPosition) {
            showDetails(position);
            loadedPosition = position;
        }
    }


    public void showDetails(int index) {

        ProductClassifyDetailsFragment details = new ProductClassifyDetailsFragment();
        Bundle args = new Bundle();
        // Callers pass a tapped list position, or 0 after checking that products is not empty, so
        // the index is within the list.
        args.putSerializable("Product_details", products.get(index));
        details.setArguments(args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.details, details);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, though that change is then not restored.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    //滚动条
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, a first visible item of 10 with 5 visible and 15 total gives true. An empty
        // list, with a total of 0, never counts as being at the bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isAtBottom = true; //滚动到底部
        } else {
            isAtBottom = false;
        }
    }

    public void loadProducts() {
        String url = RequestSigner.signUrl(ApiUrls.getShopClassifyUrl());
        HttpUtils utils = new HttpUtils();
        AppLogger.logDebug(url);
        // Asynchronous; the response comes back through ProductListLoadCallback.
        utils.send(HttpRequest.HttpMethod.POST, url, new ProductListLoadCallback(this));
    }

    /**
     * Throws JSONException if the body or its error field cannot be read, and in that case the
     * dialog is not dismissed here.
     */
    public void parseProducts(String response) throws JSONException {
        AppLogger.logDebug(response);
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.getString("error");
        loadingDialog.dismiss();

        // Only "100000" is parsed. "100004" and any other code leave products and the list adapter
        // unchanged.
        if (status.equals(String.valueOf(100000))) {
            String items = jsonObject.getString("items");
            Gson gson = new Gson();
            products = gson.fromJson(items, new ProductClassifyTypeToken(this)
                    .getType());
            // Gson returns null for a JSON null items value, so an empty list takes its place.
            if (products == null) {
                products = new ArrayList<ProductClassifyBean>();
            }
            // With an empty items list nothing is selected and no details are shown.
            if (!products.isEmpty()) {
                products.get(0).setSecect(true);
                showDetails(0);
            }
            // A new adapter is set for each parsed response, after products has been replaced and
            // item 0 marked.
            mCheseesAdapter = new ProductListAdapter(this);
            setListAdapter(mCheseesAdapter);

        } else if (status
                .equals(String.valueOf(100004))) {

        }
    }

}
