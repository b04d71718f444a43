/*
 * Gives fixed integer identifiers to drawable images: general interface pieces, a run of
 * wifi_device_ icons and a set of fendelix_ status icons. Every field is a static final int, so
 * its value is copied into any class that reads it at compile time, and a caller built against an
 * old value keeps using it until it is recompiled. Values rise in declaration order throughout,
 * with a gap before the last six fields.
 */
package org.zennora.res;

/*
 * 自动生成
 */
public final class Drawable2 {
	public static final int authentication_wifi_input_edit_bg1 = 2130837516;
	public static final int baidi_1 = 2130837517;
	public static final int baiquan_1 = 2130837518;
	public static final int bg_back = 2130837525;
	public static final int bg_long_string = 2130837533;
	public static final int bg_notice = 2130837536;
	/**
	 * checkbox, checkbox_false and checkbox_true take 2130837614, 2130837616 and 2130837617, so
	 * the plain name is not adjacent to its two variants.
	 */
	public static final int checkbox = 2130837614;
	public static final int checkbox_false = 2130837616;
	public static final int checkbox_true = 2130837617;
	public static final int dialog_background = 2130837638;
	public static final int fx_head1 = 2130837660;
	public static final int icon_marka = 2130837675;
	public static final int icon_message = 2130837676;
	public static final int joke_tag_bg = 2130837687;
	/**
	 * The four mydialog2_ fields hold the consecutive values 2130837729 to 2130837732, in the
	 * order listed.
	 */
	public static final int mydialog2_cancle = 2130837729;
	public static final int mydialog2_cancle1 = 2130837730;
	public static final int mydialog2_cancle1_1 = 2130837731;
	public static final int mydialog2_save1 = 2130837732;
	public static final int open_wifi_btn_false = 2130837765;
	public static final int open_wifi_layout_bg = 2130837766;
	public static final int openwifi_open_img = 2130837767;
	public static final int openwifi_open_zhi = 2130837768;
	public static final int orange_line = 2130837769;
	/**
	 * Id.pop_close_img has the same simple name but a different value, so each use must name its
	 * class to get the intended number.
	 */
	public static final int pop_close_img = 2130837794;
	public static final int qihoo_accounts_btn_delete9 = 2130837811;
	public static final int upload_name = 2130837900;
	/**
	 * From here to the last wifi_device_ field, the 25 values rise by exactly one per line, from
	 * 2130837908 to 2130837932.
	 */
	public static final int wifi_device_asus = 2130837908;
	public static final int wifi_device_b_link = 2130837909;
	public static final int wifi_device_cisco = 2130837910;
	public static final int wifi_device_d_link = 2130837911;
	public static final int wifi_device_defualt = 2130837912;
	public static final int wifi_device_draytek = 2130837913;
	public static final int wifi_device_fast = 2130837914;
	public static final int wifi_device_feixun = 2130837915;
	public static final int wifi_device_greennet = 2130837916;
	public static final int wifi_device_h3c = 2130837917;
	public static final int wifi_device_huawei = 2130837918;
	public static final int wifi_device_juniper = 2130837919;
	public static final int wifi_device_linksys = 2130837920;
	public static final int wifi_device_mercury = 2130837921;
	public static final int wifi_device_netcore = 2130837922;
	public static final int wifi_device_netgear = 2130837923;
	public static final int wifi_device_qno = 2130837924;
	public static final int wifi_device_ruijie = 2130837925;
	public static final int wifi_device_telesis = 2130837926;
	public static final int wifi_device_tenda = 2130837927;
	public static final int wifi_device_tp_link = 2130837928;
	public static final int wifi_device_utt = 2130837929;
	public static final int wifi_device_volans = 2130837930;
	public static final int wifi_device_yamaha = 2130837931;
	public static final int wifi_device_zte = 2130837932;
	public static final int wifi_dialog_yan_black = 2130837933;
	public static final int wifi_dialog_yan_gray = 2130837934;
	public static final int wifi_ico = 2130837935;
	public static final int wifi_lianjie_meng1 = 2130837936;
	public static final int wifi_lianjie_meng2 = 2130837937;
	public static final int wifi_line = 2130837938;
	public static final int wifi_listview_certificate_img = 2130837939;
	public static final int wifi_listview_share_img = 2130837940;
	public static final int wifi_refresh = 2130837941;
	public static final int wifi_scan_nodata = 2130837942;
	public static final int wifi_yan_select = 2130837943;
	public static final int wifi_zhuan = 2130837944;
	/**
	 * After wifi_zhuan at 2130837944, the numbering skips nine values, and the fendelix_ fields
	 * continue consecutively from 2130837954 to the end of the class.
	 */
	public static final int fendelix_wifi_connect_status = 2130837954;
	public static final int fendelix_wifi_index_status_lock = 2130837955;
	/**
	 * off_0 to off_3 are consecutive, so each equals the off_0 value plus its suffix; for example,
	 * off_2 = 2130837956 + 2 = 2130837958.
	 */
	public static final int fendelix_wifi_index_status_off_0 = 2130837956;
	public static final int fendelix_wifi_index_status_off_1 = 2130837957;
	public static final int fendelix_wifi_index_status_off_2 = 2130837958;
	public static final int fendelix_wifi_index_status_off_3 = 2130837959;
}
