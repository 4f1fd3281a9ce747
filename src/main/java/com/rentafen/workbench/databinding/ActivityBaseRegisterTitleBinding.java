/*
 * Declares the two text views, titleTv and rightTv, that the register-title layout's binding
 * exposes; a subclass maps them from the inflated view tree.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ActivityBaseRegisterTitleBinding extends ViewDataBinding {
  public final TextView rightTv;

  public final TextView titleTv;

  protected ActivityBaseRegisterTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView rightTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightTv = rightTv;
    this.titleTv = titleTv;
  }
}
