/*
 * Holds six fixed integer identifiers for styles; listed by name, their values cover 2131230720 to
 * 2131230725 without gaps, but not in declaration order.
 */
package org.zennora.res;

/*
 * 自动生成
 */
public final class Style {
	public static final int AppBaseTheme = 2131230720;
	public static final int AppTheme = 2131230722;
	public static final int Theme_Start = 2131230721;
	public static final int blackDisplay = 2131230724;
	public static final int dialog2 = 2131230723;
	public static final int pop_anim_style = 2131230725;
}
