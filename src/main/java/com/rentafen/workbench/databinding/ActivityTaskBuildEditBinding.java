/*
 * Binding base type for the task build edit layout: it holds two reminder frame layouts and the
 * submit button as final fields, which a subclass constructor supplies. It defines no data
 * variables.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public abstract class ActivityTaskBuildEditBinding extends ViewDataBinding {

    public final FrameLayout remindF1Layout;
    public final FrameLayout remindF2Layout;
    public final Button remindSubmitButton;

    protected ActivityTaskBuildEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout remindF1Layout, FrameLayout remindF2Layout, Button remindSubmitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.remindF1Layout = remindF1Layout;
        this.remindF2Layout = remindF2Layout;
        this.remindSubmitButton = remindSubmitButton;
    }

}
