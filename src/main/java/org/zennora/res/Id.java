/*
 * Assigns fixed integer identifiers to named elements and lists them by name rather than by value.
 * Each field is a static final int, so code that reads one gets the number copied in at compile
 * time and keeps it until recompiled. Several simple names also appear in Drawable2 with different
 * numbers, so the class qualifier, not the field name alone, decides which value a caller gets.
 */
package org.zennora.res;

/*
 * 自动生成
 */
public final class Id {
	/**
	 * The three center_img fields lie in the low block 2131427917 to 2131427923, together with the
	 * openwifi_open_ fields, wifi_open_return and suggestionfeedback_head_text, apart from the
	 * 2131428xxx block that most other fields use.
	 */
	public static final int center_img = 2131427922;
	public static final int center_img_layout = 2131427920;
	public static final int center_img_top = 2131427921;
	public static final int frameLayout1 = 2131428202;
	/**
	 * This value and laylinetop's 2131427374 are the two lowest in the class, far below both the
	 * 2131427917 block and the 2131428xxx block.
	 */
	public static final int imageView1 = 2131427406;
	/**
	 * Although named apart from the wifidialog_ fields, this value falls inside their consecutive
	 * block, which runs from wifi_popup_null at 2131428212 to wifidialog_cancle at 2131428221.
	 * navigation_checkbox_one_layout and pop_close_img sit in the same block.
	 */
	public static final int isShowPWD_checkbox = 2131428218;
	public static final int laylinetop = 2131427374;
	public static final int navigation_checkbox_one_layout = 2131428217;
	public static final int openwifi_open_framelayout = 2131427919;
	public static final int openwifi_open_nowifi = 2131427923;
	/**
	 * Drawable2.pop_close_img shares this name but holds 2130837794, so a call site that picks the
	 * wrong class gets a number from a different set.
	 */
	public static final int pop_close_img = 2131428215;
	public static final int progressBar1 = 2131428203;
	public static final int refresh_textview = 2131428231;
	public static final int software_app_jiazai_txt = 2131428204;
	public static final int suggestionfeedback_head_text = 2131427918;
	public static final int wifi_connect_fragment_return = 2131428198;
	public static final int wifi_current_layout = 2131428223;
	/**
	 * The type1 and type2 counterparts do not differ by a fixed amount: img goes from 2131428243
	 * to 2131428253, a difference of 10, while isshare goes from 2131428225 to 2131428249, a
	 * difference of 24. One cannot be computed from the other.
	 */
	public static final int wifi_item_type1_img = 2131428243;
	public static final int wifi_item_type1_isoperator = 2131428241;
	public static final int wifi_item_type1_isshare = 2131428225;
	public static final int wifi_item_type1_level = 2131428244;
	public static final int wifi_item_type1_name = 2131428236;
	public static final int wifi_item_type1_psk_des = 2131428240;
	public static final int wifi_item_type2_img = 2131428253;
	public static final int wifi_item_type2_isoperator = 2131428251;
	public static final int wifi_item_type2_isshare = 2131428249;
	public static final int wifi_item_type2_level = 2131428254;
	public static final int wifi_item_type2_name = 2131428248;
	public static final int wifi_item_type2_psk_des = 2131428250;
	public static final int wifi_lianjie_listView1 = 2131428200;
	public static final int wifi_listview_certificate_img = 2131428237;
	public static final int wifi_listview_head_device = 2131428222;
	public static final int wifi_listview_head_label = 2131428226;
	public static final int wifi_listview_head_label_two = 2131428227;
	public static final int wifi_listview_head_name = 2131428224;
	/**
	 * The wifi_listview_item_ fields and the type1 and type2 fields share the run 2131428232 to
	 * 2131428258, and item_2 and item_2_text follow at 2131428259 and 2131428260.
	 */
	public static final int wifi_listview_item_1 = 2131428232;
	public static final int wifi_listview_item_1_type1 = 2131428233;
	public static final int wifi_listview_item_1_type2 = 2131428245;
	public static final int wifi_listview_item_2 = 2131428259;
	public static final int wifi_listview_item_2_text = 2131428260;
	public static final int wifi_listview_item_link = 2131428238;
	public static final int wifi_listview_item_menu = 2131428255;
	public static final int wifi_listview_item_menu_capabilities = 2131428257;
	public static final int wifi_listview_item_menu_level = 2131428256;
	public static final int wifi_listview_item_menu_mac = 2131428258;
	public static final int wifi_listview_item_report = 2131428239;
	public static final int wifi_listview_item_type1_device = 2131428234;
	public static final int wifi_listview_item_type1_left = 2131428235;
	public static final int wifi_listview_item_type1_right = 2131428242;
	public static final int wifi_listview_item_type2_device = 2131428247;
	public static final int wifi_listview_item_type2_left = 2131428246;
	public static final int wifi_listview_item_type2_right = 2131428252;
	public static final int wifi_open_return = 2131427917;
	public static final int wifi_popup_null = 2131428212;
	/**
	 * Drawable2 has wifi_refresh, wifi_scan_nodata and wifi_listview_certificate_img under the
	 * same names with other values; the Id versions are 2131428229, 2131428262 and 2131428237.
	 */
	public static final int wifi_refresh = 2131428229;
	public static final int wifi_refresh_gone = 2131428230;
	public static final int wifi_refresh_layout = 2131428228;
	public static final int wifi_scan_nodata = 2131428262;
	public static final int wifi_scan_tag = 2131428261;
	public static final int wifi_tag_img = 2131428206;
	public static final int wifi_tag_layout = 2131428205;
	public static final int wifi_tag_txt = 2131428207;
	public static final int wifidialog_button_framelayout = 2131428219;
	public static final int wifidialog_cancle = 2131428221;
	public static final int wifidialog_imageview = 2131428213;
	public static final int wifidialog_pwd = 2131428216;
	public static final int wifidialog_save = 2131428220;
	public static final int wifidialog_title = 2131428214;
	/**
	 * The three wifiedittext_ fields hold the top of the range, 2131428263 to 2131428265, in the
	 * reverse of the order listed.
	 */
	public static final int wifiedittext_checkBox1 = 2131428265;
	public static final int wifiedittext_editText1 = 2131428264;
	public static final int wifiedittext_textView1 = 2131428263;
	public static final int wififragment_cancle = 2131428211;
	public static final int wififragment_fra = 2131428209;
	public static final int wififragment_framelayout = 2131428199;
	public static final int wififragment_lay = 2131428208;
	public static final int wififragment_loading_layout = 2131428201;
	public static final int wififragment_wifi = 2131428210;
}
