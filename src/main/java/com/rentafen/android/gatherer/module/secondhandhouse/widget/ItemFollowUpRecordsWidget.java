/*
 * Renders one day of follow-up records as a vertical stack of rows, one
 * item_follow_up_records_status binding for each entry in the day's info list.
 * setFollowUpRecordsDayData stores the day and calls setData to inflate the rows. The first row
 * shows the date, and the connector lines and end marker are switched by position so the rows read
 * as one timeline. Once a day with entries is stored, later days are ignored.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.databinding.ItemFollowUpRecordsStatusBinding;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpRecordsDayData;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpRecordsInfoData;

public class ItemFollowUpRecordsWidget extends LinearLayout {
    /**
     * Set before init() in each constructor; setData uses it to inflate each row.
     */
    private Context context;
    //每日数据
    private FollowUpRecordsDayData followUpRecordsDayData;

    public ItemFollowUpRecordsWidget(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ItemFollowUpRecordsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ItemFollowUpRecordsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemFollowUpRecordsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public FollowUpRecordsDayData getFollowUpRecordsDayData() {
        return followUpRecordsDayData;
    }

    public void setFollowUpRecordsDayData(FollowUpRecordsDayData followUpRecordsDayData) {
        //防止重复添加
        if (followUpRecordsDayData != null && (this.followUpRecordsDayData == null
                || this.followUpRecordsDayData.getInfo() == null
                || this.followUpRecordsDayData.getInfo().size() <= 0)) {
            this.followUpRecordsDayData = followUpRecordsDayData;
            setData();
        }
    }

    /**
     * 设置跟进数据
     */
    public void setData() {
        // Requires followUpRecordsDayData to be set. Existing children are never removed, so
        // calling this directly again appends a second copy of the rows.
        if (followUpRecordsDayData.getInfo() != null && followUpRecordsDayData.getInfo().size() > 0) {
            int size = followUpRecordsDayData.getInfo().size();
            for (int i = 0; i < size; i++) {
                ItemFollowUpRecordsStatusBinding itemFollowUpRecordsStatusBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_follow_up_records_status, this, false);
                itemFollowUpRecordsStatusBinding.setInfoData((FollowUpRecordsInfoData) followUpRecordsDayData.getInfo().get(i));
                // Only the first row carries the date and hides its top line, since no row sits
                // above it.
                if (i == 0) {
                    itemFollowUpRecordsStatusBinding.dateText.setVisibility(View.VISIBLE);
                    itemFollowUpRecordsStatusBinding.dateText.setText(followUpRecordsDayData.getDate());
                    itemFollowUpRecordsStatusBinding.topLine.setVisibility(View.INVISIBLE);
                } else {
                    itemFollowUpRecordsStatusBinding.dateText.setVisibility(View.GONE);
                    itemFollowUpRecordsStatusBinding.topLine.setVisibility(View.VISIBLE);
                }
                // With 3 entries, rows 0 and 1 show the bottom line and divider, while row 2 hides
                // them and shows endView. A single entry gets both lines hidden and endView shown.
                if (i < size - 1) {
                    itemFollowUpRecordsStatusBinding.bottomLine.setVisibility(View.VISIBLE);
                    itemFollowUpRecordsStatusBinding.dividerView.setVisibility(View.VISIBLE);
                    itemFollowUpRecordsStatusBinding.endView.setVisibility(View.GONE);
                } else {
                    itemFollowUpRecordsStatusBinding.bottomLine.setVisibility(View.INVISIBLE);
                    itemFollowUpRecordsStatusBinding.dividerView.setVisibility(View.INVISIBLE);
                    itemFollowUpRecordsStatusBinding.endView.setVisibility(View.VISIBLE);
                }
                addView(itemFollowUpRecordsStatusBinding.getRoot());
            }
        }
    }



}
