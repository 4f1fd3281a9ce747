/*
 * Receives push messages through the Push SDK singleton and turns notification taps into in-app
 * navigation. getInstance returns one lazily created instance. init must run before anything else,
 * because it configures the SDK, registers this object as the listener and binds the current
 * account id. After that the SDK calls back into the listener methods. A tapped notification's
 * JSON body supplies a numeric flag that picks an ARouter path, and an ext object whose fields
 * fill that route's Bundle. Arrived messages are only logged and stored.
 */
package com.rentafen.android.gatherer.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.utils.ActivityUtil;
import com.rentafen.android.framework.utils.DevUtil;
import com.rentafen.android.framework.utils.FormatUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.PushConfig;

public class WPushMananger implements Push.WPushListener {

    /**
     * The single shared instance, which stays null until the first getInstance call.
     */
    private static WPushMananger instance;

    private WPushMananger() {
    }

    /**
     * Double-checked creation. The unsynchronized null test skips the lock once the instance
     * exists. The second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static WPushMananger getInstance() {
        if (instance == null) {
            synchronized (WPushMananger.class) {
                if (instance == null) {
                    instance = new WPushMananger();
                }
            }
        }
        return instance;
    }

    /**
     * W推初始化
     */
    public void init(Context context) {
        // SDK logging follows DevUtil.isDebug(), and the config is built completely before it is
        // handed to initPush.
        PushConfig config = new PushConfig()
                .setAppId("YOUR_WPUSH_APP_ID")
                .setAppKey("YOUR_WPUSH_APP_KEY")
                .setEnableLog(DevUtil.isDebug())
                .setAppPn("58WPush");
        // initPush comes first, so the listener registration and the user binding after it act on
        // an SDK that is already configured.
        Push.getInstance().initPush(context, config);
        Push.getInstance().addPushListener(this);
        //初始化时绑定用户id
        bindUserId(AppUserUtil.getAccountId());
    }


    /**
     * 绑定userID
     */
    public void bindUserId(long accountID) {
        // The numeric account id is sent as its decimal string, so 1024 becomes "1024".
        Push.getInstance().bindUser(String.valueOf(accountID));
        DevUtil.debug("58push", "binderUserID:" + accountID);
    }

    /**
     * 解绑userID
     */
    public void unbindUser() {
        Push.getInstance().bindUser("");
        DevUtil.debug("58push", "unBindUserID");
    }

    /*
     //内部bundle定制
    */
    private void navigate(String path, Bundle bundle) {
        // The flag is passed through withFlags because this runs from a push callback, and starting an
        // activity outside an activity context needs FLAG_ACTIVITY_NEW_TASK.
        ARouter.getInstance()
                .build(path)
                .with(bundle)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * Builds an intent that opens MainActivity as a launcher entry from the application context.
     * onNotificationClicked uses it only when MainActivity is not running.
     */
    private static Intent createLauncherIntent() {
        GatherApp context = GatherApp.getInstance();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // addFlags must follow setFlags, because setFlags replaces all flags. In the reverse order
        // it would wipe out NEW_TASK, which a start from the application context needs.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onMessageArrived(Push.PushMessage pushMessage) {
        LogTool.d("custominfo", pushMessage.messageContent);
        // The raw body is stored under the fixed key customMessageInfo, so each arrival writes to
        // that same key.
        Preference.putString("customMessageInfo", pushMessage.messageContent);
        // Any type other than Notify is labelled PassThrough in the log text.
        String messageType = pushMessage.messageType == Push.MessageType.Notify ? "Notify" : "PassThrough";
        String message = null;
        // pushType is read only when messageInfos exists, so building the log line never touches a
        // null map.
        if (pushMessage.messageInfos != null) {
            message = String.format("messgeID:%s messageType:%s messaegContent:%s pushType:%s",
                    pushMessage.messageID, messageType, pushMessage.messageContent, pushMessage.messageInfos.get("pushType"));
        } else {
            message = String.format("messgeID:%s messageType:%s messaegContent:%s",
                    pushMessage.messageID, messageType, pushMessage.messageContent);
        }
        DevUtil.debug("58push", "OnMessage--->" + message);
        if (pushMessage.messageType == Push.MessageType.PassThrough) {
            // 透传消息暂不处理

        }

    }

    @Override
    public void onNotificationClicked(Push.PushMessage pushMessage) {
        // A null message is ignored before anything is logged or launched.
        if (pushMessage == null) {
            return;
        }
        String message = String.format("messageID:%s messageContent:%s messageContentType:%s",
                pushMessage.messageID, pushMessage.messageContent, pushMessage.messageContentType);
        DevUtil.debug("58push", "onNotificationClicked--->" + message);

        // 如果主界面未启动，先启动主界面，再打开详情页面
        if (!ActivityUtil.isActivityRunning(GatherApp.getInstance(), MainActivity.class)) {
            GatherApp.getInstance().startActivity(createLauncherIntent());
        }

        JSONObject extraInfos = null;
        // type starts at -1, which matches no case. A body that fails to parse, lacks flag or has
        // an empty flag therefore opens nothing beyond what the launcher step above may have
        // started.
        int type = -1;
        // Any exception while parsing is caught and printed. A flag read before the failure keeps
        // its value, so a valid flag with a malformed ext still reaches the switch.
        try {
            JSONObject json = JSON.parseObject(pushMessage.messageContent);
            if (json.containsKey("flag")) {
                String flag = json.getString("flag");
                if (!TextUtils.isEmpty(flag)) {
                    type = FormatUtil.parseInt(flag);
                }
            }
            if (json.containsKey("ext")) {
                extraInfos = JSON.parseObject(json.getString("ext"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The empty object lets every case read fields without null checks, and cases that need an
        // id then find it missing and skip navigation. For example, flag "22" with no ext gives
        // type 22, house_id reads as null, and no detail page opens.
        if (extraInfos == null) {
            extraInfos = new JSONObject();
        }

        Bundle bundle;
        // Each flag value maps to one route. 20 and 21 share the task-detail route, and 26 and 27
        // share the collection-detail route. 13 and 17 open the same log page and differ only in
        // batReleaseHouseType, 1 or 2.
        switch (type) {
            case 0://启动app
                bundle = new Bundle();
                navigate("/gather/main", bundle);
                break;
            case 11://启动通知列表链接
                String url = (String) extraInfos.get("url");
                if (!TextUtils.isEmpty(url)) {
                    bundle = new Bundle();
                    bundle.putString("notifyUrl", url);
                    navigate("/message/notify_detail_html", bundle);
                }
                break;
            case 12:
                bundle = new Bundle();
                bundle.putInt("collectHouseType", 1);
                bundle.putInt("collectTabIndex", 0);
                navigate("/discovery/house_collect", bundle);
                break;
            case 13:
                bundle = new Bundle();
                bundle.putInt("batReleaseHouseType", 1);
                navigate("/workbench/bat_release_new_log", bundle);
                break;
            case 16:
                bundle = new Bundle();
                navigate("/discovery/new_house_distribution", bundle);
                break;
            case 17:
                bundle = new Bundle();
                bundle.putInt("batReleaseHouseType", 2);
                navigate("/workbench/bat_release_new_log", bundle);
                break;
            case 20:
            case 21://任务详情
                String workId = extraInfos.getString("work_id");
                if (!TextUtils.isEmpty(workId)) {
                    bundle = new Bundle();
                    bundle.putString("key_work_id", workId);
                    navigate("/workbench/task_detail", bundle);
                }
                break;
            case 22://二手房房源详情
                String houseId = extraInfos.getString("house_id");
                if (!TextUtils.isEmpty(houseId)) {
                    bundle = new Bundle();
                    bundle.putString("companyHouseId", houseId);
                    ARouter.getInstance().build("/workbench/second_house_detail").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                }
                break;
            case 23://租房房源详情
                houseId = extraInfos.getString("house_id");
                if (!TextUtils.isEmpty(houseId)) {
                    bundle = new Bundle();
                    bundle.putString("companyRentHouseId", houseId);
                    ARouter.getInstance().build("/workbench/rent_house_detail").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                }
                break;
            case 26:
            case 27:
                // type and house_type are parsed separately from house_id. Only a non-empty
                // house_id decides whether navigation happens.
                houseId = extraInfos.getString("house_id");
                String type1 = extraInfos.getString("type");
                String house_type = extraInfos.getString("house_type");
                if (!TextUtils.isEmpty(houseId)) {
                    bundle = new Bundle();
                    bundle.putString("QunFaXiangQingIdKey", houseId);
                    bundle.putInt("type", FormatUtil.parseInt(type1));
                    bundle.putInt("house_type", FormatUtil.parseInt(house_type));
                    ARouter.getInstance().build("/discovery/route_house_collection_detail").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                }
                break;
            case 28:
                // category is fixed at 3 for this flag, and nothing is taken from ext.
                bundle = new Bundle();
                bundle.putInt("category", 3);
                ARouter.getInstance().build("/message/notify_detail_activity").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequiredPermissions(String[] strings) {

    }

    @Override
    public void onError(int i, String s) {
        // This log call goes through Log.d directly, unlike the other callbacks, which log through
        // DevUtil.debug.
        Log.d("58push", "onError--->" + "errorCode:" + i + ", msg:" + s);
    }

    @Override
    public void onDeviceIDAvailable(String deviceID) {
        String message = String.format("deviceID:%s", deviceID);
        DevUtil.debug("58push", "onDeviceIDAvalible--->" + message);
    }

}
