/*
 * Holds the context and the list of call entries used to place a network call. It validates
 * numbers, maps server result codes to messages, opens the explanation page in a web view, and
 * builds the URL and form parameters for a call. The int tag shared by getServerUrl and
 * buildParams picks the request: -1 means a callback request, and any other value is an index into
 * callEntities naming the number to call.
 */
package com.fendelix.obsaza.callphone;

import android.content.Context;
import android.content.Intent;

import com.fendelix.obsaza.bean.CallPhoneEntity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.WebViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallPhoneHelper {
	List<CallPhoneEntity> callEntities;
	Context context;
	
	/**
	 * The list is kept by reference, so later changes by the caller are seen when buildParams
	 * reads an entry.
	 */
	public CallPhoneHelper(Context ctxt,List<CallPhoneEntity> pecList){
		this.context = ctxt;
		this.callEntities = pecList;
	}
	
	/**
	 * 电话说明
	 * @param url 电话说明页面地址
	 */
	public void openExplanation(String url) {
		Intent intent = new Intent(context, WebViewUtil.class);
		intent.putExtra("Title", "电话说明");
		intent.putExtra("Url", url);
		context.startActivity(intent);
	}

	/**
	 * 验证电话
	 * @param mobiles
	 * @return  boolean
	 */
	public static boolean isValidPhone(String mobiles){
		// The pattern accepts exactly 11 digits whose leading digits fall in the listed prefix
		// groups. For example, 13812345678 matches, because 138 fills the first group and 12345678
		// fills the eight trailing digits.
		Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(17[0,6,7,8])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();

	}

	/**
	 * 拨打电话后返回的错误码代表的意思
	 * @param errorCode
	 * @return
	 */
	public String getErrorMessage(String errorCode){
		String errorMessage = null;
		// Integer.valueOf throws NumberFormatException for null or non-numeric text, and any code
		// not listed below returns null.
		switch (Integer.valueOf(errorCode)){
			case 0:
				errorMessage = "正在呼叫中,请稍等...";
				break;
			case 100000:
				errorMessage = "呼叫成功，请注意接听！";
				break;
			case 100701:
				errorMessage = "注册失败";
				break;
			case 100702:
				errorMessage = "电话拨打失败，请重试！";
				break;
			case 100703:
				errorMessage = "该用户已经拿过注册了";
				break;
			case 100704:
				errorMessage = "扣费失败，请联系客服(QQ:123456789,或者电联：000-00000000)";
				break;
			case 100705:
				errorMessage = "您的金币小于10,不足于拨打本次电话,请赚取金币！";
				break;
			case 100706:
				errorMessage = "主叫号码亿宝通没有绑定 ";
				break;
			case 100707:
				errorMessage = "您上一次通话异常中断,尚未结算,本次金币不足于支付,请赚取金币！";
				break;
			case 100709:
				errorMessage = "扣费失败！";
				break;
			case 100710:
				errorMessage = "扣费不成功（金币不够）";
				break;
			case 100777:
				errorMessage = "线路维护中，此功能暂未开放";
				break;
			case 111111:
				errorMessage = "请到个人中心绑定手机号码！";
				break;
			case 222222:
				errorMessage = "请检查网络！";
				break;
			default:
				break;
		}
		return errorMessage;
	}
	
	/**
	 * 获取服务器路径
	 * @param tag
	 * @return
	 */
	public String getServerUrl(int tag){
		String serverUrl;
		switch (tag) {
		// -1 selects the callback URL, and every other tag selects the create-call URL, matching
		// the tag rule in buildParams.
		case -1:
			serverUrl = ApiUrls.getCallbackUrl();
			break;
		default:
			serverUrl = ApiUrls.getCreateCallUrl();
			break;
		}
		return serverUrl;
	}
	
	/**
	 * 构建流转接口参数
	 * @param tag 获取流转参数
	 * @return
	 */
	public HashMap<String, String> buildParams(int tag) {
		  HashMap<String, String> params = new HashMap<String, String>();
		  switch (tag) {
	        case -1:
	      	  	// A callback request sends only the stored phone number of the current user.
	      	  	String _phone = AppPreferences.getInstance(context, 0).getPhone();
	          	params.put("fromphone", _phone);
				break;
			default:
				// isreg is sent as "1" only once. Reading the stored flag also clears it, so every
				// later call sends "0".
				String _isReg = "0";
	        	if(AppPreferences.getInstance(context, 0).isCallPhoneState()){
	        		AppPreferences.getInstance(context, 0).setCallPhoneState(false);
	        		_isReg = "1";
	        	}
	        	params.put("fromphone", AppPreferences.getInstance(context, 0).getPhone());
				// Here tag is a list index, and an index outside callEntities throws
				// IndexOutOfBoundsException. The entry's message is sent as the number to call.
				params.put("tophone", callEntities.get(tag).getMessage());
				params.put("sim", AppPreferences.getInstance(context, 0).getSign());
				params.put("isreg", _isReg);
				break;
			}
		  return params;
	  }
}
