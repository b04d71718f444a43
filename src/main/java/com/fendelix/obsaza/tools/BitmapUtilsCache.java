package com.fendelix.obsaza.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.lidroid.xutils.BitmapUtils;

import org.FendeLix.R;

public class BitmapUtilsCache {
    public static SparseArray<BitmapUtils> bitmapUtilsCache = new SparseArray<BitmapUtils>();
    
    public static BitmapUtils getBitmapUtils(int type, Context context) {
	BitmapUtils bp_ = bitmapUtilsCache.get(type);
	if (bp_ == null) {
	    bp_ = new BitmapUtils(context);
	    bp_.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	    switch (type) {
	    case 100:
		bp_.configDefaultLoadingImage(R.drawable.bg_apk_loading);
		bp_.configDefaultLoadFailedImage(R.drawable.bg_apk_fail);
		break;
	    case 101:
		bp_.configDefaultLoadingImage(R.drawable.bg_ad_banner_loading);
		bp_.configDefaultLoadFailedImage(R.drawable.bg_ad_banner_fail);
		break;
	    case 104:
		bp_.configDefaultLoadingImage(R.drawable.fendelix_loading);
		bp_.configDefaultLoadFailedImage(R.drawable.fendelix_fail);
		break;
	    case 105:
		bp_.configDefaultLoadingImage(R.drawable.fendelix_loading);
		bp_.configDefaultLoadFailedImage(R.drawable.fendelix_fail);
		break;
	    }
	    bitmapUtilsCache.put(type, bp_);
	}
	return bp_;
    }
}
