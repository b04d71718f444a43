/*
 * Shows a single ClassifyFragment under a header whose title comes from the ClassifyActivityBean
 * passed as the "classify" extra; only the bean's title is read.
 */
package com.fendelix.obsaza.navigation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.fendelix.obsaza.bean.ClassifyActivityBean;
import com.fendelix.obsaza.bean.FragBean;
import com.fendelix.obsaza.other.fragment.ClassifyFragment;
import com.fendelix.obsaza.view.FragAcLayout;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class NavigationClassifyActivity extends FragmentActivity
{
	/* 头部控件 */
	private TopHeader	topHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must precede setContentView, since window features cannot be requested after content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.softwaredetails_activity);

		/* 通过传递过来的值判断需要执行哪些方法 */
		ClassifyActivityBean classifyActivityBean = (ClassifyActivityBean) this.getIntent().getSerializableExtra("classify");

		// The bean must be present, because its title is read without a null check.
		topHeader = (TopHeader) this.findViewById(R.id.downmanager_header);
		topHeader.setTitle(classifyActivityBean.getTitle());

		List<FragBean> mList = new ArrayList<FragBean>();
		FragBean mFragBean = new FragBean();
		mFragBean.setmFragment(new ClassifyFragment());
		mList.add(mFragBean);

		FragAcLayout fragments = (FragAcLayout) this.findViewById(R.id.fragmentmanager_all);
		// The top layout flag is fixed at false here, unlike NavigationActivity, which takes it
		// from the bean.
		fragments.setTopLayoutShow(false);
		fragments.initAll(mList);
	}

}
