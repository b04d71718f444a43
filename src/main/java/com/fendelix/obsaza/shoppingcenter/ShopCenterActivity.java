/*
 * Hosts the three shop tabs in a FragAcLayout. Fragments and titles are paired by index into
 * FragBean entries, the header title is set, and the "ShopCenter" int extra picks the page to
 * open, defaulting to the first.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.fendelix.obsaza.base.BaseFragmentActivity;
import com.fendelix.obsaza.bean.FragBean;
import com.fendelix.obsaza.view.FragAcLayout;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/**
 * 商城下的导航界面（ 已支付、购物车、待支付）
 */
public class ShopCenterActivity extends BaseFragmentActivity {
	private TopHeader header;
	/**
	 * Order must match titles: index 0 is paid orders, 1 the cart, 2 unpaid orders. Callers pass
	 * these indices in the "ShopCenter" extra.
	 */
	private Fragment[] fragments = new Fragment[] {new YesPayMoneyFragment(), new ShopCartFragment(), new WaitPayMoneyFragment()};
	private String[] titles = {"已付款","购物车","待付款"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigation_activity);
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("购物中心");
		List<FragBean> fragBeans = new ArrayList<FragBean>();
		for (int i = 0; i < fragments.length; i++) {
			FragBean fragBean = new FragBean();
			fragBean.setmText(titles[i]);
			fragBean.setmFragment(fragments[i]);
			fragBeans.add(fragBean);
		}

		FragAcLayout fragAcLayout = (FragAcLayout) findViewById(R.id.fragmentmanager_all);
		fragAcLayout.initAll(fragBeans);
		int position = getIntent().getIntExtra("ShopCenter", 0);
		fragAcLayout.getvPager().setCurrentItem(position);
	}
}
