/*
 * A horizontal strip that fills its first child, which must be a LinearLayout, with one item view
 * per input entry. Depending on the method, items are network images, local icons with captions,
 * network icons with captions and a gold label, or app icons for beans that pass
 * GoldReceiveAct.fillAppInfo. Every builder appends to the existing children without clearing
 * them. Each item gets its list index as its view id and the same shared click listener, so the
 * listener tells items apart by getId().
 */
package com.fendelix.obsaza.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.GoldReceiveBean;
import com.fendelix.obsaza.personal.GoldReceiveAct;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import java.util.Iterator;
import java.util.List;

import org.FendeLix.R;

public class ApkDetailsScrollview extends HorizontalScrollView {

    private Context mContext;
    private DisplayMetrics dm;
    private BitmapUtils bitmapUtils;
    private long waitTime = 1500;
    private long touchTime = 0;
    private boolean isOnlyPic;
    public int ClassifyScroolItem;
    private PackageManager mPackageManager;
    private List<PackageInfo> systemApps;
    private List<PackageInfo> personApps;
    public static final String BIGIMG ="bigimg";
    
    /**
     *  针对本地图片以及网路图标的展示
     * @param context
     */
    public ApkDetailsScrollview(Context context) {
        super(context);
        mContext = context;
        // This constructor leaves bitmapUtils unset, so getNetImgTextData works only on instances
        // built with the AttributeSet constructor, as when inflated from layout XML.
        mPackageManager = mContext.getPackageManager();
    }
    
    public ApkDetailsScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
        mPackageManager = mContext.getPackageManager();
    }
    
    /**
     * 网络图片
     * @param context
     * @param arr
     */
   public void getNetImgData(Context context,final String[] arr,OnClickListener l) {
       LinearLayout linearLayout = ((LinearLayout) getChildAt(0));
       dm = new DisplayMetrics();
       ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
       BitmapUtils utils = BitmapUtilsCache.getBitmapUtils(105, context);
       for (int i = 0; i < arr.length; i++) {
           ImageView imageView = new ImageView(context);
           utils.display(imageView, arr[i]); 
           imageView.setScaleType(ImageView.ScaleType.FIT_XY);
           // Each image takes 9/20 of the screen in each direction. For example, a 1080x1920
           // screen gives 486x864 pixels, with 5-pixel side margins and 3-pixel top and bottom
           // margins.
           LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels * 9 / 20,
                   dm.heightPixels * 9/20);
           params.setMargins(5, 3, 5, 3);
           imageView.setLayoutParams(params);
           imageView.setId(i);
           imageView.setOnClickListener(l);
           linearLayout.addView(imageView);
       }
   }
   
   /**
    * 本地图片带文字
    * @param context
    * @param ta
    * @param strings
    * @param l
    */
   public void getLocalImgTextData(Context context, TypedArray ta,
           final String[] strings, OnClickListener l){
       LinearLayout linearLayout = ((LinearLayout) getChildAt(0));
       for (int i = 0; i < strings.length; i++) {
           // Inflating with a null parent means layout_ attributes on the item's root element are
           // not applied.
           View view = LayoutInflater.from(context).inflate(
                   R.layout.apk_details, null);
           // After the loop, ClassifyScroolItem holds the last index, strings.length - 1; for an
           // empty array it is left unchanged.
           ClassifyScroolItem = i;
           ImageView imageView = (ImageView) view
                   .findViewById(R.id.apkdetails_img);
           TextView textView = (TextView) view
                   .findViewById(R.id.apkdetails_text);
           textView.setText(strings[i]);
           textView.setTextColor(Color.parseColor("#9a9a9a"));
           // Entry i of ta pairs with strings[i]. getResourceId yields 0 for an entry that is not
           // a resource.
           imageView.setImageResource(ta.getResourceId(i, 0));
           view.setId(i);
           view.setOnClickListener(l);
           linearLayout.addView(view);
       }
   }
   /**
    * 网络图标带文字及金币数
    * @param context
    * @param AppName  应用名
    * @param l
    */
   public void getNetImgTextData(Context context, List<AppEntity> AppName, OnClickListener l){
       LinearLayout linearLayout = ((LinearLayout) getChildAt(0));
       for(int i=0;i<AppName.size();i++){
           View view = LayoutInflater.from(context).inflate(R.layout.apk_gold_details, null);
           ImageView imageView = (ImageView) view.findViewById(R.id.apkdetails_img);
           TextView textView = (TextView) view.findViewById(R.id.apkdetails_text);
           TextView apkdetails_gold = (TextView)view.findViewById(R.id.apkdetails_gold);
           // Uses the bitmapUtils field, not the cached instance that getNetImgData uses.
           bitmapUtils.display(imageView, AppName.get(i).getApk_ico());
           textView.setText(AppName.get(i).getApk_name());
           textView.setTextColor(Color.parseColor("#9a9a9a"));
           // The gold label places getApk_gold() between fixed text before and after it.
           apkdetails_gold.setText("送"+AppName.get(i).getApk_gold()+"金币");
           view.setId(i);
           view.setOnClickListener(l);
           linearLayout.addView(view);
       }
   
   }
   
   
   public void getNetWorkImgTextData(Context context, List<GoldReceiveBean> beans, OnClickListener l){
       // Beans for which GoldReceiveAct.fillAppInfo returns false are removed from the caller's
       // own list. Removal goes through the iterator so the loop is not disturbed.
       Iterator<GoldReceiveBean> iterator = beans.iterator();
       while (iterator.hasNext()) {
           GoldReceiveBean bean = iterator.next();
           boolean isSuc = GoldReceiveAct.fillAppInfo(bean, context);
           if(!isSuc){
               iterator.remove();
           }
       }
       // When no beans remain, no views are added. Ids are indices into the filtered list, so they
       // match the remaining beans.
       if(beans.size()>0){
           LinearLayout linearLayout = ((LinearLayout) getChildAt(0));
           for(int i=0;i<beans.size();i++){
               View view = LayoutInflater.from(context).inflate(R.layout.apk_details, null);
               ImageView imageView = (ImageView) view.findViewById(R.id.apkdetails_img);
               TextView textView = (TextView) view.findViewById(R.id.apkdetails_text);
               imageView.setImageDrawable(beans.get(i).getmIco());
               textView.setText(beans.get(i).getmApkName());
               textView.setTextColor(Color.parseColor("#9a9a9a"));
               view.setId(i);
               view.setOnClickListener(l);
               linearLayout.addView(view);
           }
       }
   }
}
