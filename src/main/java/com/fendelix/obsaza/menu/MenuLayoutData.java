/*
 * Supplies the labels and icons for one of the two menu grids. Layout 1 or 2 picks a string array
 * and a matching drawable array, both loaded once in the constructor. Index i of each array
 * belongs to grid position i in the matching click listener. Any other layout value leaves both
 * arrays null.
 */
package com.fendelix.obsaza.menu;

import android.content.Context;

import org.FendeLix.R;

public class MenuLayoutData {

    private String[] labels;
    private int[] iconResIds;
    /**
     * Kept apart from iconResIds and never filled by the constructor, so it stays null until
     * setCustomIcons is called.
     */
    private int[] customIcons;

    Context context;
    int layout;

    public MenuLayoutData(Context context, int layout) {
        this.context = context;
        this.layout = layout;
        // Both loaders read only context and layout, so those two fields must be assigned first.
        loadLabels();
        loadIcons();
    }

    void setCustomIcons(int[] customIconsArg) {
        this.customIcons = customIconsArg;
    }

    public int[] getCustomIcons() {
        return customIcons;
    }

    void loadIcons() {

        switch (layout) {

        case 1:
            // Eight icons, one for each case 0 to 7 of MenuFragmentItemClickListener.
            iconResIds = new int[] {
                    R.drawable.menu_onepage_notice, R.drawable.menu_onepage_manage, R.drawable.menu_onepage_update, R.drawable.menu_onepage_collect,
                    R.drawable.menu_onepage_coupons, R.drawable.menu_onepage_unindtsll, R.drawable.menu_onepage_mission, R.drawable.menu_onepage_exit
            };
            break;
        case 2:
            // Eight icons, one for each case 0 to 7 of MenuFragmentTwoItemClickListener.
            iconResIds = new int[] {
                    R.drawable.menu_twopage_shake, R.drawable.menu_twopage_code, R.drawable.menu_twopage_share, R.drawable.menu_twopage_examine,
                    R.drawable.menu_twopage_opinion, R.drawable.menu_twopage_richscan, R.drawable.menu_twopage_phone, R.drawable.menu_twopage_wifi
            };
            break;
        default:
            break;
        }
    }

    void loadLabels() {

        switch (layout) {
        case 1:
            labels = context.getResources().getStringArray(R.array.menu_layout1);
            break;
        case 2:
            labels = context.getResources().getStringArray(R.array.menu_layout2);
            break;
        default:
            break;
        }
    }

    public String[] getLabels() {
        return labels;
    }

    public int[] getIconResIds() {
        return iconResIds;
    }

}
