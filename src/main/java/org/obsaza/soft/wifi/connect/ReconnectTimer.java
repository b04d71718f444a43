/*
 * Times a connection attempt that was started elsewhere. When the time runs out, it checks the
 * system WiFi state. If the device has no named, COMPLETED connection, it resets the status view,
 * marks the adapter "DISCONNECTED", shows a password popup and shows a timeout toast. All state is
 * reached through WifiListAdapter fields: context, statusView, connectionState,
 * connectingPosition, passwordDialog, currentInfo and connectHandler. Each tick only writes a log
 * line.
 */
package org.obsaza.soft.wifi.connect;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.zennora.res.Layout2;
import org.obsaza.soft.wifi.plugin.LogUtil;
import org.obsaza.soft.wifi.view.WifiPasswordPopup;

/**
 * 连接wifi时的倒计时器，结束时仍未连上则重置状态并提示用户连接超时
 * 
 * 
 */
class ReconnectTimer extends CountDownTimer
{

    final WifiListAdapter adapter;

    /**
     * millisInFuture is the time allowed for the connection. countDownInterval only sets how often
     * onTick logs.
     */
    public ReconnectTimer(WifiListAdapter wifiListAdapter, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.adapter = wifiListAdapter;
    }

    @Override
    public void onFinish()
    {
        WifiManager wifiManager = (WifiManager)adapter.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // Any of these counts as not connected: no connection info, an SSID that is null, empty,
        // "0x" or "<unknown ssid>", or a supplicant state other than COMPLETED. A device that is
        // connected leaves the status view and the popup untouched.
        if (connectionInfo == null || connectionInfo.getSSID() == null || connectionInfo.getSSID().equals("") || connectionInfo.getSSID().equals("0x")
            || connectionInfo.getSSID().equals("<unknown ssid>")
            || connectionInfo.getSupplicantState() != SupplicantState.COMPLETED)
        {
            adapter.statusView.showStatus("未连接", "请连接免费WiFi");
            adapter.statusView.getRefresh_Text().setText("刷新一下");
            adapter.statusView.hideRefreshAnimation();
            adapter.connectionState = "DISCONNECTED";
            // When connectingPosition is 1, an existing hidden popup is shown again. If
            // passwordDialog is null, no popup appears on this path.
            if (adapter.connectingPosition == 1)
            {

                if (adapter.passwordDialog != null && !adapter.passwordDialog.isShowing())
                {
                    adapter.passwordDialog.showAtBottom();
                }
            }
            else if (adapter.passwordDialog == null || !adapter.passwordDialog.getTitleView().getText().equals(adapter.currentInfo.getSSID()))
            {
                // A new popup is built when there is none or when its title differs from
                // currentInfo's SSID, so a popup left over from another network is not reused.
                adapter.passwordDialog = new WifiPasswordPopup(adapter.context, LinearLayout.inflate(adapter.context, Layout2.wifi_dialog_layout, null));
                adapter.passwordDialog.getTitleView().setText(adapter.currentInfo.getSSID());
                DialogClickListener dialogClickListener = new DialogClickListener(adapter, adapter.passwordDialog, adapter.currentInfo, adapter.connectHandler);
                adapter.passwordDialog.getSaveButton().setOnClickListener(dialogClickListener);
                adapter.passwordDialog.getCancelButton().setOnClickListener(dialogClickListener);
                adapter.passwordDialog.showAtBottom();
            }
            else if (!adapter.passwordDialog.isShowing())
            {
                // A popup already titled with currentInfo's SSID is only shown again if it is
                // hidden.
                adapter.passwordDialog.showAtBottom();
            }
            Toast.makeText(adapter.context, "连接超时", Toast.LENGTH_SHORT).show();
        }
        // The timer is cancelled at the end whether or not the timeout handling ran.
        this.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        LogUtil.logInfoIf("Sam", "连接wifi的倒计时", true);
    }

}
