/*
 * Builds the header that shows the current WiFi connection, a refresh control, and a spinner used
 * while connecting. setConnectedWiFi fills it from a platform WifiInfo. It does this by finding
 * the network in the latest scan results and reading DeviceDb and WifiInfoDb to build a
 * WifiInfoSerializable with a device icon, security, password, share flag and counts. showStatus,
 * getRefresh_Text and the animation methods are called from row and timer code that holds this
 * view through WifiListAdapter. setWifiConnectAdapter must be called before resetState, because
 * resetState reads the adapter's connection state. Clicks on the refresh and current-network areas
 * go to RefreshClickListener.
 */
package org.obsaza.soft.wifi.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.zennora.res.Anim;
import org.zennora.res.Drawable2;
import org.zennora.res.Id;
import org.zennora.res.Layout2;
import org.obsaza.soft.wifi.bean.WifiInfoDB;
import org.obsaza.soft.wifi.bean.WifiInfoSerializable;
import org.obsaza.soft.wifi.database.DeviceDb;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.obsaza.soft.wifi.plugin.BitmapLoader;

/**
 * 当前连接的WiFi状态的布局类
 */
public class WifiStatusView extends LinearLayout
{
    
    /**
     * Title line: the network name or "未连接". RefreshClickListener also writes to it.
     */
    TextView titleText;

    TextView labelText;
    
    /**
     * Second label line. It is hidden on init, in resetState and in showStatus.
     */
    TextView labelTwoText;
    
    private LinearLayout refreshLayout;
    
    private ImageView refreshIcon;
    
    private TextView refreshText;
    
    private LinearLayout currentLayout;
    
    private ImageView deviceIcon;
    
    /**
     * Hidden on init, in resetState and in showStatus. RefreshClickListener also hides it.
     */
    ImageView shareIcon;
    
    /**
     * Second icon that carries the rotation while connecting. It and refreshIcon swap visibility
     * in showRefreshAnimation and hideRefreshAnimation.
     */
    private ImageView refreshGoneIcon;
    
    /**
     * Minimum number of milliseconds between accepted refresh clicks. RefreshClickListener checks
     * it against lastRefreshTime.
     */
    int refreshInterval = 800;
    
    long lastRefreshTime = 0;
    
    /**
     * Info for the connected network, built by setConnectedWiFi. It is null after resetState, and
     * also when the connection is not COMPLETED or no scan result matches.
     */
    private WifiInfoSerializable wifiInfo;
    
    private Animation rotateAnimation;

    private WifiInfoDb wifiDb;
    
    private WifiListAdapter adapter;
    
    /**
     * Spins refreshIcon when a refresh click is accepted.
     */
    SpinningIconAnimator refreshHelper;

    WifiConnectActivity activity;
    
    Context context;
    
    public WifiStatusView(Context context, WifiConnectActivity activity)
    {
        super(context);
        this.activity = activity;
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        LayoutInflater lyInflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the header layout as this LinearLayout's
        // children, so the lookups below search those children.
        View statusLayout = lyInflater.inflate(Layout2.wifi_listview_head, this);
        refreshIcon = (ImageView)statusLayout.findViewById(Id.wifi_refresh);
        shareIcon = (ImageView)statusLayout.findViewById(Id.wifi_item_type1_isshare);
        shareIcon.setVisibility(View.GONE);
        // Three separate RefreshClickListener instances are created, one per clickable view. They
        // share the throttle through this view's lastRefreshTime, so taps on either refresh target
        // count against the same interval.
        refreshHelper = new SpinningIconAnimator(refreshIcon,new RefreshClickListener(this));
        refreshLayout = (LinearLayout)statusLayout.findViewById(Id.wifi_refresh_layout);
        refreshLayout.setOnClickListener(new RefreshClickListener(this));
        titleText = (TextView)statusLayout.findViewById(Id.wifi_listview_head_name);
        refreshText = (TextView)statusLayout.findViewById(Id.refresh_textview);
        labelText = (TextView)statusLayout.findViewById(Id.wifi_listview_head_label);
        labelTwoText = (TextView)statusLayout.findViewById(Id.wifi_listview_head_label_two);
        labelTwoText.setVisibility(View.GONE);
        currentLayout = (LinearLayout)statusLayout.findViewById(Id.wifi_current_layout);
        currentLayout.setOnClickListener(new RefreshClickListener(this));
        wifiDb = WifiInfoDb.getInstance(context);
        rotateAnimation = AnimationUtils.loadAnimation(context, Anim.sy_rotate_quan);
        // setFillAfter keeps the spinner at its last frame after the animation ends, until
        // hideRefreshAnimation clears it.
        rotateAnimation.setFillAfter(true);
        refreshGoneIcon = (ImageView)statusLayout.findViewById(Id.wifi_refresh_gone);
        deviceIcon = (ImageView)statusLayout.findViewById(Id.wifi_listview_head_device);
        refreshGoneIcon.setVisibility(View.INVISIBLE);
    }
    
    public void resetState()
    {
        // Returns the header to its default icon, hides the second label and the share icon, and
        // drops the stored wifi info. The title and label text are not changed here.
        deviceIcon.setImageResource(Drawable2.wifi_device_defualt);
        labelTwoText.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        wifiInfo = null;
        // While the adapter reports "CONNECTING", the refresh text and spinner are left running.
        // Otherwise they go back to their idle state.
        if (!adapter.getConnectionState().equals("CONNECTING"))
        {
            refreshText.setText("刷新一下");
            hideRefreshAnimation();
        }
    }
    /**
     * Swaps the static refresh icon for refreshGoneIcon and starts the rotation.
     * hideRefreshAnimation reverses both steps.
     */
    public void showRefreshAnimation()
    {
        refreshGoneIcon.setVisibility(View.VISIBLE);
        refreshGoneIcon.startAnimation(rotateAnimation);
        refreshIcon.setVisibility(View.INVISIBLE);
    }
    
    public void hideRefreshAnimation()
    {
        refreshGoneIcon.setVisibility(View.INVISIBLE);
        refreshGoneIcon.clearAnimation();
        refreshIcon.setVisibility(View.VISIBLE);
    }
    
    /**
     * Starts from the not-connected text and overwrites it only for a named network whose
     * supplicant state is COMPLETED. A null WifiInfo keeps the not-connected text.
     */
    public void setConnectedWiFi(WifiInfo wifiInfo){
        titleText.setText("未连接");
        labelText.setText("请连接免费WiFi");
        if (wifiInfo != null)
        {
            String currentSsid = wifiInfo.getSSID();
            if (currentSsid != null && !currentSsid.equals("") && !currentSsid.equals("0x") && !wifiInfo.getSSID().equals("<unknown ssid>")
                && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED)
            {
                String currentWifiName = currentSsid.toString().replace("\"", "").trim();
                titleText.setText(currentWifiName);
                // The stored info comes from a scan lookup. The WifiInfo passed in is used only
                // for the name and the state check.
                this.wifiInfo = getWifiInfoSerializable();
                labelText.setText("已连接");
                refreshText.setText("刷新一下");
                hideRefreshAnimation();
                if (this.wifiInfo != null)
                {
                    int deviceImg = this.wifiInfo.getDeviceImg();
                    // The device icon from the lookup is shown, and is replaced by the shop bitmap
                    // when shop_path decodes to one. A null decode keeps the device icon.
                    deviceIcon.setImageResource(deviceImg);
                    String shop_path = this.wifiInfo.getShop_path();
                    if (shop_path != null && !shop_path.equals(""))
                    {
                        Bitmap bitmap = BitmapLoader.decodeSampledBitmap(shop_path, 1);
                        if (bitmap != null)
                        {
                            deviceIcon.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        }
    }
    
    public void setWifiConnectAdapter(WifiListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void showStatus(String title, String label)
    {
        titleText.setText(title);
        labelText.setText(label);
        labelTwoText.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        // Only the connecting label text also sets the refresh text to "正在连接". Any other label
        // leaves the refresh text unchanged.
        if (label.equals("正在进行身份验证..."))
        {
            refreshText.setText("正在连接");
        }
    }

    /**
     * 获得当前连接的WiFi的信息
     * 
     * @return WiFi的信息
     */
    private WifiInfoSerializable getWifiInfoSerializable()
    {
        String bssid = null;
        String pwd = null;
        String share = null;
        WifiInfoSerializable wifiInfoSerializable = null;
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // startScan only requests a scan. getScanResults returns the results the system already
        // holds, so the lookup uses the last completed scan.
        wifiManager.startScan();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // Returns null when there is no connection info, no scan list, or a supplicant state other
        // than COMPLETED.
        if (connectionInfo == null || scanResults == null || connectionInfo.getSupplicantState() != SupplicantState.COMPLETED)
        {
            return wifiInfoSerializable;
        }
        
        // Quotes are removed from the connected SSID and from each scan SSID so the two compare as
        // plain names.
        String connectedSsid = connectionInfo.getSSID().replace("\"", "");
        DeviceDb deviceDb = DeviceDb.getInstance(activity);
        for(int i = 0;i < scanResults.size();i ++)
        {
            ScanResult result = scanResults.get(i);
            String scanSsid = result.SSID.replace("\"", "");
            // The first scan result with a matching SSID is used, and the loop breaks after it.
            // With several access points of the same name, the BSSID and level come from whichever
            // is listed first.
            if (connectedSsid.equals(scanSsid))
            {
               wifiInfoSerializable = new WifiInfoSerializable();
               wifiInfoSerializable.setBSSID(result.BSSID);
               wifiInfoSerializable.setMacAddress(result.BSSID);
               wifiInfoSerializable.setLevel(result.level);
               //获得wifi扫描结果的安全性，返回WifiInfoSerializable
               wifiInfoSerializable = ScanWifiService.applySecurityInfo(wifiInfoSerializable, result);
               // applySecurityInfo returns the object kept from here on, so later setters apply to
               // its result.
               wifiInfoSerializable.setCapabilities(result.capabilities);
               wifiInfoSerializable.setSSID(scanSsid);
               
               // The BSSID is looked up in DeviceDb for a device name. The branches below test
               // substrings in order, and the first match sets both the type string and the icon.
               // A null or unmatched name gets the default pair.
               String deviceName = deviceDb.getDeviceName(result.BSSID);
               if (deviceName == null)
               {
                   wifiInfoSerializable.setDeviceType("default");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_defualt);
               }
               else if (deviceName.contains("HUAWEI") || deviceName.contains("Huawei"))
               {
                   wifiInfoSerializable.setDeviceType("huawei");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_huawei);
               }
               else if (deviceName.contains("D-Link"))
               {
                   wifiInfoSerializable.setDeviceType("d-link");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_d_link);
               }
               else if (deviceName.contains("Cisco") || deviceName.contains("CISCO"))
               {
                   wifiInfoSerializable.setDeviceType("cisco");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_cisco);
               }
               else if (deviceName.contains("H3C"))
               {
                   wifiInfoSerializable.setDeviceType("h3c");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_h3c);
               }
               else if (deviceName.contains("DrayTek"))
               {
                   wifiInfoSerializable.setDeviceType("draytek");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_draytek);
               }
               else if (deviceName.contains("TP-LINK"))
               {
                   wifiInfoSerializable.setDeviceType("tp-link");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_tp_link);
               }
               else if (deviceName.contains("VOLANS") || deviceName.contains("Volans"))
               {
                   wifiInfoSerializable.setDeviceType("volans");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_volans);
               }
               else if (deviceName.contains("UTT"))
               {
                   wifiInfoSerializable.setDeviceType("utt");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_utt);
               }
               else if (deviceName.contains("NETCORE") || deviceName.contains("Netcore"))
               {
                   wifiInfoSerializable.setDeviceType("netcore");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_netcore);
               }
               else if (deviceName.contains("Tenda"))
               {
                   wifiInfoSerializable.setDeviceType("tenda");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_tenda);
               }
               else if (deviceName.contains("FAST"))
               {
                   wifiInfoSerializable.setDeviceType("fase");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_fast);
               }
               else if (deviceName.contains("Qno"))
               {
                   wifiInfoSerializable.setDeviceType("qno");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_qno);
               }
               else if (deviceName.contains("MERCURY") || deviceName.contains("Mercury"))
               {
                   wifiInfoSerializable.setDeviceType("mercury");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_mercury);
               }
               else if (deviceName.contains("Ruijie"))
               {
                   wifiInfoSerializable.setDeviceType("ruijie");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_ruijie);
               }
               else if (deviceName.contains("Juniper") || deviceName.contains("JUNIPER"))
               {
                   wifiInfoSerializable.setDeviceType("juniper");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_juniper);
               }
               else if (deviceName.contains("ZTE") || deviceName.contains("zte"))
               {
                   wifiInfoSerializable.setDeviceType("zte");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_zte);
               }
               else if (deviceName.contains("ASUSTek") || deviceName.contains("ASUStek") || deviceName.contains("ASUSTEK"))
               {
                   wifiInfoSerializable.setDeviceType("asus");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_asus);
               }
               else if (deviceName.contains("Netgear") || deviceName.contains("NETGEAR"))
               {
                   wifiInfoSerializable.setDeviceType("netgear");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_netgear);
               }
               else if (deviceName.contains("Linksys"))
               {
                   wifiInfoSerializable.setDeviceType("linksys");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_linksys);
               }
               else if (deviceName.contains("B-Link"))
               {
                   wifiInfoSerializable.setDeviceType("b-link");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_b_link);
               }
               else if (deviceName.contains("Feixun"))
               {
                   wifiInfoSerializable.setDeviceType("feixun");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_feixun);
               }
               else if (deviceName.contains("Yamaha") || deviceName.contains("YAMAHA"))
               {
                   wifiInfoSerializable.setDeviceType("yamaha");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_yamaha);
               }
               else if (deviceName.contains("GreenNET"))
               {
                   wifiInfoSerializable.setDeviceType("greennet");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_greennet);
               }
               else if (deviceName.contains("Telesis") || deviceName.contains("TELESIS"))
               {
                   wifiInfoSerializable.setDeviceType("telesis");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_telesis);
               }
               else
               {
                   wifiInfoSerializable.setDeviceType("default");
                   wifiInfoSerializable.setDeviceImg(Drawable2.wifi_device_defualt);
               }
               
                // 从数据库中读取当前wifi信息
                WifiInfoDB wifi = wifiDb.findWifiInfo(result.SSID, result.BSSID);
                // findWifiInfo receives result.SSID as the scan returned it, not the unquoted
                // scanSsid. With no database row, links, report, authentication and shop path stay
                // unset, and pwd and share stay null.
                if (wifi != null)
                {
                    pwd = wifi.getPWD();
                    bssid = wifi.getBSSID();
                    String shop_path = wifi.getShop_ico_path();
                    share = wifi.getIsShare();
                    int links = wifi.getLink();
                    int report = wifi.getReport();
                    int authentication = wifi.getAuthentication();
                    wifiInfoSerializable.setLinks(links);
                    wifiInfoSerializable.setReport(report);
                    wifiInfoSerializable.setAuthentication(authentication);
                    if (shop_path != null && !shop_path.equals(""))
                    {
                        wifiInfoSerializable.setShop_path(shop_path);
                    }
                }
                // For a network whose isSafe is false, the status becomes "f". The stored password
                // is copied only when the database row gave both a password and a BSSID. For a
                // network whose isSafe is true, status and password are not set here.
                if (!wifiInfoSerializable.isSafe())
                {
                    if (pwd != null && bssid != null)
                    {
                        wifiInfoSerializable.setPwd(pwd);
                    }
                    wifiInfoSerializable.setStatus("f");
                }
                // The share flag is set only for the exact string "true" from the database.
                if (share != null && share.equals("true"))
                {
                    wifiInfoSerializable.setShare(true);
                }
                break;
            }
        }
        // This is null when no scan result matches the connected SSID.
        return wifiInfoSerializable;
    }

    public WifiInfoSerializable getWifiInfo()
    {
        return wifiInfo;
    }

    public void setWifiInfo(WifiInfoSerializable wifiInfo)
    {
        this.wifiInfo = wifiInfo;
    }

    public SpinningIconAnimator getRefreshWifi()
    {
        return refreshHelper;
    }
    
    public TextView getRefresh_Text()
    {
        return refreshText;
    }
}
