/*
 * Declares the views of the attendance setting-item edit screen: a title, a back button, four
 * SettingItemView rows, a container, a hint label and a toggle switch. It also declares two
 * variables that a subclass must bind: a BasePoiModel through setLoc and a click listener through
 * setClickListener. The values are kept in protected fields that the subclass writes to and reads
 * from. The protected constructor only stores the view references.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rentafen.workbench.module.attendance.activity.SettingItemActivity;
import com.rentafen.workbench.module.attendance.view.SettingItemView;
import com.rentafen.workbench.module.task.model.BasePoiModel;

public abstract class ActivitySettingItemModifyBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ImageButton backButton;
    public final SettingItemView firstItem;
    public final SettingItemView secondItem;
    public final RelativeLayout containerLayout;
    public final TextView hintText;
    public final ToggleButton switchButton;
    public final SettingItemView thirdItem;
    public final SettingItemView fourthItem;

    /**
     * Holds the value passed to setLoc. It is null until a subclass assigns it.
     */
    protected BasePoiModel mPoiModel;
    /**
     * Holds the listener passed to setClickListener. It is null until a subclass assigns it.
     */
    protected SettingItemActivity.BindingClickListener mClickListener;
    protected ActivitySettingItemModifyBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , ImageButton backButton
        , SettingItemView firstItem
        , SettingItemView secondItem
        , RelativeLayout containerLayout
        , TextView hintText
        , ToggleButton switchButton
        , SettingItemView thirdItem
        , SettingItemView fourthItem
        ) {
        // localFieldCount goes straight to ViewDataBinding and limits how many observable fields
        // the subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.backButton = backButton;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.containerLayout = containerLayout;
        this.hintText = hintText;
        this.switchButton = switchButton;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
    }
    /**
     * Each subclass decides how the model is stored and whether a rebind is scheduled.
     */
    public abstract void setLoc(BasePoiModel PoiModel);

    /**
     * The listener type is nested in SettingItemActivity, so this binding can only be used with
     * that activity's listener.
     */
    public abstract void setClickListener(SettingItemActivity.BindingClickListener ClickListener);

}
