/*
 * Renders the store page as a list of three row kinds chosen by shop_key: a product row with four
 * product tiles, an activity banner row, and a recommendation row with three picks. Each bind
 * method fills a ViewHolder from the matching ShopStoreEntity. It attaches a ProductClickListener
 * that opens product details for the tapped id. View types 0 to 2 match getViewTypeCount; any
 * other key gets an empty, non-recycled View.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.ShopStoreEntity;
import com.fendelix.obsaza.bean.ShopStoreEntity.ShopProduct;
import com.fendelix.obsaza.bean.ShopStoreEntity.ShopRecommend;
import com.fendelix.obsaza.other.ViewHolder;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import java.util.List;

import org.FendeLix.R;

/*商城适配器*/
public class ShopStoreAdapter extends BaseAdapter{

	/**
	 * The caller's list is kept by reference and read by position on every call.
	 */
	private List<ShopStoreEntity> entities;
	Context context;
	private BitmapUtils imageLoader;
	/**
	 * Container ids for the four product tiles; bindProducts pairs tile j with product j.
	 */
	private int [] itemIds = new int[]{R.id.include_shop_item_one,R.id.include_shop_item_two,R.id.include_shop_item_three,R.id.include_shop_item_four};
	//推介专题的控件ID
	int [][]typeIds = new int[][]{ 
			{R.id.shop_type_recom_big_title_tv,R.id.shop_type_recom_big_ico_iv},
			{R.id.shop_type_recom_up_title_tv,R.id.shop_type_recom_up_ico_iv},
			{R.id.shop_type_recom_down_title_tv,R.id.shop_type_recom_down_ico_iv}};
	public ShopStoreAdapter(Context context, List<ShopStoreEntity> shopentity){
		this.context = context;
		this.entities = shopentity;
		imageLoader = BitmapUtilsCache.getBitmapUtils(104, context);
	}

	@Override
	public int getCount() {
		return entities.size();
	}
	@Override
	public Object getItem(int position) {
		// Always null, so callers must use their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		// A null shop_key throws here and again in getView.
		String shopType = entities.get(position).getShop_key();
		if(shopType.equals("shop_product"))
			return 0;
		else if(shopType.equals("shop_gold"))
			return 1;
		else if(shopType.equals("shop_recommend"))
			return 2;
		// Unknown keys fall through to the same case as getView's empty-View branch.
		return IGNORE_ITEM_VIEW_TYPE;
	}
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ShopStoreEntity shopEntity= entities.get(position);
		String shopType = shopEntity.getShop_key();
		if(shopType.equals("shop_product")){
			holder = ViewHolder.obtain(context, convertView, parent, R.layout.store_fragment_type_six_item, position);
			bindProducts(holder, shopEntity, position);
		}else if(shopType.equals("shop_gold")){
			holder = ViewHolder.obtain(context, convertView, parent, R.layout.store_fragment_type_gold_item, position);
			bindGold(holder, shopEntity, position);
		}else if(shopType.equals("shop_recommend")){
			holder = ViewHolder.obtain(context, convertView, parent, R.layout.store_fragment_type_recommended_item, position);
			bindRecommend(holder, shopEntity, position);
		}else{
			return new View(context);
		}
		return holder.getConvertView();
	}
	/**绑定产品，相关产品信息*/
	public void bindProducts(ViewHolder holder,ShopStoreEntity shopEntity, int position){
		// The product list must hold at least four entries, or get(j) throws
		// IndexOutOfBoundsException; entries past the fourth are never shown.
		int jjLength = itemIds.length;
		for (int j=0;j<jjLength;j++) {
			View view = holder.findView(itemIds[j]);
			bindProductItem(view, shopEntity.getShop_produc_item().get(j));
			view.setOnClickListener(new ProductClickListener(ShopStoreAdapter.this, shopEntity.getShop_produc_item().get(j).getProduct_id()));
		}
	}
	/**绑定活动*/
	public void bindGold(ViewHolder holder,ShopStoreEntity shopEntity, int position){
		holder.setText(R.id.shop_type_action_title_tv, shopEntity.getShopgold_title());
		
		// The banner uses loader key 101, recommendations use 105, and product tiles use the
		// adapter-wide loader built with 104.
		holder.loadImage(R.id.shop_type_action_ico_iv, shopEntity.getShopgold_pic(), 101);
		// The banner's link value is passed as the product id for the detail screen.
		holder.findView(R.id.shop_type_action_ico_iv).setOnClickListener(new ProductClickListener(ShopStoreAdapter.this, shopEntity.getShopgold_link()));
	}
	/**绑定推荐*/
	public void bindRecommend(ViewHolder holder,ShopStoreEntity shopEntity, int position){
		//推介专题点击事件跳转
		for(int i=0;i<3;i++){
			// At least three recommendations are needed. typeIds[i][0] is the title view and
			// typeIds[i][1] the image, which also takes the tap.
			ShopRecommend recommend = shopEntity.getShopgold_item().get(i);
			holder.setText(typeIds[i][0],recommend.getProduct_title());
			holder.loadImage(typeIds[i][1], recommend.getProduct_pic(), 105);
			holder.findView(typeIds[i][1]).setOnClickListener(new ProductClickListener(ShopStoreAdapter.this, recommend.getProduct_id()));
		}
	}
	
	/**产品信息的绑定控件*/
	public void bindProductItem(View convertView, ShopProduct shopProduct){
		// The tile's child views are looked up by id on every bind; nothing is cached for them.
		ImageView iv = (ImageView)convertView.findViewById(R.id.shop_type_four_ico_iv);
		TextView title = (TextView)convertView.findViewById(R.id.shop_type_four_title_tv);
		TextView price = (TextView)convertView.findViewById(R.id.shop_type_four_price_tv);
		TextView count = (TextView)convertView.findViewById(R.id.shop_type_four_count_tv);
		imageLoader.display(iv, shopProduct.getProduct_pic());
		title.setText(shopProduct.getProduct_title());
		price.setText(shopProduct.getProduct_gold());
		count.setText(shopProduct.getProduct_sales());
	}
	
	
	
}
