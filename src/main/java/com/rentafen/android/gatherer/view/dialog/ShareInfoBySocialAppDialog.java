/*
 * Shows a bottom sheet of share targets, two for WeChat and one for QQ, each enabled only when its
 * app is installed. The class extends Dialog, but its views live in a separate shareDialog built
 * in the constructor, and show() opens that inner dialog. Each tap fetches the share data from
 * ShareDialogListener, passes it to SocialShare, closes the sheet and then calls the matching
 * listener method.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rentafen.android.framework.log.DialogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.share.SocialShare;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.HashMap;

public class ShareInfoBySocialAppDialog extends Dialog {
    private Context context;
    private Dialog shareDialog;
    private View rootView;
    private ShareDialogListener listener;

    public interface ShareDialogListener {
        public HashMap<String,Object> getQQShareMap();
        public HashMap<String,Object> getWxShareMap();
        public HashMap<String,Object> getPyqShareMap();
        public void wxFriendShare();
        public void wxSpaceShare();
        public void qqFriendShare();
    }

    public ShareInfoBySocialAppDialog(Context context, ShareDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
        shareDialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setContentView(rootView);
        DialogUtil.setDialogPosition(shareDialog, Gravity.BOTTOM, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.share_house_by_sns_window, null);
        ImageView qqShareIv = (ImageView) rootView.findViewById(R.id.qq_share_iv);
        ImageView wechatIv = (ImageView) rootView.findViewById(R.id.wx_share_iv);
        ImageView wechatPyqIv = (ImageView) rootView.findViewById(R.id.pyq_share_iv);
        // Without WeChat both WeChat icons switch to their disabled images and their rows get no
        // click listener, so taps on them do nothing.
        if(HouseConstantUtil.isWeChatInstalled(context)) {
            wechatIv.setImageResource(R.drawable.icon_share_wx);
            wechatPyqIv.setImageResource(R.drawable.icon_share_pyq);
            rootView.findViewById(R.id.share_house_by_wx_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two numbers go to SocialShare unchanged; the map is requested from the
                    // listener at tap time, so it reflects the data current when the user taps.
                    SocialShare.share(12306, 8197,  listener.getWxShareMap());
                    shareDialog.dismiss();
                    listener.wxFriendShare();
                }
            });


            rootView.findViewById(R.id.share_house_by_pyq_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SocialShare.share(12305, 8197, listener.getPyqShareMap());
                    shareDialog.dismiss();
                    listener.wxSpaceShare();
                }
            });
        }else {
            wechatIv.setImageResource(R.drawable.icon_share_wx_d);
            wechatPyqIv.setImageResource(R.drawable.icon_share_pyq_d);
        }
        if(HouseConstantUtil.isQQInstalled(context)) {
            qqShareIv.setImageResource(R.drawable.icon_share_qq);
            // Unlike the WeChat rows, the QQ click is set on the icon itself rather than on a
            // surrounding row.
            rootView.findViewById(R.id.qq_share_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SocialShare.share(12321, 8197, listener.getQQShareMap());
                    shareDialog.dismiss();
                    listener.qqFriendShare();
                }
            });
        }else {
            qqShareIv.setImageResource(R.drawable.icon_share_qq_d);
        }
    }

    /**
     * Opens the inner shareDialog instead of this Dialog, which is never given content of its own.
     */
    @Override
    public void show() {
        shareDialog.show();
    }
}
