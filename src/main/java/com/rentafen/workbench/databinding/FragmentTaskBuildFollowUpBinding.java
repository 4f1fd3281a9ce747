/*
 * Base binding for a follow-up editing screen. It keeps final references to its plain views, three
 * FollowUpAddDataWidget instances and three included bindings, plus a TaskBuildEditModel field for
 * subclasses. Each included binding is registered as contained right after its field is assigned,
 * which ties the nested bindings to this one for rebinding.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.workbench.module.secondhandhouse.widget.FollowUpAddDataWidget;
import com.rentafen.workbench.module.task.model.TaskBuildEditModel;

public abstract class FragmentTaskBuildFollowUpBinding extends ViewDataBinding {
    /**
     * Both selection groups share one binding type and differ only in which include slot the
     * subclass passes for each.
     */
    public final IncludeFollowUpSellectionGroupBinding sellectionGroupFirst;
    public final FollowUpAddDataWidget addDataWidgetFirst;
    public final FollowUpAddDataWidget addDataWidgetSecond;
    public final LinearLayout photoLayout;
    public final LinearLayout infoLayout;
    public final ImageView infoArrowIcon;
    public final TextView customerText;
    public final TextView houseText;
    public final IncludeFollowUpInstructionBinding instructionBinding;
    public final FollowUpAddDataWidget addDataWidgetThird;
    public final IncludeFollowUpSellectionGroupBinding sellectionGroupSecond;
    /**
     * Protected and without accessors here; subclasses store it.
     */
    protected TaskBuildEditModel model;

    /**
     * Views arrive already resolved; the constructor only stores them and links the included
     * bindings.
     */
    protected FragmentTaskBuildFollowUpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IncludeFollowUpSellectionGroupBinding sellectionGroupFirst
        , FollowUpAddDataWidget addDataWidgetFirst
        , FollowUpAddDataWidget addDataWidgetSecond
        , LinearLayout photoLayout
        , LinearLayout infoLayout
        , ImageView infoArrowIcon
        , TextView customerText
        , TextView houseText
        , IncludeFollowUpInstructionBinding instructionBinding
        , FollowUpAddDataWidget addDataWidgetThird
        , IncludeFollowUpSellectionGroupBinding sellectionGroupSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sellectionGroupFirst = sellectionGroupFirst;
        // setContainedBinding marks the included binding as owned by this one, so a rebind it
        // requests is forwarded to this parent rather than run on its own; the same is done for
        // the instruction binding and the second selection group.
        setContainedBinding(this.sellectionGroupFirst);
        this.addDataWidgetFirst = addDataWidgetFirst;
        this.addDataWidgetSecond = addDataWidgetSecond;
        this.photoLayout = photoLayout;
        this.infoLayout = infoLayout;
        this.infoArrowIcon = infoArrowIcon;
        this.customerText = customerText;
        this.houseText = houseText;
        this.instructionBinding = instructionBinding;
        setContainedBinding(this.instructionBinding);
        this.addDataWidgetThird = addDataWidgetThird;
        this.sellectionGroupSecond = sellectionGroupSecond;
        setContainedBinding(this.sellectionGroupSecond);
    }
}
