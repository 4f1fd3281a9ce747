package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * 任务详情右上角菜单：编辑、删除
 */
public abstract class PopwindowTaskDetailMenuBinding extends ViewDataBinding {
    public final TextView editTv;
    public final TextView deleteTv;

    protected PopwindowTaskDetailMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView editTv
        , TextView deleteTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTv = editTv;
        this.deleteTv = deleteTv;
    }
}
