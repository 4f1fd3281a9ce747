/*
 * Callback for a tab pick, given the RadioGroup, the chosen position and the SingleSelectionModel
 * behind that group.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.listener;

import android.widget.RadioGroup;

import com.rentafen.android.gatherer.module.secondhandhouse.model.SingleSelectionModel;

public interface SingleSelectionListener {
    void onTabClick(RadioGroup rgSs, int pos, SingleSelectionModel widgetModel);
}
