/*
 * Sends signed POST requests through xUtils. Both public posts add a getTimestamp time string to
 * the caller's form and run the form through RequestSigner.signParams and SignatureUtil.sign. They
 * post only that result, as body field "key", with Key and Clueid headers derived from the same
 * time. postFormWithImages also attaches local files, and send passes the listener to xUtils
 * inside an ApiCallback.
 */
package com.fendelix.obsaza.tools;

import android.annotation.SuppressLint;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiRequest {
	public void postForm(String url, HashMap<String, String> form,
			final ApiResponseListener listener) {
		SignatureUtil sg = new SignatureUtil();
		// One time string feeds the signed form and both headers, so all three agree.
		String time = getTimestamp();
		String from = RequestSigner.signParams(addTimeParam(form, time));
		String apikey = null;
		// If signing throws, the trace is printed, apikey stays null and the request is still
		// sent.
		try {
			apikey = sg.sign(from, sg.md5("YOUR_SIGN_SECRET"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String header1 = sg.rotateString(sg.base64Encode(time));
		String header2 = sg.md5("YOUR_CLUE_SALT" + time);
		RequestParams params = new RequestParams();
		params.setHeader("Key", header1);
		params.setHeader("Clueid", header2);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", apikey));
		// The form fields themselves are not put in the body; only the signed value under "key"
		// is.
		params.addBodyParameter(nameValuePairs);

		send(url, params, listener);
	}

	public void postFormWithImages(String url, HashMap<String, String> form,
			ArrayList<String> list_pic, final ApiResponseListener listener) {
		SignatureUtil sg = new SignatureUtil();
		String time = getTimestamp();
		String from = RequestSigner.signParams(addTimeParam(form, time));
		AppLogger.logError("拼接url", from);
		String apikey = null;
		try {
			apikey = sg.sign(from, sg.md5("YOUR_SIGN_SECRET"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String header1 = sg.rotateString(sg.base64Encode(time));
		String header2 = sg.md5("YOUR_CLUE_SALT" + time);
		RequestParams params = new RequestParams();
		params.setHeader("Key", header1);
		params.setHeader("Clueid", header2);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", apikey));
		params.addBodyParameter(nameValuePairs);
		if (list_pic != null && list_pic.size() != 0) {
			for (int i = 0; i < list_pic.size(); i++) {
				File file = new File(list_pic.get(i));
				// Files are sent as parts "fendelix0", "fendelix1", ... in list order. A null or empty
				// list sends no files.
				params.addBodyParameter("fendelix" + i, file);
			}
		}
		send(url, params, listener);
	}

	private void send(String url, RequestParams params,
			ApiResponseListener listener) {
		// 发送HTTP请求
		HttpUtils httpUtils = new HttpUtils();
		// A new HttpUtils is made for each call, and results come back through ApiCallback to
		// listener.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new ApiCallback(this, listener));
	}

	@SuppressLint("SimpleDateFormat")
	public String getTimestamp() {
		Date date = new Date();
		// Ten digits of month, day, hour, minute and second in the device's default time zone,
		// with no year.
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");// 设置日期格式
		return sdf.format(date);
	}

	public HashMap<String, String> addTimeParam(
			HashMap<String, String> paramsMap, String time) {
		// Writes into the caller's own map, replacing any existing "time" entry, and returns that
		// same map.
		paramsMap.put("time", time);
		return paramsMap;
	}
}
