/*
 * Sets up a four-page start pager with a row of dot indicators. setup builds the fragment list,
 * creates and adds one indicator per fragment, then attaches a StartPagerAdapter reading the same
 * list and a PageChangeListener. setup must run before the pager needs pages. selectIndicator
 * marks one dot focused and the rest unfocused.
 */
package com.fendelix.obsaza.other;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendelix.obsaza.other.fragment.StartFragmen;

import java.util.ArrayList;

import org.FendeLix.R;

public class StartPageController {
	private Context context;
	private ViewGroup indicatorContainer;
	private ImageView[] indicators;
	private ViewPager viewPager;
	/**
	 * Package-private so StartPagerAdapter can read it; null until setup runs.
	 */
	ArrayList<Fragment> fragments;

	public StartPageController(Context context, ViewGroup indicatorContainer,
			ViewPager viewPager) {
		this.context = context;
		this.indicatorContainer = indicatorContainer;
		this.viewPager = viewPager;
	}

	public void setup(FragmentManager fm) {
		fragments = new ArrayList<Fragment>();
		fragments.add(new StartFragmen(0));
		fragments.add(new StartFragmen(1));
		fragments.add(new StartFragmen(2));
		fragments.add(new StartFragmen(3));
		indicators = new ImageView[fragments.size()];
		addIndicators();
		StartPagerAdapter pagerAdapter = new StartPagerAdapter(this, fm);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

	}

	private void addIndicators() {
		for (int i = 0; i < indicators.length; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each dot gets a 10 px left margin; the first starts focused to match the pager's
			// initial page 0.
			params.setMargins(10, 0, 0, 0);

			ImageView imageView = new ImageView(this.context);
			ViewGroup.LayoutParams paramss = new ViewGroup.LayoutParams(10, 10);
			imageView.setLayoutParams(paramss);
			this.indicators[i] = imageView;

			if (i == 0) {
				this.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				this.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}

			this.indicatorContainer.addView(imageView, params);
		}
	}

	/**
	 * A position outside the indicator range leaves every dot unfocused.
	 */
	void selectIndicator(int position) {
		for (int i = 0; i < this.indicators.length; i++) {
			if (i == position) {
				this.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				this.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

}
