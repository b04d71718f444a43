/*
 * Builds a tab header: a horizontal row of titles separated by divider images, an indicator bar
 * sized to one tab's share of the screen width, and a full-width bottom line image, stacked
 * vertically. Once setmPageVp binds a ViewPager, an adapter serves each FragBean's fragment, and a
 * page listener slides the bar, recolors the titles and forwards every event to an optional
 * FragAcPagerChange. The context must be a FragmentActivity, because both the width lookup and the
 * adapter cast it. Title clicks go straight to the pager, so a pager must be bound before a title
 * is tapped.
 */
package com.fendelix.obsaza.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.base.ApkFragment;
import com.fendelix.obsaza.bean.FragBean;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class FragAcTopLayout extends LinearLayout {
	/**
	 * Children alternate between title TextView and divider ImageView, so tab k is child 2k; with
	 * three tabs the children are title, divider, title, divider, title.
	 */
	LinearLayout titleLayout;//标题栏
	ViewPager mPageVp;
	List<FragBean> mList = new ArrayList<FragBean>();
	ImageView mTopLine;
	/**
	 * Display width in pixels, read in initTabLineWidth; the bar's width and offsets are fractions
	 * of it.
	 */
	int screenWidth;
	/**
	 * Page last reported by onPageSelected; onPageScrolled compares it with the scroll position to
	 * tell the drag direction.
	 */
	int currentIndex;
	private Context mContext;
	int seleteTextColor = Color.parseColor("#ff7f00");
	private int titleTextColor=Color.parseColor("#3a3a3a");
	private ImageView mTopLineWhole;
	FragAcPagerChange fragAcPagerChange;
	/**
	 * Set by the first onPageScrolled call and not cleared in this class; after that,
	 * onPageSelected leaves positioning to the scroll math.
	 */
	boolean isPassPageScrolled=false;

	public FragAcTopLayout(Context context, List<FragBean> list) {

		super(context);
		mContext = context;
		mList = list;
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		initView();
		titleLayout = titleView();
		// mTopLine must already carry the LinearLayout params from initView, so initView has to
		// run first.
		initTabLineWidth(list.size());
		// Child order is title row, bar, bottom line; initAll relies on the title row being child
		// 0.
		addView(titleLayout, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(mTopLine);
		addView(mTopLineWhole, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public FragAcTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		// 默认的三个示例标签
		for (int i = 0; i < 3; i++) {
			FragBean frag = new FragBean();
			frag.setmText("聊天");
			frag.setmFragment(new ApkFragment());
			mList.add(frag);
		}
		initView();
		titleLayout = titleView();
		initTabLineWidth(mList.size());
		addView(titleLayout, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(mTopLine);
		addView(mTopLineWhole, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public void setmPageVp(ViewPager mPageVp) {
		this.mPageVp = mPageVp;
		initViewPager();
	}

	/**
	 * Swaps in a new tab list: it resizes the bar, replaces the title row at child 0 and rebuilds
	 * the adapter. setmPageVp must have been called first, because initViewPager uses mPageVp
	 * directly.
	 */
	public void initAll(List<FragBean> list) {
		mList = list;
		initTabLineWidth(list.size());
		removeViewAt(0);
		titleLayout = titleView();
		addView(titleLayout, 0);
		initViewPager();
	}

	/**
	 * 标题栏初始化
	 */
	private void initView() {
		mTopLine = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 4);
		mTopLine.setScaleType(ImageView.ScaleType.FIT_XY);
		mTopLine.setLayoutParams(params);
		mTopLine.setBackgroundColor(seleteTextColor);

		mTopLineWhole = new ImageView(mContext);
		mTopLineWhole.setScaleType(ImageView.ScaleType.FIT_XY);
		mTopLineWhole.setImageResource(R.drawable.fragac_top_bottom_line);

		titleLayout = new LinearLayout(mContext);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 设置标题栏
	 */
	private LinearLayout titleView() {
		LinearLayout titleLLayout = new LinearLayout(mContext);
		titleLLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		titleLLayout.setGravity(Gravity.CENTER_VERTICAL);

		// One params object is shared by every title; weight 1 with wrap-content width makes the
		// titles split whatever space the dividers leave.
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tParams.gravity = Gravity.CENTER;
		tParams.weight=1;
		for (int i = 0; i < mList.size() * 2 - 1; i++) {
			// Odd i adds a divider and even i adds a title; j = i / 2 is that title's tab index,
			// captured for the click handler.
			final int j = i / 2;
			if (i % 2 == 1) {
				ImageView imageView = new ImageView(mContext);
				imageView.setImageResource(R.drawable.fragac_title_divide);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				titleLLayout.addView(imageView,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			} else {
				TextView titleT = new TextView(mContext);
				titleT.setText(mList.get(i / 2).getmText());
				tParams.weight = 1;
				titleT.setLayoutParams(tParams);

				titleT.setTextSize(18);
				// Only the first title starts highlighted, which matches the pager's initial item
				// 0.
				if (i == 0) {
					titleT.setTextColor(seleteTextColor);
				} else {
					titleT.setTextColor(titleTextColor);
				}
				titleT.setSingleLine();
				titleT.setGravity(Gravity.CENTER);
				// 标题点击切换页面
				titleT.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mPageVp.setCurrentItem(j);
					}
				});
				// Padding is in pixels.
				titleT.setPadding(0, 10, 0, 10);
				titleLLayout.addView(titleT);
			}
		}

		return titleLLayout;
	}

	/**
	 * viewPager相关
	 */
	private void initViewPager() {
		// 适配器
		FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(
				((FragmentActivity) mContext).getSupportFragmentManager()) {

			@Override
			public int getCount() {

				return mList.size();
			}

			@Override
			public Fragment getItem(int i) {
				return mList.get(i).getmFragment();
			}
		};
		// Starting at item 0 keeps the pager in line with the title that titleView highlighted.
		mPageVp.setAdapter(mAdapter);
		mPageVp.setCurrentItem(0);

		// 切换监听
		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 移动时调用
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				isPassPageScrolled=true;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopLine
						.getLayoutParams();
				int i = mList.size();
				// If neither case matches, for example on a jump of several pages, the margin
				// stays where it was.
				if (currentIndex == arg0 && currentIndex < mList.size())// 中到右
				{
					// With screenWidth 1080 and three tabs, each share is 360; dragging from page
					// 0 (currentIndex 0, arg0 0) at offset 0.5 gives 0.5 * 360 + 0 = 180.
					params.leftMargin = (int) (arg1 * (screenWidth * 1.0 / i) + currentIndex
							* (screenWidth / i));
				} else if ((currentIndex - arg0) == 1
						&& currentIndex <= mList.size())// 左到中
				{
					// Dragging left from page 1 reports arg0 0; offset 0.25 gives -(0.75 * 360) +
					// 1 * 360 = 90, so the bar backs off from tab 1 toward tab 0.
					params.leftMargin = (int) (-(1 - arg1)
							* (screenWidth * 1.0 / i) + currentIndex
							* (screenWidth / i));
				}
				mTopLine.setLayoutParams(params);
				
				if(fragAcPagerChange!=null)
					fragAcPagerChange.onPageScrolled(arg0, arg1, arg2);
			}

			// 选中一个时调用
			@Override
			public void onPageSelected(int arg0) {
				resetTextView();
				// Tab arg0's title is child arg0 * 2 because the dividers fill the odd slots.
				TextView textView = (TextView) titleLayout.getChildAt(arg0 * 2);
				textView.setTextColor(seleteTextColor);
				currentIndex = arg0;
				// Snaps the bar to arg0 * width only while no scroll callback has arrived; page 2
				// of three on a 1080-pixel screen puts it at 720.
				if(!isPassPageScrolled){
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopLine
						.getLayoutParams();
				params.leftMargin = arg0 * params.width;
				mTopLine.setLayoutParams(params);
				}
				if(fragAcPagerChange!=null)
					fragAcPagerChange.onPageSelected(arg0);
			}

			// 选中状态改变时调用
			@Override
			public void onPageScrollStateChanged(int arg0) {
				if(fragAcPagerChange!=null)
					fragAcPagerChange.onPageScrollStateChanged(arg0);
			}
		});
	}

	/**
	 * Size must be positive, because zero throws ArithmeticException on the division. Integer
	 * division can leave a few pixels uncovered: 1080 / 7 = 154, and 7 * 154 = 1078.
	 */
	private void initTabLineWidth(int size) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindow().getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopLine
				.getLayoutParams();
		params.width = screenWidth / size;
		mTopLine.setLayoutParams(params);
	}

	final void resetTextView() {
		// Paints every title in titleTextColor so onPageSelected can then highlight just the new
		// one; the titles are the even children.
		for (int i = 0; i < mList.size() * 2 - 1; i++) {
			if (i % 2 != 1) {
				TextView titleTextView = (TextView) titleLayout.getChildAt(i);
				titleTextView.setTextColor(titleTextColor);
			}
		}
	}

	/**
	 * 自定义模块
	 */

	public void setLineColor(int color) {
		mTopLine.setBackgroundColor(color);
	}

	/**
	 * GONE dividers take no width, so the weighted titles spread across the whole row.
	 */
	public void setTopDivideHide() {
		for (int i = 0; i < mList.size() * 2 - 1; i++) {
			if (i % 2 == 1) {
				ImageView i2 = (ImageView) titleLayout.getChildAt(i);
				i2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Height is in pixels; the cast holds because the row is always added to this LinearLayout.
	 */
	public void setTopLayoutHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout
				.getLayoutParams();
		params.height = height;
		titleLayout.setLayoutParams(params);
	}

	public void setSeleteTextColor(int seleteTextColor) {
		this.seleteTextColor = seleteTextColor;
		// 将新的改变反应到标题栏
		for (int i = 0; i < mList.size() * 2 - 1; i++) {
			if (i % 2 != 1) {
				// Recolors the pager's current item when a pager is bound, and the last selected
				// index otherwise.
				if (i / 2 == (mPageVp != null ? mPageVp.getCurrentItem() : currentIndex)) {
					TextView textview = (TextView) titleLayout.getChildAt(i);
					textview.setTextColor(seleteTextColor);
				}
			}
		}
	}

	/**
	 * Every title takes the new color, the highlighted one included.
	 */
	public void setTitleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
		for (int i = 0; i < mList.size() * 2 - 1; i++) {
			if (i % 2 != 1) {
				TextView textview = (TextView) titleLayout.getChildAt(i);
				textview.setTextColor(titleTextColor);
			}
		}
	}
	/**
	 * Size is in scaled pixels, the TextView default unit, the same unit as the 18 used in
	 * titleView.
	 */
	public void setTitleTextSize(int size){
		for (int i = 0; i < mList.size() * 2 - 1; i++) {
			if (i % 2 != 1) {
				TextView textview = (TextView) titleLayout.getChildAt(i);
				textview.setTextSize(size);
			}
		}
	}

	/**
	 * A null listener is allowed; each callback checks for it before forwarding.
	 */
	public void setFragAcPagerChange(FragAcPagerChange fragAcPagerChange) {
		this.fragAcPagerChange = fragAcPagerChange;
	}

	/**
	 * Mirrors ViewPager.OnPageChangeListener with the same arguments; each call arrives after the
	 * header has updated its own bar and titles.
	 */
	public interface FragAcPagerChange {

		public void onPageScrolled(int arg0, float arg1, int arg2);

		public void onPageSelected(int arg0);

		public void onPageScrollStateChanged(int arg0);
	}
}
