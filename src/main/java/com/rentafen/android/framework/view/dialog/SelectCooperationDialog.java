/*
 * Shows a bottom-anchored dialog with three text buttons: sale, buy and cancel. Everything is
 * built in the constructor, and clicks are routed through a single onClick by view id. Choosing
 * sale or buy only notifies the listener and leaves the dialog open, so the caller is expected to
 * call dismissDialog. Cancel, or a touch outside the dialog, closes it.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.DialogUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SelectCooperationDialog implements View.OnClickListener {

    private Context context;

    private Dialog dialog;

    private CooperationListener listener;

    public SelectCooperationDialog(Context context, CooperationListener listener) {
        this.context = context;
        this.listener = listener;

        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_cooperation, null);
        TextView saleBtn = view.findViewById(R.id.sale_tv);
        TextView buyBtn = view.findViewById(R.id.buy_tv);
        TextView cancelBtn = view.findViewById(R.id.cancel_tv);
        saleBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // In the platform's LayoutParams, -1 and -2 are the values of MATCH_PARENT and
        // WRAP_CONTENT.
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    public void dismissDialog() {
        // Checking isShowing makes repeated calls harmless, for example after the dialog has
        // already been closed by an outside touch.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // Neither the sale branch nor the buy branch dismisses the dialog. With a null listener
        // these two buttons do nothing.
        if (id == R.id.sale_tv) {
            if (listener != null) {
                listener.onSaleSelected();
            }
        } else if (id == R.id.buy_tv) {
            if (listener != null) {
                listener.onBuySelected();
            }
        } else if (id == R.id.cancel_tv) {
            dismissDialog();
        }
    }

    public interface CooperationListener {
        void onSaleSelected();

        void onBuySelected();
    }
}
