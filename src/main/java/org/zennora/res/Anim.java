/*
 * Holds fixed integer identifiers for four animations, as compile-time constants that callers
 * inline.
 */
package org.zennora.res;

/*
 * 自动生成
 */
public final class Anim {
	public static final int foot_jiazai_progressbar = 2130968576;
	public static final int pop_dismiss = 2130968577;
	public static final int pop_show = 2130968578;
	public static final int sy_rotate_quan = 2130968579;
}
