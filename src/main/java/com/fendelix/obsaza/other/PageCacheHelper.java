/*
 * Static helpers that clear, save and load cached page data. Clearing maps a page type to two
 * DiskCache keys, one for the app list and one for the adverts. Saving and loading go through
 * SearchCache, built from an adapter type for app lists or from the key "store" for store data.
 */
package com.fendelix.obsaza.other;

import android.content.Context;

import com.fendelix.obsaza.bean.AdvertisementEntity;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.StoreEntity;
import com.fendelix.obsaza.search.SearchCache;
import com.fendelix.obsaza.tools.DiskCache;

import java.util.ArrayList;
import java.util.List;

public class PageCacheHelper {

	public static void clearCacheForType(int type, Context context) {
		String apps = null;
		String ads = null;

		// Types other than 1, 2 and 3 leave both keys null, yet clearCache is still called with
		// them. For example, type 2 clears "soft/soft_app" and "soft/soft_ad".
		switch (type) {
		// -------------------首页===========================
		case 1:// 首页
			apps = "main/main_app";
			ads = "main/main_ad";
			break;

		// -------------------应用===========================
		case 2:// 应用
			apps = "soft/soft_app";
			ads = "soft/soft_ad";
			break;

		// -------------------游戏===========================
		case 3:// 游戏
			apps = "game/game_app";
			ads = "game/game_ad";
			break;

		}

		DiskCache.clearCache(context, apps);
		DiskCache.clearCache(context, ads);
	}

	public static void clearStoreCache(Context context) {
		DiskCache.clearCache(context, "store");
	}

	public static void saveAppList(int adapterType, Context context,
			List<AppEntity> apps, List<AdvertisementEntity> ads) {
		SearchCache cache = new SearchCache(context, adapterType);
		cache.cacheEntities(apps, ads);
	}

	public static void saveStore(StoreEntity store, Context context) {
		SearchCache cache = new SearchCache(context, "store");
		cache.cacheStore(store);
	}

	public static <T> List<T> loadList(int adapterType, Context context,
			Boolean prepend) {
		// This empty list is replaced by whatever loadAllEntries returns.
		List<T> entities = new ArrayList<T>();
		SearchCache cache = new SearchCache(adapterType, context, prepend);

		entities = cache.loadAllEntries();
		return entities;
	}

	public static StoreEntity loadStore(Context context) {
		SearchCache cache = new SearchCache(context, "store");
		return cache.loadStore();
	}

}
