/*
 * Binding base type for the video management layout. A subclass constructor sets the XRefreshView
 * wrapper, the left and right buttons and the video ListView once as public final fields. It
 * defines no data variables.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;

public abstract class ActivityVideoManageBinding extends ViewDataBinding {

    public final XRefreshView videoRefreshView;
    public final Button leftButton;
    public final Button rightButton;
    public final ListView videoListView;

    protected ActivityVideoManageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , XRefreshView videoRefreshView, Button leftButton, Button rightButton
        , ListView videoListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoRefreshView = videoRefreshView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.videoListView = videoListView;
    }

}
