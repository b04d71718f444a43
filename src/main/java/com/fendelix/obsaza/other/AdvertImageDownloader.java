/*
 * Keeps the saved advert cover image in step with the latest advert data. The constructor reads
 * the advert's number and image URL and passes them to updateCover, which compares the number with
 * the one held in AppPreferences. A new nonzero number deletes the old file, saves the number,
 * click URL and style, and downloads the new image. The same number downloads again only when its
 * file is missing. Number "0" clears what is stored.
 */
package com.fendelix.obsaza.other;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.obsaza.bean.AdvertBean;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.FileUtil;
import com.fendelix.obsaza.tools.StoragePaths;

import java.io.File;

/**
 * 广告图片下载器
 *
 */
public class AdvertImageDownloader {
	private AdvertBean advert;
	private AppPreferences prefs;

	public AdvertImageDownloader(Context context, AdvertBean advertBean) {
		this.advert = advertBean;
		prefs = AppPreferences.getInstance(context, 0);
		String coverNum = advertBean.getCover_num();// 资源编号:"0"代表没有
		String url = advertBean.getCover_image();// 资源图片地址
		updateCover(coverNum, url);
	}

	private void updateCover(String coverNum, String url) {
		// This path uses the number stored before any update. Example: stored "3" and new "5"
		// deletes fendelix_ad3.png and saves the new image to fendelix_ad5.png.
		String coverPath = StoragePaths.picturePath + "fendelix_ad"
				+ prefs.getAdNumber()+".png";
		if (!coverNum.equals("0") && !prefs.getAdNumber().equals(coverNum)) { // 有了新的广告
			FileUtil.deleteFile(coverPath);
			// 删除旧的无用图片,保存下载地址，编号，类型
			prefs.setAdNumber(coverNum);
			updateCoverUrl();
			prefs.setAdType(advert.getCover_style());
			String fName = StoragePaths.picturePath + "fendelix_ad" + coverNum+".png";
			downloadImage(url, fName);
		} else if (!coverNum.equals("0")
				&& prefs.getAdNumber().equals(coverNum)) { // 广告重复
			File file = new File(coverPath);
			if (!file.exists()) {
				prefs.setAdNumber(coverNum);
				updateCoverUrl();
				prefs.setAdType(advert.getCover_style());
				downloadImage(url, coverPath);
			}
		} else { // 没有广告
			// Number "0" together with URL "-1" marks that no advert is kept.
			prefs.setAdNumber("0");
			prefs.setAdUrl("-1");
		}
	}

	public void updateCoverUrl() {
		// An empty click URL is stored as "-1", the same marker used when there is no advert.
		if (advert.getCover_url().length() > 0) {
			prefs.setAdUrl(advert.getCover_url());
		} else {
			prefs.setAdUrl("-1");
		}
	}

	/* 下载广告图片 */
	public static void downloadImage(String url, String file) {
		LogUtils.e("开始下载图片");
		HttpUtils httpUtils = new HttpUtils();
		// The call returns before the file is written, so the preferences above already name an
		// image that may not be on disk yet.
		httpUtils.download(url, file, false, false,
				new ImageDownloadCallback());

	}
}
