/*
 * A vertical tab widget: a header row of tab titles separated by divider images, then a sliding
 * indicator line, a full-width bottom line image, and below them a pager showing one fragment per
 * FragBean. Tapping a title sets the pager's current item. The pager's page-change listener
 * recolours the titles, moves the indicator by changing its left margin, and forwards each event
 * to an optional FragAcPagerChange callback. The title row's children alternate text, divider,
 * text, so tab n is child 2n, and most setters rely on that. The context is cast to Activity and
 * to FragmentActivity, so it must be a FragmentActivity.
 */
package com.fendelix.obsaza.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.fendelix.obsaza.base.ApkFragment;
import com.fendelix.obsaza.bean.FragBean;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class FragAcLayout extends LinearLayout {
	private LinearLayout topLayout;
	private ImageView mTopLineWhole;
	private Context mContext;
	NoScrollViewPager vPager;
	ImageView mTopLine;
	List<FragBean> mList = new ArrayList<FragBean>();
	LinearLayout titleLayout;
	int seleteTextColor = Color.parseColor("#ff7f00");
	private int titleTextColor = Color.parseColor("#3a3a3a");
	/**
	 * Fixed id given to the pager in initView; FragmentPagerAdapter needs its container to have an
	 * id.
	 */
	private final int VIEWPAGER_ID = 124;
	/**
	 * Set by initTabLineWidth from the display; onPageScrolled divides it by the tab count.
	 */
	int screenWidth;
	/**
	 * Last page reported to onPageSelected; onPageScrolled compares it with the scrolled position.
	 */
	int currentIndex;
	/**
	 * initView must run before initTabLineWidth, which reads mTopLine's layout params. An empty
	 * list makes initTabLineWidth divide by zero and throw ArithmeticException.
	 */
	public FragAcLayout(Context context, List<FragBean> list) {
		super(context);
		mContext = context;
		mList = list;
		initView();
		titleLayout = titleView();
		initTabLineWidth(list.size());
		initViewPager();
		topLayout.addView(titleLayout,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		topLayout.addView(mTopLine);
		topLayout.addView(mTopLineWhole, FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		addView(topLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		addView(vPager);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
	}
	/**
	 * Used when the widget is inflated from XML: it fills three placeholder tabs, each with the
	 * same text and a new ApkFragment.
	 */
	public FragAcLayout(Context context, AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		for(int i = 0;i < 3;i++){
			FragBean bean = new FragBean();
			bean.setmText("聊天");
			bean.setmFragment(new ApkFragment());
			mList.add(bean);
		}
		initView();
		titleLayout = titleView();
		initTabLineWidth(mList.size());
		initViewPager();
		topLayout.addView(titleLayout,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		topLayout.addView(mTopLine);
		topLayout.addView(mTopLineWhole, FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		addView(topLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		addView(vPager);
		setOrientation(VERTICAL);
	}
	public NoScrollViewPager getvPager() {
		return vPager;
	}
	/**
	 * Header child 0 is the title row, so only that child is swapped. The indicator at index 1 and
	 * the bottom line at index 2 stay, and a new adapter is installed over the new list.
	 */
	public void initAll(List<FragBean> mList) {
		this.mList = mList;
		initTabLineWidth(mList.size());
		topLayout.removeViewAt(0);
		titleLayout = titleView();
		topLayout.addView(titleLayout,0);
		initViewPager();
	}
	private void initView() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 4);
		vPager = new NoScrollViewPager(mContext);
		vPager.setLayoutParams(layoutParams);
		vPager.setId(VIEWPAGER_ID);
		topLayout = new LinearLayout(mContext);
		topLayout.setOrientation(VERTICAL);
		mTopLine = new ImageView(mContext);
		mTopLine.setScaleType(ScaleType.FIT_XY);
		mTopLine.setLayoutParams(layoutParams2);
		mTopLine.setBackgroundColor(seleteTextColor);
		mTopLineWhole = new ImageView(mContext);
		mTopLineWhole.setScaleType(ScaleType.FIT_XY);
		mTopLineWhole.setImageResource(R.drawable.fragac_top_bottom_line);
		titleLayout = new LinearLayout(mContext);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
	}
	private LinearLayout titleView() {
		LinearLayout titleLinear = new LinearLayout(mContext);
		titleLinear.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		titleLinear.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER;
		textParams.weight = 1;
		// For n tabs this makes 2n-1 children. With 3 tabs, i runs 0..4: titles at 0, 2 and 4 map
		// to tabs i/2 = 0, 1 and 2, and dividers sit at 1 and 3.
		for (int i = 0; i < mList.size() * 2 - 1; i++) {
			if (i % 2 == 1) {
				ImageView ivDivide = new ImageView(mContext);
				ivDivide.setImageResource(R.drawable.fragac_title_divide);
				ivDivide.setScaleType(ScaleType.FIT_XY);
				titleLinear.addView(ivDivide,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				TextView mSidMenuTitle = new TextView(mContext);
				mSidMenuTitle.setText(mList.get(i / 2).getmText());
				// Every title shares these params with weight 1, so the titles split the row's
				// free width evenly.
				mSidMenuTitle.setLayoutParams(textParams);
				mSidMenuTitle.setTextSize(18);
				// The first tab starts in the selected colour to match the pager's initial page.
				if (i == 0) {
					mSidMenuTitle.setTextColor(seleteTextColor);
				} else {
					mSidMenuTitle.setTextColor(titleTextColor);
				}
				mSidMenuTitle.setSingleLine();
				mSidMenuTitle.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				mSidMenuTitle.setOnClickListener(new OnClick(i / 2));
				mSidMenuTitle.setPadding(0, 10, 0, 10);
				titleLinear.addView(mSidMenuTitle);
			}
		}
		return titleLinear;
	}

	/**
	 * 初始化Viewpager页
	 */
	private void initViewPager() {

		FragmentPagerAdapter adpater = new FragmentPagerAdapter(
				((FragmentActivity) mContext).getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public Fragment getItem(int index) {
				return mList.get(index).getmFragment();
			}
		};
		vPager.setAdapter(adpater);
		// Sets the pager to its current index again after the new adapter is attached.
		vPager.setCurrentItem(vPager.getCurrentItem());
		vPager.setOnPageChangeListener(new MyOnPageChange());
	}

	/**
	 * ViewPager切换监听方法
	 */
	public class MyOnPageChange implements OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
			if (fragAcPagerChange != null) {
				fragAcPagerChange.onPageScrollStateChanged(arg0);
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Tells onPageSelected that the indicator is already being positioned by scroll
			// callbacks.
			isPassPageScrolled = true;
			LinearLayout.LayoutParams params = (LayoutParams) mTopLine
					.getLayoutParams();
			int len = mList.size();
			// topLine左边距离= (屏幕宽度)/(tab数量) * 滑动比率 + currentIndex * (屏幕宽度)/(tab数量)
			if (currentIndex == arg0 && currentIndex < mList.size()) {
				params.leftMargin = (int) (((double) screenWidth / len) * arg1 + screenWidth
						/ len * (currentIndex));
			} else if ((currentIndex - arg0 == 1 && currentIndex <= mList
					.size())) {
				params.leftMargin = (int) ((-(1 - arg1)) * ((double) screenWidth / len) + (screenWidth
						/ len * currentIndex));
			}
			mTopLine.setLayoutParams(params);
			if (fragAcPagerChange != null) {
				fragAcPagerChange.onPageScrolled(arg0, arg1, arg2);
			}
		}

		public void onPageSelected(int arg0) {
			resetTextView();
			((TextView) (titleLayout.getChildAt(arg0 * 2)))
					.setTextColor(seleteTextColor);
			LogUtils.e("测试");
			currentIndex = arg0;
			// Runs only if no onPageScrolled call has happened yet. It places the indicator at
			// width times index, e.g. 360*2 = 720 for the third tab.
			if (isPassPageScrolled == false) {
				isPassPageScrolled = true;
				LinearLayout.LayoutParams params = (LayoutParams) mTopLine.getLayoutParams();
				params.leftMargin = params.width * arg0;
				mTopLine.setLayoutParams(params);
			}
			if (fragAcPagerChange != null) {
				fragAcPagerChange.onPageSelected(arg0);
			}
		}
	}
	boolean isPassPageScrolled = false;
	/**
	 * ViewPager's setter keeps one listener, so this replaces the internal MyOnPageChange. The
	 * indicator then moves only if the given instance is a MyOnPageChange.
	 */
	public void setOnPageChangeListener(MyOnPageChange mOnPageChange){
		vPager.setOnPageChangeListener(mOnPageChange);
	}
	class OnClick implements OnClickListener {
		int index = 0;

		public OnClick(int i) {
			super();
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Works even when scrolling is disabled, because NoScrollViewPager blocks only touch
			// handling.
			vPager.setCurrentItem(index);
		}
	}

	/**
	 * 根据标题数量修改底部Line线条长度
	 */
	private void initTabLineWidth(int size) {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		((Activity) mContext).getWindow().getWindowManager()
				.getDefaultDisplay().getMetrics(dpMetrics);
		// Uses the full display width, not this view's measured width. With 1080 pixels and 4 tabs
		// the indicator is 270 wide.
		screenWidth = dpMetrics.widthPixels;
		LayoutParams lp = (LayoutParams) mTopLine.getLayoutParams();
		lp.width = screenWidth / size;
		mTopLine.setLayoutParams(lp);
	}

	final void resetTextView() {
		// Skips odd indices, the dividers, so only TextView children are cast.
		for (int i = 0; i < mList.size()*2 -1; i++) {
			if(i%2 != 1){
				((TextView) titleLayout.getChildAt(i)).setTextColor(titleTextColor);
			}
		}

	}
	/**
	 * num is a tab index; its title is child num*2.
	 */
	public void setTitleText(int num, String string) {
		((TextView) titleLayout.getChildAt(num * 2)).setText(string);
	}

	public void setLineColor(int color) {
		mTopLine.setBackgroundColor(color);
	}
	/**
	 * Dividers are set to GONE, so the weighted titles take up the space they held.
	 */
	public void setTopDivideHide() {
		for (int i = 0; i < mList.size()*2 - 1; i++) {
			if (i % 2 == 1) {
				((ImageView)titleLayout.getChildAt(i)).setVisibility(View.GONE);
			}
		}
	}
	public void setTopLayoutHeight(int height) {
		
		// The title row was added to topLayout, a LinearLayout, so its params are
		// LinearLayout.LayoutParams.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
		params.height = height;
		titleLayout.setLayoutParams(params);
	}
	/**
	 * Recolours only the title of the pager's current item; the indicator colour is set separately
	 * by setLineColor.
	 */
	public void setSeleteTextColor(int seleteTextColor) {
		this.seleteTextColor = seleteTextColor;
		for (int i = 0; i < mList.size()*2 - 1; i++) {
			if(i%2 != 1 && i/2 == vPager.getCurrentItem()){
				((TextView) titleLayout.getChildAt(i)).setTextColor(this.seleteTextColor);
			}
		}
	}
	/**
	 * Applies the colour to every title, including the one currently selected.
	 */
	public void setTitleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
		for (int i = 0; i < mList.size()*2 - 1; i++) {
			if(i%2 != 1){
				((TextView) titleLayout.getChildAt(i)).setTextColor(this.titleTextColor);
			}
		}
	}
	public void setTitleTextSize(int size) {
		for (int i = 0; i < mList.size()*2 - 1; i++) {
			if(i%2 != 1){
				((TextView) titleLayout.getChildAt(i)).setTextSize(size);
			}
		}
		
	}
	/**
	 * Hides or shows the whole header: titles, indicator and bottom line together.
	 */
	public void setTopLayoutShow(boolean isShow){
		if(isShow)
		{
			topLayout.setVisibility(View.VISIBLE);
		}else{
			topLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 控制是否可以滑动的View
	 */
	public class NoScrollViewPager extends ViewPager {

		public NoScrollViewPager(Context context) {
			super(context);
		}

		public NoScrollViewPager(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * When false, both touch handlers return false without calling ViewPager, so swipes are
		 * ignored while setCurrentItem still changes pages.
		 */
		private boolean scrollable = true;

		public void setScrollable(boolean scrollable) {
			this.scrollable = scrollable;
		}

		public void scrollTo(int x, int y) {
			super.scrollTo(x, y);
		}

		@Override
		public boolean onTouchEvent(MotionEvent arg0) {
			if (scrollable)

				return super.onTouchEvent(arg0);

			else
				return false;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent arg0) {

			if (scrollable)
				return super.onInterceptTouchEvent(arg0);
			else
				return false;

		}

		@Override
		public void setCurrentItem(int item, boolean smoothScroll) {

			super.setCurrentItem(item, smoothScroll);
		}

		@Override
		public void setCurrentItem(int item) {
			super.setCurrentItem(item);
		}
	}
	public void setFragAcPagerChange(FragAcPagerChange fragAcPagerChange) {
		this.fragAcPagerChange = fragAcPagerChange;
	}

	/**
	 * Optional; each MyOnPageChange method checks it for null before forwarding.
	 */
	FragAcPagerChange fragAcPagerChange;
	public interface FragAcPagerChange{
		void onPageScrolled(int arg0, float arg1, int arg2);
		void onPageSelected(int arg0);
		void onPageScrollStateChanged(int arg0);
	}
}
