/*
 * Base fragment for a paged list, loaded by GET from baseUrl plus the page number with the URL
 * signed. The response and an isClear flag go to a callback bound to this fragment, for
 * onDataReceived. initView inflates the list screen and loads page 1 with isClear true; onLoadMore
 * increments page and loads with false. setupList or showEmptyIcon then moves the list screen into
 * the base state layout.
 */
package com.fendelix.obsaza.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.interfac.DrawerCallback;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.RollbackView;
import com.fendelix.obsaza.view.RefreshListView;

import org.FendeLix.R;

public abstract class BaseTwoFragment extends BaseFragment implements DrawerCallback{
	
	public int page = 1;
	/**
	 * Separate from BaseFragment's private context. It is set in onAttach, which runs before
	 * initView inflates with it.
	 */
	Context context;
	private ViewGroup container;
	public RefreshListView listView;
	/**
	 * Must be set before the view is created, since initView loads at once when online. Page 3
	 * gives baseUrl followed by "3" before signing.
	 */
	public String baseUrl = null;
	private ImageView icon;
	private RollbackView listHelper;
	
	@Override
	public void initView(ViewGroup root) {
		container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.subject_summary_fragment,null);
		initListView();
		loadData(true);
	}
	
	@Override
	protected void refreshData() {
		// Becoming visible only logs here; nothing is reloaded.
		AppLogger.logDebug("dfadasfdsafd");
	}

	public void initListView() {
		listView = (RefreshListView) container.findViewById(R.id.fragment_base_listView);
		listView.setCloseDownPullRefresh(false);
		icon = (ImageView) container.findViewById(R.id.fragment_base_ico);
		listView.setOnRefreshListener(this);
		listHelper = new RollbackView(container,listView,context);
	}
	
	public void loadData(Boolean isClear) {
		String  url=baseUrl+page;
		url=RequestSigner.signUrl(url);
		AppLogger.logError("请求Activity的Url:", url);
		   HttpUtils httpUtils=new HttpUtils();
		   httpUtils.send(HttpMethod.GET, url, new BaseTwoFragmentCallBack(this, isClear));
	}
	
	public abstract void onDataReceived(String responseInfo, Boolean isClear);
	
	@Override
	public void onPullRefresh() {
		listView.hideHeaderView();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadData(false);
	}
	
    

    public void setupList(BaseAdapter adapter, AdapterView.OnItemClickListener listener){
    	listView.setAdapter(adapter);
    	super.showContent(container);
		listView.setOnItemClickListener(listener);
    }
    
    public void setLoadingState(Boolean isClear) {
    	if (isClear) {
    		listHelper.showTopButton();
		} else {
			listHelper.hideButtons();
		}
    }
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	this.context = activity;
    }

	/**
	 * Shows the list screen with the list hidden and the icon shown, using rId as the icon's
	 * background.
	 */
	public void showEmptyIcon(int rId) {
		super.showContent(container);
		listView.setVisibility(View.GONE);
		icon.setVisibility(View.VISIBLE);
		icon.setBackgroundResource(rId);
	}
}
