/*
 * Guide screen shown on first run: StartPageController drives the view pager and its indicator
 * group. onCreate also copies the raw landdivide database into app-private files unless it is
 * already there.
 */
package com.fendelix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.fendelix.obsaza.other.StartPageController;
import com.fendelix.obsaza.tools.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.FendeLix.R;

/**
 * 引导页activity
 */
public class WelcomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		ViewPager viewPager = (ViewPager) findViewById(R.id.start_viewpager);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.viewGroup);

		StartPageController welcomePage = new StartPageController(getBaseContext(), viewGroup, viewPager);
		welcomePage.setup(getSupportFragmentManager());
		
		// 复制城市数据库到内部存储
		copyCityDatabase();
	}

	/**
	 * 将city数据库复制至存储空间
	 */
	public boolean copyCityDatabase() {
		try {
			File dbFile = new File(getFilesDir(), "landdivide.db");
			// Only copies when the file is absent, and it reads in 1 MiB chunks until read returns
			// no more bytes.
			if (!dbFile.exists()) {
				InputStream is = getResources().openRawResource(R.raw.landdivide); 
				FileOutputStream fs = openFileOutput("landdivide.db", MODE_PRIVATE);
				byte[] buffer = new byte[1024 * 1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fs.write(buffer, 0, count);
				}
				fs.close();
				is.close();
				AppLogger.logDebug("写入城市数据库");
			}else{
				AppLogger.logDebug("数据库中存在城市数据库");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returns false on any exception; it returns true otherwise, including when the file
			// already existed, and onCreate ignores the result.
			return false;
		}
		return true;
	}

}
