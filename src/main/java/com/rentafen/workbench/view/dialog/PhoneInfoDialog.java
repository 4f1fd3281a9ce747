/*
 * Shows an owner's main phone and spare phones in a bottom sheet 400 dp tall, each row with a call
 * icon, along with the owner name, avatar, an optional edit button and an optional follow-up
 * entry. The constructor sets up views, listeners and an empty adapter, then asks the server for
 * the anonymous call flag. Only after a successful reply does setData fill the name, visibility
 * and phone list, so the list stays empty until then. A failed reply shows a toast and dismisses.
 * Numbers are written only when phoneHidden is false, and each call passes phoneHidden, id and
 * callSource as read at tap time.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.adapter.CommonAdapter;
import com.rentafen.android.framework.base.adapter.ViewHolder;
import com.rentafen.android.framework.http.data.AlternateTelephone;
import com.rentafen.android.framework.http.data.AnonymousCallPermission;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.http.data.PhoneInfoData;
import com.rentafen.workbench.module.task.activity.TaskBuildEditActivity;
import com.rentafen.workbench.util.TelephoneUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 职能：底部弹出对话框详情
 */
public class PhoneInfoDialog {
    private Dialog dialog;
    private Context context;
    private TextView nameTv;  // 姓名
    private ImageView iconIv;  // 图标
    private ListView phoneListView;
    private TextView editTv;
    private CommonAdapter<AlternateTelephone> adapter;
    private FrameLayout followUpContainer;
    private TextView writeFollowTv;


    public interface OnEditBtnClickListener {
        void onEditBtnClick();
    }

    private OnEditBtnClickListener editListener;

    /**
     * Avatar code compared in setData: "1" is female, "2" is male, and anything else gets the
     * default; it must be non-null.
     */
    private String sex;
    private String id;
    /**
     * Stays true until the permission reply arrives, so numbers are not shown by default.
     */
    private boolean phoneHidden = true;
    private int callSource = 1;

    public PhoneInfoDialog(final Activity context, PhoneInfoData data, String sex) {
        this.context = context;
        this.sex = sex;
        //获取宽高
        UIUtils.initScreenSize(context.getWindowManager());
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        //创建View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_phone_info, null, false);
        nameTv = (TextView) view.findViewById(R.id.name_textview);
        iconIv = (ImageView) view.findViewById(R.id.icon_imageview);
        phoneListView = (ListView) view.findViewById(R.id.phone_list_view);
        followUpContainer = (FrameLayout) view.findViewById(R.id.follow_up_container);
        writeFollowTv = (TextView) view.findViewById(R.id.write_follow_tv);
        view.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dialog.dismiss();
            }
        });

        editTv = (TextView) view.findViewById(R.id.edit_tv);
        editTv.setOnClickListener(view1 -> this.onEditClick(view1));
        writeFollowTv.setOnClickListener(view1 -> this.onWriteFollowClick(context, data, view1));
        adapter = new CommonAdapter<AlternateTelephone>(context, R.layout.item_spare_phone) {
            @Override
            protected void convert(AlternateTelephone alternateTelephone, ViewHolder holder, final int position) {
                // Wraps the identity in full-width brackets, or leaves it empty. For example, name
                // "Wang" with identity "Tenant" gives "Wang （Tenant）", and an empty name gives
                // just "（Tenant）".
                String identity = TextUtils.isEmpty(alternateTelephone.getIdentity()) ? "" : "（" + alternateTelephone.getIdentity() + "）";
                String name = !TextUtils.isEmpty(alternateTelephone.getName()) ? alternateTelephone.getName() + " " + identity : identity;
                holder.setText(R.id.user_tv, alternateTelephone.getShowUser())
                        .setText(R.id.identity_tv, name);

                // phoneHidden is read as each row binds. setData's replaceData runs after the flag
                // is stored, so rows bound from it see the server's value.
                if (phoneHidden == false) {
                    holder.setText(R.id.phone_tv, alternateTelephone.getTelephone());
                }

                holder.setOnClickListener(R.id.icon_iv, view -> callTelephone(context, alternateTelephone, position, view));
            }

            // Row 0 is the owner's main number, built in setData. It dials as type 1 with an empty
            // index; every other row dials as type 2 with its own index.
            private void callTelephone(Activity context, AlternateTelephone alternateTelephone, int position, View v) {
                TelephoneUtil.dialOrAnonymousCall(context, alternateTelephone.getTelephone(), position == 0 ? 1 : 2, phoneHidden, id, callSource, position == 0 ? "" : alternateTelephone.getIndex());
            }
        };
        phoneListView.setAdapter(adapter);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        //设置窗口高度和宽度
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(400)
        );
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("account_id", String.valueOf(AppUserUtil.getAccountId()));
        parameters.put("company_id", String.valueOf(AppUserUtil.getCompanyId()));
        // Carries the constructor's data into the callback; this success path is the only caller
        // of setData.
        WorkbenchApi.checkAnonymousCallPermission(parameters, new RequestLoadingCallback<AnonymousCallPermission>(context, true) {
            @Override
            public void onSuccess(AnonymousCallPermission anonymousCallPermission) {
                super.onSuccess(anonymousCallPermission);
                phoneHidden = anonymousCallPermission.getAnonymousCallPermissionBean().getFlag();
                PhoneInfoDialog.this.setData(data);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
                PhoneInfoDialog.this.dismiss();
            }
        });

    }

    /**
     * The listener is optional, and the sheet always dismisses afterwards.
     */
    private void onEditClick(View view) {
        if (editListener != null) {
            editListener.onEditBtnClick();
        }
        dismiss();
    }

    private void onWriteFollowClick(Activity context, PhoneInfoData data, View view) {
        TaskBuildEditActivity.startWithEditable(context, LogAction.logCode8120000, data.getWorkId(), true);
        dismiss();
    }

    public void setCallSource(int source) {
        this.callSource = source;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * The flag must already be set before this runs, because the adapter reads it while binding
     * rows.
     */
    private void setData(PhoneInfoData data) {
        editTv.setVisibility(data.isEditable() ? View.VISIBLE : View.GONE);
        boolean isFollow = TextUtils.equals("1", data.getMandatoryFollowFlag());
        followUpContainer.setVisibility(isFollow ? View.VISIBLE : View.GONE);
        // For example, owner "Li" with type "Owner" gives "Li（Owner)", and the color span covers
        // indexes 0 to 2, which is just the name. With no type, the whole text is colored. The
        // owner name must be non-null, since its length is taken.
        SpannableStringBuilder spanName = new SpannableStringBuilder(data.getOwnerName() + (TextUtils.isEmpty(data.getOwnerType()) ? "" : "（" + data.getOwnerType() + ")"));
        spanName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjH1GYColor)), 0, data.getOwnerName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameTv.setText(spanName);
        if (sex.equals("1")) {
            //设置头像
            iconIv.setBackgroundResource(R.drawable.icon_tx_women);
        } else if (sex.equals("2")) {
            iconIv.setBackgroundResource(R.drawable.icon_tx_men);
        } else {
            // 默认值
            iconIv.setBackgroundResource(R.drawable.pic_login_tx);
        }
        // Prepends the owner's main number as a built row with index "-1" and a fixed label. For
        // example, two spare phones give three rows, with the owner's number first.
        ArrayList<AlternateTelephone> alternateTelephoneList = new ArrayList<>();
        AlternateTelephone ownerAlternateTelePhone = new AlternateTelephone();
        ownerAlternateTelePhone.setIndex("-1");
        ownerAlternateTelePhone.setTelephone(data.getTelephone());
        ownerAlternateTelePhone.setShowUser("电话");
        alternateTelephoneList.add(ownerAlternateTelePhone);
        // getSpareTelephoneList must be non-null, because addAll rejects null.
        alternateTelephoneList.addAll(data.getSpareTelephoneList());
        adapter.replaceData(alternateTelephoneList);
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
     * Read at click time, so it can be set after construction.
     */
    public void setEditListener(OnEditBtnClickListener editListener) {
        this.editListener = editListener;
    }
}
