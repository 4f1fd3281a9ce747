/*
 * Shows a bottom sheet of share targets and runs the chosen share. The constructor inflates the
 * content, wires only the targets whose install check passes and greys out the rest. It then puts
 * the content into a separate dialog anchored to the bottom. show opens that inner dialog rather
 * than this one. Each click shares with params taken from the listener, closes the sheet, and then
 * calls the listener's matching callback.
 */
package com.rentafen.android.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.module.share.SocialShare;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;

public class ShareInfoBySocialAppDialog extends Dialog {
    private Context context;
    private View contentView;
    private Dialog popupDialog;
    private ShareDialogListener shareListener;

    public ShareInfoBySocialAppDialog(Context context, ShareDialogListener shareListener) {
        super(context);
        this.context = context;
        this.shareListener = shareListener;
        // initView must run first, since setContentView below needs contentView. The click
        // handlers read popupDialog only when clicked, so it is set by then.
        initView();
        popupDialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        popupDialog.setCanceledOnTouchOutside(true);
        popupDialog.setContentView(contentView);
        // Bottom gravity, zero offsets, full width and content height lay the sheet along the
        // window's bottom edge.
        DialogUtils.setDialogPosition(popupDialog, Gravity.BOTTOM, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.share_house_by_sns_window, null);
        ImageView qqShareIv = (ImageView) contentView.findViewById(R.id.qq_share_iv);
        ImageView wxShareIv = (ImageView) contentView.findViewById(R.id.wx_share_iv);
        ImageView pyqShareIv = (ImageView) contentView.findViewById(R.id.pyq_share_iv);

        //微信
        if (HouseConstantUtil.isWeChatInstalled(context)) {
            wxShareIv.setImageResource(R.drawable.icon_share_wx);
            pyqShareIv.setImageResource(R.drawable.icon_share_pyq);

            // 微信好友
            contentView.findViewById(R.id.share_house_by_wx_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // The listener supplies the params on each click, so they reflect its state at
                    // the moment of the tap.
                    SocialShare.share(12306, 8197, shareListener.getWxShareParams());
                    // 收起对话框
                    popupDialog.dismiss();

                    // The callback runs after dismiss, so it fires once the sheet is already
                    // closed.
                    shareListener.onWxShared();
                }
            });

            // 微信朋友圈
            contentView.findViewById(R.id.share_house_by_pyq_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    SocialShare.share(12305, 8197, shareListener.getPyqShareParams());
                    // 收起对话框
                    popupDialog.dismiss();

                    shareListener.onPyqShared();
                }
            });

        } else {
            // When an install check fails, that target gets its disabled image and no click
            // handler is attached here; the qq branch below follows the same rule.
            wxShareIv.setImageResource(R.drawable.icon_share_wx_d);
            pyqShareIv.setImageResource(R.drawable.icon_share_pyq_d);
        }

        // QQ 好友
        if(HouseConstantUtil.isQQInstalled(context)){
            qqShareIv.setImageResource(R.drawable.icon_share_qq);

            // Unlike the wx and pyq handlers, which sit on their rows, this handler sits on the
            // icon itself.
            contentView.findViewById(R.id.qq_share_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    SocialShare.share(12321, 8197, shareListener.getQqShareParams());
                    // 收起对话框
                    popupDialog.dismiss();

                    shareListener.onQqShared();
                }
            });
        } else {
            qqShareIv.setImageResource(R.drawable.icon_share_qq_d);
        }
    }

    /**
     * Overridden so that callers of show get the inner popupDialog; this outer dialog's own window
     * is not shown here.
     */
    @Override
    public void show() {
        popupDialog.show();
    }

    public interface ShareDialogListener {
        void onWxShared();
        void onPyqShared();
        void onQqShared();
        HashMap<String, Object> getWxShareParams();
        HashMap<String, Object> getPyqShareParams();
        HashMap<String, Object> getQqShareParams();
    }
}
