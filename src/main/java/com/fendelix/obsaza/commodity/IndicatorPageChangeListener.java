package com.fendelix.obsaza.commodity;

import android.support.v4.view.ViewPager;

/**
 * 评价大图翻页监听，切换时改变指示器
 */
class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
	final EvaluationFigure figure;

	IndicatorPageChangeListener(EvaluationFigure figure) {
		this.figure = figure;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		figure.highlightIndicator(position);
	}
}
