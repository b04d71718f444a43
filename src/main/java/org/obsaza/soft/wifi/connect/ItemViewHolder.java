package org.obsaza.soft.wifi.connect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.obsaza.soft.wifi.view.RoundImageView;

/**
 * 列表条目的控件持有类
 * 
 * 
 */
class ItemViewHolder
{
    /**
     * Holds the views of one list row and has no logic of its own. Every field stays null until it
     * is assigned, and the type1 and type2 fields belong to the two row kinds.
     */
    ImageView type1LeftIcon;

    LinearLayout type1LeftName;

    TextView type1LeftText;

    RoundImageView type1LeftImagee;

    ImageView type1RightIcon;

    LinearLayout type1RightText2;

    TextView type1RightText;

    RoundImageView type1RightImagee;

    ImageView type2LeftIcon;

    LinearLayout speedText2;

    TextView speedText2Info;

    ImageView type2RightIcon;

    LinearLayout signalText3;

    TextView signalText3Info;

    ImageView shareIcon;

    LinearLayout reportText4;

    TextView reportText4Info;

    LinearLayout type2LeftName;

    TextView type2LeftText;

    LinearLayout type2RightName;

    TextView type2LeftText2;

    LinearLayout typeText5Layout;

    TextView type2RightText2;

    LinearLayout shareLayout;

    TextView typeText5;

    LinearLayout headerLayout;

    TextView shareText6;

    LinearLayout lockLayout;

    TextView extraSpendText;

    TextView sourceText7;

    TextView headerText;

    TextView lockText;

}
