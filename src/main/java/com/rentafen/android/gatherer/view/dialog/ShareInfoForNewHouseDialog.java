/*
 * Shows a bottom-anchored, full-width share sheet with wx, pyq, SMS and copy-link entries, and
 * passes each choice to the ShareDialogListener given by the caller. The constructor inflates the
 * layout and decides once whether the wx and pyq entries can be used. It then wraps that view in a
 * separate inner Dialog, and show() and every dismiss act on that inner Dialog. onClick reads the
 * SMS text or the link from the listener when it needs them, closes the sheet and then reports
 * which channel was used.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rentafen.android.framework.utils.DialogUtil;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.PhoneDialer;

import java.util.HashMap;

public class ShareInfoForNewHouseDialog extends Dialog implements View.OnClickListener{
    /**
     * This is the window that show() displays and onClick dismisses; it holds contentView, while
     * the Dialog this class extends is only built by super(context).
     */
    private Dialog dialog;
    private Context context;
    private View contentView;
    private ShareDialogListener listener;//分享对象的监听器
    /**
     * Set once by initViews during construction. When false, taps on wx and pyq are ignored and
     * the sheet stays open.
     */
    private boolean shareEnabled = true;

    /**
     * onClick calls listener without a null check, so it must be non-null for any tap to work.
     * initViews must run before the inner Dialog is built because setContentView needs
     * contentView.
     */
    public ShareInfoForNewHouseDialog(Context context,ShareDialogListener listener){
        super(context);
        this.context = context;
        this.listener = listener;
        //视图初始化
        initViews();
        //dialog初始化
        dialog = new Dialog(context,R.style.dialog_no_title_full_screen);
        // An outside tap closes the sheet without calling any listener method.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        DialogUtil.setWindowLayout(dialog,Gravity.BOTTOM,0,0,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.share_house_for_new_house_window,null);
        //各分享入口绑定点击事件
        ImageView wxShareIv,pyqShareiv;
        wxShareIv = (ImageView) contentView.findViewById(R.id.wx_share_iv);
        pyqShareiv = (ImageView) contentView.findViewById(R.id.pyq_share_iv);
        contentView.findViewById(R.id.dx_share_ll).setOnClickListener(this);
        contentView.findViewById(R.id.copy_link_ll).setOnClickListener(this);
        contentView.findViewById(R.id.wx_share_ll).setOnClickListener(this);
        contentView.findViewById(R.id.pyq_share_ll).setOnClickListener(this);

        //根据微信分享是否可用，启用或禁用微信、朋友圈分享
        if(HouseConstantUtil.isWxShareAvailable(context)){
            shareEnabled = true;
            wxShareIv.setImageResource(R.drawable.pic_share_wx);
            pyqShareiv.setImageResource(R.drawable.pic_share_pyq);
        }else{
            shareEnabled = false;
            wxShareIv.setImageResource(R.drawable.pic_share_wx_d);
            pyqShareiv.setImageResource(R.drawable.pic_share_pyq_d);
        }

    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the wx and pyq branches depend on shareEnabled; SMS and copy-link always run and
        // always close the sheet.
        switch(v.getId()){
            case R.id.wx_share_ll: //微信分享
                if(shareEnabled){
                    dialog.dismiss();
                    listener.wxFriendShare();
                }
                break;
            case R.id.pyq_share_ll: //朋友圈分享
                if(shareEnabled){
                    dialog.dismiss();
                    listener.wxSpaceShare();
                }
                break;
            case R.id.dx_share_ll: //短信分享
                // The SMS text is fetched and sent before the sheet closes; dxShare is called
                // afterwards, only as a notice.
                PhoneDialer.sendSms(context,listener.getdxShareContent());
                dialog.dismiss();
                listener.dxShare();
                break;
            case R.id.copy_link_ll: //链接复制
                // Copies the link, confirms with a toast, then closes the sheet and reports the
                // choice, in that order.
                PhoneDialer.copyToClipboard(listener.getShareLink());
                ToastUtil.showToast("复制成功");
                dialog.dismiss();
                listener.copyLinkShare();
                break;
        }
    }

    /**
     * getdxShareContent and getShareLink are read at click time rather than at construction, so
     * they can return the current values.
     */
    public interface ShareDialogListener{
        void wxFriendShare();
        void wxSpaceShare();
        void dxShare();
        void copyLinkShare();
        HashMap<String,Object> getWxShareMap();
        HashMap<String,Object> getPyqShareMap();
        String getdxShareContent();
        String getShareLink();
    }
}
