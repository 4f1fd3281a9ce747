/*
 * Declares the call-log remarks layout's binding: the binding of the included follow-up layout,
 * plus the name and phone edit texts.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

public abstract class ActivityCallLogDetailRemarksBinding extends ViewDataBinding {
  public final IncludeFollowUpInstructionBinding includeFollowUp;

  public final EditText nameEt;

  public final EditText phoneEt;

  protected ActivityCallLogDetailRemarksBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeFollowUpInstructionBinding includeFollowUp, EditText nameEt,
      EditText phoneEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeFollowUp = includeFollowUp;
    // Registers the included binding as contained in this one, so a rebind requested by the child
    // goes through this binding.
    setContainedBinding(this.includeFollowUp);
    this.nameEt = nameEt;
    this.phoneEt = phoneEt;
  }
}
