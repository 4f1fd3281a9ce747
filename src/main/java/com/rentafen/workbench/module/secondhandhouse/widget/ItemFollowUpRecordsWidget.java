/*
 * Builds a vertical timeline of one day's follow-up records. setFollowUpRecordsDayData stores a
 * FollowUpRecordsDayData, and populateRecordViews appends one item_follow_up_records_status row
 * per entry in its info list, in list order. The day's date appears only on the first row.
 * Connector lines and separators are toggled so the first and last rows close off the timeline.
 * Once a day with a non-empty info list is stored, later calls to the setter are ignored.
 */
package com.rentafen.workbench.module.secondhandhouse.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ItemFollowUpRecordsStatusBinding;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsDayData;

public class ItemFollowUpRecordsWidget extends LinearLayout {

    private Context context;
    private FollowUpRecordsDayData dayData;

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

    public ItemFollowUpRecordsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public FollowUpRecordsDayData getFollowUpRecordsDayData() {
        return dayData;
    }

    public void setFollowUpRecordsDayData(FollowUpRecordsDayData dayData) {
        if(dayData == null) {
            return;
        }

        // Example: once a day with three records is shown, a second call returns here, so the
        // stored day is kept and its three rows are not added again.
        if(this.dayData != null && this.dayData.getInfo() != null && this.dayData.getInfo().size() > 0) {
            return;
        }

        this.dayData = dayData;
        populateRecordViews();
    }

    /**
     * Needs dayData to be set first. Rows are appended after any existing children, so every
     * direct call adds another full set.
     */
    public void populateRecordViews() {
        if (dayData.getInfo() == null) {
            return;
        }

        int count = dayData.getInfo().size();

        if (count > 0) {
            for (int i = 0; i < count; i++) {

                ItemFollowUpRecordsStatusBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_follow_up_records_status, this, false);
                binding.setInfoData(dayData.getInfo().get(i));

                // For a one-record day, i is both 0 and count - 1, so that single row gets the
                // date, a hidden top line and the last-row separator settings.
                if (i == 0) {
                    binding.secondLabelText.setVisibility(VISIBLE);
                    binding.secondLabelText.setText(dayData.getDate());
                    binding.footerTopLine.setVisibility(INVISIBLE);
                } else {
                    binding.secondLabelText.setVisibility(GONE);
                    binding.footerTopLine.setVisibility(VISIBLE);
                }

                // Rows before the last show fourthSeparator and topDivider. The last row hides
                // them with INVISIBLE, which keeps their space, and shows firstSeparator instead.
                if (i < count - 1) {
                    binding.fourthSeparator.setVisibility(VISIBLE);
                    binding.topDivider.setVisibility(VISIBLE);
                    binding.firstSeparator.setVisibility(GONE);
                } else {
                    binding.fourthSeparator.setVisibility(INVISIBLE);
                    binding.topDivider.setVisibility(INVISIBLE);
                    binding.firstSeparator.setVisibility(VISIBLE);
                }

                addView(binding.getRoot());
            }
        }
    }

}
