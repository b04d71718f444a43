/*
 * Manages a banner offering a downloadable program. Building the controller binds the views,
 * checks for a file kept from an earlier download, and posts act=downurl to the server right away.
 * CallDataCallback passes the reply to handleResponse, which shows the banner if the file is
 * already present or otherwise starts a download that ApkDownloadCallback reports on. The
 * callbacks and the click listener share the package-private frameLayout, wifiText and
 * apkDownloaded fields with this class.
 */
package com.fendelix.obsaza.callphone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

import java.io.File;
import java.util.HashMap;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装网络电话逻辑代码
 */
public class CompletePhoneController {
	
	private Context context;
	private View rootView;
	
	FrameLayout frameLayout;
	private LinearLayout cancelLayout;
	TextView wifiText;
	
	/**
	 * This is true when the file exists at apkPath. Tapping the banner then installs the file
	 * instead of requesting the address.
	 */
	boolean apkDownloaded = false;
	private String introUrl;
	/**
	 * Each call to create replaces this reference, so it always points at the most recently built
	 * controller.
	 */
	private static CompletePhoneController instance = null;
	
	public static CompletePhoneController create(View rootView , Context ctxt) {
		instance = new CompletePhoneController(rootView, ctxt);
		return instance;
	}
	
	/**
	 * 网络电话介绍页面的地址
	 * @return
	 */
	public String getIntroUrl(){
		return introUrl;
	}
	
	/**
	 * 下载的apk路径
	 */
    public final static String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/FendeLix/DownPhone/complecte_phone.apk";
	
	/**
	 * Only create calls this constructor, so every controller binds its views and starts a request
	 * immediately.
	 */
	private CompletePhoneController(View rootView , Context ctxt) {
		this.rootView = rootView;
		this.context = ctxt;
		initViews();
	}
	
	private void initViews(){
		frameLayout = (FrameLayout) rootView.findViewById(R.id.comphone_fra);
		cancelLayout = (LinearLayout)rootView.findViewById(R.id.comphone_cancle);
		wifiText = (TextView) rootView.findViewById(R.id.comphone_wifi);
		
		// clickListener is declared further down, but field initializers run before the
		// constructor body, so it is already set here.
		cancelLayout.setOnClickListener(clickListener);
		frameLayout.setOnClickListener(clickListener);
		wifiText.setOnClickListener(clickListener);
		
		// A file left from an earlier download lets the text offer installation before the server
		// answers.
		apkDownloaded = hasApkFile();
		if(apkDownloaded){
			wifiText.setText("已省流量下载，点击安装 >>");
		}
		
		loadData();
	}

	private android.view.View.OnClickListener clickListener = new CompletePhoneClickListener(this);
	
	
	
	/**
	 * 加载数据
	 */
	private void  loadData(){
			requestDownloadUrl();
	}

	/**
	 * 判断本地是否存在网络电话程序
	 * @return
	 */
    private boolean hasApkFile(){
		File file = new File(apkPath);
		if(file.exists()){
			// The result of this call is not used, so the return value depends only on whether the
			// file exists.
			context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
			return true;
		}else
			return false;
	}

	/**
	 * 获取下载路径
	 */
	void requestDownloadUrl(){
		AppLogger.logInfo("CompletePhone", "进入下载电话apk方法");
		ApiRequest request = new ApiRequest();
		String url = ApiUrls.getFreePhoneIndexUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "downurl");
		request.postForm(url, params, new CallDataCallback(this));
	}

	/**
	 * 安装网络电话程序
	 */
	void installApk(){
		// If the file has gone missing, the flag is reset and a new address request is made, so
		// the next success downloads again.
		if (!hasApkFile()) {
			ToastUtil.showMessage(context, "找不到该资源包,已重新下载");
			requestDownloadUrl();
			apkDownloaded = false;
		} else {
			File file = new File(apkPath);

			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(install);
		}
	}

	/**
	 * 处理网络电话接口数据
	 * @param data
	 */
	void handleResponse(String data){
		try {
			// Only the first element of the items array is read. It must contain callurl,
			// iscomplete and Introductionurl, or JSONException is thrown.
			JSONObject jsonObject = new JSONObject(data).getJSONArray("items").getJSONObject(0);

			String downUrl = jsonObject.getString("callurl");
			String show = jsonObject.getString("iscomplete");
			introUrl = jsonObject.getString("Introductionurl");
			AppLogger.logInfo("CompletePhone", "获取网络电话数据成功show="+show);
			// Any value other than "1" leaves the banner as it is and skips the download.
			if (show.equals("1")) {
				if (apkDownloaded) {
					// When the file is already present, the banner is shown at once. Otherwise a
					// download to apkPath starts, and its callback shows the banner when it
					// finishes.
					frameLayout.setVisibility(View.VISIBLE);
				} else
					new HttpUtils().download(downUrl, apkPath, new ApkDownloadCallback(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply hides the banner and shows a toast. introUrl keeps its old value
			// if the exception happened before it was set.
			frameLayout.setVisibility(View.GONE);
			ToastUtil.showMessage(context, "数据不对");
		}
	}
		
}
