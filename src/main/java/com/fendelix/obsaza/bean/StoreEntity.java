/*
 * Groups the lists that make up the store screen: upcoming flash-sale previews, store items, ads,
 * hot items, activities and current flash sales. Each list stays null until its setter runs, so
 * callers must null-check before iterating. The nested preview type is an inner class, so each
 * instance carries a reference to its enclosing StoreEntity.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城对象
 */
public class StoreEntity implements Serializable {

	/**
	 * Field names start with a capital letter. The setters assign them without this., because each
	 * parameter name starts in lowercase and does not shadow the field.
	 */
	private List<ShopPurchaseNextEntity> Shopsnapupnext;

	private List<ShopStoreEntity> ShopList;

	private List<AdvertisementEntity> ad;

	private List<ShopHotEntity> Shophot;

	private List<ShopActionEntity> Shopactivity;

	/**
	 * Elements are the top-level ShopPurchaseEntity, whereas the preview list above uses the
	 * nested type.
	 */
	private List<ShopPurchaseEntity> Shopsnapup;

	public List<ShopPurchaseNextEntity> getShopsnapupnext() {
		return Shopsnapupnext;
	}

	public void setShopsnapupnext(List<ShopPurchaseNextEntity> shopsnapupnext) {
		Shopsnapupnext = shopsnapupnext;
	}

	public List<ShopStoreEntity> getShopList() {
		return ShopList;
	}

	public void setShopList(List<ShopStoreEntity> shopList) {
		ShopList = shopList;
	}

	public List<AdvertisementEntity> getAd() {
		return ad;
	}

	public void setAd(List<AdvertisementEntity> ad) {
		this.ad = ad;
	}

	public List<ShopHotEntity> getShophot() {
		return Shophot;
	}

	public void setShophot(List<ShopHotEntity> shophot) {
		Shophot = shophot;
	}

	public List<ShopActionEntity> getShopactivity() {
		return Shopactivity;
	}

	public void setShopactivity(List<ShopActionEntity> shopactivity) {
		Shopactivity = shopactivity;
	}

	public List<ShopPurchaseEntity> getShopsnapup() {
		return Shopsnapup;
	}

	public void setShopsnapup(List<ShopPurchaseEntity> shopsnapup) {
		Shopsnapup = shopsnapup;
	}

	/** 
	 *  商城抢购对象   -----抢购下一批商品图片
	 */
	public class ShopPurchaseNextEntity implements Serializable {
		/**
		 * Because the enclosing class is non-static, creating one requires a StoreEntity instance.
		 * Java-serializing one also writes that outer StoreEntity with all its lists.
		 */
		private String snapup_product_id;//产品id
		private String snapup_pic;//产品图片

		public String getSnapup_product_id() {
			return snapup_product_id;
		}

		public void setSnapup_product_id(String snapup_product_id) {
			this.snapup_product_id = snapup_product_id;
		}

		public String getSnapup_pic() {
			return snapup_pic;
		}

		public void setSnapup_pic(String snapup_pic) {
			this.snapup_pic = snapup_pic;
		}

	}

}
