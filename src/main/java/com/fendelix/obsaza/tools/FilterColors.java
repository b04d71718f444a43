package com.fendelix.obsaza.tools;

import android.view.View;

/**
 * 按下时加亮背景的颜色矩阵
 */
public class FilterColors {
	/**
	 * 按下时背景加亮
	 */
	public static final float[] highlightMatrix = new float[] {
			1, 0, 0, 0, 50,
			0, 1, 0, 0, 50,
			0, 0, 1, 0, 50,
			0, 0, 0, 1, 0 };
	/**
	 * 原色
	 */
	public static final float[] normalMatrix = new float[] {
			1, 0, 0, 0, 0,
			0, 1, 0, 0, 0,
			0, 0, 1, 0, 0,
			0, 0, 0, 1, 0 };

	/**
	 * @param touch true 按下时加亮，false 获得焦点时加亮
	 */
	public static void setFilter(View view, boolean touch) {
		if (touch) {
			view.setOnTouchListener(new TouchFilterListener());
		} else {
			view.setOnFocusChangeListener(new FocusFilterListener());
		}
	}
}
