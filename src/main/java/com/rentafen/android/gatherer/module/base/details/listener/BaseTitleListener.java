/*
 * Abstract title-bar handler over a TitleBarBinding. It passes the activity and binding up to
 * BaseListener and leaves the back button and the two right-hand buttons to subclasses.
 */
package com.rentafen.android.gatherer.module.base.details.listener;

import android.app.Activity;
import android.view.View;

import com.rentafen.android.gatherer.databinding.TitleBarBinding;

public abstract class BaseTitleListener extends BaseListener<TitleBarBinding> {

    public BaseTitleListener(Activity context, TitleBarBinding dataBinding) {
        super(context, dataBinding);
    }

    public abstract void onBackClick(View view);

    public abstract void onRight1Click(View view);

    public abstract void onRight2Click(View view);

}
