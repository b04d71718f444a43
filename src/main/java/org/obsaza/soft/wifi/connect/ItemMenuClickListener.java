/*
 * Handles clicks on a WiFi list row. A click on the right-hand area expands or collapses the row's
 * detail panel. A click on the left-hand area, rate-limited by the adapter's lastTickTime and
 * intervalMillis, either starts a connection or opens a password popup. The listener holds the
 * row's WifiInfoSerializable and position, and reads and writes shared WifiListAdapter fields:
 * selectedPosition, passwordDialog, listView, statusView and connectHandler. setMenuLayout must be
 * called before a click reaches the toggle or connect paths, because both dereference
 * detailLayout. The connection itself is not made here: a Message carrying the row's wifi info is
 * sent to connectHandler, and its what code depends on the form of the password.
 */
package org.obsaza.soft.wifi.connect;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.zennora.res.Id;
import org.zennora.res.Layout2;
import org.obsaza.soft.wifi.bean.WifiInfoParcelable;
import org.obsaza.soft.wifi.bean.WifiInfoSerializable;
import org.obsaza.soft.wifi.plugin.LogUtil;
import org.obsaza.soft.wifi.view.WifiPasswordPopup;

/**
 * WiFi列表项的点击事件：右侧展开或收起详情，左侧连接wifi或弹出输入密码对话框
 *
 */
class ItemMenuClickListener implements View.OnClickListener
{
    /**
     * Used to reach the WiFi system service, show toasts and inflate the password popup layout.
     */
    private Context context;

    /**
     * The row's expandable detail panel. It stays null until setMenuLayout is called.
     */
    private LinearLayout detailLayout;

    private WifiInfoSerializable wifiInfo;

    /**
     * Adapter position of this row. It is compared with adapter.selectedPosition and stored there
     * to track which panel is open.
     */
    private int position;

    /**
     * Shared adapter whose fields carry the selection, the click timestamp, the popup and the
     * handler used by every row's listener.
     */
    final WifiListAdapter adapter;

    ItemMenuClickListener(WifiListAdapter wifiListAdapter, Context context, WifiInfoSerializable wifiInfo, int position)
    {
        this.adapter = wifiListAdapter;
        this.context = context;
        this.wifiInfo = wifiInfo;
        this.position = position;
    }

    public void setMenuLayout(LinearLayout detailLayout)
    {
        this.detailLayout = detailLayout;
    }

    @Override
    public void onClick(View v)
    {
        // Any id other than the two left ids lands in this branch. Only the two right ids act on
        // it, and every other id is ignored.
        if (!(v.getId() == Id.wifi_listview_item_type1_left || v.getId() == Id.wifi_listview_item_type2_left))
        {
            if (v.getId() == Id.wifi_listview_item_type1_right || v.getId() == Id.wifi_listview_item_type2_right)
            {
                // Only rows whose status is "f" or "l" can expand. For any other status the
                // right-side click does nothing.
                if (wifiInfo.getStatus().equals("f") || wifiInfo.getStatus().equals("l"))
                {
                    // An open password popup is dismissed first so it does not stay over the
                    // expanded details.
                    if (adapter.passwordDialog != null && adapter.passwordDialog.isShowing())
                    {
                        adapter.passwordDialog.dismiss();
                    }
                    // There are three cases. Opening a hidden panel on a different row first
                    // collapses the previously selected row. Reopening the hidden panel of the
                    // already selected row just shows it. Clicking a visible panel hides it and
                    // resets selectedPosition to -1, meaning nothing is open.
                    if (detailLayout.getVisibility() == View.GONE && adapter.selectedPosition != position)
                    {
                        // The list item is read at selectedPosition + 1; for example,
                        // selectedPosition 3 reads list item 4. When selectedPosition is -1 this
                        // reads item 0, but the -1 test that follows fails before the item is
                        // used.
                        WifiInfoParcelable prePosItem = (WifiInfoParcelable)adapter.listView.getItemAtPosition(adapter.selectedPosition + 1);
                        // The previous row is collapsed only when it holds wifi info and has no
                        // nonius entry.
                        if (adapter.selectedPosition != -1 && prePosItem.getWifiInfo() != null && prePosItem.getNonius() == null)
                        {
                            // getChildAt indexes visible children only, so the first visible
                            // position is subtracted. For example, with first visible position 2,
                            // list item 4 is child 2. If that row is not a FrameLayout child,
                            // nothing is collapsed here.
                            View preView = adapter.listView.getChildAt(adapter.selectedPosition + 1 - adapter.listView.getFirstVisiblePosition());
                            if (preView instanceof FrameLayout)
                            {
                                FrameLayout frameLayout = (FrameLayout)adapter.listView.getChildAt(adapter.selectedPosition + 1 - adapter.listView.getFirstVisiblePosition());
                                if (frameLayout != null)
                                {
                                    // The row's first child is a LinearLayout, and that layout's
                                    // second child (index 1) is the detail panel hidden here.
                                    View view = frameLayout.getChildAt(0);
                                    if (view instanceof LinearLayout)
                                    {
                                        LinearLayout preLayout = (LinearLayout)view;
                                        ((LinearLayout)preLayout.getChildAt(1)).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        adapter.selectedPosition = position;
                        detailLayout.setVisibility(View.VISIBLE);
                    }
                    else if (detailLayout.getVisibility() == View.GONE)
                    {
                        detailLayout.setVisibility(View.VISIBLE);
                        adapter.selectedPosition = position;
                    }
                    else
                    {
                        detailLayout.setVisibility(View.GONE);
                        adapter.selectedPosition = -1;
                    }
                    // Tells the list to rebind its rows now that selectedPosition has changed.
                    adapter.notifyDataSetChanged();
                }
            }
        }
        else
        {
            long currentTicketTime = System.currentTimeMillis();
            // Clicks that come sooner than intervalMillis after the last accepted one are dropped.
            // For example, with lastTickTime 10,000 and intervalMillis 1,000, a tap at 10,600 is
            // ignored and a tap at 11,000 is accepted.
            if (currentTicketTime - adapter.lastTickTime >= adapter.intervalMillis)
            {
                // The timestamp is stored before any action, so even a tap that ends with the
                // already-connected toast starts a new interval.
                adapter.lastTickTime = currentTicketTime;
                // 点击的是可连接item，开始连接
                if (wifiInfo.getStatus().equals("f"))
                {
                    LogUtil.logErrorIf("Alex", "点击连接免费wifi--" + wifiInfo.getSSID(), true);
                    // 已连接到该wifi时只做提示
                    WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    // The detail panel is hidden before the already-connected check, so it closes
                    // whether or not a connection starts.
                    detailLayout.setVisibility(View.GONE);
                    String ssid = wifiInfo.getSSID();
                    String bssid = wifiInfo.getBSSID();
                    String currentSsid = connectionInfo.getSSID();
                    String currentBssid = connectionInfo.getBSSID();
                    // An empty SSID, "0x" or "<unknown ssid>" counts as having no network name,
                    // and such values skip the already-connected check.
                    if (currentSsid != null && !currentSsid.equals("") && !currentSsid.equals("0x") && !currentSsid.equals("<unknown ssid>"))
                    {
                        // The platform can wrap SSIDs in double quotes, so they are stripped
                        // before comparing with the row's plain name.
                        String currentWifiName = currentSsid.toString().replace("\"", "").trim();
                        // All four conditions must hold to stop here: supplicant state COMPLETED,
                        // the same SSID, the same BSSID, and the adapter's connectionState equal
                        // to "CONNECTED". Otherwise a new connection starts, even to the current
                        // network.
                        if (connectionInfo.getSupplicantState() == SupplicantState.COMPLETED && ssid.equals(currentWifiName) && bssid.equals(currentBssid)
                            && adapter.connectionState.equals("CONNECTED"))
                        {
                            Toast.makeText(context, "已连接当前wifi", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Message.obtain takes a Message from the shared pool. The null branch falls
                    // back to creating one directly.
                    Message message = Message.obtain();
                    if (null == message)
                    {
                        message = new Message();
                    }

                    // Scrolls the list to its first row, then the status view shows the
                    // authentication text and the spinner.
                    adapter.listView.setSelection(0);
                    adapter.statusView.showStatus(wifiInfo.getSSID(), "正在进行身份验证...");
                    adapter.statusView.showRefreshAnimation();
                    // 按密码类型交给连接处理器
                    String pwd = wifiInfo.getPwd();
                    // The form of the password picks the handler code. A null or empty password
                    // gives what 2, one containing "id:" gives 4, and anything else gives 3. Each
                    // message carries this row's wifi info as obj.
                    if (pwd == null || pwd.equals(""))
                    {
                        // 开放wifi
                        message.obj = wifiInfo;
                        message.what = 2;
                        adapter.connectHandler.sendMessage(message);
                    }
                    else if (pwd.contains("id:"))
                    {
                        // 认证wifi
                        message.obj = wifiInfo;
                        message.what = 4;
                        adapter.connectHandler.sendMessage(message);
                    }
                    else
                    {
                        // 加密wifi
                        message.obj = wifiInfo;
                        message.what = 3;
                        adapter.connectHandler.sendMessage(message);
                    }

                }
                else
                { // 点击的是不可连接item，弹出输入密码对话框
                    // An expanded menu is collapsed before the password popup opens.
                    if (adapter.getExpandedPosition() != -1)
                    {
                        adapter.collapseMenu();
                    }
                    // Each tap builds a new popup and stores it in adapter.passwordDialog, so
                    // other code reading that field sees this row's popup.
                    adapter.passwordDialog = new WifiPasswordPopup(context,
                        LinearLayout.inflate(context, Layout2.wifi_dialog_layout, null));
                    adapter.passwordDialog.getTitleView().setText(wifiInfo.getSSID());
                    // A single DialogClickListener handles both the save and cancel buttons. It
                    // receives the adapter, the popup, this row's wifi info and connectHandler.
                    DialogClickListener dialogClickListener = new DialogClickListener(adapter, adapter.passwordDialog, wifiInfo, adapter.connectHandler);
                    adapter.passwordDialog.getSaveButton().setOnClickListener(dialogClickListener);
                    adapter.passwordDialog.getCancelButton().setOnClickListener(dialogClickListener);
                    adapter.passwordDialog.showAtBottom();

                }
            }
        }
    }
}
