/*
 * Renders attendance-setting rows, each showing the group name, dates, time range, location and an
 * effective-time label, with modify and delete actions. Each view holder owns one InnerListener,
 * and bindItem points that listener at the row's current item, so clicks act on whatever the row
 * was last bound to. Modify opens SettingItemActivity for the item's setting id. Delete asks for
 * confirmation, calls the delete API and, only on success, removes the item from the adapter's
 * data and refreshes the list.
 */
package com.rentafen.workbench.module.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.activity.SettingItemActivity;
import com.rentafen.workbench.module.attendance.http.data.AttendSettingListItem;
import com.rentafen.workbench.module.attendance.http.result.SaveWorkSettingResult;
import com.rentafen.workbench.module.attendance.http.service.AttendGatherApis;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

public class AttendSettingListAdapter extends AbsSearchTipListAdapter<AttendSettingListItem> {

    /**
     * Used both to inflate row views and, from the click handlers, to start activities and build
     * dialogs.
     */
    private Context context;

    public AttendSettingListAdapter(Context context) {
        super();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder createViewHolder() {
        return new InnerViewHolder();
    }

    public class InnerViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {

        protected TextView titleView;
        protected TextView dateView;
        protected TextView timeView;
        protected TextView scopeView;
        protected TextView validateView;
        protected InnerListener listener;
        protected TextView modifyView;
        protected TextView deleteView;

        @Override
        protected void bindData(Object data) {
            bindItem((AttendSettingListItem) data);
        }

        @Override
        protected View createView(ViewGroup parent) {
            // Inflated against the parent with attachToRoot false, so the list itself attaches the
            // row.
            View view = LayoutInflater.from(AttendSettingListAdapter.this.context).inflate(R.layout.item_attend_setting_list, parent, false);
            titleView = view.findViewById(R.id.title_textView);
            dateView = view.findViewById(R.id.dateValue_textView);
            timeView = view.findViewById(R.id.timeValue_textView);
            scopeView = view.findViewById(R.id.scopeValue_textView);
            validateView = view.findViewById(R.id.validateValue_textView);
            modifyView = view.findViewById(R.id.modify_textView);
            deleteView = view.findViewById(R.id.delete_textView);
            // One listener per holder, reused across rebinds and shared by both buttons; onClick
            // tells them apart by view id.
            listener = new InnerListener();
            return view;
        }

        protected void bindItem(AttendSettingListItem data) {
            titleView.setText(data.getGroupName());
            // Dates are joined with ";" as the separator.
            dateView.setText(HouseConstantUtil.joinNonEmpty(data.getAttendanceDates(), ";"));
            // Start and end are joined around a hyphen, so "09:00" and "18:00" give "09:00-18:00".
            timeView.setText(data.getStartTime() + "-" + data.getEndTime());
            scopeView.setText(HouseConstantUtil.emptyToNoData(data.getLocation()));
            // An unrecognised effective-time code yields an empty string, which then passes
            // through emptyToNoData just like the location.
            validateView.setText(HouseConstantUtil.emptyToNoData(formatEffectiveTime(data.getEffectiveTime())));
            deleteView.setOnClickListener(listener);
            modifyView.setOnClickListener(listener);
            // Must run on every bind because holders are recycled; without it the listener would
            // keep acting on the previously bound item.
            listener.setItem(data);
        }
    }

    /**
     * Handles clicks on the modify and delete views of one row and holds the item those clicks act
     * on.
     */
    public class InnerListener implements View.OnClickListener {

        private AttendSettingListItem item;

        @Override
        public void onClick(View view) {
            WmdaAgent.onViewClick(view);
            int id = view.getId();
            if (id == R.id.modify_textView) { //修改
                UserUtil.trackPageView(LogAction.logCode16160003);
                SettingItemActivity.start(getContext(), LogAction.logCode16160000, getItem().getSettingId());
            } else if (id == R.id.delete_textView) { //删除
                UserUtil.trackPageView(LogAction.logCode16160004);
                // The left button confirms the deletion and the right button only closes the
                // dialog.
                final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(getContext());
                dialog.setTitle("删除设置");
                dialog.setContent("删除后，该考勤组成员的考勤规则将立即删除，是否继续？");
                dialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WmdaAgent.onViewClick(view);
                        Map<String, Object> params = HouseConstantUtil.createAccountParams();
                        // The item is captured here so the success callback removes this exact
                        // object, even if the listener is rebound before the response arrives.
                        final AttendSettingListItem deleteItem = getItem();
                        params.put("setting_id", deleteItem.getSettingId());
                        // On success the item leaves the list; on error the list is unchanged and
                        // only a toast is shown.
                        AttendGatherApis.deleteWorkSetting(params, new RequestLoadingCallback<SaveWorkSettingResult>(getContext(), true) {
                            @Override
                            public void onSuccess(SaveWorkSettingResult result) {
                                super.onSuccess(result);
                                // List.remove(Object) matches by equals, and notifyDataSetChanged
                                // then redraws the rows without it.
                                AttendSettingListAdapter.this.getData().remove(deleteItem);
                                AttendSettingListAdapter.this.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                super.onError(errorInfo);
                                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                            }
                        });
                        // The dialog closes as soon as the request is sent, without waiting for
                        // its result.
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WmdaAgent.onViewClick(view);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        public AttendSettingListItem getItem() {
            return item;
        }

        public void setItem(AttendSettingListItem item) {
            this.item = item;
        }
    }

    /**
     * Maps a code to a label: "1" gives already effective, "2" effective next day, "3" effective
     * next month, and any other value gives "". effectiveTime must be non-null because equals is
     * called on it.
     */
    public static String formatEffectiveTime(String effectiveTime) {
        String ret = "";

        if (effectiveTime.equals("1")) {
            ret = "已生效";
        } else if (effectiveTime.equals("2")) {
            ret = "次日生效";
        } else if (effectiveTime.equals("3")) {
            ret = "下月生效";
        }

        return ret;
    }
}
