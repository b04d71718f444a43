/*
 * Lists product evaluations in a paged list built on BaseTwoFragment, with onDataReceived handling
 * each server reply. baseUrl is kept in the arguments bundle so onAttach can restore it when the
 * fragment is recreated through the no-arg constructor. Each reply either appends parsed
 * ProductEvaluateBean rows to evaluates or reports that data has ended or is empty.
 */
package com.fendelix.obsaza.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.base.BaseTwoFragment;
import com.fendelix.obsaza.bean.ProductEvaluateBean;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价页面
 *
 */
public class ProductAssessFragment extends BaseTwoFragment implements AdapterView.OnItemClickListener {
	/**
	 * Holds every row shown; new pages are appended to it and never replace it.
	 */
	private List<ProductEvaluateBean> evaluates = new ArrayList<ProductEvaluateBean>();
	/**
	 * Holds only the latest parsed page until it is added to evaluates.
	 */
	private List<ProductEvaluateBean> newEvaluates = new ArrayList<ProductEvaluateBean>();
	private AbstractHolderAdapter<ProductEvaluateBean> adapter;
	private Context context;

    public ProductAssessFragment() {
        super();
    }

    /**
     * baseUrl is stored in the arguments as well as in the field, so onAttach can recover it after
     * the fragment is recreated.
     */
    public ProductAssessFragment(String baseUrl) {
        super();
        this.baseUrl = baseUrl;
        Bundle args = new Bundle();
        args.putString("baseUrl", baseUrl);
        setArguments(args);
    }

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		baseUrl = getArguments().getString("baseUrl");
	}

	@Override
	protected void refreshData() {
	}

	@Override
    public void onDataReceived(String result, Boolean isLoadMore) {
		try {
			JSONObject json = new JSONObject(result);
			String status = json.getString("error");
			// With isLoadMore false, loading more is closed, the footer is hidden and an
			// all-loaded toast shows; with true, the empty icon is shown.
			if (status.equals(String.valueOf(100004))){
				if(!isLoadMore){
					super.listView.setCloseLoadingMore(false);
					ToastUtil.showShortIf(context, "数据已全部加载完", true);
					super.listView.hideFooterView();
				}else{
					super.showEmptyIcon(R.drawable.product_assess_nothing);
				}
			}
			else if (status.equals(String.valueOf(100000))) {
				String role = json.getString("items");
				Gson gson = new Gson();

				newEvaluates.clear();
				newEvaluates = gson.fromJson(role,
						new EvaluateListType(this).getType());

				// With isLoadMore true, a new adapter is built over evaluates and set up. With
				// false, rows go into the existing adapter, so a true call must come first or
				// adapter is still null.
				if(isLoadMore){
					this.evaluates.addAll(newEvaluates);
					this.createAdapter();
					super.setupList(adapter, this);
				}else{
					this.evaluates.addAll(newEvaluates);
					adapter.notifyDataSetChanged();
					super.listView.hideFooterView();
				}
			} else {
				ResponseCodeHandler handler=ResponseCodeHandler.getInstance(context);
				handler.handleCode(status, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}

	private void createAdapter() {
		adapter = new EvaluateAdapter(this, context, evaluates,
				R.layout.product_assess_item);
	}

	public void updateLoadMoreState(int listLength) {
		// For example, a length of 15 or more enables further loading, while 14 disables it.
		if(listLength >= 15){
			super.setLoadingState(true);
		}else{
			super.setLoadingState(false);
		}
	}
}
