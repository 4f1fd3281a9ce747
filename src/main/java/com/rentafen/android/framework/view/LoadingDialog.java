package com.rentafen.android.framework.view;

import android.app.Dialog;
import android.content.Context;

import com.rentafen.android.framework.R;

/**
 * A small centred spinner with "加载中..." shown while a request runs. It cannot be cancelled
 * with a touch outside unless the caller allows it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
