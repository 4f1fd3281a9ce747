/*
 * Builds a bottom share panel with four targets (moments, chat, SMS and copy link) and sends each
 * tap to a ShareDialogListener. The class extends Dialog but creates a separate inner Dialog that
 * holds the inflated view, and its overridden show() displays that inner one. Whether the two
 * WeChat targets work is decided once in initView from whether WeChat is installed. The SMS and
 * copy paths take their text from the listener before the panel closes.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.CallSysIntentUtil;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 自定义分享弹框
 */
public class ShareInfoForNewHouseDialog extends Dialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private View dialogView;
    /**
     * Set only in initView: true when WeChat is installed, false otherwise, which also selects the
     * dimmed _d icons.
     */
    private boolean canShare = true;
    private ShareDialogListener listener;

    public ShareInfoForNewHouseDialog(Context context, ShareDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
        this.dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(dialogView);
        DialogUtils.setDialogPosition(this.dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    private void initView() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.share_house_for_new_house_window, null);
        ImageView mWxImg = (ImageView) dialogView.findViewById(R.id.wx_share_iv);
        ImageView mPyqImg = (ImageView) dialogView.findViewById(R.id.pyq_share_iv);
        dialogView.findViewById(R.id.dx_share_ll).setOnClickListener(this);
        dialogView.findViewById(R.id.copy_link_ll).setOnClickListener(this);
        dialogView.findViewById(R.id.wx_share_ll).setOnClickListener(this);
        dialogView.findViewById(R.id.pyq_share_ll).setOnClickListener(this);
        if (HouseConstantUtil.isWeChatInstalled(context)) {
            canShare = true;
            mWxImg.setImageResource(R.drawable.pic_share_wx);
            mPyqImg.setImageResource(R.drawable.pic_share_pyq);
        } else {
            canShare = false;
            mWxImg.setImageResource(R.drawable.pic_share_wx_d);
            mPyqImg.setImageResource(R.drawable.pic_share_pyq_d);
        }
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.pyq_share_ll) {// 朋友圈分享
            if (canShare) {
                dialog.dismiss();
                listener.onMomentsShare();
            }
        } else if (id == R.id.wx_share_ll) {// 微信分享
            if (canShare) {
                dialog.dismiss();
                listener.onWeChatShare();
            }
        } else if (id == R.id.dx_share_ll) {// 短信分享
            CallSysIntentUtil.sendSms(context, listener.getSmsContent());
            dialog.dismiss();
            listener.onSmsShare();
        } else if (id == R.id.copy_link_ll) {// 复制链接
            CallSysIntentUtil.copyToClipboard(listener.getCopyLinkText());
            PopupUtils.showShortToast("复制成功");
            dialog.dismiss();
            listener.onLinkCopied();
        }
    }

    /**
     * The two getters provide content just before use; the four callbacks run after the panel has
     * been dismissed.
     */
    public interface ShareDialogListener {
        String getSmsContent();

        String getCopyLinkText();

        void onWeChatShare();

        void onMomentsShare();

        void onSmsShare();

        void onLinkCopied();
    }
}
