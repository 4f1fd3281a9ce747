/*
 * Declares the typed views and the two bound variables of the base details page. The views are a
 * bottom frame, a content view and a title view; the variables are a BaseData and a BaseListener.
 * The subclass picks each view from its bindings array and fills the two variables through its
 * setters.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.workbench.module.base.details.listener.BaseListener;

public abstract class DetailsBaseActivityBinding extends ViewDataBinding {
    public final android.widget.FrameLayout bottomView;
    public final com.rentafen.workbench.module.base.details.view.BaseDetailsContentView contentView;
    public final com.rentafen.workbench.module.base.details.view.BaseDetailsTitleView titleView;
    /**
     * Protected so the subclass setters can write them. Nothing in this class reads them back.
     */
    protected BaseData baseData;
    protected BaseListener baseListener;

    protected DetailsBaseActivityBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.FrameLayout bottomView
            , com.rentafen.workbench.module.base.details.view.BaseDetailsContentView contentView
            , com.rentafen.workbench.module.base.details.view.BaseDetailsTitleView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomView = bottomView;
        this.contentView = contentView;
        this.titleView = titleView;
    }

}
