/*
 * Shows the phone-credit top-up page in a web view. It injects the views, sets the header title,
 * loads the entrance URL, exposes a CostOnclick object to the page's JavaScript as myObj2, and
 * adds a right header icon whose listener is bound to this activity.
 */
package com.fendelix.obsaza.charge;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.view.CostOnclick;
import com.fendelix.obsaza.view.CustomerWebView;
import com.fendelix.obsaza.view.TopHeader;

import org.FendeLix.R;

public class TelephoneChargeActivity extends BaseActivity {

    @ViewInject(R.id.telephone_webview)
    private CustomerWebView webView;

    @ViewInject(R.id.downmanager_header)
    private TopHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone);
        // Injection has to come after setContentView, because the annotated fields are looked up
        // in the layout it inflates.
        ViewUtils.inject(this);
        header.setTitle("话费充值");

        // 给webview赋值
        String url = ApiUrls.getChargeEntranceUrl();
        // The page starts loading here, before the JavaScript interface is added on the next call.
        webView.setWebViewLoadUrl(url);

        // 给webview添加回调函数：
        webView.setaddJavascriptInterface(new CostOnclick(this), "myObj2");

        // The icon's click handling is done by BillOpenListener, which receives this activity.
        header.addIconToRight(R.drawable.charge_bill, new BillOpenListener(TelephoneChargeActivity.this));
    }

}
