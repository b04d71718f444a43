/*
 * Shows a two-page ViewPager of menu fragments, with two tab bars that mark the current page, plus
 * the user's stored signature and avatar. onCreate builds the views, sets the pager adapter and
 * page listener, and plays the menu layout's slide-in animation; loadUserInfo then fills in the
 * signature and the avatar. A GridSizeAdjuster built from this activity goes to the first page.
 * slideMenu is shared by creation, the options menu and key presses.
 */
package com.fendelix.obsaza.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.userpicture.PhotoUtils;

import java.util.ArrayList;

import org.FendeLix.R;

public class MenuActivity extends FragmentActivity {

	RelativeLayout menuLayout;
	ViewGroup.LayoutParams pagerLayoutParams;
	private ImageView tabBar1, tabBar2;
	private TextView signatureView;
	private Context context;
	ArrayList<Fragment> pageFragments;
	private ImageView avatarView;
	private LinearLayout photoLayout;
	public static Bitmap avatarBitmap;// 存放用户头像位图;

	ViewPager pager;
	/**
	 * Must equal the number of fragments added to pageFragments in initViews, which is two,
	 * because getItem indexes that list by position.
	 */
	private final int PAGE_COUNT = 2;
	private int currentPage = 0;

	/**
	 *  用于设置选中的页
	 *
	 * @param pageIndex 页索引（0或1）
	 */
	public void selectTab(int pageIndex) {
		this.currentPage = pageIndex;

		// Index 0 gives the first bar the highlight color and the second bar the plain one, and
		// index 1 does the reverse; any other index leaves both bars unchanged.
		if (this.currentPage == 0) {
			tabBar1.setBackgroundColor(0xFFFF6633);
			tabBar2.setBackgroundColor(0xFFDDDDDD);
		} else if (this.currentPage == 1) {
			tabBar1.setBackgroundColor(0xFFDDDDDD);
			tabBar2.setBackgroundColor(0xFFFF6633);
		}
	}

	/**
	 * 自行计算GridView高度的方法,作用域全局
	 * 
	 *
	 * @param gridview 目标GridView组件
	 */
	public int setGridHeight(GridView gridview) {
		// 1.获得数据适配器对象
		ListAdapter adapter = gridview.getAdapter();
		if (adapter == null) {

			return 0;
		}
		// 2.总高度
		int totalHeight = 0;
		// 3.获得数据适配器中的条目数
		int count = adapter.getCount();
		// 计算行数（每行4个）
		int pager = count % 4 == 0 ? count / 4 : count / 4 + 1;
		// 4.通过适配器获得每一个条目,求条目高度
		View view = adapter.getView(0, null, gridview);
		// Rows are count divided by 4 rounded up, so 9 items give 3 rows. On each pass the first
		// item's view is measured with unspecified size and its height is added once per row, so
		// every row is taken to be as tall as item 0.
		for (int i = 0; i < pager; i++) {
			// 测量该view的高度
			// 系统自动计算,size,spec...获取当前条目的整个size信息
			view.measure(0, 0);

			// 5.累加总高度
			totalHeight += view.getMeasuredHeight();
		}

		// The total is written into the grid's existing layout params, and setting them again
		// makes the grid lay out at that height.
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		params.height = totalHeight;
		gridview.setLayoutParams(params);
		return totalHeight;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_leftkey);

		context = this;
		pageFragments = new ArrayList<Fragment>();
		initViews();
		loadUserInfo();
	}

	/**
	 * 加载个性签名
	 */
	public void loadUserInfo() {
		SharedPreferences pers = context.getSharedPreferences("userSignature",
				Context.MODE_PRIVATE);
		String signature = pers.getString("signature", "我很低调的,从不写个性签名");
		signatureView.setText(signature);
		if (signature == null) {
			signatureView.setText("我很低调的,从不写个性签名");
		}
		// 读取头像
		avatarBitmap = PhotoUtils.loadLocalBitmap(context,
				StoragePaths.headPortraitPath);
		if (avatarBitmap != null) {
			avatarView.setImageBitmap(avatarBitmap);
		}
	}

	private void initViews() {
		photoLayout = (LinearLayout) findViewById(R.id.photo_null);
		menuLayout = (RelativeLayout) findViewById(R.id.re_lativeLayout);
		tabBar1 = (ImageView) findViewById(R.id.barView1);
		tabBar2 = (ImageView) findViewById(R.id.barView2);
		signatureView = (TextView) findViewById(R.id.menu_Signature);
		avatarView = (ImageView) findViewById(R.id.personal_avatar);

		pager = (ViewPager) findViewById(R.id.my_viewpager);
		GridSizeAdjuster sizeAdjuster = new GridSizeAdjuster(this);
		// Only the first page gets the size adjuster; each fragment's position in the list is its
		// page index.
		pageFragments.add(new MenuFragmen(sizeAdjuster));
		pageFragments.add(new MenuFragmenTwo());
		

		pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		pagerLayoutParams = pager.getLayoutParams();

		// Called once by hand because the page listener does not fire for the initial page.
		selectTab(0);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		slideMenu(menuLayout, false);
		photoLayout.setOnClickListener(new MenuActivityClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Opening the options menu slides the menu layout out instead; returning false keeps the
		// system options menu from showing.
		slideMenu(menuLayout, true);
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key code slides the menu out; returning false reports the event as not consumed by
		// this method.
		slideMenu(menuLayout, true);
		return false;
	}

	/**
	 * 建立动画滑动效果;
	 * 
	 * @param menu 需要滑动的菜单布局
	 * @param show true 时向下滑出，false 时滑入
	 */
	final void slideMenu(RelativeLayout menu, Boolean show) {
		TranslateAnimation action=null;
		// true moves the layout from its own position to one of its own heights below; false moves
		// it from one height below back into place.
		if (show) {
			  action = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
		} else {
			  action = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
		}
		// Keeps the layout at its end position after the 300 ms run instead of snapping back.
		action.setFillAfter(true);
		action.setDuration(300);
		menu.startAnimation(action);
		action.setAnimationListener(new SlideAnimationListener(this, show));
	}

	public class MyAdapter extends FragmentStatePagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instances from pageFragments rather than creating new ones.
			return pageFragments.get(position);
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Keeps the tab bars in step with swipes.
			selectTab(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}
}
