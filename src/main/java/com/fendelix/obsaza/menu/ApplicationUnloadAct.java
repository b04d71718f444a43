/*
 * Shows two ApplicationUnloadFragment pages in a FragAcLayout below a TopHeader: page 0 lists
 * category 0 apps and page 1 lists category 1 apps. Only the first fragment receives the header,
 * so titleHeader is looked up before initFragments runs. Only that fragment is handed to the
 * page-change listener. The fragments call setTabTitle with their item counts, and call
 * setPagingEnabled to let the user swipe between pages again.
 */
package com.fendelix.obsaza.menu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.fendelix.obsaza.bean.FragBean;
import com.fendelix.obsaza.view.FragAcLayout;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

// 应用卸载-容纳Fragmant
public class ApplicationUnloadAct extends FragmentActivity {

	public FragAcLayout fragmentLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.softwaredetails_activity);
		
		fragmentLayout = (FragAcLayout) findViewById(R.id.fragmentmanager_all);
		titleHeader = (TopHeader) findViewById(R.id.downmanager_header);
		titleHeader.setTitle("应用卸载");
		initFragments();
	}

	private void initFragments() {
		List<FragBean> fragBeans = new ArrayList<FragBean>();
		
		FragBean fragBean = new FragBean();
		ApplicationUnloadFragment application = new ApplicationUnloadFragment(0);
		fragBean.setmFragment(application);
		application.setHeader(titleHeader);
		fragBeans.add(fragBean);
		
		FragBean fragBean2 = new FragBean();
		ApplicationUnloadFragment preset = new ApplicationUnloadFragment(1);
		fragBean2.setmFragment(preset);
		fragBeans.add(fragBean2);
		
				
		fragmentLayout.initAll(fragBeans);
		
		FragmentPagerListener listener=new FragmentPagerListener(this,application);
		fragmentLayout.setFragAcPagerChange(listener);
	}
	
	/**
	 * Page 0 gets the personal-apps label and any other page gets the preinstalled label; for
	 * example, page 1 with "40" shows 系统预装(40).
	 */
	public void setTabTitle(int page, String title){
		if (page == 0) {
			fragmentLayout.setTitleText(page, "个人应用(" + title + ")");
		} else {
			fragmentLayout.setTitleText(page, "系统预装(" + title + ")");
		}
		
	}
	public void setPagingEnabled(boolean enabled) {
		fragmentLayout.getvPager().setScrollable(enabled);
	}
	private TopHeader titleHeader;
}
