/*
 * Builds an app-list screen from a NavigationIntentBean passed under the "object" extra. When the
 * bean's view-pager flag is set, it makes two ApkFragment tabs from the left and right URL/type
 * pairs, each labelled with its own text. Otherwise it makes one ApkFragment from the left pair,
 * in header mode with a NavigationTitleListener when the bean's head flag is set. Either way the
 * header title is set first, then the fragments go into FragAcLayout through initAll.
 */
package com.fendelix.obsaza.navigation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

public class NavigationActivity extends FragmentActivity
{
	/* 头部控件 */
	TopHeader				topHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Requested after super.onCreate but before setContentView, because window features can no
		// longer be requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigation_activity);

		/* 通过传递过来的值判断需要执行哪些方法 */
		NavigationIntentBean navigationIntentBean = (NavigationIntentBean) this.getIntent().getSerializableExtra("object");

		// 判断是否存在 ViewPager
		if (navigationIntentBean.getIsViewpager()) {
			// The bean is dereferenced without a null check, so the launching intent must carry it
			// under "object".
			topHeader = (TopHeader) this.findViewById(R.id.downmanager_header);
			topHeader.setTitle(navigationIntentBean.getTitle());

			// 初始化切换的标题
			List<FragBean> mList = new ArrayList<FragBean>();
			FragBean mFragBean = new FragBean();
			mFragBean.setmText(navigationIntentBean.getViewPagerLeft());
			final String leftUrl = ApiUrls.getAppListUrl(navigationIntentBean.getUrlLeft(), navigationIntentBean.getTypeLeft());// 获取左边内容的链接
			mFragBean.setmFragment(new ApkFragment(leftUrl));
			mList.add(mFragBean);

			// The right tab needs a fresh FragBean, since mList already holds the first instance.
			mFragBean = new FragBean();
			mFragBean.setmText(navigationIntentBean.getViewPagerRight());
			final String rightUrl = ApiUrls.getAppListUrl(navigationIntentBean.getUrlRight(), navigationIntentBean.getTypeRight());// 获取右边内容的链接
			mFragBean.setmFragment(new ApkFragment(rightUrl));
			mList.add(mFragBean);
			FragAcLayout fragments = (FragAcLayout) this.findViewById(R.id.fragmentmanager_all);
			// In this branch the flag is always true, matching the two-tab list.
			fragments.setTopLayoutShow(navigationIntentBean.getIsViewpager());
			fragments.initAll(mList);
		} else {
			topHeader = (TopHeader) this.findViewById(R.id.downmanager_header);
			topHeader.setTitle(navigationIntentBean.getTitle());

			List<FragBean> mList = new ArrayList<FragBean>();
			FragBean mFragBean = new FragBean();
			final String listUrl = ApiUrls.getAppListUrl(navigationIntentBean.getUrlLeft(), navigationIntentBean.getTypeLeft());// 获取列表内容链接

			// The true argument and the title listener are used only here, in the single-list
			// case; the two-tab branch never sets them.
			if (navigationIntentBean.getIsHead()) {
				ApkFragment mApkFragment = new ApkFragment(listUrl, true);
				mApkFragment.setTopicListener(new NavigationTitleListener(this));
				mFragBean.setmFragment(mApkFragment);
			} else {
				mFragBean.setmFragment(new ApkFragment(listUrl));
			}

			mList.add(mFragBean);
			FragAcLayout fragments = (FragAcLayout) this.findViewById(R.id.fragmentmanager_all);
			// Here getIsViewpager() is false, so the layout receives false.
			fragments.setTopLayoutShow(navigationIntentBean.getIsViewpager());
			fragments.initAll(mList);
		}
	}

}
