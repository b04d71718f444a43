package com.fendelix.obsaza.tools;

import android.app.Activity;

public class QqServiceHelper {

    public static void contactCustomerService(Activity activity,String qq) {
        // 1.获取Tencent对象
        com.tencent.tauth.c tencent = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", activity);
        // 2.通过Api来独立调用QQ类接口，这里主要是完成和QQ聊天详细功能
        com.tencent.open.e.a qq_api = new com.tencent.open.e.a(activity, tencent.a_4());
        // 返回值不为0表示调起QQ聊天失败
        int result_code = qq_api.a(activity, qq, "");
        // 3.如果手机上没有安装QQ，就出现提示
        if (result_code != 0) {
            ToastUtil.showShortIf(
                    activity,
                    "联系Nimbus客服失败，手机是否已经安装了QQ软件", true);
        }
    }
}
