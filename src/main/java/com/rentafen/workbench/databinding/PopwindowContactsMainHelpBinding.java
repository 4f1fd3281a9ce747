package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录首页的网络来电说明弹窗，只有一个关闭按钮
 */
public abstract class PopwindowContactsMainHelpBinding extends ViewDataBinding {
    public final TextView closeTv;

    protected PopwindowContactsMainHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView closeTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeTv = closeTv;
    }
}
