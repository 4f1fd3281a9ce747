/*
 * A vertical layout that inflates one data-bound row per call-history entry and stacks them.
 * setCallHistoryBeans copies the given list, drops any previous rows and rebuilds. The connector
 * line above the first row and below the last row is hidden, so the rows read as one joined
 * timeline. Null or empty input leaves the current rows as they are.
 */
package com.rentafen.workbench.module.contacts.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ItemContactsCallHistoryBinding;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录列表
 */
public class ItemContactCallHistoryWidget extends LinearLayout {

    private Context context;

    public ItemContactCallHistoryWidget(Context context) {
        super(context);

        this.context = context;

        init();
    }

    public ItemContactCallHistoryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init();
    }

    public ItemContactCallHistoryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemContactCallHistoryWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.context = context;

        init();
    }

    private void init() {
        // Vertical orientation stacks each inflated row under the previous one.
        setOrientation(LinearLayout.VERTICAL);

    }

    /**
     * Private copy of the last non-empty list; the getter hands out this copy, not the caller's
     * list.
     */
    List<ContactsCallLogDetailResult.DataBean.CallHistoryBean> callHistoryBeans;

    public List<ContactsCallLogDetailResult.DataBean.CallHistoryBean> getCallHistoryBeans() {
        return callHistoryBeans;
    }

    public void setCallHistoryBeans(List<ContactsCallLogDetailResult.DataBean.CallHistoryBean> callHistoryBeans) {
        // Null or empty input returns early, so passing an empty list cannot clear rows already
        // shown.
        if (callHistoryBeans == null || callHistoryBeans.size() == 0) {
            return;
        }

        // Old rows are removed only when an earlier list exists; clearing the old copy leaves the
        // caller's list untouched.
        if (this.callHistoryBeans != null && this.callHistoryBeans.size() > 0) {
            this.callHistoryBeans.clear();
            this.removeAllViews();
        }

        // Copying means later changes to the caller's list do not change what setData iterates.
        this.callHistoryBeans = new ArrayList<>(callHistoryBeans);

        setData();
    }

    private void setData() {

        int count = callHistoryBeans.size();

        for (int i = 0; i < count; i++) {
            // The parent is passed for layout params but not attached (false), so the addView
            // below adds each row exactly once.
            ItemContactsCallHistoryBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.item_contacts_call_history, this, false);

            binding.setCallHistory(callHistoryBeans.get(i));

            // 首条隐藏上方连线，末条隐藏下方连线
            if (i == 0) {
                binding.topLine.setVisibility(View.INVISIBLE);
            } else {
                binding.topLine.setVisibility(View.VISIBLE);
            }

            // With one entry, count is 1 and i is 0, so both lines are INVISIBLE; that keeps their
            // space, unlike GONE.
            if (i == count - 1) {
                binding.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                binding.bottomLine.setVisibility(View.VISIBLE);
            }

            this.addView(binding.getRoot());
        }
    }
}
