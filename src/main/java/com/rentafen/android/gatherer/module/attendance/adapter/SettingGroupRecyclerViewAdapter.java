/*
 * Lists work groups as rows with a title, a check button, a description and an arrow, used to
 * choose the scope an attendance setting applies to. Each bind wires the row wrapper and the check
 * button to the listener made by createViewListener. A wrapper click reports onItemClickeAction to
 * open the next level. A check click makes the tapped item the only selected one in the real data
 * range, then reports checkChangeAction. Both clicks are tracked as events, and they still work
 * when no callback is registered through setClickListener.
 */
package com.rentafen.android.gatherer.module.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendWorkGroupItem;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

/**
 * 考勤设置：生效范围 数据适配器
 */
public class SettingGroupRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<AttendWorkGroupItem> {

    /**
     * Callback for the screen holding the list. It gets the clicked item and its position for
     * drill-down clicks and for selection changes.
     */
    public interface SubItemOnClicked {
        void onItemClickeAction( AttendWorkGroupItem data, int position);//点击或箭头点击
        void checkChangeAction(AttendWorkGroupItem data, int position); //选中状态改变事件
    }

    private SubItemOnClicked clickListener;//回调监听

    public SettingGroupRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_radiobox_single_line;
    }

    @Override
    public BaseItemClickListener createViewListener() {
        return new SubBaseItemClickListener();
    }

    @Override
    public SubBaseInnerViewHolder createViewHolder(View parent) {
        return new SubBaseInnerViewHolder(parent);
    }

    public class SubBaseInnerViewHolder extends BaseInnerViewHolder<AttendWorkGroupItem> {
        public TextView title_textView;

        public ImageButton check_ImageView;
        public TextView desc_textView;
        public ImageView arrow_imageView;
        RelativeLayout item_wrapper_relatvielayout;


        public SubBaseInnerViewHolder(View itemView) {
            super(itemView);

            title_textView =(TextView) itemView.findViewById(R.id.title_textView);
            check_ImageView =(ImageButton) itemView.findViewById(R.id.check_ImageView) ;
            desc_textView =(TextView) itemView.findViewById(R.id.desc_textView) ;
            arrow_imageView =(ImageView) itemView.findViewById(R.id.arrow_imageView) ;
            item_wrapper_relatvielayout=(RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);

        }

        @Override
        public void bindData(AttendWorkGroupItem cip, int po) {
            item_wrapper_relatvielayout.setOnClickListener(getItemListener());
            check_ImageView.setOnClickListener(getItemListener());

            title_textView.setText(cip.getGroupName());

            check_ImageView.setSelected(cip.isSelected());
            desc_textView.setText(cip.getDesc());
            // A next level of 2 hides the arrow and disables the wrapper, so that row's click does
            // not fire. Any other value shows the arrow and enables the wrapper.
            int next_level = HouseConstantUtil.parseIntOrZero(cip.getNextLevel());
            if(next_level==2){
                arrow_imageView.setVisibility(View.INVISIBLE);
                item_wrapper_relatvielayout.setEnabled(false);
            }else {
                arrow_imageView.setVisibility(View.VISIBLE);
                item_wrapper_relatvielayout.setEnabled(true);
            }

        }
    }



    public class SubBaseItemClickListener extends BaseItemClickListener<AttendWorkGroupItem> {

        @Override
        public void itemClicked(AttendWorkGroupItem data, View view) {
            switch (view.getId()){
                case R.id.item_wrapper_relatvielayout://箭头点击进入下一级
                    EventTracker.trackEvent(TrackEvents.SETTING_GROUP_ITEM_CLICK);
                    if(clickListener!=null){
                        clickListener.onItemClickeAction(data, getPosition());
                    }
                    break;
                case R.id.check_ImageView://每个点击选中事件
                    EventTracker.trackEvent(TrackEvents.SETTING_GROUP_CHECK_CLICK);
                    // The item's state is saved because clearCommonSelected would reset it too.
                    // Restoring and then flipping it makes the selection single and also lets it
                    // be cleared. Tapping an unselected item clears the others and selects it;
                    // tapping the selected item leaves none selected.
                    boolean tempSelected=data.isSelected();// 调用clearCommonSelected 保持当前状态

                    clearCommonSelected();

                    data.setSelected(tempSelected);
                    data.setSelected(!data.isSelected());
                    // The whole list is redrawn because rows other than the tapped one may have
                    // lost their selection.
                    notifyDataSetChanged();
                    if(clickListener!=null){
                        clickListener.checkChangeAction(data, getPosition());
                    }
                    break;
            }
        }
    }


    public SubItemOnClicked getClickListener() {
        return clickListener;
    }

    public void setClickListener(SubItemOnClicked clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears the selected flag only for indexes from getRealStart up to, but not including,
     * getRealEnd.
     */
    public void clearCommonSelected() {
        for(int i=getRealStart( );i<getRealEnd( );i++){
            getData().get(i).setSelected(false);
        }
    }

}
