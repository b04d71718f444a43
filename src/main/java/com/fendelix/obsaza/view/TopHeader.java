/*
 * Builds a horizontal title bar. From left to right it holds a back button, a divider and a title
 * that fills the remaining width. Icons added later with addIconToRight are each wrapped, along
 * with their own divider, in a container appended to the right. These containers are kept in the
 * icons list, and their indices drive visibility changes and removal. By default the back button
 * finishes the hosting context, so that context must be an Activity unless setBackClickListener
 * replaces the handler.
 */
package com.fendelix.obsaza.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.tools.FilterColors;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/**
 * 顶部的Header
 */
public class TopHeader extends LinearLayout {
	/**
	 * Kept for creating child views after construction, and cast to Activity by the default back
	 * handler.
	 */
	Context context;
	LinearLayout backIcon;// 返回键View
	TextView title;// 标题
	ImageView line0;//分隔线
	/**
	 * Null until the first addIconToRight call; list order matches call order.
	 */
	public	List<LinearLayout> icons;//右侧图标

	public TopHeader(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TopHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setBackgroundResource(R.drawable.bg_top);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// 返回按钮
		backIcon = new LinearLayout(context);
		backIcon.setBackgroundResource(R.drawable.bg_back);
		backIcon.setClickable(true);
		backIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		line0 =new ImageView(context);
		line0.setImageResource(R.drawable.bg_long_string);
		// 标题
		title = new TextView(context);
		title.setText("示例应用");
		title.setTextSize(18f);
		title.setTextColor(Color.WHITE);
		// Zero width plus weight 1 makes the title absorb the free space, which pushes any right
		// icons to the far edge.
		LayoutParams learam=new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		learam.weight=1f;
		learam.setMargins(15, 0, 15, 0);
		title.setLayoutParams(learam);

		FilterColors.setFilter(backIcon, true);
		// The order of addView calls sets the left-to-right order of the children.
		addView(backIcon);
		addView(line0);
		addView(title);
	}

	public void addIconToRight(int BgResouseId,OnClickListener listener){
		if (icons==null) {
			icons =new ArrayList<LinearLayout>();
		}
		// Divider and icon share one container so that showing, hiding or removing affects both
		// together.
		LinearLayout line=new LinearLayout(context);
		line.setOrientation(LinearLayout.HORIZONTAL);
		icons.add(line);
		ImageView divider=new ImageView(context);
		divider.setImageResource(R.drawable.bg_long_string);
		LinearLayout icon=new LinearLayout(context);
		icon.setBackgroundResource(BgResouseId);
		icon.setOnClickListener(listener);
		FilterColors.setFilter(icon, true);
		line.addView(divider);
		line.addView(icon);
		addView(line);
	}
	//每个图标的可见性
	public	void setIconToRightVisibity(int	which,int	tag){
		// Needs at least which+1 icons added already; tag is a View visibility constant such as
		// View.GONE.
		icons.get(which).setVisibility(tag);
	}
	//所有图标的可见性
	public	void	setIconToRightAllVisibity(int	tag){
		// Makes this call a no-op before any icon has been added.
		if(icons!=null){
		for (int i = 0; i < icons.size(); i++) {
			icons.get(i).setVisibility(tag);
		}
		}
	}
	public	void	removeIconRight(int	which){
		removeView(icons.get(which));
		// Later icons shift down one index; removing index 0 of three makes the old index 1 become
		// 0.
		icons.remove(which);
	}
	
	public	void	removeIconRightAll( ){
	
		// Needs addIconToRight to have run first, because icons is not checked for null here.
		for (int i = 0; i < icons.size(); i++) {
			removeView(icons.get(i));
		}
		icons.clear();
	}
	/**
	 * 添加左侧按钮的响应事件
	 *
	 * @param listener
	 */
	public void setBackClickListener(OnClickListener listener) {
		// Replaces the default handler that finishes the Activity.
		backIcon.setOnClickListener(listener);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

}
