/*
 * Holds two fixed integer identifiers for dimension values, inlined by every caller.
 */
package org.zennora.res;

/*
 * 自动生成
 */
public final class Dimen {
	public static final int device = 2131034113;
	public static final int landdivide = 2131034115;
}
