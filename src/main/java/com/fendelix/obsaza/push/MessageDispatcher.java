/*
 * Turns one push payload into stored history and, optionally, a notification. dispatch parses the
 * JSON only to read its integer "type" and hands the raw string to saveMessage. When isShowNotice
 * is set, it then maps the same string with Gson onto the entity class chosen by type and passes
 * it to NotificationHelper. saveMessage is public and can also be called on its own; in this class
 * it is the only part that touches the pushMessage.db database and the EventBus.
 */
package com.fendelix.obsaza.push;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.fendelix.obsaza.bean.ActivityPushEntity;
import com.fendelix.obsaza.bean.AppUpdatePushEntity;
import com.fendelix.obsaza.bean.ApplyPushEntity;
import com.fendelix.obsaza.bean.ApplyUpdatePushEntity;
import com.fendelix.obsaza.bean.ChangePushEntity;
import com.fendelix.obsaza.bean.CommodityPushEntity;
import com.fendelix.obsaza.bean.GeneralPushEntity;
import com.fendelix.obsaza.bean.IntegralPushEntity;
import com.fendelix.obsaza.bean.PushMessageEntity;
import com.fendelix.obsaza.bean.RefreshGoldBean;
import com.fendelix.obsaza.bean.RulePushEntity;
import com.fendelix.obsaza.tools.NotificationHelper;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDispatcher {
    /**
     * Saving always happens before the notification step, so a message is stored even when
     * isShowNotice is false. Invalid JSON, or a missing or non-integer "type", ends in the
     * JSONException handler with nothing saved or shown.
     */
    public static final void dispatch(String jsonString, Context context,
                                      Boolean isShowNotice) {
        try {
            JSONObject msg = new JSONObject(jsonString);
            int type = msg.getInt("type");
            // 保存消息
            saveMessage(type, jsonString, context);
            if (isShowNotice) {
                Gson gson = new Gson();
                // A type without a case here shows nothing, and every type saveMessage stores also
                // has a case, so such a message leaves no trace at all.
                switch (type) {
                    case 101:
                        GeneralPushEntity oneProduct = new GeneralPushEntity();
                        // The fresh instance only supplies the class for Gson and is replaced by
                        // the parsed object; every case follows this pattern, and the trailing int
                        // passed to showPushNotification (8 or 0) depends only on the case.
                        oneProduct = gson.fromJson(jsonString, oneProduct.getClass());
                        NotificationHelper.showPushNotification(type, oneProduct, context,
                                8);
                        break;
                    case 102:
                        RulePushEntity ruleInfo = new RulePushEntity();
                        ruleInfo = gson.fromJson(jsonString, ruleInfo.getClass());
                        NotificationHelper.showPushNotification(type, ruleInfo, context,
                                8);
                        break;
                    case 116:
                        ChangePushEntity changePushEntity = new ChangePushEntity();
                        changePushEntity = gson.fromJson(jsonString, changePushEntity.getClass());
                        NotificationHelper.showPushNotification(type, changePushEntity, context,
                                8);
                        break;
                    case 103:
                        AppUpdatePushEntity appUpdateInfo = new AppUpdatePushEntity();
                        appUpdateInfo = gson.fromJson(jsonString, appUpdateInfo.getClass());
                        NotificationHelper.showPushNotification(type, appUpdateInfo,
                                context, 0);
                        break;
                    case 104:
                        ApplyPushEntity feedbackInfo = new ApplyPushEntity();
                        feedbackInfo = gson.fromJson(jsonString, feedbackInfo.getClass());
                        NotificationHelper.showPushNotification(type, feedbackInfo,
                                context, 0);
                        break;
                    case 105:
                        CommodityPushEntity shopCommodityInfo = new CommodityPushEntity();
                        shopCommodityInfo = gson.fromJson(jsonString, shopCommodityInfo.getClass());
                        NotificationHelper
                                .showPushNotification(type, shopCommodityInfo,
                                        context, 0);
                        break;
                    case 107:
                        ActivityPushEntity activityInfo = new ActivityPushEntity();
                        activityInfo = gson.fromJson(jsonString, activityInfo.getClass());
                        NotificationHelper.showPushNotification(type, activityInfo,
                                context, 8);
                        break;

                    case 106:
                        IntegralPushEntity copperPushEntity = new IntegralPushEntity();
                        copperPushEntity = gson.fromJson(jsonString, copperPushEntity.getClass());
                        NotificationHelper.showPushNotification(type, copperPushEntity, context,
                                8);
                        break;
                    case 201:
                        ApplyUpdatePushEntity update = new ApplyUpdatePushEntity();
                        update = gson.fromJson(jsonString, update.getClass());
                        // Unlike the other cases, type 201 goes to showUpdateNotification, which
                        // takes neither the type nor the int argument.
                        NotificationHelper.showUpdateNotification(update, context);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores only types 101, 102, 104, 105, 107 and 116, so a type 103, 106 or 201 payload gets a
     * notification from dispatch but never a database row.
     */
    public static void saveMessage(int type, String message, Context context) {
        // Type 116 also posts RefreshGoldBean(true) on the default EventBus before it is saved, so
        // subscribers hear of it even if the database write fails.
        if(type==116){
           EventBus.getDefault().post(new RefreshGoldBean(true));
        }
        switch (type) {
            case 107:
            case 116:
            case 104:
            case 101:
            case 102:
            case 105:
                // The save moment is formatted in the device's default time zone with one-second
                // precision, so two messages within the same second get identical time values.
                SimpleDateFormat time = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String timeNow = time.format(new Date());
                // A DbUtils handle on pushMessage.db is created for each saved message; the row
                // keeps the type, that time string and the untouched raw JSON.
                DbUtils db = DbUtils.create(context, "pushMessage.db");
                PushMessageEntity entity = new PushMessageEntity();
                entity.setType(type);
                entity.setTime(timeNow);
                entity.setPushMessage(message);
                try {
                    db.saveBindingId(entity);
                } catch (DbException e) {
                    // A failed insert is only printed; the caller is not told, and dispatch still
                    // goes on to show the notification.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
