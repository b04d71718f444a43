/*
 * Pairs two int arrays with int constants that give positions in them; for example,
 * myLayItem_ItemSpace_library equals 0 and so reads myLayItem[0].
 */
package org.zennora.res;

/*
 * 自动生成
 *
 */
public final class Styleable {
	/**
	 * Unlike the int fields, the array is read at run time, so the order of its entries must match
	 * the index constants that follow it.
	 */
	public static final int[] myLayItem = { 0x7f010000, 0x7f010001 };
	public static final int myLayItem_ItemSpace_library = 0;
	public static final int myLayItem_ItemLeftMargin_library = 1;
	/**
	 * roundedimageview_border_outside_color_library is 2, which selects the third entry here,
	 * 0x7f010004.
	 */
	public static final int[] roundedimageview = { 0x7f010002, 0x7f010003,0x7f010004 };
	public static final int roundedimageview_border_thickness_library = 0;
	public static final int roundedimageview_border_inside_color_library = 1;
	public static final int roundedimageview_border_outside_color_library = 2;
	
	
}
