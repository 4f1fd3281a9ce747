/*
 * Carries the notification switches read from a settings response, nested under the
 * notification_setting key. The outer field is null when that key is missing, so callers must
 * check it before reading any switch.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 系统选项
 */
public class SettingData extends BaseData {

    @SerializedName("notification_setting")
    private NotificationSettingBean notificationSetting;

    public NotificationSettingBean getNotificationSetting() {
        return notificationSetting;
    }

    public void setNotificationSetting(NotificationSettingBean notificationSetting) {
        this.notificationSetting = notificationSetting;
    }

    /**
     * Each switch is an int, not a boolean: Gson accepts JSON numbers here, fails the parse on
     * true or false, and reads a missing key as 0. This class assigns no meaning to particular
     * numbers.
     */
    public static class NotificationSettingBean extends BaseData {
        /**
         * 系统通知开关
         */
        @SerializedName("notification_main_switch")
        private int notificationMainSwitch;
        /**
         * 收藏提醒开关
         */
        @SerializedName("notification_collection_switch")
        private int notificationCollectionSwitch;
        /**
         * 发布通知开关
         */
        @SerializedName("notification_publish_switch")
        private int notificationPublishSwitch;

        public int getNotificationMainSwitch() {
            return notificationMainSwitch;
        }

        public void setNotificationMainSwitch(int notificationMainSwitch) {
            this.notificationMainSwitch = notificationMainSwitch;
        }

        public int getNotificationCollectionSwitch() {
            return notificationCollectionSwitch;
        }

        public void setNotificationCollectionSwitch(int notificationCollectionSwitch) {
            this.notificationCollectionSwitch = notificationCollectionSwitch;
        }

        public int getNotificationPublishSwitch() {
            return notificationPublishSwitch;
        }

        public void setNotificationPublishSwitch(int notificationPublishSwitch) {
            this.notificationPublishSwitch = notificationPublishSwitch;
        }
    }
}
