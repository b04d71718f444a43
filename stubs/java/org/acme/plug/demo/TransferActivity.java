// Stand-in for the code of the demo plug-in that the stand-in backend serves (stubs/data/files/
// plug_demo.apk declares this activity first): the plug-in host stand-in reads only the APK's
// manifest, and a JVM can't load the APK's dex, so the plug-in's activities stand on the class path.
package org.acme.plug.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TransferActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("面对面快传");
		setContentView(text);
	}
}
