/*
 * Handles the reply to a score-to-gold exchange started by IntegralExchangeClickListener, reaching
 * the IntegralChange screen through that listener. It stops the hourglass animation first. On code
 * 100000 it clears the input, lowers the local gold count, redraws the score and gold texts and
 * posts a refresh event. Code 100308 opens the registration page, and other codes go to the shared
 * response-code handler.
 */
package com.fendelix.obsaza.personal;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.RegistrationChecker;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ApiResponseListener;
import com.fendelix.obsaza.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class IntegralExchangeCallback implements ApiResponseListener {
    final IntegralExchangeClickListener listener;
    /**
     * The amount text the user submitted, kept so the success toast and the local balance update
     * use exactly what was sent.
     */
    private final String exchangeNum;

    IntegralExchangeCallback(IntegralExchangeClickListener listener, String exchangeNum) {
        this.listener = listener;
        this.exchangeNum = exchangeNum;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppLogger.logInfo("Oren", responseInfo.result);
        // The animation is cleared before parsing, so it stops even when the body is not valid
        // JSON.
        listener.integralChange.hourglassImage.clearAnimation();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            String responseCode = jsonObject.getString("error");
            if (responseCode.equals(String.valueOf(100000))) {
                ToastUtil.showShort(listener.integralChange.getBaseContext(), "你已成功兑换" + exchangeNum + "金币");
                listener.integralChange.numberInput.setText("");
                listener.integralChange.numberInput.setHint("请输入兑换金币数");
                // Score is gold times ten plus the leftover remainder; for example goldCount 50
                // minus exchangeNum 20 leaves 30, and with remainder 7 the score text shows 307.
                listener.integralChange.goldCount -= Integer.valueOf(exchangeNum);
                int spareScores = listener.integralChange.goldCount * 10 + listener.integralChange.remainder;
                listener.integralChange.integralText.setText(spareScores + "");
                listener.integralChange.goldNumText.setText(listener.integralChange.goldCount + "");
                // Other screens subscribed to RefreshGoldBean on EventBus are told to refresh
                // their gold totals.
                EventBus.getDefault().post(new RefreshGoldBean(true));
            } else if (responseCode.equals(String.valueOf(100308))) {
                RegistrationChecker.openRegisterPage(listener.integralChange);
            } else {
                ResponseCodeHandler.getInstance(listener.integralChange.getBaseContext()).handleCode(
                        responseCode, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShort(listener.integralChange.getBaseContext(), "网络已断开,请连接网络");
        listener.integralChange.hourglassImage.clearAnimation();
    }
}
