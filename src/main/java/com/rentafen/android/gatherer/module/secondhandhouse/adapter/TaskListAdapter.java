/*
 * Shows a list of tasks and lets the user open, complete, edit or delete each one. SubViewHolder
 * fills a row from a TaskListItem with a time, a title built from type codes, and up to three
 * detail lines chosen by work type. It also points the row's reusable click and long-click
 * listeners at the current item. A long press opens a popup with complete and delete entries
 * handled by ViewClickListener, which asks for confirmation in a MessageDialog before calling
 * HouseApi. A successful complete sets the item's status to 1, a successful delete removes the
 * item from the adapter's data, and both then redraw the list.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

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

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.TaskListItem;
import com.rentafen.android.gatherer.http.result.CommonResult;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.task.activity.TaskBuildEditActivity;
import com.rentafen.android.gatherer.module.task.activity.TaskDetailActivity;
import com.rentafen.android.gatherer.module.task.activity.TaskListActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.PopupUtils;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;

import java.util.Map;

public class TaskListAdapter extends SearchAbsBaseHolderAdapter<TaskListItem>{

    /**
     * Used to inflate rows and popups, start activities, and build dialogs and HTTP callbacks, so
     * it must be set before any row is created.
     */
    private Context context;
    
	public TaskListAdapter(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected AbsBaseHolderAdapter.ViewHolder<TaskListItem> createViewHolder() {
		return new SubViewHolder();
	}
	

	public class SubViewHolder extends AbsBaseHolderAdapter.ViewHolder<TaskListItem> {

	    RelativeLayout wrapper_relatvielayout;
	    TextView time_textView;
	    TextView title_textView;
	    TextView line1_textView;
	    TextView line2_textView;
	    TextView line3_textView;
	    ImageView type_imageView;
        /**
         * Each holder makes one listener of each kind in inflateViews and hands it the row's item
         * on every bind, so scrolling creates no new listeners.
         */
        LongListener longListener;
        ItemClickListener clickListener;
	    
		@Override
		protected View inflateViews(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(TaskListAdapter.this.context);
            View view = inflater.inflate(R.layout.item_task, parent, false);
            
            wrapper_relatvielayout = (RelativeLayout) view.findViewById(R.id.wrapper_relatvielayout);
            time_textView = (TextView) view.findViewById(R.id.time_textView);
            title_textView = (TextView) view.findViewById(R.id.title_textView);
            line1_textView = (TextView) view.findViewById(R.id.line1_textView);
            line2_textView = (TextView) view.findViewById(R.id.line2_textView);
            line3_textView = (TextView) view.findViewById(R.id.line3_textView);
            type_imageView = (ImageView) view.findViewById(R.id.type_imageView);
            longListener = new LongListener();
            clickListener = new ItemClickListener();
            return view;
		}

		@Override
		protected void bindData(TaskListItem item) {
		    
	        // All three detail lines start hidden on each bind because holders are reused; the
	        // switch below decides which of them get filled for this work type.
	        line1_textView.setVisibility(View.GONE);
	        line2_textView.setVisibility(View.GONE);
	        line3_textView.setVisibility(View.GONE);
			
            time_textView.setText(item.getWork_time());
            
            type_imageView.setSelected(HouseConstantUtil.isNonZero(item.getWork_status()));
            
            String title="";
            
            // Work type 9 carries free-form content, which becomes the title in place of a type
            // label.
            if(item.getWork_type() == 9)
            {
                title = item.getWork_content();
            }
            else
            {
                // Both type codes are used as indexes into the activity's label arrays, so they
                // must be in range. The labels are joined with " - " only when both are non-empty;
                // for example, business label "A" with an empty work label gives just "A".
                if(!TextUtils.isEmpty(TaskListActivity.BUSINESS_TYPE_SET[item.getBusiness_type()]) && !TextUtils.isEmpty(TaskListActivity.WORK_TYPE_SET[item.getWork_type()]))
                {
                    title = TaskListActivity.BUSINESS_TYPE_SET[item.getBusiness_type()]+" - "+ TaskListActivity.WORK_TYPE_SET[item.getWork_type()];
                } else
                {
                    title = TaskListActivity.BUSINESS_TYPE_SET[item.getBusiness_type()]+TaskListActivity.WORK_TYPE_SET[item.getWork_type()];
                }
            }
            title_textView.setText(title);
            
            // The work type decides which of the item's lists feed the three detail lines and
            // which prefix each line gets. Types 2 and 6 fill the same three lines, and any type
            // not listed leaves all three hidden.
            switch (item.getWork_type()) {
                case 1:
                    HouseConstantUtil.setListText(line1_textView, item.getHouses(), "实勘房源：");
                    break;
                case 2:// 带看
                    HouseConstantUtil.setListText(line1_textView, item.getHouses(), "带看房源：");
                    HouseConstantUtil.setListText(line2_textView, item.getClient(), "带看客户：");
                    HouseConstantUtil.setListText(line3_textView, item.getColleague(), "陪看同事：");
                    break;
                case 3:
                    HouseConstantUtil.setListText(line1_textView, item.getHouses(), "跟进房源：");
                    break;
                case 4:
                    HouseConstantUtil.setListText(line1_textView, item.getClient(), "跟进客源：");
                    break;
                case 5:
                    HouseConstantUtil.setListText(line1_textView, item.getIntentional_house(), "意向房源：");
                    HouseConstantUtil.setListText(line2_textView, item.getClient(), "意向客户：");
                    HouseConstantUtil.setTextWithPrefix(line3_textView,item.getIntention()+item.getIntentionUnit(), "意向金：");
                    break;
                case 6:
                    HouseConstantUtil.setListText(line1_textView, item.getHouses(), "带看房源：");
                    HouseConstantUtil.setListText(line2_textView, item.getClient(), "带看客户：");
                    HouseConstantUtil.setListText(line3_textView, item.getColleague(), "陪看同事：");
                    break;
                case 9:
                    HouseConstantUtil.setTextWithPrefix(line1_textView, item.getWork_content(), "");
                    line1_textView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            
            longListener.setItem(item);
            clickListener.setItem(item);
            // A successful complete below sets status 1, and rows with that status get no
            // long-press menu. Every other status gets the complete/delete popup.
            if(item.getWork_status() == 1)
            {
                wrapper_relatvielayout.setOnLongClickListener(null);
            }
            else
            {
                wrapper_relatvielayout.setOnLongClickListener(longListener);
            }
            wrapper_relatvielayout.setOnClickListener(clickListener);
		}	
	}
	
	/**
	 * One holder reuses this listener across binds, so setItem must run before a long press for
	 * the popup to act on the row's current item.
	 */
	public class LongListener implements View.OnLongClickListener
	{
	    private TaskListItem item;
	    
        public TaskListItem getItem() {
            return item;
        }

        public void setItem(TaskListItem item) {
            this.item = item;
        }

        @Override
        public boolean onLongClick(View v) {
            // Only the row wrapper opens the popup and consumes the long press; any other view
            // returns false.
            switch(v.getId())
            {
                case R.id.wrapper_relatvielayout:
                    showChooserDialog(v,getItem());
                    return true;
            }
            return false;
        }
	}
    
    // 显示状态选择的popwindow
    private void showChooserDialog(View targetView, final TaskListItem item) {
        // Both popup entries share one ViewClickListener that holds the item and, once created,
        // the popup, so whichever entry is tapped can close the popup first.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_taskitem_chooser_layout, null);   
        final ViewClickListener listener = new ViewClickListener();
        listener.setItemdata(item);
        view.findViewById(R.id.complete_textView).setOnClickListener(listener);
        view.findViewById(R.id.delete_textView).setOnClickListener(listener);
        PopupWindow mPopupWindow = new PopupWindow(view,
                // 作用为根据布局大小来设定弹出框大小
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listener.setWindow(mPopupWindow);
        mPopupWindow.setContentView(view);
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        PopupUtils.showPopupWindow(mPopupWindow, targetView, getContext());
    }
    
    /**
     * Handles the two popup entries for a single task. itemdata and window must be set before a
     * click, and a null window only skips the dismiss.
     */
    public class ViewClickListener implements View.OnClickListener
    {
        private TaskListItem itemdata;
        private PopupWindow window;
        
        
        @Override
        public void onClick(View v) {
            // The popup closes first, whichever entry was tapped, so neither the confirm dialog
            // nor the next screen opens over it.
            if(getWindow()!=null && getWindow().isShowing())
            {
                getWindow().dismiss();
            }
            switch (v.getId()) {
                case R.id.complete_textView:
                    // Only type 9 tasks are completed in place after a confirm; every other type
                    // opens the edit screen for its work_id instead.
                    if(getItemdata().getWork_type() == 9)
                    {
                        //完成任务
                        final MessageDialog dialog = new MessageDialog(TaskListAdapter.this.getContext());
                        dialog.setTitle("完成任务");
                        dialog.setMessage("确认完成该项任务吗？");
                        dialog.setPositiveButton("确认", new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                Map<String,Object> params=HouseConstantUtil.buildBaseParams();
                                params.put("work_id", ViewClickListener.this.getItemdata().getWork_id());
                                // The callback casts the result to CommonResult, so the
                                // completeTask response must be of that type. The status becomes 1
                                // only on success, which also removes the row's long-press menu on
                                // the next redraw.
                                HouseApi.completeTask(params, new HttpCallback(TaskListAdapter.this.getContext(), true) {
                                    @Override
                                    public void onResponse(BaseResult result) {
                                        onTaskCompleted((CommonResult) result);
                                    }

                                    public void onTaskCompleted(CommonResult result) {
                                        super.onResponse(result);
                                        ViewClickListener.this.getItemdata().setWork_status(1);
                                        TaskListAdapter.this.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onErrorResponse()
                                    {
                                        super.onErrorResponse();
                                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                                    }
                                });
                                // The dialog closes as soon as the request is sent, without
                                // waiting for the reply.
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
                    }
                    else
                    {
                        TaskBuildEditActivity.startEdit(TaskListAdapter.this.getContext(),TrackEvents.TASK_LIST_SOURCE,getItemdata().getWork_id());
                    }
                    break;
                case R.id.delete_textView:
                    final MessageDialog dialog1 = new MessageDialog(TaskListAdapter.this.getContext());
                    dialog1.setTitle("删除任务");
                    dialog1.setMessage("确认删除该项任务吗？");
                    dialog1.setPositiveButton("确认", new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            Map<String,Object> params=HouseConstantUtil.buildBaseParams();
                            params.put("work_id", ViewClickListener.this.getItemdata().getWork_id());
                            // On success, the same item object is removed from the adapter's data
                            // and the list is redrawn. On failure, the row stays and a toast is
                            // shown.
                            HouseApi.deleteTask(params, new HttpCallback(TaskListAdapter.this.getContext(), true) {
                                @Override
                                public void onResponse(BaseResult result) {
                                    onTaskDeleted((CommonResult) result);
                                }

                                public void onTaskDeleted(CommonResult result) {
                                    super.onResponse(result);
                                    TaskListAdapter.this.getData().remove(ViewClickListener.this.getItemdata());
                                    TaskListAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void onErrorResponse()
                                {
                                    super.onErrorResponse();
                                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                                }
                            });
                            dialog1.dismiss();
                        }
                    });
                    dialog1.setNegativeButton("取消", new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.show();
                    break;
                default:
                    break;
            }
        }
        public TaskListItem getItemdata() {
            return itemdata;
        }
        public void setItemdata(TaskListItem itemdata) {
            this.itemdata = itemdata;
        }
        public PopupWindow getWindow() {
            return window;
        }
        public void setWindow(PopupWindow window) {
            this.window = window;
        }
        
    }
    public class ItemClickListener implements View.OnClickListener
    {
        private TaskListItem item;
        
        public TaskListItem getItem() {
            return item;
        }

        public void setItem(TaskListItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.wrapper_relatvielayout)
            {
                // item is whichever TaskListItem the last bind set, and its work_id is turned into
                // a string by concatenating an empty string before it is passed to the detail
                // screen.
                TaskDetailActivity.start(TaskListAdapter.this.getContext(),TrackEvents.TASK_LIST_SOURCE, item.getWork_id()+"");
            }
        }
        
    }
}
