/*
 * Builds an advert carousel inside the given view and keeps its page indicator in step. The
 * constructor adds one indicator dot per advert and fills two rows of image views, one view per
 * advert in each row, through a shared BitmapUtils. It then installs an AdvertPagerAdapter that
 * receives this object and starts the pager deep into its item range. A delayed message on the
 * auto-scroll handler is scheduled only when there are at least two adverts. The page-change and
 * touch listeners also receive this object, and highlightIndicator re-colours the dots by advert
 * index.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.bean.AdvertisementEntity;
import com.fendelix.obsaza.view.AdViewPager;

import java.util.List;

import org.FendeLix.R;

public class AdvertManage {
	
	/**
	 * Only read in the constructor; because it starts true, the single-touch listener is always
	 * installed.
	 */
	private Boolean autoPlay = true; 
    
    /**
     * Two rows, each holding one ImageView per advert; index j in both rows shows the image of
     * advert j.
     */
    ImageView[][] imageViews = null;
    TextView titleView;
    AdViewPager viewPager;
    
    private ViewGroup indicatorGroup;
    /**
     * Built with this object, so the delayed message sent by the constructor reaches a handler
     * that holds this manager.
     */
    Handler handler = new AdAutoScrollHandler(this);
    List<AdvertisementEntity> adverts;
	

	public AdvertManage(View view, List<AdvertisementEntity> adverts,Context context) {
		
		// Shared BitmapUtils instance taken from BitmapUtilsCache under the key 101.
		BitmapUtils bitmapUtils = BitmapUtilsCache.getBitmapUtils(101, context);

		this.adverts = adverts;
		viewPager = (AdViewPager) view.findViewById(R.id.ad_viewPager);
		titleView = (TextView) view.findViewById(R.id.ad_title);
		indicatorGroup = (ViewGroup) view.findViewById(R.id.ad_viewGroup);

		// 广告栏的小点
		for (int i = 0; i < adverts.size(); i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			// 设置小点的左间距
			params.setMargins(1, 0, 0, 0);
			
			imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));

			// 默认选中第一个小点
			if (i == 0)
				imageView.setBackgroundResource(R.drawable.page_indicator_focused);
			else
				imageView.setBackgroundResource(R.drawable.page_indicator_unfocused);

			// Dots are added in advert order with wrap-content size and a 1-pixel left margin, so
			// child i of the group always stands for advert i.
			indicatorGroup.addView(imageView, params);
		}

		// 初始化图片资源
		imageViews = new ImageView[2][];
		// With no adverts both rows are empty arrays and no image views are made.
		imageViews[0] = new ImageView[adverts.size()];
		imageViews[1] = new ImageView[adverts.size()];

		for (int i = 0; i < imageViews.length; i++) {
			for (int j = 0; j < imageViews[i].length; j++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bitmapUtils.display(imageView, adverts.get(j).getAd_img());
                imageViews[i][j] = imageView;
			}
		}

		viewPager.setAdapter(new AdvertPagerAdapter(this));
		// Starts at a multiple of the advert count far from item 0; with 3 adverts the pager opens
		// at item 150.
		viewPager.setCurrentItem(adverts.size() * 50);
 
        // 多于一张广告时，延迟4秒发送一次消息给自己
		if(adverts.size()!=1)
	        if(adverts.size()!=0)
	        	handler.sendEmptyMessageDelayed(1, 4000);

		viewPager.setOnPageChangeListener(new AdPageChangeListener(this,adverts));
		if (autoPlay) {
			viewPager.setOnSingleTouchListener(new AdTouchListener(this,adverts,context));
		}
	}
	
	// 改变点的效果，highLight的点表示目前所在的页
	final void highlightIndicator(int highLight) {
		
		// Walks every dot and marks only the one at highLight as focused; an index outside
		// 0..size-1 leaves all dots unfocused.
		for (int i = 0; i < adverts.size(); i++) {
			if (i == highLight) {
				indicatorGroup.getChildAt(i)
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicatorGroup
						.getChildAt(i)
						.setBackgroundResource(
								R.drawable.page_indicator_unfocused);
			}
		}
	}

}
