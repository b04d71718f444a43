/*
 * Shows the detail page for one online game passed in the launching intent. The OnlineGamesData
 * extra supplies the header title, two images loaded through BitmapUtils, title and name texts,
 * and a web URL loaded into the CustomerWebView. When the extra is missing, none of these views is
 * filled. The packet layout's click listener is always installed and receives this activity.
 */
package com.fendelix.obsaza.tools;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.OnlineGamesData;
import com.fendelix.obsaza.view.CustomerWebView;
import com.fendelix.obsaza.view.TopHeader;

import org.FendeLix.R;

public class GameWebViewUtil extends BaseActivity {

	private TopHeader header;
	private ImageView imgPic, icoImage;
	private TextView titleText,nameText;
	private LinearLayout packetLayout;
	private BitmapUtils bitmapUtils;
	OnlineGamesData gameData;
	private CustomerWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_webview_util);
		
		header = (TopHeader) findViewById(R.id.downmanager_header);
		imgPic = (ImageView) findViewById(R.id.webview_imgpic);
		icoImage = (ImageView) findViewById(R.id.webview_ico);
		titleText = (TextView) findViewById(R.id.webview_title);
		nameText = (TextView) findViewById(R.id.webview_name);
		packetLayout = (LinearLayout) findViewById(R.id.webview_packet);
		webView = (CustomerWebView) findViewById(R.id.webview_util);

		// Null when the intent carries no "OnlineGamesData" extra.
		gameData = (OnlineGamesData) getIntent().getSerializableExtra("OnlineGamesData");
		
		if(gameData != null){
			
			header.setTitle(gameData.getApk_name());
			
			// Shared BitmapUtils instance taken from BitmapUtilsCache under the key 105; it is
			// created only when game data exists.
			bitmapUtils = BitmapUtilsCache.getBitmapUtils(
					105, getBaseContext());
			bitmapUtils.display(imgPic, gameData.getApk_imgpic());
			bitmapUtils.display(icoImage, gameData.getApk_ico());
			titleText.setText(gameData.getApk_title());
			nameText.setText(gameData.getApk_name());
			webView.setWebViewLoadUrl(gameData.getApk_weburl());
			
		}
		
		// Installed outside the null check, so the listener is attached even when gameData is
		// null.
		packetLayout.setOnClickListener(new DetailsClickListener(this));
	}

}
