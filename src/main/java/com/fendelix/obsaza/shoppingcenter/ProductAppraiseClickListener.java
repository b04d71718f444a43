/*
 * Handles clicks for ProductAppraiseActivity. The submit button checks the chosen or typed reason
 * and, if it passes, builds the tui_order parameters and calls submitAppraise. Tapping the edit
 * text selects reason 4.
 */
package com.fendelix.obsaza.shoppingcenter;

import android.view.View;

import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.HashMap;

import org.FendeLix.R;

// Referenced classes of package com.fendelix.obsaza.shoppingcenter:
//            ProductAppraiseActivity

class ProductAppraiseClickListener implements android.view.View.OnClickListener {

    ProductAppraiseClickListener(ProductAppraiseActivity productappraiseactivity) {
        activity = productappraiseactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_submit:
                // Submission is blocked when no preset reason text is set and option 4, the
                // typed-reason slot, is not selected.
                if ((activity.reasonText.length() == 0) && !activity.selected[4]) {
                    ToastUtil.showMessage(activity.getBaseContext(), "\u8BF7\u9009\u62E9/\u586B\u5199\u9000\u6B3E\u7684\u539F\u56E0\uFF01");
                } else
                if (activity.reasonEdit.getText().toString().length() < 10 && activity.selected[4]) {
                    if (activity.reasonEdit.getText().toString().length() == 0)
                        ToastUtil.showMessage(activity.getBaseContext(), "\u8BF7\u586B\u5199\u9000\u8D27/\u9000\u6B3E\u7684\u539F\u56E0\uFF01");
                    else
                        ToastUtil.showMessage(activity.getBaseContext(), "\u9000\u8D27/\u9000\u6B3E\u7684\u539F\u56E0\u4E0D\u80FD\u5C11\u4E8E10\u4E2A\u5B57\uFF01");
                } else {
                    // This copies the typed text only when selectedIndex is 4; otherwise the
                    // preset text set by ProductItemClickListener is sent as text.
                    if (activity.selectedIndex == 4)
                        activity.reasonText = activity.reasonEdit.getText().toString();
                    java.util.HashMap hashmap = new HashMap();
                    hashmap.put("act", "tui_order");
                    hashmap.put("sign", AppPreferences.getInstance(activity.getBaseContext(), 0).getSign());
                    // oid comes from the moid intent extra; if that extra is missing, null goes
                    // into the map.
                    hashmap.put("oid", activity.getIntent().getStringExtra("moid"));
                    hashmap.put("text", activity.reasonText);
                    activity.submitAppraise(hashmap);
                }
                break;
            case R.id.product_edittext:
                activity.selectReason(4);
                break;
            default:
                break;
        }
    }

    final ProductAppraiseActivity activity;
}
