/*
 * Builds and shows a confirmation dialog picked by an integer code from a fixed set. The first
 * switch chooses the title, message and button labels, and writes mPhone into the text for some
 * codes. The second switch chooses the confirm action: pass the checkbox state to bc, call bc with
 * null, open the phone-binding screen, or open SlidingActivity. The dialog is shown first and its
 * confirm listener attached afterwards, and no cancel listener is set here.
 */
package com.fendelix.obsaza.other;

import android.content.Context;
import android.view.View;

import com.fendelix.obsaza.bean.CustomDailogInfo;
import com.fendelix.obsaza.interfac.ButtonClickCallback;
import com.fendelix.obsaza.view.CustomDialog;

import org.FendeLix.R;

public class DialogHelper {
    /**
     * mPhone is message text for some codes: the whole message for 0, 107, 108 and 141, a name
     * inside a delete question for 1, and a number inside the text for 103 and 120; the other
     * codes ignore it. bc is used only by codes given CheckedConfirmListener or ConfirmListener.
     */
    public static void showDialog(Context mContext, int code, String mPhone,
            ButtonClickCallback bc) {
        CustomDialog mDialog = null;
        View.OnClickListener clickListener = null;
        // For a code with no case, theme_resId stays 0 and mCustomDailogInfo stays null, and both
        // still go to the CustomDialog constructor; the second switch then leaves clickListener
        // null.
        int theme_resId = 0;
        CustomDailogInfo mCustomDailogInfo = null;

        // Every listed code uses the same custon_dialog theme; only the texts, the boolean flag
        // and the labels differ.
        switch (code) {
            // Codes 0, 1 and 109 are the only ones that pass true as the flag, and the only ones
            // given CheckedConfirmListener, which reads the dialog's checkbox.
            case 0:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示", mPhone,
                        "同时删除本地的数据", true);
                theme_resId = R.style.custon_dialog;
                break;
            case 1:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示", "确定删除"
                        + mPhone + "?", "同时删除本地的数据", true);
                theme_resId = R.style.custon_dialog;
                break;
            case 2:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示",
                        "该功能将会清除所有推送信息，数据不可恢复，您确定要删除吗？", null,
                        false);
                theme_resId = R.style.custon_dialog;
                break;
            case 3:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示", "确定要清除缓存图片？",
                        false, "确定", "取消");
                theme_resId = R.style.custon_dialog;
                break;
            case 4:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示", "您确定要删除这张图片",
                        false, "确定", "取消");
                theme_resId = R.style.custon_dialog;
                break;
            case 5:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示", "该优惠券还没失效，确定删除?",
                        false, "确定", "取消");
                theme_resId = R.style.custon_dialog;
                break;
            case 6:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示", "确定要删除优惠券？",
                        false, "确定", "取消");
                theme_resId = R.style.custon_dialog;
                break;
            case 7:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示", "没有保存有图片,是否继续？",
                        false, "提交", "取消");
                theme_resId = R.style.custon_dialog;
                break;
            case 101:
                mCustomDailogInfo = new CustomDailogInfo("安全提示",
                        "您还没有绑定手机，暂时无法进行以下操作，为了不影响您的正常使用，建议您立即捆绑手机号码!", false,
                        "立即绑定", "稍后绑定");
                theme_resId = R.style.custon_dialog;
                break;
            case 102:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示",
                        "您的金币不够，去下载其他的应用，赚取金币吧！                                                         ",
                        null, false);
                theme_resId = R.style.custon_dialog;
                break;
            // For example, mPhone "50" gives the message "您将消费50个金币参与活动抢购\n" with the buttons 参与抢购
            // and 取消抢购, and confirming calls bc with null.
            case 103:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示", "您将消费" + mPhone
                        + "个金币参与活动抢购\n", false, "参与抢购", "取消抢购");
                theme_resId = R.style.custon_dialog;
                break;
            // Codes 104 to 107 use the two-argument form, which passes neither a flag nor button
            // labels.
            case 104:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示", "是否确认删除该地址？");
                theme_resId = R.style.custon_dialog;
                break;
            case 105:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示", "是否确认删除该订单吗？");
                theme_resId = R.style.custon_dialog;
                break;
            case 106:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示",
                        "您确定要对该商品提交退款申请吗？");
                theme_resId = R.style.custon_dialog;
                break;

            case 107:
                mCustomDailogInfo = new CustomDailogInfo("版本更新提示", mPhone);
                theme_resId = R.style.custon_dialog;
                break;

            case 108:
                mCustomDailogInfo = new CustomDailogInfo("版本更新提示", mPhone,
                        false, "安装", "取消");
                theme_resId = R.style.custon_dialog;
                break;

            case 109:
                mCustomDailogInfo = new CustomDailogInfo("退出提示", "确定要退出吗？",
                        true, "确定", "取消");
                theme_resId = R.style.custon_dialog;
                break;

            case 110:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示",
                        "是否创建“示例应用”快捷方式到桌面？", false, "确定", "取消");
                theme_resId = R.style.custon_dialog;
                break;

            case 111:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示",
                        "商品已经添加到购物车,是否立即查看？", false, "查 看", "取消");
                theme_resId = R.style.custon_dialog;
                break;
                
            // mPhone is placed inside the sentence, so "3" asks whether to delete 3 records.
            case 120:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示",
                        "您确定要删除"+mPhone+"条历史充值账单记录？", false, "确定", "取消");
                theme_resId = R.style.custon_dialog;
                break;
                
            case 121:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示",
                        "卸载系统软件可能导致手机不稳定,建议谨慎操作", false, "确定", "取消");
                theme_resId = R.style.custon_dialog;
                break;
            case 131:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示",
                        "是否放弃本次的操作？", false, "确定", "取消");
                theme_resId = R.style.custon_dialog;
                break;
            case 141:
                mCustomDailogInfo = new CustomDailogInfo("扫描结果",
                        mPhone, false, "是", "否");
                theme_resId = R.style.custon_dialog;
                break;
            case 151:
                mCustomDailogInfo = new CustomDailogInfo("温馨提示",
                        "     您的号码本月已绑定了2次，如果解绑本月将无法再继续绑定，是否继续解除？"
                        ,false, "继 续", "取 消");
                theme_resId = R.style.custon_dialog;
                break;
                
        }
        // The dialog is built before the listener because each listener keeps a reference to it so
        // it can dismiss it.
        mDialog = new CustomDialog(mContext, theme_resId, mCustomDailogInfo);
        // Each code handled by the first switch has exactly one case here.
        switch (code) {
            case 0:
            case 1:
            case 109:
                clickListener = new CheckedConfirmListener(bc, mDialog);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 110:
            case 103:
            case 111:
            case 120:
            case 121:
            case 131:
            case 141:
            case 151:
                clickListener = new ConfirmListener(bc, mDialog);
                break;
            // Code 101 ignores mPhone and bc, and BindPhoneClickListener casts mContext to
            // Activity, so this code needs an Activity context.
            case 101:
                clickListener = new BindPhoneClickListener(mDialog, mContext);
                break;

            // Code 102 also ignores bc; confirming opens SlidingActivity and keeps the current
            // screen.
            case 102:
                clickListener = new OpenSlidingListener(mDialog, mContext);
                break;
        }
        mDialog.show();
        mDialog.setOnclickEnsrue(clickListener);
    }

}
