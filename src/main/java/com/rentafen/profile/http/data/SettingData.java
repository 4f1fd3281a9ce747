/*
 * Gson-mapped settings payload whose notification_setting object is parsed into the nested
 * NotificationSettingBean, which carries three integer switches for the main, collection and
 * publish notification toggles. Callers reach a switch through getNotificationSetting() and then
 * the matching getter, so they need a null check when the server leaves the object out.
 */
package com.rentafen.profile.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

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
     * Each switch is a plain int read from its own JSON key, and a missing key leaves it at 0, the
     * Java default, because Gson skips absent fields.
     */
    public static class NotificationSettingBean  extends BaseData {


        @SerializedName("notification_collection_switch")
        private int notificationCollectionSwitch;
        @SerializedName("notification_main_switch")
        private int notificationMainSwitch;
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
