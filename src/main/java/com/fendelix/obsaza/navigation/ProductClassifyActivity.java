/*
 * Shows the product category screen: it sets the layout, titles the header 商品分类 and adds a
 * right-hand search icon whose clicks go to ProductSearchClickListener.
 */
package com.fendelix.obsaza.navigation;

import android.os.Bundle;

import com.fendelix.obsaza.base.BaseFragmentActivity;
import com.fendelix.obsaza.view.TopHeader;

import org.FendeLix.R;

public class ProductClassifyActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_classify);
		TopHeader topHeader = (TopHeader) findViewById(R.id.downmanager_header);
		topHeader.setTitle("商品分类");
		topHeader.addIconToRight(R.drawable.btn_classify_top_search, new ProductSearchClickListener(this));
	}
}
