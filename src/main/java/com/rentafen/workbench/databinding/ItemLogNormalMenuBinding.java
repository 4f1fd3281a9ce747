package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.SelectModel;

/**
 * One row of a publish-log filter menu: the option text; model is the SelectModel the subclass
 * binds.
 */
public abstract class ItemLogNormalMenuBinding extends ViewDataBinding {
    public final TextView menuText;
    protected SelectModel model;

    protected ItemLogNormalMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView menuText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuText = menuText;
    }
}
