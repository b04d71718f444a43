package com.fendelix.obsaza.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.bean.AdvertBean;
import com.fendelix.obsaza.bean.UserInfo;
import com.fendelix.obsaza.bean.UserMessageBean;
import com.fendelix.obsaza.other.AdvertImageDownloader;
import com.fendelix.obsaza.push.PushService;
import com.fendelix.obsaza.view.DialogDownloadManage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConnector {
	private Context context;
	private Handler resultHandler;
	private AppPreferences prefs;
	private BDLocation location;
	private Handler handler;

	public ServerConnector(Context context, int requestType,
                           Handler resultHandler, BDLocation location2) {
		handler = new ConnectorHandler(ServerConnector.this);
		this.context = context;
		this.location = location2;
		this.resultHandler = resultHandler;
		prefs = AppPreferences.getInstance(context, Context.MODE_PRIVATE);
		sendRequest(requestType);
	}

	@SuppressWarnings("unchecked")
	public void sendRequest(int requestType) {
		String requestUrl = buildRequestUrl(requestType);
		switch (requestType) {
		case 1:
		case 3:
		case 4:
			HttpUtils http = new HttpUtils();
            http.configResponseTextCharset("UTF-8");
			http.send(HttpRequest.HttpMethod.GET, requestUrl,
					new ResultCallback(this, requestType));
			break;
		case 2:
			String url = ApiUrls.getMemberCenterUrl();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("act", "regnews");
			params.put("sim", "acme/" + DeviceUtils.getSessionId(context));
			params.put("agentid", prefs.getAgentId());
			params.put("apkversion", DeviceUtils.getVersionName(context));
			params.put("model", DeviceUtils.getModelAndVersion());
			// 如果不为空，保存百度地图的经纬度
			if (location != null) {
				AppLogger.logWarn("Dev", "百度地图不是空值");
				params.put("lat", String.valueOf(location.getLatitude()));
				params.put("lon", String.valueOf(location.getLongitude()));
			} else {
				params.put("lat", DeviceUtils.getSessionId(context));
				params.put("lon", DeviceUtils.getSessionId(context));
			}
			ApiRequest request = new ApiRequest();
			request.postForm(url, params, new ResponseCallback(this, requestType));
			break;
		default:
			break;
		}
	}

	public String buildRequestUrl(int requestType) {
		String url = null;
		switch (requestType) {
		case 1:// 提交信息获取服务器ip
			url = ApiUrls.getIpUrl() + ApiUrls.serverIp
					+ "&sim=acme/" + DeviceUtils.getSessionId(context);
			break;
		case 3:// 检查更新以及公告内容
			url = ApiUrls.getUpdateOpenUrl(context);
			break;
		case 4: // 更新用户本地APK
			url = ApiUrls.getUpdateIntoUrl(context)
					+ DeviceUtils.getUserAppList(context);
		}
		return RequestSigner.signUrl(url);
	}

	public void handleResponse(String response, int requestType) {
		switch (requestType) {
		case 1:
			handleIpResponse(response);
			break;
		case 2:
			AppLogger.logInfo("Dev第一次登录接口结果处理", response);
			handleLoginResponse(response);
			break;
		case 3:
			AppLogger.logError("软件更新推送结果", response);
			JSONObject json;
			try {
				json = new JSONObject(response);
				if (json.getInt("error") != 100000 && json.getInt("error") == 100004) {
					sendRequest(4);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			JSONObject obj;
			AppLogger.logError("重新提交本地的apk结果", response);
			try {
				obj = new JSONObject(response);
				obj.getInt("error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理ip地址的接口
	 */
	public void handleIpResponse(String response) {
		try {

			AppLogger.logError("请求ip获取的结果", response);
			JSONObject json = new JSONObject(response);
			int error = json.getInt("error");
			if (error == 100000) {
				String items = json.getString("items");
				JSONObject obj = new JSONObject(items);
				ApiUrls.apiBaseUrl = obj.getString("weburl");
				ApiUrls.redisBaseUrl = obj.getString("redisurl");
				String sign = obj.getString("sign");
				prefs.setSign(sign);
				sendRequest(2);
			} else if (error == 111112) {
				String items = json.getString("items");
				String deletename = items.substring(
						items.lastIndexOf("/"), items.length());
				String plugpath = StoragePaths.plugPath
						+ deletename;
				FileUtil.deleteFile(plugpath);
				DialogDownloadManage.setDialog(context,
						104, items, plugpath,
						"        您目前使用的版本已经停止使用,请下载最新版本！",
						null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 手机用户第一次登录之后
	 */
	public void handleLoginResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String error = json.getString("error");
			if (error.equals(String.valueOf(100000))) {
				CrashApplication appContext = (CrashApplication) context
						.getApplicationContext();
				JSONObject items = new JSONObject(json.getString("items"));
				JSONObject given = new JSONObject(items.getString("given"));
				if (given.getString("first").equalsIgnoreCase("true")) { // 新人
					prefs.setNewPeople(true);
					Log.e("新人金币数：", given.getString("gold"));
					prefs.setNewPeopleGold(given.getString("gold"));
					handler.sendEmptyMessage(1);
				} else {
					prefs.setNewPeople(false);
					AppLogger.logError("不是新人：", given.getString("gold"));
					prefs.setNewPeopleGold("0,0,0,0");
				}
				UserMessageBean user = GsonUtil.fromJson(
						items.getString("userinfo"), UserMessageBean.class);
				Log.e("用户的uid", user.getUid());
				prefs.setUserUid(user.getUid());
				CrashApplication.mUserInfo = GsonUtil.fromJson(
						items.getString("sencdscore"), UserInfo.class);
				CrashApplication.mUserInfo.setSex(user.getSex());
				CrashApplication.mUserInfo.setUid(user.getUid());
				if (!user.getPhone().equals("")) {
					prefs.setPhoneState(true);
					prefs.setPhone(user.getPhone());
				} else {
					prefs.setPhone(null);
					prefs.setPhoneState(false);
				}
				// 用户登陆之后，开启推送
				if (!prefs.isIfOpenPush()) { // 没有开启
					initPushAgent(context, user.getUid(), prefs.getAgentId());
					LogUtils.e("1服务已经开启了");
				} else {
					LogUtils.e("2服务已经开启了");
				}

				// 处理系统的公告
				AdvertBean bean = GsonUtil.fromJson(
						items.getString("system_cover"), AdvertBean.class);
				prefs.setSystemNotice(items.getString("system_notice"));
				new AdvertImageDownloader(context, bean);

				handler.sendEmptyMessage(8);
				sendRequest(3);
				Message msg = new Message();
				msg.what = 100000;
				resultHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建用户后或者第一次登陆打开推送
	 */
	public static final void initPushAgent(Context context, String uid,
			String agentId) {
		PushService.properties.put("agent0", "acme/agent0");
		PushService.properties.put("agent", "acme/agent" + agentId);
		if (uid != null && !uid.equals("")) {
			String userId = "acme/" + uid;
			PushService.clientId = userId;
			PushService.start(context);
		}
	}

}
