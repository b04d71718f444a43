package com.fendelix.obsaza.other;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.fendelix.obsaza.interfac.StatusCallback;
import com.fendelix.obsaza.personal.PersonalDoodlePaintView;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ShareHelper;
import com.fendelix.obsaza.tools.StoragePaths;
import com.fendelix.obsaza.tools.ToastHandler;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.FendeLix.R;

/**
 * 涂鸦签到：在画板上涂鸦后提交签到，涂鸦连同分享二维码保存后随签到上传，签到成功后分享
 */
public class DoodleRegisterPopup implements View.OnClickListener {
	Context context;
	LoadingDialog loadingDialog;
	private View anchor;
	private PopupWindow popupWindow;
	private PersonalDoodlePaintView paintView;
	private StatusCallback callback;

	/**
	 * RegisterCallback 的结果：34 签到成功，32 今日已签到，35 其他错误码，1111 提示文字
	 */
	ToastHandler resultHandler = new ToastHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 34:
				ToastUtil.showShort(context, "签到成功，获得" + msg.getData().getString("url") + "积分");
				popupWindow.dismiss();
				callback.onStatusChanged(true, msg.getData().getString("Register"));
				new ShareHelper(context, 2);
				break;
			case 32:
				ToastUtil.showShort(context, "今日已签到");
				popupWindow.dismiss();
				callback.onStatusChanged(false, (String) msg.obj);
				break;
			case 35:
				ResponseCodeHandler.getInstance(context).handleCode((String) msg.obj, true);
				break;
			}
		}
	};

	public DoodleRegisterPopup(Context context, View anchor) {
		this.context = context;
		this.anchor = anchor;
		resultHandler.setContext(context);
		loadingDialog = new LoadingDialog(context, R.style.MyDialogStyleBottom);
	}

	public void show(StatusCallback callback) {
		this.callback = callback;
		View view = LayoutInflater.from(context).inflate(R.layout.doodle_register_popup, null);
		paintView = (PersonalDoodlePaintView) view.findViewById(R.id.doodle_paint);
		view.findViewById(R.id.doodle_clear).setOnClickListener(this);
		view.findViewById(R.id.doodle_submit).setOnClickListener(this);
		view.findViewById(R.id.doodle_close).setOnClickListener(this);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// An anchor that is not in a window (RecommendTask inflates its own copy) gives way to the
		// activity's window.
		View parent = anchor.getWindowToken() != null ? anchor : ((Activity) context).getWindow().getDecorView();
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doodle_clear:
			paintView.clear();
			break;
		case R.id.doodle_close:
			popupWindow.dismiss();
			break;
		case R.id.doodle_submit:
			if (!paintView.getBoolean()) {
				ToastUtil.showShort(context, "请先在画板上涂鸦再签到");
				return;
			}
			loadingDialog.show();
			loadingDialog.setTitle("签到中,请稍候！");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("act", "register");
			params.put("sign", AppPreferences.getInstance(context, 0).getSign());
			ArrayList<String> pictures = new ArrayList<String>();
			pictures.add(StoragePaths.doodlePath);
			new ApiRequest().postFormWithImages(ApiUrls.getScoreUrl(), params, pictures, new RegisterCallback(this));
			break;
		}
	}
}
