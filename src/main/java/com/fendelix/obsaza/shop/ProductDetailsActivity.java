/*
 * Product detail screen with a header and two pages, details and user reviews, built in that list
 * order. The product link is read from ProductPrefs, so it must be stored before launch. The
 * reviews page receives a URL that ApiUrls derives from the same link. Swiping in the pager is
 * turned off after setup.
 */
package com.fendelix.obsaza.shop;

import android.os.Bundle;
import android.view.Window;

import com.fendelix.obsaza.base.BaseFragmentActivity;
import com.fendelix.obsaza.bean.FragBean;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.view.FragAcLayout;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/**
 * @destination 商品详情界面，点击跳入
 */
public class ProductDetailsActivity extends BaseFragmentActivity{
	
	private TopHeader header;

	// 抬头栏回退、页面切换设置
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since requesting a window feature after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigation_activity);
		
		String productUrl = ProductPrefs.getInstance(getBaseContext()).getLink();
		
		//获取控件实例
		header = (TopHeader) findViewById(R.id.downmanager_header);
		FragAcLayout fragAcLayout = (FragAcLayout) findViewById(R.id.fragmentmanager_all);
		//设置事件监听
		header.setBackClickListener(new DetailsClickListener(this));
		// Adds a cart icon on the right of the header whose clicks go to ShopCenterOpenListener.
		header.addIconToRight(R.drawable.shopping_cart, new ShopCenterOpenListener(this));
		//设置页面标题
		header.setTitle("商品详情");
		
		//设置传递参数
		List<FragBean> beans = new ArrayList<FragBean>();
		FragBean proBean = new FragBean("产品详情", new ProductDetailsFragment(productUrl));
		String talkUrl = ApiUrls.getProductTalkUrl(getBaseContext(), productUrl);
		FragBean assessBean = new FragBean("用户评价", new ProductAssessFragment(talkUrl));
		
		beans.add(proBean);
		beans.add(assessBean);
		 
		fragAcLayout.initAll(beans);
		// Set after initAll, so the pager it returns already holds both pages.
		fragAcLayout.getvPager().setScrollable(false);
	}
	public void closeActivity() {
		finish();
	}

}
