/*
 * Shows one topic's app list. It reads a NavigationIntentBean from the "object" extra, builds a
 * header-mode ApkFragment from the topic URL derived from the bean's left URL, and places it in
 * FragAcLayout under a titled header. A summary icon is added to the right of the header only when
 * the bean's right-icon flag is set.
 */
package com.fendelix.obsaza.navigation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.fendelix.obsaza.base.ApkFragment;
import com.fendelix.obsaza.bean.FragBean;
import com.fendelix.obsaza.bean.NavigationIntentBean;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.view.FragAcLayout;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class SubjectActivity extends FragmentActivity
{
	/* 头部控件 */
	TopHeader			topHeader;
	/**
	 * Built with this activity and attached to the right-hand header icon when getIsRightIco() is
	 * true.
	 */
	View.OnClickListener	iconClickListener	= new SubjectSummaryClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Requested before setContentView, because window features can't be added afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigation_activity);

		/* 通过传递过来的值判断需要执行哪些方法 */
		NavigationIntentBean navigationIntentBean = (NavigationIntentBean) this.getIntent().getSerializableExtra("object");

		topHeader = (TopHeader) this.findViewById(R.id.downmanager_header);
		topHeader.setTitle(navigationIntentBean.getTitle());

		List<FragBean> mList = new ArrayList<FragBean>();
		FragBean mFragBean = new FragBean();
		final String listUrl = ApiUrls.getTopicApksUrl(navigationIntentBean.getUrlLeft());// 获取列表内容链接

		// Always header mode here, unlike NavigationActivity, where it depends on the head flag.
		ApkFragment mApkFragment = new ApkFragment(listUrl, true);
		mApkFragment.setTopicListener(new SubjectTitleListener(this));

		/* 是否右边有图标 */
		if (navigationIntentBean.getIsRightIco())
			topHeader.addIconToRight(R.drawable.subjectsummary, iconClickListener);

		mFragBean.setmFragment(mApkFragment);
		mList.add(mFragBean);
		FragAcLayout fragments = (FragAcLayout) this.findViewById(R.id.fragmentmanager_all);
		fragments.setTopLayoutShow(navigationIntentBean.getIsViewpager());
		fragments.initAll(mList);
	}

}
