package com.fendelix.obsaza.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {
    private int shareType = 0;
    Context context;

	public ShareHelper(Context context,int shareType)
	{
		this.context=context;
		this.shareType = shareType;
		dispatchShareType(shareType);
	}

    private void dispatchShareType(int shareType) {
        switch (shareType){
            case 2:
                share(null, null);
                break;
            case 1:
                fetchShareInfo();
                break;
        }
    }

    private void fetchShareInfo() {
        requestShareInfo();
    }

    private void requestShareInfo() {
        String url = getShareRequestUrl();
        final HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, url, new ShareRequestCallback(this));
    }

    private String getShareRequestUrl() {
        return RequestSigner.signUrl(ApiUrls.getShareInfoUrl(context));
    }

    void parseShareResponse(String shareInfoResult) {
        AppLogger.logDebug("测试需要" + shareInfoResult);
        String errCode = null;
        String shareCode = null;
        String url = null;
        try {
            JSONObject json = new JSONObject(shareInfoResult);
            errCode = json.getString("error");
            String items = json.getString("items");
            if (errCode.equals(String.valueOf(100000))) {
                JSONObject itemsResult = new JSONObject(items);
                if (shareType==1)
                {
                    url= itemsResult.getString("shareurl");
                    shareCode = itemsResult.getString("sharecode");
                }else
                {
                    url = itemsResult.getString("url");
                }

            }else{
                if (!errCode.equals(String.valueOf(100004))){
                    url="http://api.example/mobilem/app/app_v2/rule/register.php?uid=1&c=2345";
                }else if (shareType==1){
                    return;
                }
            }
            share(url,shareCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void share(String shareUrl, String shareCode) {
        
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "Nimbus手机助手");
        if (shareType==1) {
            share_intent.setType("text/plain");// 纯文本
            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share_intent.putExtra(Intent.EXTRA_TEXT,
                                  "我在用【Nimbus手机助手】好玩，好用！" + shareUrl + "\n好友邀请码:" + shareCode + "(请用浏览器打开下载安装)");
        }else{
            share_intent.setType("image/*"); 
            Uri imageUri = Uri.fromFile(new File(StoragePaths.doodlePath));
            share_intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(share_intent, "Nimbus手机助手分享"));

    }
}
