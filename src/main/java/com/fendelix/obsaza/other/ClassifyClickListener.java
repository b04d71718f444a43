/*
 * Routes clicks from a grid of category tiles to screens. The clicked view's id, looked up in one
 * of two tables chosen by shopMode, decides which activity starts and what extras it carries. Most
 * navigation tiles reuse the default NavigationActivity intent and only attach a
 * NavigationIntentBean under "object"; other tiles replace the intent with a dedicated activity.
 * The same ids, such as classify_up_soft_one, lead to different screens in the two modes. An id
 * found in neither table starts nothing.
 */
package com.fendelix.obsaza.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.address.PersonalAddressActivity;
import com.fendelix.obsaza.bean.ClassifyActivityBean;
import com.fendelix.obsaza.bean.NavigationIntentBean;
import com.fendelix.obsaza.callphone.CallPhoneActivity;
import com.fendelix.obsaza.charge.TelephoneChargeActivity;
import com.fendelix.obsaza.navigation.NavigationActivity;
import com.fendelix.obsaza.navigation.NavigationClassifyActivity;
import com.fendelix.obsaza.navigation.OnlineGamesActivity;
import com.fendelix.obsaza.navigation.ProductClassifyActivity;
import com.fendelix.obsaza.navigation.RecommendTask;
import com.fendelix.obsaza.search.ProductSearchActivity;
import com.fendelix.obsaza.shoppingcenter.ShopCenterActivity;

import org.FendeLix.R;
import org.obsaza.soft.wifi.WifiLaunchHelper;

public class ClassifyClickListener implements View.OnClickListener
{
    private Context context;
    private String label;
    /**
     * Selects the id table in onClick: true uses the shop table, false the second table below.
     */
    private boolean shopMode;

    public ClassifyClickListener(Context context, String label, boolean shopMode)
    {
        super();
        this.label = label;
        this.context = context;
        this.shopMode = shopMode;
    }

    @Override
    public void onClick(View v)
    {
        // Default target; cases that only call putExtra depend on this intent being for
        // NavigationActivity, while cases that reassign it discard it.
        Intent intent=new Intent(context, NavigationActivity.class);
        if (shopMode)
        {
            switch (v.getId())
            {
                // Several ids share a case and so open the same screen: two address ids, two
                // phone-charge ids and two shop-center ids.
                case R.id.classify_shop_user_classify:
                    intent = new Intent(context, ProductClassifyActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.classify_shop_user_address:
                case R.id.classify_shop_address:
                	intent = new Intent(context, PersonalAddressActivity.class);
                	context.startActivity(intent);
                	break;
                case R.id.classify_shop_phone_flow:
                	intent = new Intent(context, ProductSearchActivity.class);
                	context.startActivity(intent);
                	break;
                case R.id.classify_shop_phone_charge:
                case R.id.store_telephone_charge:
                	intent = new Intent(context,TelephoneChargeActivity.class);
                	context.startActivity(intent);
                	break;
                case R.id.classify_shop_center:
                case R.id.classify_shop_shop:
                	intent = new Intent(context, ShopCenterActivity.class);          
                	// ShopCenterActivity receives 0 under the "ShopCenter" key.
                	intent.putExtra("ShopCenter", 0);
                	context.startActivity(intent);
                	break;
                case R.id.classify_up_recommend_one:// 手机必备
                    // The eight-argument bean form is used only by the two recommend tiles here;
                    // the soft tiles below use the five-argument form.
                    intent.putExtra("object", new NavigationIntentBean("手机必备", "必备软件", "必备游戏",
                            "apk_type_list", "apk_type_list", "3", "30", true));
                    context.startActivity(intent);
                    break;
                case R.id.classify_up_recommend_two:// 排行
                    intent.putExtra("object", new NavigationIntentBean("排行", "软件排行", "游戏排行",
                            "apk_bang_list", "apk_bang_list", "1", "2", true));
                    context.startActivity(intent);
                    break;
                case R.id.classify_up_recommend_three:// 任务
                    intent = new Intent(context, RecommendTask.class);
                    context.startActivity(intent);
                    break;
                case R.id.classify_down_recommend_one:// wifi
                	// The only case that builds no activity intent here; WifiLaunchHelper decides
                	// what to open.
                	WifiLaunchHelper.launchByNetworkType(context);
					break;
                case R.id.classify_down_recommend_two:// 拨号
                	intent = new Intent(context, CallPhoneActivity.class);
                	context.startActivity(intent);
					break;
                case R.id.classify_up_soft_one:// 男生
                    intent.putExtra("object", new NavigationIntentBean("男生", "soft_boy", "1", false,
                            false));
                    context.startActivity(intent);
                    break;
                case R.id.classify_up_soft_two:// 女生
                    intent.putExtra("object", new NavigationIntentBean("女生", "soft_girl", "1", false,
                            false));
                    context.startActivity(intent);
                    break;
                case R.id.classify_up_soft_three:// 儿童
                    intent.putExtra("object", new NavigationIntentBean("儿童", "apk_type_list",
                            "11", false, false));
                    context.startActivity(intent);
                    break;
                case R.id.classify_up_soft_four:// 软件分类
                    intent = new Intent(context, NavigationClassifyActivity.class);
                    // Opens the same NavigationClassifyActivity as the other mode, told apart by
                    // the bean's third argument: 1 here, 2 there.
                    intent.putExtra("classify", new ClassifyActivityBean("软件分类", "软件分类", 1));
                    context.startActivity(intent);
                    break;
                case R.id.classify_down_soft_one:// 购物
                    intent.putExtra("object", new NavigationIntentBean("购物", "apk_type_list",
                            "14", false, false));
                    context.startActivity(intent);
                    break;
                case R.id.classify_down_soft_two:// 聊天
                    intent.putExtra("object", new NavigationIntentBean("聊天", "apk_type_list", "4",
                            false, false));
                    context.startActivity(intent);
                    break;
                case R.id.classify_down_soft_three:// 影视
                    intent.putExtra("object", new NavigationIntentBean("影视", "apk_type_list", "6",
                            false, false));
                    context.startActivity(intent);
                    break;
                case R.id.classify_down_soft_four:// 淘金
                    // Unlike the other tiles, this one passes null as the third argument.
                    intent.putExtra("object", new NavigationIntentBean("淘金", "soft_gold", null, false,
                            false));
                    context.startActivity(intent);
                    break;
            }
        } 
        else
        {
            switch (v.getId())
            {
            // Second table: these ids overlap with the shop table but lead to other screens.
            case R.id.classify_up_soft_one:// 免费
                intent.putExtra("object",
                        new NavigationIntentBean("免费", "apk_type_list", "34", false, false));
                context.startActivity(intent);
                break;
            case R.id.classify_up_soft_two:// 单机
                intent.putExtra("object",
                        new NavigationIntentBean("单机", "apk_type_list", "35", false, false));
                context.startActivity(intent);
                break;
            case R.id.classify_up_soft_three:// 网游
                intent = new Intent(context, OnlineGamesActivity.class);
                context.startActivity(intent);
                break;
            case R.id.classify_up_soft_four:// 游戏分类
                intent = new Intent(context, NavigationClassifyActivity.class);
                intent.putExtra("classify", new ClassifyActivityBean("游戏分类", "游戏分类", 2));
                context.startActivity(intent);
                break;
            // 游戏盒子
            case R.id.classify_down_soft_one:
                // The four box tiles differ only in the second argument, game_box1 to game_box4,
                // and all pass true as the last argument, unlike every other five-argument bean in
                // this listener.
                intent.putExtra("object", new NavigationIntentBean("蓝鲸盒子", "game_box1", "2", false,
                        true));
                context.startActivity(intent);
                break;
            case R.id.classify_down_soft_two:
                intent.putExtra("object", new NavigationIntentBean("蓝鲸盒子", "game_box2", "2", false,
                        true));
                context.startActivity(intent);
                break;
            case R.id.classify_down_soft_three:
                intent.putExtra("object", new NavigationIntentBean("蓝鲸盒子", "game_box3", "2", false,
                        true));
                context.startActivity(intent);
                break;
            case R.id.classify_down_soft_four:
                intent.putExtra("object", new NavigationIntentBean("蓝鲸盒子", "game_box4", "2", false,
                        true));
                context.startActivity(intent);
                break;
            }
           
        }

    }
}
