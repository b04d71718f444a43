package com.fendelix.obsaza.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**购物车列表的item*/
final class CartItemHolder {
	/**
	 * Filled once for each inflated row in ShopCartAdapter.getView and kept as that row's tag.
	 */
	TextView name;//产品名字
	TextView price;//产品金币
	TextView goldPrice;//产品金额
	TextView category;//产品分类
	TextView count;//产品多少个
	ImageView image;//pic图片
	CheckBox checkBox;//商城筛选是否激活
	TextView editButton;//编辑
	TextView deleteButton;//删除
	final ShopCartAdapter owner;

	CartItemHolder(ShopCartAdapter adapter) {owner = adapter;}
}
