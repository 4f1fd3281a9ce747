/*
 * Shows a fixed-size dialog in the middle of the screen whose only action, the ok_tv view,
 * dismisses it; a tap outside closes it too. The constructor inflates the layout first, then sizes
 * the dialog to 310 by 179 dp converted to pixels.
 */
package com.rentafen.discovery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.discovery.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 获取房源失败弹窗
 */
public class GetHouseResourceFailDialog implements View.OnClickListener {
    private Context context;
    private View contentView;
    private Dialog dialog;

    public GetHouseResourceFailDialog(Context context) {
        this.context = context;
        initView();
        dialog = new Dialog(context, R.style.dialog_login_error);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        DialogUtils.setDialogPosition(dialog, Gravity.CENTER, 0, 0, dpToPx(context, 310), dpToPx(context, 179));
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 179 dp gives
     * 268.5 + 0.5 = 269 px, and 310 dp gives 465.5, which truncates to 465.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gethouseresource_failed, null);
        TextView ok_tv = (TextView) contentView.findViewById(R.id.ok_tv);
        ok_tv.setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // The click is reported to WmdaAgent first, and the dialog closes only for ok_tv.
        if (v.getId() == R.id.ok_tv) {
            dismissDialog();
        }
    }
}
