// Stand-in for ZBar's camera scanner activity: no camera is used; it says that scanning needs a
// camera and closes on back.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

import org.FendeLix.R;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbar_capture);
	}
}
