/*
 * Inflates one navigation layout for a menu type and fills its cells from resource arrays.
 * addNavigation picks the titles, the icons, the cell-ID table and the layout by type, and
 * addItems binds cell i to title i and icon i and gives each cell a ClassifyClickListener. The
 * finished view is appended to the parent. Types 2 and 3 share a layout and cell IDs; type 3 only
 * switches the listener's game flag.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendelix.obsaza.other.ClassifyClickListener;

import org.FendeLix.R;

/**
 * @Description 根据点击不同类型添加分类页面
 */
public class NavigationViewBuilder {
    /**
     * Each ID table lists the cells in the order their titles and icons appear in the matching
     * resource arrays, so index i must line up in all three.
     */
    private static int[] recommendIds = {
            R.id.classify_up_recommend_one, R.id.classify_up_recommend_two, R.id.classify_up_recommend_three,
            R.id.classify_down_recommend_one, R.id.classify_down_recommend_two};
    // 软件
    private static int[] softIds = {
            R.id.classify_up_soft_one, R.id.classify_up_soft_two, R.id.classify_up_soft_three,
            R.id.classify_up_soft_four, R.id.classify_down_soft_one, R.id.classify_down_soft_two,
            R.id.classify_down_soft_three, R.id.classify_down_soft_four};
    // 商店
    private static int[] shopIds = {
            R.id.classify_shop_shop, R.id.classify_shop_address, R.id.classify_shop_free};
    // 商店中心
    private static int[] shopCenterIds = {
            R.id.classify_shop_center, R.id.classify_shop_phone_charge, R.id.classify_shop_user_address,
            R.id.classify_shop_phone_flow, R.id.classify_shop_user_classify};

    /**
     * @param type    菜单类型 1 推荐 2 软件 3 游戏 4 商店 6 新商店
     */
    public static void addNavigation(ViewGroup parent, Context context, int type) {
        // Type 4 gets titles but getPictures returns null for it, so its cells receive text only.
        String[] title = getTitles(type, context);
        TypedArray img = getPictures(type, context);

        // Types 1, 2, 3, 4 and 6 map to a table; any other type leaves ids null.
        int[] ids = null;
        switch (type) {
            case 1:
                ids = recommendIds;
                break;
            case 2:
            case 3:
                ids = softIds;
                break;
            case 6:
                ids = shopCenterIds;
                break;
            case 4:
                ids = shopIds;
                break;
            default:
                break;
        }
        // Type 3 reuses softIds, so the game title and picture arrays need at least as many
        // entries as the soft cells.
        addItems(parent, ids, context, type, img, title);
    }

    /**
     * The title array must have an entry at i; the icon is skipped when img is null, and a missing
     * icon index falls back to resource 0.
     */
    public static void bindItem(int i, View view, String[] title, TypedArray img) {
        ((TextView) view.findViewById(R.id.classify_name)).setText(title[i]);
        if (img != null) {
            ((ImageView) view.findViewById(R.id.classify_ico)).setBackgroundResource(img.getResourceId(i, 0));
        }
    }

    /**
     * Types outside 1 to 6 return null.
     */
    public static String[] getTitles(int type, Context context) {
        String[] titles = null;
        switch (type) {
            case 1:
                titles = context.getResources().getStringArray(R.array.navigation_index_title);
                break;
            case 2:
                titles = context.getResources().getStringArray(R.array.navigation_soft_title);
                break;
            case 3:
                titles = context.getResources().getStringArray(R.array.navigation_game_title);
                break;
            case 4:
                titles = context.getResources().getStringArray(R.array.navigation_shop_title);
                break;
            case 5:
                titles = context.getResources().getStringArray(R.array.me_five_title);
                break;
            case 6:
                titles = context.getResources().getStringArray(R.array.navigation_shop_new_title);
                break;
        }
        return titles;
    }

    /**
     * There is no case for type 4, so shop cells keep the icons from their layout.
     */
    public static TypedArray getPictures(int type, Context context) {
        TypedArray img = null;
        switch (type) {
            case 1:
                img = context.getResources().obtainTypedArray(R.array.navigation_index_picture);
                break;
            case 2:
                img = context.getResources().obtainTypedArray(R.array.navigation_soft_picture);
                break;
            case 3:
                img = context.getResources().obtainTypedArray(R.array.navigation_game_picture);
                break;
            case 5:
                img = context.getResources().obtainTypedArray(R.array.me_five_ico);
                break;
            case 6:
                img = context.getResources().obtainTypedArray(R.array.navigation_shop_new_picture);
                break;
        }
        return img;
    }

    /**
     * One fresh view is inflated per call and added to the parent, so calling twice adds two
     * navigation blocks.
     */
    public static void addItems(ViewGroup parent, int[] ids, Context context,
                                int type, TypedArray img, String[] title) {
        boolean notGame = true;
        View view = createNavigationView(type, context);
        // Only type 3 clears the flag; every other type passes true to the listeners.
        if (type == 3) {
            notGame = false;
        }

        // 判断话费充值
        if (type == 4) {
            // The charge entry reuses the third shop title, so the shop title array needs at least
            // three entries.
            view.findViewById(R.id.store_telephone_charge).setOnClickListener(
                    new ClassifyClickListener(context, title[2], notGame));
        }

        // Iterates the ID table, not the title array, so the titles must cover every ID.
        for (int i = 0; i < ids.length; i++) {
            View item = view.findViewById(ids[i]);
            bindItem(i, item, title, img);
            item.setOnClickListener(new ClassifyClickListener(context, title[i],
                    notGame));
        }
        parent.addView(view);
    }

    /**
     * Types 2 and 3 inflate the same layout; other unlisted types yield null.
     */
    public static View createNavigationView(int type, Context context) {
        View view = null;
        switch (type) {
            case 1:
                view = LayoutInflater.from(context).inflate(
                        R.layout.classify_recommend_navigation, null);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(
                        R.layout.classify_soft_navigation, null);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(
                        R.layout.classify_soft_navigation, null);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(
                        R.layout.classify_store_navigation, null);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(
                        R.layout.classify_new_store_navigation, null);
                break;
        }
        return view;
    }
}
