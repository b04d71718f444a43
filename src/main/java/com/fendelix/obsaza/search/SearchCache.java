/*
 * Reads and writes entries in DiskCache directories for app, advertisement, store and search data.
 * The first constructor takes a raw key, while the other two map seqId 1, 2 or 3 to the main, soft
 * or game directory. The readers use dataCache together with cacheFiles, a directory listing taken
 * when the instance is built, and look up each entry by its file name. cacheEntities writes
 * instead to appCache and adCache, which only the (Context, int) constructor opens.
 */
package com.fendelix.obsaza.search;

import android.content.Context;

import com.fendelix.obsaza.bean.AdvertisementEntity;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.StoreEntity;
import com.fendelix.obsaza.tools.DiskCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读写磁盘缓存中的应用、广告、商店及搜索数据
 */
public class SearchCache {

    private Context context;
    // 以下变量用作返回数据
    private DiskCache dataCache;
    /**
     * Taken once at construction; files written later through this instance are not in the array.
     */
    private File[] cacheFiles;
    // 用以缓存应用数据
    private DiskCache appCache;
    // 用以缓存广告数据,key为广告id
    private DiskCache adCache;

    private String cacheKey;
    private String adCacheKey;

    public SearchCache(Context context, String key) {
        this.context = context;
        dataCache = DiskCache.openCache(context, key);
        cacheFiles = DiskCache.listCacheFiles(context, key);
    }

    /**
     * isApp is unboxed, so it must not be null; a seqId outside 1 to 3 leaves cacheKey null when
     * the cache is opened.
     */
    public SearchCache(int seqId, Context context, Boolean isApp) {
        if (isApp) {
            switch (seqId) {
                case 1:
                    cacheKey = "main/main_app";
                    break;
                case 2:
                    cacheKey = "soft/soft_app";
                    break;
                case 3:
                    cacheKey = "game/game_app";
                    break;
            }
        } else {
            switch (seqId) {
                case 1:
                    cacheKey = "main/main_ad";
                    break;
                case 2:
                    cacheKey = "soft/soft_ad";
                    break;
                case 3:
                    cacheKey = "game/game_ad";
                    break;
            }
        }
        this.context = context;
        dataCache = DiskCache.openCache(context, cacheKey);
        cacheFiles = DiskCache.listCacheFiles(context, cacheKey);
    }

    /**
     * Opens only appCache and adCache and leaves dataCache and cacheFiles unset, so an instance
     * built here is for cacheEntities and not for the readers.
     */
    public SearchCache(Context context, int seqId) {
        switch (seqId) {
            case 1:

                cacheKey = "main/main_app";
                adCacheKey = "main/main_ad";
                break;
            case 2:
                cacheKey = "soft/soft_app";
                adCacheKey = "soft/soft_ad";
                break;
            case 3:
                cacheKey = "game/game_app";
                adCacheKey = "game/game_ad";
                break;
        }
        this.context = context;
        appCache = DiskCache.openCache(context, cacheKey);
        adCache = DiskCache.openCache(context, adCacheKey);
    }

    public void cacheEntities(List<AppEntity> mList, List<AdvertisementEntity> adList) {
        AppEntity appEntity;
        for (Iterator<AppEntity> i = mList.iterator(); i.hasNext(); ) {
            appEntity = i.next();
            String key = appEntity.getType_key();
            // type_key must be non-null. Apps are keyed by apk_id and topics by topic_id in the
            // same appCache, so apk 7 and topic 7 share the key "7" and the later write wins. Any
            // other type is skipped. The lifetime passed is 60*60*24 = 86400.
            if (key.equals("apk")) {
                // 将应用实体添加到缓存中
                appCache.putObject(appEntity.getApk_id() + "", appEntity, 60 * 60 * 24);
            } else if (key.equals("topic")) {
                // 将专题应用实体添加到缓存中
                appCache.putObject(appEntity.getTopic_id() + "", appEntity, 60 * 60 * 24);
            }
        }
        // 缓存广告数据
        AdvertisementEntity adEntity;
        for (Iterator<AdvertisementEntity> j = adList.iterator(); j.hasNext(); ) {
            adEntity = j.next();
            adCache.putObject(adEntity.getAd_id() + "", adEntity, 60 * 60 * 24);
        }
    }

    public void cacheStore(StoreEntity mEntity) {
        dataCache.putObject("store", mEntity, 60 * 60 * 24);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> loadAllEntries() {
        List<T> entities = new ArrayList<T>();
        // No files gives null, while files whose objects all read back null give an empty list;
        // the cast to T is unchecked, so a wrong T fails only where an element is used.
        if (cacheFiles.length < 1) {
            return null;
        }
        for (int i = 0; i < cacheFiles.length; i++) {
            T entity = (T) dataCache.getObject(cacheFiles[i].getName());
            if (entity != null) {
                entities.add(entity);
            }
        }
        return entities;
    }

    public String findCacheName(String keyword) {
        if (cacheFiles == null || cacheFiles.length < 1) {
            return null;
        }
        String matchedKey = null;
        // A case-insensitive exact match wins at once; otherwise the last name containing keyword
        // (case-sensitive) is kept. For the files iphone and phones with keyword phone, both
        // contain it and phones is returned, and an empty keyword matches every name, giving the
        // last one.
        for (int i = 0; i < cacheFiles.length; i++) {
            String cacheName = cacheFiles[i].getName();
            if (cacheName.equalsIgnoreCase(keyword)) {
                matchedKey = cacheName;
                break;
            }
            if (cacheName.contains(keyword)) {
                matchedKey = cacheName;
            }
        }
        return matchedKey;
    }

    public List<Map<String, String>> loadAppSummaries() {
        if (cacheFiles == null || cacheFiles.length < 1) {
            return null;
        }

        List<Map<String, String>> summaries = new ArrayList<Map<String, String>>();
        // Each file is read as JSON and reduced to appname and appid from apk_name and apk_id; a
        // file missing either field is logged and skipped, so the result can be shorter than the
        // listing.
        for (int i = 0; i < cacheFiles.length; i++) {
            JSONObject json = dataCache.getJson(cacheFiles[i].getName());
            String appName;
            try {
                appName = json.getString("apk_name");
                String appId = json.getString("apk_id");
                Map<String, String> search = new HashMap<String, String>();
                search.put("appname", appName);
                search.put("appid", appId);
                summaries.add(search);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
        }
        return summaries;
    }

    public StoreEntity loadStore() {
        if (cacheFiles.length < 1) {
            return null;
        }
        // Reads the object of the first listed file rather than the "store" key by name; the two
        // are the same when the directory holds only the entry written by cacheStore.
        int index = 0;
        if (index < cacheFiles.length) {
            return (StoreEntity) dataCache.getObject(cacheFiles[index].getName());
        }
        return null;
    }

}
