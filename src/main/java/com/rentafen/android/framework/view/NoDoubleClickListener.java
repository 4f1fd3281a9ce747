/*
 * Passes a click on to onDebouncedClick only when more than 1000 ms have passed since this
 * instance last accepted one; every click, accepted or not, is first reported to WmdaAgent.
 */
package com.rentafen.android.framework.view;

import android.view.View;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Calendar;

/**
 * 防止快速点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - this.lastClickTime > 1000L) {
            this.lastClickTime = currentTimeMillis;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View view);
}
