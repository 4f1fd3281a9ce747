/*
 * Shows a centered dialog of fixed size with a close action and an action that opens the port
 * manager page through ARouter. The sizes are given in dp and converted to pixels for the current
 * screen before DialogUtils places the dialog. Both actions close the dialog first.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.utils.DialogUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

public class VIPDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private View dialogView;

    public VIPDialog(Activity activity) {
        this.activity = activity;
        initView();
        this.dialog = new Dialog(activity, R.style.dialog_common);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(dialogView);
        // The width of 310 dp and height of 179 dp are converted to pixels before positioning.
        DialogUtils.setDialogPosition(this.dialog, Gravity.CENTER, 0, 0, dpToPx(this.activity, 310), dpToPx(this.activity, 179));
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel; at density 2.0, 310 dp gives 620.5, so 620 px, and 179 dp gives 358.5, so 358
     * px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Must run before the constructor creates the Dialog, because setContentView uses the
     * dialogView built here.
     */
    public void initView() {
        this.dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_vip, null);
        TextView closeTv = (TextView)dialogView.findViewById(R.id.close_tv);
        TextView bindportTv = (TextView)dialogView.findViewById(R.id.bindport_tv);
        closeTv.setOnClickListener(this);
        bindportTv.setOnClickListener(this);
    }

    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.bindport_tv) {
            dismiss();
            // Closes the dialog before navigating, and passes LogAction.logCode2130000 as pageId
            // to the route.
            ARouter.getInstance().build("/profile/port_manager").withString("pageId", LogAction.logCode2130000).navigation();
        } else if (id == R.id.close_tv) {
            dismiss();
        }
    }
}
