/*
 * Base activity for a paged list. initContent inflates the list screen and requests page 1 of
 * baseUrl by GET with a signed URL. onLoadMore increments page and requests again. isClear travels
 * with each request to its callback: true on the first load, false on load-more.
 */
package com.fendelix.obsaza.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.interfac.DrawerCallback;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.RollbackView;
import com.fendelix.obsaza.view.RefreshListView;

import org.FendeLix.R;

/**
 * 分页列表Activity基类
 * 
 */
public abstract class BaseTwoActivity extends BaseCircleActivity implements DrawerCallback{

	private ViewGroup container;
	public RefreshListView listView;
	/**
	 * The first request is page 1. onLoadMore increments before each further request.
	 */
	int page = 1;
	/**
	 * Must be set before super.onCreate, because BaseCircleActivity.onCreate calls initContent,
	 * which requests at once when online. With page 2 the URL is baseUrl followed by "2", then
	 * signed.
	 */
	public String  baseUrl = null;
	private RollbackView listHelper;

	@Override
	public void initContent(ViewGroup root) {
		container = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.activity_base,null);
		initListView();
		loadData(true);
	}

	public void initListView() {
		listView = (RefreshListView) container.findViewById(R.id.activity_base_listView);
		listView.setOnRefreshListener(this);
		listView.setCloseDownPullRefresh(false);
		listHelper = new RollbackView(container, listView, this);
		
	}

	public void loadData(Boolean isClear) {
		requestData(isClear);
	}

	/**
	 * 请求数据
	 */
	public void requestData(final Boolean isClear) {
		String url = baseUrl + page;
		url = RequestSigner.signUrl(url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, url, new BaseTwoActivityCallBack(this, isClear));
	}
	
	/**
	 * 子类处理自己的数据操作，在回调函数中调用
	 */
	public abstract void onDataReceived(String responseInfo, Boolean isClear);
	
	@Override
	public void onPullRefresh() {
		// Pull-to-refresh only closes the header; no data is reloaded.
		listView.hideHeaderView();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadData(false);
	}
	

    /**
     * showContent appends to the frame, so each call adds the list screen again.
     */
    public void setupList(BaseAdapter adapter, AdapterView.OnItemClickListener listener, String title){
		listView.setAdapter(adapter);
		super.showContent(container);
		super.setHeaderTitle(title);
		listView.setOnItemClickListener(listener);
    }
    
    public void setLoadingState(Boolean isClear) {
    	if (isClear) {
    		listHelper.showTopButton();
		} else {
			listHelper.hideButtons();
		}
    }

}
