/*
 * Opens the screen that an advert click points to, routing as soon as it is constructed. It does
 * so only when the network is connected. Type 1 opens software details with the target as the app
 * id. Type 2 opens a web page at the target URL. Type 4 saves the target as the product link
 * before opening product details. Any other type opens only the home screen.
 */
package com.fendelix.obsaza.other;

import android.content.Context;
import android.content.Intent;

import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.WebViewUtil;

public class AdvertClickRouter {

    private Context context;
    private String type;
    private String target;

    public AdvertClickRouter(Context context, String type, String target) {
        this.context = context;
        this.type = type;
        this.target = target;
        route();
    }

    public void route() {
        // With no network, no screen starts at all.
        if (HttpUtil.isNetworkConnected(context)) {
            Intent home = new Intent(context, SlidingActivity.class);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent jump = new Intent();
            jump.putExtra("cover_id", "cover_id");
            switch (Integer.valueOf(type)) {
                case 1:
                    jump.setClass(context, SoftwareDetailsActivity.class);
                    jump.putExtra("apk_id", target);
                    jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case 2:
                    jump.setClass(context, WebViewUtil.class);
                    jump.putExtra("Title", "亿动助手");
                    jump.putExtra("Url", target);
                    jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case 4:
                    jump.setClass(context, ProductDetailsActivity.class);
                    jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The target goes into ProductPrefs rather than into an intent extra on jump.
                    ProductPrefs prefs = ProductPrefs.getInstance(context);
                    prefs.setLink(target);
                    break;
                default:
                    context.startActivity(home);
                    return;
            }
            // startActivities puts the last intent on top, so the chosen screen shows first and
            // Back returns to home.
            Intent[] intents = new Intent[]{home, jump};
            context.startActivities(intents);
        }
    }
}
