/*
 * Holds the child views of one list row in package-level fields and has no behavior of its own.
 * The fields are grouped by part of the row: the two item types, each with a name, security text,
 * level, image, device icon and left and right click areas; the expandable menu panel with level,
 * capabilities and MAC text; the item1 and item2 containers; and the scan tag and no-data layouts.
 */
package org.obsaza.soft.wifi.connect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.view.RoundImageView;

/**
 * 列表条目的控件持有类
 * 
 * 
 */
class ItemViewHolder
{
    TextView type1Name;

    TextView type1PskDesc;

    TextView type1Level;

    ImageView type1Image;

    ImageView type1ShareIcon;

    TextView type1Operator;

    ImageView certificateImage;

    TextView linkText;

    TextView reportText;

    RoundImageView type1Device;

    LinearLayout type1Left;

    LinearLayout type1Right;

    TextView type2Name;

    TextView type2PskDesc;

    TextView type2Level;

    ImageView type2Image;

    RoundImageView type2Device;

    LinearLayout type2Left;

    LinearLayout type2Right;

    LinearLayout menuLayout;

    TextView menuLevel;

    TextView menuCapabilities;

    TextView menuMac;

    LinearLayout item1Layout;

    LinearLayout item1Type1Layout;

    LinearLayout item1Type2Layout;

    LinearLayout item2Layout;

    TextView item2Text;

    LinearLayout scanTagLayout;

    ImageView tagImage;

    TextView tagText;

    LinearLayout scanNoDataLayout;

}
