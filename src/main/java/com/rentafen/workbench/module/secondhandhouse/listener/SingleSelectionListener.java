/*
 * Callback for a RadioGroup choice change, passing the group, the checked id and the matching
 * SingleSelectionModel.
 */
package com.rentafen.workbench.module.secondhandhouse.listener;

import android.widget.RadioGroup;

import com.rentafen.workbench.module.secondhandhouse.model.SingleSelectionModel;

public interface SingleSelectionListener {
    /**
     * 单选监听
     */
    void onSelectionChanged(RadioGroup group, int checkedId, SingleSelectionModel selectionModel);
}
