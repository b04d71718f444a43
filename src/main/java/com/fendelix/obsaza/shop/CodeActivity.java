/*
 * Collects a verification code and submits it to confirm a payment, a receipt or a phone recharge.
 * The flow is picked by payType, which is the who value of the ChargePhoneBean passed as the Code
 * extra. requestCode starts a countdown and posts a code request, and submitPayment posts the
 * typed code with type-specific fields; both go through getUrlForType and requestPayment. For type
 * 103 the code request must succeed first, because handleCodeResult stores the returned order id
 * that submitPayment sends as recharge_id. The back key opens a cancel dialog instead of leaving
 * directly.
 */
package com.fendelix.obsaza.shop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.ChargePhoneBean;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.other.DialogHelper;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.TopHeader;

import java.util.HashMap;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码
 *
 */
public class CodeActivity extends BaseActivity {
	@ViewInject(R.id.downmanager_header)
	private TopHeader header;
	@ViewInject(R.id.code_edit)
	EditText codeEdit;
	@ViewInject(R.id.code_get)
	TextView getCodeButton;
	@ViewInject(R.id.code_sure)
	private TextView sureButton;
	private CodeCountdownTimer countDownTimer;// 创建一个CountDownTimer对象
	private ChargePhoneBean chargeInfo;
	ProgressDialog progressDialog;
	private String sign;
	/**
	 * Stays 0 when no Code extra arrived, and requestCode treats 0 as an error.
	 */
	int payType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code);
		ViewUtils.inject(this);
		//标题栏
		header.setTitle("确认支付");
		// 90000 ms in total with 1000 ms ticks, which gives 90 one-second steps.
		countDownTimer=new CodeCountdownTimer(this,90000, 1000);
		sign = AppPreferences.getInstance(this, 0).getSign();
        chargeInfo = (ChargePhoneBean) getIntent().getSerializableExtra("Code");
		if(chargeInfo != null){
			payType = chargeInfo.getWho();
			switch(payType){
				// Type 100 relabels the page for confirming receipt; all other types keep the
				// payment title.
				case 100:
					header.setTitle("确认收货");
					sureButton.setText("确认收货");
					break;
				default:
					break;
			}

		}
		header.setBackClickListener(new CodeClickListener(this));
		sureButton.setOnClickListener(new CodeSubmitListener(this));
	}

	/**
	 * 获取验证码
	 *
	 * @param v
	 */
	@OnClick(R.id.code_get)
	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.code_get:
				if (RegistrationChecker.isDeviceRegistered(this)) {
					requestCode();
				} else {
					RegistrationChecker.openRegisterPage(this);
				}
				break;
			default:
				break;
		}
	}


	/**
	 * 提交支付请求
	 */
	public void submitPayment(){
		// The dialog is shown non-cancelable and then made cancelable, so the back key can dismiss
		// it while the request runs.
		progressDialog = ProgressDialog.show(this, null, "支付中...", true, false);
		progressDialog.setCancelable(true);

		// Types other than 100 to 103 get a null URL from getUrlForType.
		String urlPayment = getUrlForType(payType);

		//准备表单数据
		HashMap<String,String> params = new HashMap<String, String>();
		// The typed code is sent as it is, with no length or empty check.
		params.put("yynum", codeEdit.getText().toString());
		params.put("sign",sign);

		switch(payType){

			case 101:
				params.put("act", "payorder");
				params.put("order", chargeInfo.getOrder());
				break;
			case 102:
				params.put("act", "cart_payorder");
				params.put("order", chargeInfo.getOrder());
				params.put("allgold",chargeInfo.getAllGold());
				break;
			case 103:
				params.put("act","recharge");
				params.put("phone_num",chargeInfo.getPhone());
				params.put("money",chargeInfo.getGold());
				params.put("yinyung_code",chargeInfo.getState());
				// recharge_id carries the order id that handleCodeResult stored from the code
				// request.
				params.put("recharge_id",chargeInfo.getOrder());
				params.put("gold",chargeInfo.getAllGold());
				break;
			// Type 100 adds act and oid, then reaches default, which adds nothing more.
			case 100:
				params.put("act","sure_pay");
				params.put("oid",chargeInfo.getOrder());
			default:
				break;
		}

		//发送请求
		requestPayment(urlPayment,params,true);
	}

	//发送请求
	private void requestPayment(String url, HashMap<String, String> params,Boolean showProgress) {
        // showProgress is handed to CodeCallback: submitPayment passes true and requestCode passes
        // false.
        CodeCallback callback = new CodeCallback(this,showProgress);
        ApiRequest request = new ApiRequest();
        request.postForm(url,params,callback);
	}


	//支付请求的响应结果
	void handlePaymentResult(String result) {

		AppLogger.logDebug("支付结果："+result);
		// The dialog may already be gone if the user cancelled it, hence the isShowing check.
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		try {
			JSONObject json = new JSONObject(result);
			String status = json.getString("error");
			// getString also accepts a numeric error value, which is then compared as text with
			// "100000".
			if (status.equals(String.valueOf(100000))) {
				String role = json.getString("items");
				//支付成功，通知刷新数据
				de.greenrobot.event.EventBus.getDefault().post(new RefreshGoldBean(true));
				Intent intent=new Intent();
				intent.setClass(getBaseContext(), ShopSuccessActivity.class);
				// The success page receives the same who value and the items text, with the third
				// field null.
				ChargePhoneBean charge=new ChargePhoneBean(chargeInfo.getWho(),role, null);
				intent.putExtra("Code", charge);
				startActivity(intent);
				finish();
			} else {
				ResponseCodeHandler handler=ResponseCodeHandler.getInstance(this);
				handler.handleCode(status, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void requestCode() {
		// payType 0, as left when onCreate got no Code extra, blocks the request and shows a toast
		// instead.
		if(payType==0){
			ToastUtil.showShort(this,"数据请求出错，请重新返回上一层操作");
		}else{
			// The countdown starts before the request is sent, whatever the response turns out to
			// be.
			countDownTimer.start();//开始执行倒计数计时器
			String urlCode = getUrlForType(payType);
			HashMap<String,String> params = new HashMap<String, String>();
			params.put("sign", sign);
			switch(payType){
				case 102:
					params.put("act", "cart_yynum");
					params.put("order", chargeInfo.getOrder());
					break;
				// Receipt confirmation (100) and type 101 share the same yynum request.
				case 100:
				case 101:
					params.put("act","yynum");
					params.put("order", chargeInfo.getOrder());
					break;
				// For 103 the gold amount is sent with act check; the reply's order id is picked
				// up in handleCodeResult.
				case 103:
					if(chargeInfo != null){
						params.put("act","check");
						String goldNum = chargeInfo.getAllGold();
						AppLogger.logDebug(goldNum);
						params.put("gold",goldNum);
						break;
					}else{
						ToastUtil.showShort(this, "数据请求出错，请重新返回上一层操作");
						break;
					}
				default:
					break;
			}
			progressDialog=ProgressDialog.show(this, null, "获取验证码 ，请稍候！", true,false);
			progressDialog.setCancelable(true);
			requestPayment(urlCode,params,false);
		}
	}


	/**
	 * 处理获取验证码的服务器响应结果
	 *
	 * @param result
	 *            web服务器返回的内容
	 */
	final void handleCodeResult(String result) {
		AppLogger.logError("获取验证码结果",result);
		if(progressDialog !=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		try {
			JSONObject json = new JSONObject(result);
			String status = json.getString("error");
			if (status.equals(String.valueOf(100000))) {
				ToastUtil.showShort(this, "获取验证码成功");
				// Only type 103 takes an order id from the reply. items is a JSON string, and its
				// orderid replaces chargeInfo's order so the later recharge_id uses it.
				if(payType==103){
					String order=json.getString("items");
					JSONObject object=new JSONObject(order);
					String orderId=object.getString("orderid");
					chargeInfo.setOrder(orderId);
				}
			} else {
				ResponseCodeHandler handler=ResponseCodeHandler.getInstance(this);
				handler.handleCode(status, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 重写按键事件处理程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是返回键，则显示自定义对话框
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the activity is not finished here.
			showCancelDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 显示返回时的对话框
	 */
	public void showCancelDialog(){
		// Dialog 131 is shown with no text; CodeDialogListener decides what its buttons do.
		DialogHelper.showDialog(this, 131, null, new CodeDialogListener(this));
	}

    /**
     * Maps 100, 101 and 102 to the order URL and 103 to the phone fare URL; any other type yields
     * null.
     */
    public String getUrlForType(int typeID){
        String urlCode = null;
        switch(typeID){
            case 101:
            case 102:
            case 100:
                urlCode = ApiUrls.getSureOrderUrl();
                break;
            case 103:
                urlCode = ApiUrls.getPhoneFareUrl();
                break;
            default:
                break;
        }
        return urlCode;
    }
}
