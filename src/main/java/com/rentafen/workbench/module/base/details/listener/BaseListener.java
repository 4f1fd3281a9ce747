/*
 * Base for screen handlers that hold a binding; destroy does nothing unless overridden.
 */
package com.rentafen.workbench.module.base.details.listener;

import android.databinding.ViewDataBinding;

public class BaseListener<T extends ViewDataBinding> {
    protected T binding;

    public void destroy() {

    }
}
