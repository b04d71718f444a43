/*
 * Shows the about screen: it hides the window title bar, inflates the about layout and puts a
 * fixed title into the top header.
 */
package com.fendelix.obsaza.setup;

import android.os.Bundle;
import android.view.Window;

import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.view.TopHeader;

import org.FendeLix.R;

/**
 * 关于页面
 *
 */
public class AboutFendelix extends BaseActivity {

	TopHeader header;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.about_fendelix);
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("关于");
	}
}
