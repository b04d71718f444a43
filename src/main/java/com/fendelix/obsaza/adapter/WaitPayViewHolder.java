/*
 * Caches the views of one unpaid-order row. WaitPayAdapter fills it on inflate, stores it in the
 * row tag and rebinds its views for whichever order the row shows next.
 */
package com.fendelix.obsaza.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class WaitPayViewHolder {
    TextView nameView;
    TextView categoryView;// 分类：颜色；码数；
    TextView priceView;// 价格
    TextView discountPriceView;// 折后价
    TextView quantityView;// 数量
    ImageView productImage;// 产品图标
    ImageView actionIcon;// 确认图标
    TextView logisticsView;// 物流
    TextView deleteView;// 删除订单
    LinearLayout itemLayout;
    final WaitPayAdapter outer;
    WaitPayViewHolder(WaitPayAdapter outer){
    	this.outer = outer;
	};
}
