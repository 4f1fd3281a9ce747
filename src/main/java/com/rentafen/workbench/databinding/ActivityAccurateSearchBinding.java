/*
 * Declares the views that the accurate-search layout's binding exposes, and leaves the work of
 * finding them in the inflated layout to a subclass.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.view.EditTextWithCheck;

public abstract class ActivityAccurateSearchBinding extends ViewDataBinding {
  public final TextView communityLabel;

  public final RelativeLayout communityLayout;

  public final EditTextWithCheck buildingUnitEt;

  public final EditTextWithCheck roomNumEt;

  public final TextView nameLabel;

  public final TextView telLabel;

  public final TextView communityTv;

  /**
   * Only stores each view it is given. The subclass must pass them in this parameter order, and
   * the local field count tells the base class how many observable fields to track.
   */
  protected ActivityAccurateSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView communityLabel, RelativeLayout communityLayout, EditTextWithCheck buildingUnitEt,
      EditTextWithCheck roomNumEt, TextView nameLabel, TextView telLabel, TextView communityTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityLabel = communityLabel;
    this.communityLayout = communityLayout;
    this.buildingUnitEt = buildingUnitEt;
    this.roomNumEt = roomNumEt;
    this.nameLabel = nameLabel;
    this.telLabel = telLabel;
    this.communityTv = communityTv;
  }
}
