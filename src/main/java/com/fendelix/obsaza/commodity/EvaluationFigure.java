/*
 * Full-screen pager that shows the image paths passed in the launching intent, starting at a given
 * index, with a row of dot indicators. The pager adapter reads photoPaths, and the page listener
 * is given this activity, so photoPaths and indicators are filled before the adapter and listener
 * are attached. Dot views are built only when there is more than one path.
 */
package com.fendelix.obsaza.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.base.BaseActivity;

import java.util.ArrayList;

import org.FendeLix.R;

public class EvaluationFigure  extends BaseActivity{

	/**
	 * Package-visible so the pager adapter can read the page count and each page's path.
	 */
	ArrayList<String> photoPaths;
	BitmapUtils bitmapUtils;
	private ViewPager viewPager;
	private ViewGroup indicatorGroup;
	private ImageView[] indicators;
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.evaluation_figure);
		
		viewPager = (ViewPager)findViewById(R.id.evalua_viewpager);
		indicatorGroup = (ViewGroup)findViewById(R.id.evalua_viewgroup);
		photoPaths = new ArrayList<String>();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Replaces the list created above; the intent must carry the photoPic and position extras.
		photoPaths = bundle.getStringArrayList("photoPic");
		position = bundle.getInt("position");
		
		// Sized to the path count even when no dots are built, so with one image its single slot
		// stays null.
		indicators = new ImageView[photoPaths.size()];
		
		//只有一张图片隐藏指示器
		if(photoPaths.size() != 1){
			initIndicators();
		}
		
		EvaluationPagerAdapter adapter = new EvaluationPagerAdapter(this);
		viewPager.setAdapter(adapter);
		//监听页面改变
		viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
		//设置当前项
		viewPager.setCurrentItem(position);
	}
	
	/**
	 * Builds one 10x10 dot per path, each with a 10 px left margin, and only the first dot starts
	 * focused.
	 */
	private void initIndicators(){
		for(int i = 0; i < indicators.length;i++){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 0, 0, 0);
			ImageView imageView = new ImageView(getBaseContext());
			imageView.setLayoutParams(new LayoutParams(10,10));
			indicators[i] = imageView;
			if(i == 0){
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			}else{
				indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			indicatorGroup.addView(imageView,lp);
		}
	}
	/**
	 * 修改viewpager指示器当前项
	 * @param current
	 */
	void highlightIndicator(int current){
		for(int i = 0; i < indicators.length; i++){
			if(i == current){
				//当前项背景
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			}else{
				//其他项
				indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}
	
	/**
	 * Copies the array into a new list in the same order; a null array throws
	 * NullPointerException.
	 */
	public static ArrayList<String> toList(String[] str){
		ArrayList<String> filterArray = new ArrayList<String>();
		for(int i = 0; i<str.length; i++){
        	filterArray.add(str[i]);
        }
		return filterArray;
	}
}
