/*
 * Binds work tasks into list rows and handles the actions a user can take on them. Each row shows
 * the work time, a bracketed business type followed by a title or work type, and for non-daily
 * tasks joined house and client lines. A tap opens the task detail screen. A long press, offered
 * only while the work status is not 1, opens a popup with complete and delete entries. Complete
 * either confirms and calls finishTask, then sets the status to 1, or opens the edit screen.
 * Delete confirms, calls deleteWork and removes the item from the data. Each success refreshes the
 * list.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.TaskListItem;
import com.rentafen.android.framework.http.result.CommonResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.SupportNougatUtil;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.task.activity.TaskBuildEditActivity;
import com.rentafen.workbench.module.task.activity.TaskDetailActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

public class TaskListAdapter extends SearchAbsBaseHolderAdapter<TaskListItem> {
    /**
     * Kept by the constructor; it inflates rows and popups, builds dialogs and request callbacks,
     * and starts screens.
     */
    private Context context;
    public TaskListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<TaskListItem> createViewHolder() {
        return new SubViewHolder();
    }

    public class SubViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<TaskListItem> {
        TextView timeTextView;
        TextView titleTextView;
        TextView line1TextView;
        TextView line2TextView;
        TextView line3TextView;
        RelativeLayout wrapperLayout;
        ImageView typeImageView;
        /**
         * Both listeners are created once per holder in createItemView and pointed at the current
         * item on each bind, so a recycled row acts on the task it now shows.
         */
        LongListener longListener;
        ItemClickListener itemClickListener;
        private ImageView lookImageView;

        @Override
        protected View createItemView(ViewGroup viewGroup) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_task, viewGroup, false);
            wrapperLayout = (RelativeLayout)convertView.findViewById(R.id.wrapper_relatvielayout);
            timeTextView = (TextView) convertView.findViewById(R.id.time_textView);
            titleTextView = (TextView) convertView.findViewById(R.id.title_textView);
            line1TextView = (TextView) convertView.findViewById(R.id.line1_textView);
            line2TextView = (TextView) convertView.findViewById(R.id.line2_textView);
            line3TextView = (TextView) convertView.findViewById(R.id.line3_textView);
            typeImageView = (ImageView) convertView.findViewById(R.id.type_imageView);
            lookImageView = (ImageView) convertView.findViewById(R.id.iv_look);
            longListener = new LongListener();
            itemClickListener = new ItemClickListener();
            return convertView;
        }

        @Override
        protected void onBindData(TaskListItem item) {
            bindData(item);
        }

        protected void bindData(TaskListItem item) {
            // All three extra lines start hidden on each bind, so a recycled row keeps none of its
            // previous item's lines; this method never shows line3 again.
            line1TextView.setVisibility(View.GONE);
            line2TextView.setVisibility(View.GONE);
            line3TextView.setVisibility(View.GONE);

            timeTextView.setText(item.getWorkTime());
            typeImageView.setSelected(HouseConstantUtil.isNonZero(item.getWorkStatus()));
            // TextUtils.equals accepts null, so a missing value hides the icon; only the exact
            // string "1" shows it.
            lookImageView.setVisibility(TextUtils.equals("1", item.getHasLookPic()) ? View.VISIBLE : View.GONE);
            StringBuilder titleBuilder = new StringBuilder();

            titleBuilder.append("【");
            titleBuilder.append(item.getBusinessType());
            titleBuilder.append("】");

            // For example, business type X with work type A and sub type B gives 【X】A - B, and an
            // empty or null sub type gives 【X】A; daily work puts its own title after 【X】.
            if(item.isDailyWork()){
                titleBuilder.append(item.getTitle());
            }else{
                titleBuilder.append(TextUtils.isEmpty(item.getSubWorkType()) ? item.getWorkType() : item.getWorkType() + " - " + item.getSubWorkType());

            }

            titleTextView.setText(titleBuilder.toString());
            if(!item.isDailyWork()){
                // Only non-daily tasks get house and client lines; daily tasks keep them hidden.
                HouseConstantUtil.setJoinedListText(line1TextView, item.getHouses(), "房源：");
                HouseConstantUtil.setJoinedListText(line2TextView, item.getClient(), "客源：");
            }

            longListener.setItem(item);
            itemClickListener.setItem(item);
            // Status 1 removes the long-press menu. Finishing a task sets this status and
            // refreshes, so the menu is gone on the next bind.
            if(item.getWorkStatus() == 1){
                wrapperLayout.setOnLongClickListener(null);
            }else {
                wrapperLayout.setOnLongClickListener(longListener);
            }
            wrapperLayout.setOnClickListener(itemClickListener);
        }
    }

    public class LongListener implements View.OnLongClickListener{
        private TaskListItem item;

        public TaskListItem getItem() {
            return item;
        }

        public void setItem(TaskListItem item) {
            this.item = item;
        }

        @Override
        public boolean onLongClick(View view) {
            if(view.getId() == R.id.wrapper_relatvielayout) {
                showPopupMenu(view, getItem());
                return true;
            }
            return false;
        }
    }

    public class ItemClickListener implements View.OnClickListener{
        private TaskListItem item;
        public void setItem(TaskListItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Reports the click to WmdaAgent before handling it.
            WmdaAgent.onViewClick(view);
            if (view.getId() == R.id.wrapper_relatvielayout) {
                // The work id is turned into a string by concatenating it with an empty string.
                TaskDetailActivity.start(getContext(), LogAction.logCode13110000,""+item.getWorkId());
            }
        }
    }
    /**
     * Each long press builds a new popup and one listener shared by both entries; the listener is
     * given the popup so it can close it.
     */
    private void showPopupMenu(View anchor, final TaskListItem item) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_taskitem_chooser_layout, null);
        ViewClickListener viewClickListener = new ViewClickListener();
        viewClickListener.setItem(item);
        view.findViewById(R.id.complete_textView).setOnClickListener(viewClickListener);
        view.findViewById(R.id.delete_textView).setOnClickListener(viewClickListener);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        viewClickListener.setPopupWindow(popupWindow);
        popupWindow.setContentView(view);
        // A background, outside touch and focus are set together so a tap outside the popup can
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Placement relative to the long-pressed row is left to SupportNougatUtil.
        SupportNougatUtil.showPopupNearView(popupWindow,anchor, getContext());
    }

    public class ViewClickListener implements View.OnClickListener{
        private TaskListItem item;
        private PopupWindow popupWindow;

        @Override
        public void onClick(View view) {
            WmdaAgent.onViewClick(view);
            // The popup closes first for either entry, before any dialog or screen opens.
            if(getPopupWindow() != null && getPopupWindow().isShowing()){
                getPopupWindow().dismiss();
            }
            int id = view.getId();
            if (id == R.id.complete_textView) {
                // Only daily work is finished in place; other tasks open the edit screen instead.
                if(getItem().isDailyWork()) {
                    final CommonDoubleButtonDialog commonDoubleButtonDialog = new CommonDoubleButtonDialog(getContext());
                    commonDoubleButtonDialog.setTitle("完成任务");
                    commonDoubleButtonDialog.setContent("确认完成该项任务吗？");
                    commonDoubleButtonDialog.setLeftButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WmdaAgent.onViewClick(view);

                            // Request params start from the account params and add the work id
                            // under work_id.
                            Map<String, Object> map = HouseConstantUtil.createAccountParams();
                            map.put("work_id", getItem().getWorkId());
                            WorkbenchApi.finishTask(map, new RequestLoadingCallback<CommonResult>(getContext(), true) {
                                @Override
                                public void onSuccess(CommonResult result) {
                                    super.onSuccess(result);
                                    // Marks the task done locally instead of reloading; the
                                    // refresh rebinds the row, which now drops the long-press
                                    // menu.
                                    getItem().setWorkStatus(1);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                    super.onError(errorInfo);
                                    PopupUtils.showShortToast(errorInfo.getErrorMsg());
                                }
                            });
                            // The dialog closes as soon as the request starts; success or error is
                            // handled later in the callback, and an error is shown as a short
                            // toast.
                            commonDoubleButtonDialog.dismiss();
                        }

                    });
                    commonDoubleButtonDialog.setRightButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WmdaAgent.onViewClick(view);
                            commonDoubleButtonDialog.dismiss();
                        }
                    });
                    commonDoubleButtonDialog.show();
                }else{
                    TaskBuildEditActivity.startEdit(getContext(), LogAction.logCode13110000,getItem().getWorkId());
                }
            } else if (id == R.id.delete_textView) {
                //delete
                final CommonDoubleButtonDialog commonDoubleButtonDialog = new CommonDoubleButtonDialog(getContext());
                commonDoubleButtonDialog.setTitle("删除任务");
                commonDoubleButtonDialog.setContent("确认删除该项任务吗？");
                commonDoubleButtonDialog.setLeftButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WmdaAgent.onViewClick(view);

                        Map<String, Object> map = HouseConstantUtil.createAccountParams();
                        map.put("work_id", getItem().getWorkId());
                        WorkbenchApi.deleteWork(map, new RequestLoadingCallback<CommonResult>(getContext(), true) {
                            @Override
                            public void onSuccess(CommonResult result) {
                                super.onSuccess(result);
                                // Removes the item from the adapter's data list by equality, and
                                // the refresh drops its row.
                                getData().remove(getItem());
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                super.onError(errorInfo);
                                PopupUtils.showShortToast(errorInfo.getErrorMsg());
                            }
                        });
                        commonDoubleButtonDialog.dismiss();
                    }

                });
                commonDoubleButtonDialog.setRightButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WmdaAgent.onViewClick(view);
                        commonDoubleButtonDialog.dismiss();
                    }
                });
                commonDoubleButtonDialog.show();
            }
        }

        public TaskListItem getItem() {
            return item;
        }

        /**
         * Set by showPopupMenu before the popup shows, so both entries act on the long-pressed
         * task.
         */
        public void setItem(TaskListItem item) {
            this.item = item;
        }

        public PopupWindow getPopupWindow() {
            return popupWindow;
        }

        /**
         * Lets onClick dismiss the popup that holds the tapped entry.
         */
        public void setPopupWindow(PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }
    }


}
