/*
 * Chat-style screen for placing calls: a typed number or picked contact is appended to entities as
 * a message shown by CallPhoneAdapter, followed by a validation hint. onStatusChanged asks the
 * server for call minutes via requestCallInfo. CallRequestCallback then adds billing messages and
 * starts a CallCountdownTimer sized to the granted minutes, and the timer hangs up through
 * telephonyService. When CallStateListener reports idle, onCallIdle cancels the timer and
 * RetryCallRunnable sends the charge request (-1) five seconds later. The helper classes reach
 * back into the package-private fields entities, ChatAdapter, callTimer, chatHandler, messageInput
 * and telephonyService.
 */
package com.fendelix.obsaza.callphone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.internal.phone.telephony.ITelephonyProxy;
import com.fendelix.obsaza.adapter.CallPhoneAdapter;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.CallPhoneEntity;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.CallIdleCallback;
import com.fendelix.obsaza.tools.CallStateListener;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.StatusListener;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.TopHeader;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.FendeLix.R;

/**
 * 免费电话
 *
 */
public class CallPhoneActivity extends BaseActivity implements View.OnClickListener, CallIdleCallback, StatusListener {

	private Button sendButton; // 联系人拨打按钮
	private ImageView contactButton, desUrlImage; // 获取联系人按钮

	private LinearLayout floatWindow; // 说明框
	private ListView listview; // 聊天布局

	/**
	 * One shared list: the adapter, CallPhoneHelper, ChatHandler and ContactLookupThread all work
	 * on this same instance.
	 */
	List<CallPhoneEntity> entities;// 输入内容实体存放
	CallPhoneAdapter ChatAdapter;
	EditText messageInput; // 输入手机号码
	
	public View.OnClickListener backClickListener = new CloseClickListener(this);
	
	private RelativeLayout shuoming_bar;
	private TopHeader header;
	TextView inputTipView;

	private TelephonyManager telephonyManager;
	private CallStateListener callStateListener;
	/**
	 * Receives the what-0 message from ContactLookupThread; it is created during field init on the
	 * thread running onCreate.
	 */
	Handler chatHandler = new ChatHandler(this);

	/**
	 * Non-null only while a granted call is being timed; onCallIdle uses that to decide whether to
	 * send the charge request.
	 */
	CallCountdownTimer callTimer;
	private CallPhoneHelper callPhoneHelper;// 数据工具
	private CompletePhoneController chatBarHelper;

	/**
	 * Stays null if initPhoneService fails, and then the countdown cannot hang up.
	 */
	ITelephonyProxy telephonyService;// 远程控制电话挂断帮助类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.call_phone_activtity);
		chatBarHelper = CompletePhoneController.create(findViewById(R.id.chat_center),this);
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("亿动免费电话");
		header.setBackClickListener(backClickListener);
		// telephonyManager must be set before both the listener registration and initPhoneService,
		// which invokes getITelephony on this instance.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// 监听电话状态并接受TELEPHONY服务
		callStateListener = new CallStateListener(this);
		// Registered here and removed in onDestroy with LISTEN_NONE, so the listener does not
		// outlive the activity.
		telephonyManager.listen(callStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		// 初始化远程挂断电话
		initPhoneService();
		initViews();
	}

	@Override
	protected void onDestroy() {
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		// 装载信息的集合
		entities = new ArrayList<CallPhoneEntity>();
		// The first entry is a fixed hint shown as a system message (msgType true).
		// CallPhoneHelper below gets this same list, not a copy.
		CallPhoneEntity helperEntity = new CallPhoneEntity();
		helperEntity.setMessage("选择\"通讯录\"或输入\"11位\"有效号码");
		helperEntity.setMsgType(true);
		entities.add(helperEntity);
		// 拨打电话功能文件
		callPhoneHelper = new CallPhoneHelper(this,entities);
		listview = (ListView) findViewById(R.id.listview);

		View header = getLayoutInflater().inflate(R.layout.callphone_listitem_header, null);
		desUrlImage = (ImageView) header.findViewById(R.id.phone_des_url);
		// Older Android versions need addHeaderView before setAdapter; the header also counts in
		// getCount, so getCount() - 1 is the last message row.
		listview.addHeaderView(header);
		ChatAdapter = new CallPhoneAdapter(this, entities);
		listview.setAdapter(ChatAdapter);

		floatWindow = (LinearLayout) findViewById(R.id.float_window);

		sendButton = (Button) findViewById(R.id.btn_send);
		contactButton = (ImageView) findViewById(R.id.chat_bottom_lxr);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		shuoming_bar = (RelativeLayout) findViewById(R.id.shuoming_bar);
		inputTipView = (TextView) findViewById(R.id.chat_input_tishi);

		sendButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		shuoming_bar.setOnClickListener(this);
		desUrlImage.setOnClickListener(this);

		messageInput.addTextChangedListener(new InputTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 联系人添加
			case R.id.chat_bottom_lxr:
				Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 0);
				break;
			// 电话拨打
			case R.id.btn_send:
				// Dashes are stripped first, e.g. "138-0000-0000" becomes "13800000000".
				String content = messageInput.getText().toString().replace("-", "");
				// 判断输入框是否为空
				if (!TextUtils.isEmpty(content)) {
					CallPhoneEntity contactEntity = new CallPhoneEntity();
					// 联系人 号码(姓名)
					if (content.contains("(") && content.contains(")")) {
						// Text from the contact picker looks like "number(name)". The first "("
						// splits it, e.g. "13800000000(Home)" gives name "Home" and number
						// "13800000000".
						int startIndex = content.indexOf("(");
						// Math.max keeps the end index from falling before the start when a ")"
						// precedes the first "(": "138)(" has "(" at 4 and ")" at 3, giving
						// substring(5, 5), an empty name rather than an exception.
						contactEntity.setUserName(content.substring(startIndex+ 1,Math.max(startIndex + 1, content.lastIndexOf(")"))));
						contactEntity.setMessage(content.substring(0,startIndex));
						//陌生人xx
					} else {
						contactEntity.setUserName("陌生人");
						contactEntity.setMessage(content);
						// 取得手机通讯录信息进行比较
						contactEntity.setPro(true);
						// The lookup runs off the main thread and later overwrites the name on
						// this same entity object, which is added to entities below; setPro(true)
						// marks it pending until then.
						ContactLookupThread phone = new ContactLookupThread(this, content, contactEntity);
						phone.start();
					}
					contactEntity.setMsgType(false);
					entities.add(contactEntity);
					// 发送后
					listview.setSelection(listview.getCount() - 1);
					ChatAdapter.notifyDataSetChanged();
					// The field is cleared before validation; the check below uses content, and
					// only the part before "(" for contact text so the name does not affect it.
					messageInput.setText("");
					// 判断然后弹出UI显示显示
					if (content.contains("(") && content.contains(")")) {
						// 手机号码校验
						appendCheckMessage(content.substring(0, content.indexOf("(")),contactEntity);
					} else {
						appendCheckMessage(content, contactEntity);
					}

				} else {
					ToastUtil.showShort(this, "请输入号码");
				}
				break;
			case R.id.shuoming_bar:
				ImageView btn_shuoming = (ImageView) findViewById(R.id.chat_float_close);
				if (floatWindow.getVisibility() == View.GONE) {
					floatWindow.setVisibility(View.VISIBLE);
					btn_shuoming.setImageResource(R.drawable.callphone_shuoming_bar_close);
				} else {
					floatWindow.setVisibility(View.GONE);
					btn_shuoming.setImageResource(R.drawable.callphone_shuoming_bar_open);
				}
				break;
			case R.id.phone_des_url:
				callPhoneHelper.openExplanation( chatBarHelper.getIntroUrl() );
				break;
		}
	}

	/**
	 * 校验号码并添加提示信息
	 */
	public void appendCheckMessage(String phoneNumber, CallPhoneEntity contactEntity) {
		CallPhoneEntity messageEntity = new CallPhoneEntity();
		// An invalid number adds the error hint and also marks the user's entry with
		// setCall(false).
		if (CallPhoneHelper.isValidPhone(phoneNumber)) {
			messageEntity.setMessage("请点击右上角，进行拨打");
		} else {
			messageEntity.setMessage("请输入正确的手机号码");
			contactEntity.setCall(false);
		}
		messageEntity.setMsgType(true);
		entities.add(messageEntity);
		listview.setSelection(listview.getCount() - 1);
		ChatAdapter.notifyDataSetChanged();
		messageInput.setText("");
	}

	/**
	 * 添加联系人触发
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 确保DATA中有数据返回
		if (resultCode != Activity.RESULT_OK) {
			// A cancelled pick returns here, so data is read only on RESULT_OK.
			return;
		}
		ContentResolver reContentResolverol = getContentResolver();
		Uri contactData = data.getData();
		// managedQuery ties the cursor to the activity's lifecycle; only its first row is read,
		// and only when the count is non-zero.
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(contactData, null, null, null, null);
		int count = cursor.getCount();
		if (count != 0) {
			cursor.moveToFirst();
			// 联系人名
			String username = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			 String contactID = cursor.getString(cursor
			 .getColumnIndex(ContactsContract.Contacts._ID));
			// 得到手机号码
			Cursor phone = reContentResolverol.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
							+ contactID, null, null);
			// Phone rows are found by the contact's _ID, and only the first number of the contact
			// is used.
			if (phone.moveToNext()) {
				String phoneNumber = phone.getString(phone
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				// Dashes and spaces are removed, so "138 0000-0000" becomes "13800000000".
				phoneNumber = phoneNumber.replace("-", "");
				phoneNumber = phoneNumber.replace(" ", "");
				// Written as "number(name)", the form that onClick and InputTextWatcher split at
				// the first "(".
				messageInput.setText(phoneNumber + "(" + username + ")");
				messageInput.setSelection(messageInput.getText().length());
				phone.moveToNext();
			} else {
				messageInput.setText("");
				ToastUtil.showShort(this, "无效手机号");
			}
		}
	}

	/**
	 * 添加信息的方法
	 */
	public void appendBillingMessage(String minute, int prompt) {
		// Prompt 0 turns a code into text via CallPhoneHelper.getErrorMessage, 1 warns of the
		// remaining minutes, and 2 reports the coins charged.
		String message = null;
		switch (prompt) {
		case 0:
			message = callPhoneHelper.getErrorMessage(minute);
			break;
		case 1:
			message = "本次通话只剩余" + minute + "分钟，请注意！";
			break;
		case 2:
			message = "本次通话扣除" + minute + "金币！";
			break;
		}
		// Only the exact value "0" adds nothing; six-digit codes such as "000000" differ from it
		// and are still shown.
		if (!minute.equals("0")) {
			CallPhoneEntity balanceEntity = new CallPhoneEntity();
			balanceEntity.setMessage(message);
			balanceEntity.setMsgType(true);
			entities.add(balanceEntity);
			listview.setSelection(listview.getCount() - 1);
			ChatAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 服务器请求分钟数
	 */
	@Override
	public void onStatusChanged(int status) {
		// A repeat within 4000 ms, as judged by DeviceUtils.isRepeatClick, only shows a busy toast
		// and sends no request.
		if (DeviceUtils.isRepeatClick(4000)) {
			ToastUtil.showShort(getBaseContext(), "系统线路忙，请稍后再拨打");
		} else {
			// 判断注册
			if (!RegistrationChecker.isDeviceRegistered(getBaseContext())) {
				// An unregistered device gets only the code message, and no request is sent; a
				// registered one gets the "000000" message added before the request.
				appendBillingMessage("111111", 0);
			} else {
				appendBillingMessage("000000", 0);
				requestCallInfo(status);
				AppLogger.logInfo("Cai", status + "");
			}
		}
	}

	/**
	 * 请求服务器
	 * 
	 * @param requestStatus
	 */
	public void requestCallInfo(int requestStatus) {
		// 服务器地址，JSON参数
		String url = callPhoneHelper.getServerUrl(requestStatus);
		// The status picks both URL and parameters: RetryCallRunnable passes -1 for the charge
		// request, and other values go to the minute branch of CallRequestCallback.
		HashMap<String, String> params = callPhoneHelper.buildParams(requestStatus);
		ApiRequest prepayRequest = new ApiRequest();
		prepayRequest.postForm(url, params, new CallRequestCallback(this,requestStatus));
	}

	/**
	 * 电话挂断后调用
	 */
	@Override
	public void onCallIdle() {
		// Only a call that had a running timer triggers the charge request. The timer is nulled
		// first, so later idle callbacks do nothing.
		if (callTimer != null) {
			callTimer.cancel();
			callTimer = null;
			AppLogger.logInfo("Cai", "电话已经挂断,请求接口");
			Handler handler = new Handler();
			// The charge request runs five seconds after hang-up on this thread's Looper.
			handler.postDelayed(new RetryCallRunnable(this), 5000);
		}
	}

	/**
	 * 获取挂断电话用的远程服务
	 */
	public void initPhoneService() {
		try {
			// getITelephony is reached by reflection; any failure is only printed, which leaves
			// telephonyService null.
			Method method_getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
			method_getITelephony.setAccessible(true);
			telephonyService = new TelephonyEndCall(method_getITelephony.invoke(telephonyManager));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) posts the refresh and finishes, like
		// CloseClickListener; held repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			//刷新金币
			EventBus.getDefault().post(new RefreshGoldBean(true));
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
