/*
 * Caches the four widgets of one topic summary row, plus the adapter that built it, so a recycled
 * row can be rebound without looking them up again.
 */
package com.fendelix.obsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SubjectViewHolder {
	TextView type;//专辑类型
	TextView title;//专辑标题
	TextView introduce;//专辑的简述
	ImageView image;//专辑的图片
	final SubjectSummaryAdapter owner;

	SubjectViewHolder(SubjectSummaryAdapter adapter) {owner = adapter;}
}
