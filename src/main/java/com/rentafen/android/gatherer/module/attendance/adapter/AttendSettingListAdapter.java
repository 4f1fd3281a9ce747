/*
 * Shows a list of attendance settings, each row giving the group name, dates, time window,
 * location scope and an effective-time label, with modify and delete actions. Each InnerViewHolder
 * makes its own InnerListener once, when its view is inflated. On every bind it points that
 * listener at the item now shown, so a click acts on the row's current item. Modify opens
 * SettingItemActivity for the item's setting id. Delete asks for confirmation, calls the delete
 * API and, only on a successful result, removes the item from the adapter data and redraws the
 * list.
 */
package com.rentafen.android.gatherer.module.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.attendance.activity.SettingItemActivity;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendSettingListItem;
import com.rentafen.android.gatherer.module.attendance.http.result.SaveWorkSettingResult;
import com.rentafen.android.gatherer.module.attendance.http.service.AttendGatherApis;
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;

import java.util.Map;

public class AttendSettingListAdapter extends AbsSearchTipListAdapter<AttendSettingListItem> {

    /**
     * Used to inflate rows, build the confirmation dialog, create the HTTP callback and start the
     * modify screen. setContext replaces it for all later uses.
     */
    private Context context;

    public AttendSettingListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder createViewHolder() {
        return new InnerViewHolder();
    }

    /**
     * Holds the row's views and the single click listener shared by its modify and delete buttons.
     */
    public class InnerViewHolder extends AbsBaseHolderAdapter.ViewHolder<AttendSettingListItem> {
        protected TextView title_textView;
        protected TextView dateValue_textView;
        protected TextView timeValue_textView;
        protected TextView scopeValue_textView;
        protected TextView validateValue_textView;
        protected TextView modify_textView;
        protected TextView delete_textView;
        protected InnerListener listener;

        @Override
        protected View inflateViews(ViewGroup viewGroup) {
            // The parent is passed for layout parameters, but attachToRoot is false because the
            // list attaches the returned row itself.
            View view = LayoutInflater.from(AttendSettingListAdapter.this.context).inflate(R.layout.item_attend_setting_list,
                    viewGroup, false);
            title_textView = (TextView) view.findViewById(R.id.title_textView);
            dateValue_textView = (TextView) view.findViewById(R.id.dateValue_textView);
            timeValue_textView = (TextView) view.findViewById(R.id.timeValue_textView);
            scopeValue_textView = (TextView) view.findViewById(R.id.scopeValue_textView);
            validateValue_textView = (TextView) view.findViewById(R.id.validateValue_textView);
            modify_textView = (TextView) view.findViewById(R.id.modify_textView);
            delete_textView = (TextView) view.findViewById(R.id.delete_textView);

            // Created once per inflated view and reused across binds; only its item reference
            // changes.
            listener = new InnerListener();
            return view;
        }

        @Override
        protected void bindData(AttendSettingListItem item) {
            title_textView.setText(item.getGroupName());
            dateValue_textView.setText(HouseConstantUtil.joinNonEmpty(item.getAttendanceDates(), ";"));
            // For example, a start of "09:00" and an end of "18:00" show as "09:00-18:00".
            timeValue_textView.setText(item.getStartTime() + "-" + item.getEndTime());
            scopeValue_textView.setText(HouseConstantUtil.orNoData(item.getLocation()));
            // The effective-time code is first turned into a label; unknown codes give "", which
            // orNoData then handles.
            validateValue_textView.setText(HouseConstantUtil.orNoData(validateV2Desc(item.getEffectiveTime())));
            delete_textView.setOnClickListener(listener);
            modify_textView.setOnClickListener(listener);
            // The listener is set last so that a recycled row acts on the newly bound item rather
            // than the one it showed before.
            listener.setItemData(item);
        }
    }

    public class InnerListener implements View.OnClickListener {
        private AttendSettingListItem itemData;

        @Override
        public void onClick(View v) {
            // Both action buttons share this listener, so the clicked view's id decides the
            // action.
            switch (v.getId()) {
                case R.id.modify_textView:
                    EventTracker.trackEvent(TrackEvents.ATTEND_SETTING_MODIFY_CLICK);
                    SettingItemActivity.startMod(AttendSettingListAdapter.this.getContext(), TrackEvents.ATTEND_SETTING_LIST_SOURCE, getItemData().getSettingId());
                    break;

                case R.id.delete_textView:
                    EventTracker.trackEvent(TrackEvents.ATTEND_SETTING_DELETE_CLICK);
                    // Final so that the button listeners below can dismiss this same dialog.
                    final MessageDialog dialog = new MessageDialog(AttendSettingListAdapter.this.getContext());
                    dialog.setTitle("删除设置");
                    dialog.setMessage("删除后，该考勤组成员的考勤规则将立即删除，是否继续？");
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> configs = HouseConstantUtil.buildBaseParams();
                            // The item is captured when the user confirms. The callback then
                            // removes the item that was confirmed, even if the holder is rebound
                            // before the response arrives.
                            final AttendSettingListItem deleteItem = InnerListener.this.getItemData();
                            configs.put("setting_id", deleteItem.getSettingId());

                            AttendGatherApis.deleteWorkSetting(configs, new HttpCallback(AttendSettingListAdapter.this.getContext(), true) {
                                @Override
                                public void onResponse(BaseResult response) {
                                    // The response is cast to SaveWorkSettingResult before
                                    // handling.
                                    handleSaveResult((SaveWorkSettingResult)response);
                                }

                                public void handleSaveResult(SaveWorkSettingResult response) {
                                    // The base handling runs before the success check.
                                    super.onResponse(response);
                                    if(response.isSuccess()) {
                                        // Removes the captured item from the adapter's list, then
                                        // redraws so the row disappears.
                                        AttendSettingListAdapter.this.getData().remove(deleteItem);
                                        AttendSettingListAdapter.this.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showToast(response.getMessage());
                                    }
                                }

                                @Override
                                public void onErrorResponse() {
                                    super.onErrorResponse();
                                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                                }
                            });

                            // The dialog closes as soon as the request is sent, without waiting
                            // for the response.
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
            }
        }

        public AttendSettingListItem getItemData() {
            return itemData;
        }

        public void setItemData(AttendSettingListItem itemData) {
            this.itemData = itemData;
        }
    }

    /**
     * Codes carried in an item's effective time; validateV2Desc maps them to display labels.
     */
    public static final String ALREADY_VALIDATE = "1";//已生效
    public static final String NEXT_DAY_VALIDATE = "2";//次日生效
    public static final String NEXT_MONTH_VALIDATE = "3";//下月生效

    /**
     * Compares the code against the three constants in turn. "1" gives the already-effective
     * label, "2" the next-day label, "3" the next-month label, and any other string gives "".
     */
    public static String validateV2Desc(String effectiveTime){
        return effectiveTime.equals(ALREADY_VALIDATE) ? "已生效" : effectiveTime.equals(NEXT_DAY_VALIDATE) ?
                "次日生效" : effectiveTime.equals(NEXT_MONTH_VALIDATE) ? "下月生效" : "";
    }

}
