/*
 * Maps color names to fixed integer identifiers. Each field is a static final int, so a caller
 * compiles the value into its own code, and a changed number here reaches it only after that
 * caller is rebuilt.
 */
package org.zennora.res;

/*
 * 自动生成
 */
public final class Color2 {
	public static final int cfcfcf = 2131099656;
	public static final int defalut = 2131099657;
	/**
	 * Fields are listed by name, not by value; this one holds the lowest number in the class.
	 */
	public static final int dialog_bg_touming = 2131099648;
	public static final int green = 2131099660;
	public static final int hui = 2131099655;
	public static final int item_layout_meng = 2131099652;
	public static final int listview_press_true = 2131099661;
	public static final int my_item_xiao_bg = 2131099653;
	public static final int my_item_xiao_txt = 2131099654;
	public static final int orange = 2131099658;
	public static final int select_bg_meng = 2131099651;
	public static final int white = 2131099659;
	public static final int wifi_defalut_rgb = 2131099649;
	public static final int wifi_shanteng_rgb = 2131099650;
}
