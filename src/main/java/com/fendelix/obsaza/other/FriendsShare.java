package com.fendelix.obsaza.other;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ShareHelper;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.TopHeader;

import de.greenrobot.event.EventBus;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 邀请好友: 填写好友的邀请码激活，或把自己的分享链接和邀请码分享出去
 */
public class FriendsShare extends BaseActivity implements View.OnClickListener {
	EditText shareEdit;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friends_share);
		TopHeader header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("邀请好友");
		shareEdit = (EditText) findViewById(R.id.friends_share_edit);
		loadingDialog = new LoadingDialog(this, R.style.MyDialogStyleBottom);
		findViewById(R.id.friends_share_submit).setOnClickListener(new FriendsShareClickListener(this));
		findViewById(R.id.friends_share_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		new ShareHelper(this, 1);
	}

	/**
	 * 提交好友的邀请码
	 */
	public void activateShareCode(String shareCode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "set_share");
		params.put("sharecode", shareCode);
		params.put("sign", AppPreferences.getInstance(this, 0).getSign());
		new ApiRequest().postForm(ApiUrls.getShareHomeUrl(), params, new FriendsShareCallback(this));
	}

	final void handleActivateResponse(String result) {
		try {
			String error = new JSONObject(result).getString("error");
			if (error.equals(String.valueOf(100000))) {
				ToastUtil.showShort(this, "邀请码激活成功");
				EventBus.getDefault().post(new RefreshGoldBean(true));
				finish();
			} else {
				ResponseCodeHandler.getInstance(this).handleCode(error, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
