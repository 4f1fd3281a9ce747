/*
 * Declares the base binding for a bottom-dialog row: it exposes the single text view and keeps the
 * BottomItemDialogModel that the concrete binding reads whenever it rebinds.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.rentafen.workbench.module.task.model.BottomItemDialogModel;

public abstract class ItemBottomItemDialogBinding extends ViewDataBinding {
    public final TextView itemText;
    protected BottomItemDialogModel model;

    protected ItemBottomItemDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView itemText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemText = itemText;
    }
}
