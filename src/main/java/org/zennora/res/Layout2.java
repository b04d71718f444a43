/*
 * Holds six fixed integer identifiers for layouts; the last five values run consecutively from
 * 2130903226 to 2130903230, and the first sits apart at 2130903165.
 */
package org.zennora.res;

/*
 * 自动生成
 */
public final class Layout2 {
	public static final int openwifi_open_layout = 2130903165;
	public static final int wifi_connect_fragment = 2130903226;
	public static final int wifi_dialog_layout = 2130903227;
	public static final int wifi_listview_head = 2130903228;
	public static final int wifi_listview_item_test = 2130903229;
	public static final int wifiedittext = 2130903230;
}
