/*
 * Shows a door address, a contact name and an avatar in a bottom sheet 329 dp tall, with an
 * optional edit button and an optional follow-up entry. The constructor looks up the views, wires
 * the buttons and fills them through setData, and only then creates the Dialog. setData can also
 * be called again later to refill the same views. Tapping edit notifies the listener registered
 * with setEditListener; tapping follow-up opens the task editor for the data's work id. Both then
 * dismiss.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.http.data.DoorAddressData;
import com.rentafen.workbench.module.task.activity.TaskBuildEditActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 职能：底部弹出对话框详情
 */
public class DoorAddressDialog {
    /**
     * Compared with the sex string in setData; any other value selects the default avatar.
     */
    private static String sexFemaleCode = "1";// 性别返回字符码--女 1
    private static String sexMaleCode = "2";// 性别返回字符码--男 2
    private Dialog dialog;
    private Context context;
    private TextView nameTv;  // 姓名
    private ImageView iconIv;  // 图标
    private TextView addressTv;  // 地址
    private TextView editTv;
    private FrameLayout followUpContainer;
    private TextView writeFollowTv;

    private OnEditBtnClickListener editListener;

    public DoorAddressDialog(final Activity context, DoorAddressData data, String sex) {
        this.context = context;
        //获取屏幕宽高
        UIUtils.initScreenSize(context.getWindowManager());

        //创建View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_door_address, null, false);
        nameTv = (TextView) view.findViewById(R.id.name_textview);
        iconIv = (ImageView) view.findViewById(R.id.icon_imageview);
        addressTv = (TextView) view.findViewById(R.id.address_textview);
        editTv = (TextView) view.findViewById(R.id.edit_tv);
        followUpContainer = (FrameLayout) view.findViewById(R.id.follow_up_container);
        writeFollowTv = (TextView) view.findViewById(R.id.write_follow_tv);
        view.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dialog.dismiss();
            }
        });
        editTv.setOnClickListener(view1 -> this.onEditClick(view1));
        // Captures the data passed to the constructor, so later setData calls do not change which
        // work id the follow-up opens.
        writeFollowTv.setOnClickListener(view1 -> this.onWriteFollowClick(context, data, view1));

        setData(data, sex);
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        //设置窗口高度和宽度
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(329));

    }

    /**
     * The listener is optional, and the sheet dismisses whether or not one is set.
     */
    private void onEditClick(View view) {
        if (editListener != null) {
            editListener.onEditBtnClick();
        }
        dismiss();
    }

    private void onWriteFollowClick(Activity context, DoorAddressData data, View view) {
        // Opens the task edit screen for this data's work id, then closes the sheet.
        TaskBuildEditActivity.startWithEditable(context, LogAction.logCode8120000, data.getWorkId(), true);
        dismiss();
    }

    public void setData(DoorAddressData data, String sex) {
        // Edit shows only when the data is editable. Follow-up shows only when the mandatory
        // follow flag is exactly the string "1", so null or "0" hides it.
        editTv.setVisibility(data.isEditable() ? View.VISIBLE : View.GONE);
        boolean isFollow = TextUtils.equals("1", data.getMandatoryFollowFlag());
        followUpContainer.setVisibility(isFollow ? View.VISIBLE : View.GONE);
        addressTv.setText(data.getAddress());
        nameTv.setText(data.getName());
        // sex must be non-null, because equals is called on it.
        if (sex.equals(sexFemaleCode)) {
            //设置头像
            iconIv.setBackgroundResource(R.drawable.icon_tx_women);
        } else if (sex.equals(sexMaleCode)) {
            iconIv.setBackgroundResource(R.drawable.icon_tx_men);
        } else {
            // 默认值
            iconIv.setBackgroundResource(R.drawable.pic_login_tx);
        }
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Can be set after construction, because onEditClick reads the field at click time.
     */
    public void setEditListener(OnEditBtnClickListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Callback that fires before the sheet closes when edit is tapped.
     */
    public interface OnEditBtnClickListener {
        void onEditBtnClick();
    }
}
