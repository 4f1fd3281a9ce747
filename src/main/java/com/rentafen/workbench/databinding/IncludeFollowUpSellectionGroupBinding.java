/*
 * Exposes the views of a follow-up selection group: a LabelLayout, a divider View, a
 * SingleSelectionWidget and a nested little-title binding. The constructor stores each reference
 * in a public final field and registers the title binding as contained. That registration makes
 * its updates run through this binding's rebinds.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class IncludeFollowUpSellectionGroupBinding extends ViewDataBinding {
    public final com.rentafen.android.framework.view.LabelLayout labelLayout;
    public final com.rentafen.workbench.databinding.IncludeFollowUpLittleTitleBinding littleTitleBinding;
    public final android.view.View workTypeLine;
    public final com.rentafen.workbench.module.secondhandhouse.widget.SingleSelectionWidget selectionWidget;

    protected IncludeFollowUpSellectionGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.rentafen.android.framework.view.LabelLayout labelLayout
        , com.rentafen.workbench.databinding.IncludeFollowUpLittleTitleBinding littleTitleBinding
        , android.view.View workTypeLine
        , com.rentafen.workbench.module.secondhandhouse.widget.SingleSelectionWidget selectionWidget
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelLayout = labelLayout;
        this.littleTitleBinding = littleTitleBinding;
        // Marking the nested title as contained routes its rebind requests through this binding,
        // so both are refreshed in the same pass.
        setContainedBinding(this.littleTitleBinding);
        this.workTypeLine = workTypeLine;
        this.selectionWidget = selectionWidget;
    }

}
