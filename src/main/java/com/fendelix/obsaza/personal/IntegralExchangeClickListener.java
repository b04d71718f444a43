/*
 * Exchange button handler on the IntegralChange screen. It rejects an empty amount, drops repeat
 * taps within 2000 ms, starts the hourglass spin and posts a score_exchange form with the stored
 * sign and the amount. IntegralExchangeCallback receives the reply and stops the spin.
 */
package com.fendelix.obsaza.personal;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.HashMap;

import org.FendeLix.R;

class IntegralExchangeClickListener implements View.OnClickListener {
    final IntegralChange integralChange;

    IntegralExchangeClickListener(IntegralChange integralChange) {
        this.integralChange = integralChange;
    }

    @Override
    public void onClick(View v) {
        String number = integralChange.numberInput.getText().toString();
        // Only the empty case is checked here; the upper limits are enforced while typing by
        // IntegralTextWatcher.
        if (number.equals("")) {
            ToastUtil.showShort(integralChange.getBaseContext(), "请输入要兑换的金币数");
        } else {
            // When isRepeatClick(2000L) reports a repeat, the tap is dropped silently, with no
            // animation and no request.
            if (!DeviceUtils.isRepeatClick(2000L)) {
                Animation animation = AnimationUtils.loadAnimation(integralChange.getBaseContext(), R.anim.sy_rotate_quan);
                integralChange.hourglassImage.startAnimation(animation);
                String url = ApiUrls.getMemberUrl();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("act", "score_exchange");
                // The sign is read from preferences on each tap, so the current stored value is
                // always sent.
                String sign = AppPreferences.getInstance(integralChange, 0).getSign();
                params.put("sign", sign);
                params.put("num", number);
                new ApiRequest().postForm(url, params, new IntegralExchangeCallback(this, number));
            }
        }
    }
}
