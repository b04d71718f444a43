package com.fendelix.obsaza.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页列表的一行：shop_key 为 shop_product（四个商品）、shop_gold（活动）或 shop_recommend（三个推荐）
 */
public class ShopStoreEntity implements Serializable {
	private String shop_key;
	private List<ShopProduct> shop_produc_item;
	private String shopgold_title;
	private String shopgold_pic;
	private String shopgold_link;
	private List<ShopRecommend> shopgold_item;

	public String getShop_key() {
		return shop_key;
	}

	public List<ShopProduct> getShop_produc_item() {
		return shop_produc_item;
	}

	public String getShopgold_title() {
		return shopgold_title;
	}

	public String getShopgold_pic() {
		return shopgold_pic;
	}

	public String getShopgold_link() {
		return shopgold_link;
	}

	public List<ShopRecommend> getShopgold_item() {
		return shopgold_item;
	}

	/** 商品 */
	public static class ShopProduct implements Serializable {
		private String product_id;
		private String product_pic;
		private String product_title;
		private String product_gold;
		private String product_sales;

		public String getProduct_id() {
			return product_id;
		}

		public String getProduct_pic() {
			return product_pic;
		}

		public String getProduct_title() {
			return product_title;
		}

		public String getProduct_gold() {
			return product_gold;
		}

		public String getProduct_sales() {
			return product_sales;
		}
	}

	/** 推荐 */
	public static class ShopRecommend implements Serializable {
		private String product_id;
		private String product_title;
		private String product_pic;

		public String getProduct_id() {
			return product_id;
		}

		public String getProduct_title() {
			return product_title;
		}

		public String getProduct_pic() {
			return product_pic;
		}
	}
}
