package com.fendelix.obsaza.other.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.adapter.UpdateAdapter;
import com.fendelix.obsaza.adapter.UpdateListUtils;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.UpdateApkEntity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.GsonUtil;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.TopHeader;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用更新: 把本机安装的应用列表提交给服务器，列出有新版本的应用
 */
public class ApplyUpdateActivity extends BaseActivity {
	private ListView listView;
	private TextView emptyText;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.applyupdate_main);
		TopHeader header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("应用更新");
		listView = (ListView) findViewById(R.id.update_listview);
		emptyText = (TextView) findViewById(R.id.update_null);
		loadingDialog = new LoadingDialog(this, R.style.MyDialogStyleBottom);
		loadingDialog.show();
		String url = RequestSigner.signUrl(ApiUrls.getUpdateIntoUrl(this) + DeviceUtils.getUserAppList(this));
		new HttpUtils().send(HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loadingDialog.dismiss();
				showUpdates(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loadingDialog.dismiss();
				ToastUtil.showShort(ApplyUpdateActivity.this, "网络已断开,请连接网络");
				emptyText.setVisibility(View.VISIBLE);
			}
		});
	}

	final void showUpdates(String result) {
		List<UpdateApkEntity> updates = new ArrayList<UpdateApkEntity>();
		try {
			JSONObject json = new JSONObject(result);
			String error = json.getString("error");
			if (error.equals(String.valueOf(100000))) {
				updates.addAll(Arrays.asList(GsonUtil.fromJson(json.getString("items"), UpdateApkEntity[].class)));
				updates = UpdateListUtils.loadUpdateInfo(updates, this);
			} else if (!error.equals(String.valueOf(100004))) {
				ResponseCodeHandler.getInstance(this).handleCode(error, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (updates.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			listView.setAdapter(new UpdateAdapter(null, this, updates, listView));
		}
	}
}
