/*
 * Handles clicks in the WifiStatusView header. Taps on the current-network area are ignored. A tap
 * on the refresh icon or its layout, accepted at most once per refreshInterval, starts the icon
 * spin and calls stopScan on the activity. If the system then reports no named network, it also
 * resets the header to its not-connected text. It reads and writes the status view's package-level
 * fields directly, including lastRefreshTime.
 */
package org.obsaza.soft.wifi.connect;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import org.zennora.res.Id;

/**
 * 当前WiFi信息栏及刷新按钮的点击事件
 * 
 *
 */
class RefreshClickListener implements View.OnClickListener
{
    
    final WifiStatusView wifiHeadView;
    
    RefreshClickListener(WifiStatusView wifiStatusView)
    {
        this.wifiHeadView = wifiStatusView;
    }
    
    @Override
    public void onClick(View v)
    {
        if(v.getId() == Id.wifi_current_layout)
        {
            // 点击当前连接wifi信息时不做响应
        }
        else if (v.getId() == Id.wifi_refresh
            || v.getId() == Id.wifi_refresh_layout)
        {
            long currentTicketTme = System.currentTimeMillis();
            // For example, with refreshInterval 800 and lastRefreshTime 5,000, a click at 5,500 is
            // ignored and a click at 5,800 goes ahead. lastRefreshTime starts at 0, so the first
            // click always passes.
            if (currentTicketTme - wifiHeadView.lastRefreshTime >= wifiHeadView.refreshInterval)
            {
                wifiHeadView.lastRefreshTime = currentTicketTme;
                // 当点击的是刷新button，开始刷新
                wifiHeadView.refreshHelper.startRotation();
                wifiHeadView.activity.stopScan();
                WifiManager wifiManager = (WifiManager)wifiHeadView.context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo == null || connectionInfo.getSSID() == null 
                    || connectionInfo.getSSID().equals("") 
                    || connectionInfo.getSSID().equals("0x") || connectionInfo.getSSID().equals("<unknown ssid>"))
                {
                    wifiHeadView.titleText.setText("未连接");
                    wifiHeadView.labelText.setText("请连接免费WiFi");
                    wifiHeadView.labelTwoText.setVisibility(View.GONE);
                    wifiHeadView.shareIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
