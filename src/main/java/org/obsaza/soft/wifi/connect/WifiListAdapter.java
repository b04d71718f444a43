/*
 * Backs the Wi-Fi list and owns the connection state shared by the handler, the timers and the
 * password popup listener. Each row is one of three kinds, chosen by which of its
 * WifiInfoSerializable and nonius values is set: a network or placeholder row, a section tag row,
 * or an empty-scan row. A connect request flows through connectHandler to startConnecting and
 * startTimeoutTimer, two 10 s countdowns that restart on each call; onConnected and onDisconnected
 * cancel them. selectedPosition tracks an expanded menu, which collapseMenu undoes.
 */
package org.obsaza.soft.wifi.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.zennora.res.Color2;
import org.zennora.res.Drawable2;
import org.zennora.res.Id;
import org.zennora.res.Layout2;
import org.obsaza.soft.wifi.bean.WifiInfoParcelable;
import org.obsaza.soft.wifi.bean.WifiInfoSerializable;
import org.obsaza.soft.wifi.database.WifiInfoDb;
import org.obsaza.soft.wifi.plugin.BitmapLoader;
import org.obsaza.soft.wifi.plugin.WifiHelper;
import com.fendelix.obsaza.view.RoundImageView;
import org.obsaza.soft.wifi.view.WifiPasswordPopup;

public class WifiListAdapter extends BaseAdapter {
	/**
	 * This is the adapter's own list; the constructor and setItems copy elements into it, so the
	 * caller's list object is not kept.
	 */
	private List<WifiInfoParcelable> items = new ArrayList<WifiInfoParcelable>();
	private LayoutInflater inflater;
	/**
	 * Used by collapseMenu to find on-screen rows and by the popup listener to scroll to the top.
	 */
	ListView listView;
	Context context;
	int selectedPosition = -1;// 当前展开菜单的位置，-1 表示没有展开
	WifiPasswordPopup passwordDialog;
	long intervalMillis = 1000L;
	long lastTickTime = 0;
	/**
	 * This is the minimum gap between accepted popup clicks, and lastClickTime holds when the last
	 * accepted one happened. DialogClickListener reads and writes both.
	 */
	long clickIntervalMillis = 1000L;
	long lastClickTime = 0;
	WifiHelper wifiManagerHelper = null;
	/**
	 * Set to the network's tag by startConnecting.
	 */
	int connectingPosition = 0;
	/**
	 * Stays UNKNOWN until a handler message, the timeout timer or onConnected/onDisconnected
	 * writes CONNECTING, DISCONNECTED or CONNECTED.
	 */
	String connectionState = "UNKNOWN";
	private ConnectTimeoutTimer connectTimeoutTimer;
	private ReconnectTimer reconnectTimer;
	WifiStatusView statusView;
	/**
	 * Holds the network from the latest startConnecting call.
	 */
	WifiInfoSerializable currentInfo;
	/**
	 * ConnectHandler saves each submitted network's SSID, BSSID and password through this
	 * instance.
	 */
	WifiInfoDb wifiInfoDao;
	/**
	 * The handler is built with no looper argument, so it binds to the looper of the thread that
	 * constructs the adapter; that thread must have one.
	 */
	@SuppressLint("HandlerLeak")
	Handler connectHandler = new ConnectHandler(WifiListAdapter.this);

	public WifiListAdapter(Context context, List<WifiInfoParcelable> items,
			ListView listView, WifiStatusView statusView) {
		super();
		this.context = context;
		this.items.addAll(items);
		this.listView = listView;
		this.statusView = statusView;
		inflater = LayoutInflater.from(context);
		wifiManagerHelper = new WifiHelper(context);
		wifiInfoDao = WifiInfoDb.getInstance(context);
		// Both timers run 10 s in total with 1 s ticks; they are created here but only started by
		// startConnecting and startTimeoutTimer.
		reconnectTimer = new ReconnectTimer(WifiListAdapter.this, 10 * 1000,
				1000);
		connectTimeoutTimer = new ConnectTimeoutTimer(WifiListAdapter.this,
				10 * 1000, 1000);
	}

	/**
	 * Replaces all rows and asks the list to redraw. selectedPosition is not reset, so an
	 * expanded-menu index carries over to the new data.
	 */
	public void setItems(List<WifiInfoParcelable> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Reuses convertView when it carries an ItemViewHolder tag. Otherwise it inflates a new row
	 * and caches its child views in a holder, so later binds skip findViewById.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = inflater.inflate(Layout2.wifi_listview_item_test,
					null);
			holder.type1Name = (TextView) convertView
					.findViewById(Id.wifi_item_type1_name);
			holder.type1PskDesc = (TextView) convertView
					.findViewById(Id.wifi_item_type1_psk_des);
			holder.type1Level = (TextView) convertView
					.findViewById(Id.wifi_item_type1_level);

			holder.type2Name = (TextView) convertView
					.findViewById(Id.wifi_item_type2_name);
			holder.type2PskDesc = (TextView) convertView
					.findViewById(Id.wifi_item_type2_psk_des);
			holder.type2Level = (TextView) convertView
					.findViewById(Id.wifi_item_type2_level);
			holder.type2Image = (ImageView) convertView
					.findViewById(Id.wifi_item_type2_img);

			holder.menuLevel = (TextView) convertView
					.findViewById(Id.wifi_listview_item_menu_level);
			holder.type1ShareIcon = (ImageView) convertView
					.findViewById(Id.wifi_item_type1_isshare);
			holder.type1Operator = (TextView) convertView
					.findViewById(Id.wifi_item_type1_isoperator);
			holder.linkText = (TextView) convertView
					.findViewById(Id.wifi_listview_item_link);
			holder.reportText = (TextView) convertView
					.findViewById(Id.wifi_listview_item_report);
			holder.item2Text = (TextView) convertView
					.findViewById(Id.wifi_listview_item_2_text);
			holder.menuCapabilities = (TextView) convertView
					.findViewById(Id.wifi_listview_item_menu_capabilities);
			holder.menuMac = (TextView) convertView
					.findViewById(Id.wifi_listview_item_menu_mac);
			holder.menuLayout = (LinearLayout) convertView
					.findViewById(Id.wifi_listview_item_menu);
			holder.type1Left = (LinearLayout) convertView
					.findViewById(Id.wifi_listview_item_type1_left);
			holder.type2Left = (LinearLayout) convertView
					.findViewById(Id.wifi_listview_item_type2_left);
			holder.type1Device = (RoundImageView) convertView
					.findViewById(Id.wifi_listview_item_type1_device);
			holder.type2Device = (RoundImageView) convertView
					.findViewById(Id.wifi_listview_item_type2_device);
			holder.type2Right = (LinearLayout) convertView
					.findViewById(Id.wifi_listview_item_type2_right);
			holder.item1Layout = (LinearLayout) convertView
					.findViewById(Id.wifi_listview_item_1);
			holder.item2Layout = (LinearLayout) convertView
					.findViewById(Id.wifi_listview_item_2);
			holder.type1Right = (LinearLayout) convertView
					.findViewById(Id.wifi_listview_item_type1_right);
			holder.type1Image = (ImageView) convertView
					.findViewById(Id.wifi_item_type1_img);
			holder.tagImage = (ImageView) convertView
					.findViewById(Id.wifi_tag_img);
			holder.certificateImage = (ImageView) convertView
					.findViewById(Id.wifi_listview_certificate_img);
			holder.scanTagLayout = (LinearLayout) convertView
					.findViewById(Id.wifi_scan_tag);
			holder.scanNoDataLayout = (LinearLayout) convertView
					.findViewById(Id.wifi_scan_nodata);
			holder.tagText = (TextView) convertView
					.findViewById(Id.wifi_tag_txt);
			holder.item1Type1Layout = (LinearLayout) convertView
					.findViewById(Id.wifi_listview_item_1_type1);
			holder.item1Type2Layout = (LinearLayout) convertView
					.findViewById(Id.wifi_listview_item_1_type2);
			convertView.setTag(holder);
		} else {
			// A recycled view without a holder tag is replaced by a fresh row. The lookups below
			// must stay in step with the branch above, which finds the same views in a different
			// order.
			holder = (ItemViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(
						Layout2.wifi_listview_item_test, null);
				holder.type1Name = (TextView) convertView
						.findViewById(Id.wifi_item_type1_name);
				holder.type1PskDesc = (TextView) convertView
						.findViewById(Id.wifi_item_type1_psk_des);
				holder.type1Level = (TextView) convertView
						.findViewById(Id.wifi_item_type1_level);

				holder.linkText = (TextView) convertView
						.findViewById(Id.wifi_listview_item_link);
				holder.reportText = (TextView) convertView
						.findViewById(Id.wifi_listview_item_report);
				holder.menuLevel = (TextView) convertView
						.findViewById(Id.wifi_listview_item_menu_level);
				holder.type2Left = (LinearLayout) convertView
						.findViewById(Id.wifi_listview_item_type2_left);
				holder.type2Right = (LinearLayout) convertView
						.findViewById(Id.wifi_listview_item_type2_right);
				holder.type1Device = (RoundImageView) convertView
						.findViewById(Id.wifi_listview_item_type1_device);
				holder.type2Device = (RoundImageView) convertView
						.findViewById(Id.wifi_listview_item_type2_device);
				holder.type2Name = (TextView) convertView
						.findViewById(Id.wifi_item_type2_name);
				holder.type2PskDesc = (TextView) convertView
						.findViewById(Id.wifi_item_type2_psk_des);
				holder.type2Level = (TextView) convertView
						.findViewById(Id.wifi_item_type2_level);
				holder.type2Image = (ImageView) convertView
						.findViewById(Id.wifi_item_type2_img);
				holder.certificateImage = (ImageView) convertView
						.findViewById(Id.wifi_listview_certificate_img);
				holder.type1ShareIcon = (ImageView) convertView
						.findViewById(Id.wifi_item_type1_isshare);
				holder.type1Operator = (TextView) convertView
						.findViewById(Id.wifi_item_type1_isoperator);
				holder.item2Text = (TextView) convertView
						.findViewById(Id.wifi_listview_item_2_text);
				holder.menuCapabilities = (TextView) convertView
						.findViewById(Id.wifi_listview_item_menu_capabilities);
				holder.menuMac = (TextView) convertView
						.findViewById(Id.wifi_listview_item_menu_mac);
				holder.menuLayout = (LinearLayout) convertView
						.findViewById(Id.wifi_listview_item_menu);
				holder.type1Left = (LinearLayout) convertView
						.findViewById(Id.wifi_listview_item_type1_left);
				holder.item1Layout = (LinearLayout) convertView
						.findViewById(Id.wifi_listview_item_1);
				holder.item2Layout = (LinearLayout) convertView
						.findViewById(Id.wifi_listview_item_2);
				holder.type1Right = (LinearLayout) convertView
						.findViewById(Id.wifi_listview_item_type1_right);
				holder.type1Image = (ImageView) convertView
						.findViewById(Id.wifi_item_type1_img);
				holder.tagImage = (ImageView) convertView
						.findViewById(Id.wifi_tag_img);
				holder.scanTagLayout = (LinearLayout) convertView
						.findViewById(Id.wifi_scan_tag);
				holder.scanNoDataLayout = (LinearLayout) convertView
						.findViewById(Id.wifi_scan_nodata);
				holder.tagText = (TextView) convertView
						.findViewById(Id.wifi_tag_txt);
				holder.item1Type1Layout = (LinearLayout) convertView
						.findViewById(Id.wifi_listview_item_1_type1);
				holder.item1Type2Layout = (LinearLayout) convertView
						.findViewById(Id.wifi_listview_item_1_type2);
				convertView.setTag(holder);
			}
		}

		// New and recycled rows are both bound here, so bindItem must reset every visibility an
		// earlier row may have changed.
		bindItem(holder, items, position);
		return convertView;
	}

	/**
	 * A WifiInfoSerializable without nonius makes a network row whose status string picks the
	 * layout. A nonius without WifiInfoSerializable makes a section tag that shows the nonius's
	 * toString. Anything else shows the no-data layout.
	 */
	private synchronized void bindItem(ItemViewHolder holder,
			List<WifiInfoParcelable> data, final int position) {
		WifiInfoParcelable currentItem = data.get(position);

		if (currentItem.getWifiInfo() != null && currentItem.getNonius() == null) {
			final WifiInfoSerializable wifiInfo = currentItem.getWifiInfo();
			// The menu starts hidden; the f and l branches show it again only for the row at
			// selectedPosition.
			holder.menuLayout.setVisibility(View.GONE);
			holder.menuLevel.setText(wifiInfo.getLevel() + "%");
			holder.menuCapabilities.setText(wifiInfo.getCapabilities());
			holder.menuMac.setText(wifiInfo.getMacAddress());
			// Statuses fnull and lnull are placeholder rows that show only the item2 layout, with
			// a message in place of a network.
			if (wifiInfo.getStatus().equals("fnull")) {
				holder.item1Layout.setVisibility(View.GONE);
				holder.item2Layout.setVisibility(View.VISIBLE);
				holder.scanTagLayout.setVisibility(View.GONE);
				holder.scanNoDataLayout.setVisibility(View.GONE);
				holder.item2Text.setText("暂时没有发现免费Wi-Fi");
			} else if (wifiInfo.getStatus().equals("lnull")) {
				holder.item1Layout.setVisibility(View.GONE);
				holder.item2Layout.setVisibility(View.VISIBLE);
				holder.scanTagLayout.setVisibility(View.GONE);
				holder.scanNoDataLayout.setVisibility(View.GONE);
				holder.item2Text.setText("暂时没有发现加密Wi-Fi");
			} else if (wifiInfo.getStatus().equals("f")) {
				holder.item1Layout.setVisibility(View.VISIBLE);
				holder.item1Type1Layout.setVisibility(View.VISIBLE);
				holder.item1Type2Layout.setVisibility(View.GONE);
				holder.item2Layout.setVisibility(View.GONE);
				holder.scanTagLayout.setVisibility(View.GONE);
				holder.scanNoDataLayout.setVisibility(View.GONE);

				holder.menuLayout.setVisibility(View.GONE);
				holder.type1Operator.setVisibility(View.INVISIBLE);
				final String ssid = wifiInfo.getSSID();
				holder.type1Name.setText(ssid);
				holder.type1PskDesc.setText(wifiInfo.getLabel());
				holder.type1Level.setText(wifiInfo.getLevel() + "%");
				holder.type1Image.setImageResource(getIconRes(wifiInfo
						.getLevel()));
				holder.type1Level.setTextColor(context.getResources().getColor(
						Color2.wifi_defalut_rgb));
				if (selectedPosition != -1 && selectedPosition == position) {
					holder.menuLayout.setVisibility(View.VISIBLE);
				}

				holder.linkText.setText(wifiInfo.getLinks() + "次连接");
				holder.reportText.setText(wifiInfo.getReport() + "次举报");
				if (wifiInfo.isShare()) {
					holder.type1ShareIcon.setVisibility(View.VISIBLE);
				} else {
					holder.type1ShareIcon.setVisibility(View.GONE);
				}
				if (wifiInfo.getAuthentication() == 2) {
					holder.certificateImage.setVisibility(View.VISIBLE);
				} else {
					holder.certificateImage.setVisibility(View.GONE);
				}
				// For open networks the description is rebuilt as HTML, so the trailing caution
				// text renders in #3a3a3a.
				if (wifiInfo.getLabel().contains("开放、无密码")) {
					String desHtml = "开放、无密码<font color="
							+ '"' + "#3a3a3a" + '"' + ">" + " | 请谨慎使用" + "</font>";
					Spanned spanned = Html.fromHtml(desHtml);
					holder.type1PskDesc.setText(spanned);
				}
				// The resource image is the fallback. A non-empty shop path whose bitmap decodes
				// replaces it; a failed decode keeps the resource.
				holder.type1Device.setImageResource(wifiInfo.getDeviceImg());
				String path = wifiInfo.getShop_path();
				if (path != null && !path.equals("")) {
					Bitmap bit = BitmapLoader.decodeSampledBitmap(path, 1);
					if (bit != null) {
						holder.type1Device.setImageBitmap(bit);
					}
				}
				// A new listener is made on each bind so the captured position and network match
				// the row this recycled view now shows. It also gets the menu layout it toggles.
				ItemMenuClickListener menuClickListener = new ItemMenuClickListener(
						WifiListAdapter.this, context, wifiInfo, position);
				holder.type1Left.setOnClickListener(menuClickListener);
				menuClickListener.setMenuLayout(holder.menuLayout);
				holder.type1Right.setOnClickListener(menuClickListener);
			} else if (wifiInfo.getStatus().equals("l")) {
				holder.item1Layout.setVisibility(View.VISIBLE);
				holder.item2Layout.setVisibility(View.GONE);
				holder.scanTagLayout.setVisibility(View.GONE);
				holder.scanNoDataLayout.setVisibility(View.GONE);
				holder.item1Type1Layout.setVisibility(View.GONE);
				holder.item1Type2Layout.setVisibility(View.VISIBLE);
				holder.type2Device.setImageResource(wifiInfo.getDeviceImg());
				final String ssid = wifiInfo.getSSID();
				holder.type2Name.setText(ssid);
				holder.type2PskDesc.setText(wifiInfo.getLabel());
				holder.type2Level.setText(wifiInfo.getLevel() + "%");
				holder.type2Image.setImageResource(getIconRes(wifiInfo
						.getLevel()));
				holder.type2Level.setTextColor(context.getResources().getColor(
						Color2.hui));
				holder.menuLayout.setVisibility(View.GONE);
				if (selectedPosition != -1 && selectedPosition == position) {
					holder.menuLayout.setVisibility(View.VISIBLE);
				}
				ItemMenuClickListener menuClickListener = new ItemMenuClickListener(
						WifiListAdapter.this, context, wifiInfo, position);
				holder.type2Left.setOnClickListener(menuClickListener);
				menuClickListener.setMenuLayout(holder.menuLayout);
				holder.type2Right.setOnClickListener(menuClickListener);
			}
		} else if (currentItem.getWifiInfo() == null
				&& currentItem.getNonius() != null) {
			holder.item1Layout.setVisibility(View.GONE);
			holder.item2Layout.setVisibility(View.GONE);
			holder.scanTagLayout.setVisibility(android.view.View.VISIBLE);
			holder.scanNoDataLayout.setVisibility(View.GONE);
			holder.tagText.setText(currentItem.getNonius()
					.toString());
		} else {
			holder.item1Layout.setVisibility(View.GONE);
			holder.item2Layout.setVisibility(View.GONE);
			holder.scanTagLayout.setVisibility(View.GONE);
			holder.scanNoDataLayout.setVisibility(android.view.View.VISIBLE);
		}

	}

	/**
	 * Maps a signal percentage to one of four icons: 60 and up gives 3, 20–59 gives 2, 10–19 gives
	 * 1, below 10 (negatives too) gives 0; e.g. 45 gives off_2. Every int matches one branch, so
	 * the last return only satisfies the compiler.
	 */
	public int getIconRes(int level) {
		if (level >= 60) {
			return Drawable2.fendelix_wifi_index_status_off_3;
		} else if (20 <= level && level < 60) {
			return Drawable2.fendelix_wifi_index_status_off_2;
		} else if (10 <= level && level < 20) {
			return Drawable2.fendelix_wifi_index_status_off_1;
		} else if (level < 10) {
			return Drawable2.fendelix_wifi_index_status_off_0;
		}
		return Drawable2.fendelix_wifi_index_status_off_0;
	}

	/**
	 * 点击别的地方，折叠弹出的菜单
	 */
	public void collapseMenu() {
		// Reads list position selectedPosition + 1. Nothing is read when no row is expanded or the
		// list no longer reaches that position.
		if (selectedPosition == -1 || selectedPosition + 1 >= listView.getCount()) {
			return;
		}
		// The target child index is selectedPosition plus a step, minus the first visible
		// position. The step is 1, or 2 when the next item has status l; e.g. selected 3, next f,
		// first visible 2 gives child 2.
		WifiInfoParcelable nextItem = (WifiInfoParcelable) listView
				.getItemAtPosition(selectedPosition + 1);
		// Only a network row after the expanded one lets the menu collapse; for tag or empty rows
		// selectedPosition keeps its value.
		if (selectedPosition != -1 && nextItem.getWifiInfo() != null
				&& nextItem.getNonius() == null) {
			int position = 1;
			if (nextItem.getWifiInfo().getStatus().equals("l")) {
				position = 2;
			}
			int childIndex = selectedPosition + position
					- listView.getFirstVisiblePosition();
			// getChildAt returns null for an index outside the visible children, and null fails
			// instanceof, so a row that is off screen is left alone.
			if (listView.getChildAt(childIndex) instanceof FrameLayout) {
				FrameLayout frameLayout = (FrameLayout) listView
						.getChildAt(childIndex);
				if (frameLayout != null) {
					// The row root's first child must be a LinearLayout whose second child is the
					// menu; if the layout changes that nesting, these casts fail.
					LinearLayout layout = (LinearLayout) ((LinearLayout) frameLayout
							.getChildAt(0)).getChildAt(1);
					layout.setVisibility(View.GONE);
					// After the reset and redraw, bindItem hides the menu on every row.
					selectedPosition = -1;
					notifyDataSetChanged();
				}
			}
		}
	}

	public int getExpandedPosition() {
		return selectedPosition;
	}

	/**
	 * Records the network and its tag, then cancels and starts the reconnect timer so its
	 * countdown begins again from the full 10 s.
	 */
	public void startConnecting(WifiInfoSerializable info, int count) {
		this.connectingPosition = count;
		this.currentInfo = info;
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer.start();
		} else {
			reconnectTimer = new ReconnectTimer(WifiListAdapter.this,
					10 * 1000, 1000);
			reconnectTimer.start();
		}
	}

	// start the connection timeout timer
	public void startTimeoutTimer() {
		// Each call moves the deadline to 10 s from now; e.g. calls at 0 s and 4 s make onFinish
		// check the connection at 14 s, not 10 s.
		if (connectTimeoutTimer != null) {
			connectTimeoutTimer.cancel();
			connectTimeoutTimer.start();
		} else {
			connectTimeoutTimer = new ConnectTimeoutTimer(
					WifiListAdapter.this, 10 * 1000, 1000);
			connectTimeoutTimer.start();
		}
	}
	
	/**
	 * Cancels both countdowns so the timeout check cannot later report a failure. It also closes
	 * the password popup if one is set and showing.
	 */
	public void onConnected() {
		connectionState = "CONNECTED";
		if (connectTimeoutTimer != null)
			connectTimeoutTimer.cancel();
		if (reconnectTimer != null)
			reconnectTimer.cancel();
		if (passwordDialog != null) {
			if(passwordDialog.isShowing()){
				passwordDialog.dismiss();
			}
			
		}
	}

	/**
	 * Stops both countdowns so neither fires after the state has been set.
	 */
	public void onDisconnected() {
		connectionState = "DISCONNECTED";
		if (reconnectTimer != null)
			reconnectTimer.cancel();
		if (connectTimeoutTimer != null)
			connectTimeoutTimer.cancel();
	}

	public String getConnectionState() {
		return connectionState;
	}

}
