/*
 * Builds a full-width bottom sheet that shows one customer's name, type, avatar and existing
 * house, with one or two phone numbers and their call buttons. The constructor fills every field
 * except the phone texts. It then asks the server whether anonymous calling applies. On success
 * the returned flag is stored in phoneHidden, and refreshTelephones writes the numbers only when
 * that flag is false. On failure a toast is shown and the dialog dismisses itself. The call
 * buttons read phoneHidden, id and callSource when tapped, so setId and setCallSource take effect
 * whenever they are called before a tap.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.http.data.AnonymousCallPermission;
import com.rentafen.android.framework.http.data.CustomerMainInfoData;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.util.TelephoneUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情
 */
public class CustomerResourceMainInfoDialog {
    private Dialog dialog;
    private Context context;
    private CustomerMainInfoData data;  // 数据
    private TextView telephoneTv;
    private TextView secondTelephoneTv;
    private RelativeLayout existingHouseLayout;

    /**
     * Selects the avatar: 1 picks the female icon, 2 the male icon, and any other value the
     * default picture.
     */
    private int sex;//1女 2男
    private String id;
    /**
     * Starts true, so the numbers stay unwritten and calls go out as hidden until the permission
     * reply returns a false flag.
     */
    private boolean phoneHidden = true;
    /**
     * Passed to TelephoneUtil with each call and stays 1 unless setCallSource changes it.
     */
    private int callSource = 1;

    public CustomerResourceMainInfoDialog(Context context, CustomerMainInfoData customerMainInfoData, int sex) {
        this.context = context;
        this.data = customerMainInfoData;
        this.sex = sex;
        dialog = new Dialog(this.context, R.style.dialog_no_title_full_screen);
        //创建View
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_main_info_customer, null);
        RelativeLayout alternate_tel_rl = (RelativeLayout) view.findViewById(R.id.alternate_tel_rl);
        TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
        TextView identify_tv = (TextView) view.findViewById(R.id.identify_tv);
        TextView address_tv = (TextView) view.findViewById(R.id.address_tv);
        telephoneTv = (TextView) view.findViewById(R.id.tel_tv);
        secondTelephoneTv = (TextView) view.findViewById(R.id.second_tel_tv);
        final TextView call_tv = (TextView) view.findViewById(R.id.call_tv);
        final TextView call_second_tv = (TextView) view.findViewById(R.id.call_second_tv);
        ImageView role_iv = (ImageView) view.findViewById(R.id.role_iv);//性别图标
        ImageView cancel_iv = (ImageView) view.findViewById(R.id.cancel_iv);//取消
        existingHouseLayout = (RelativeLayout) view.findViewById(R.id.existing_house_rl);

        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dialog.dismiss();
            }
        });

        // Captured as final locals, so both click listeners keep the numbers from the data passed
        // to this constructor.
        final String telephone = this.data.getTelephone();
        final String alternateTelephone = this.data.getAlternateTelephone();

        if (sex == 1) {//女
            role_iv.setBackgroundResource(R.drawable.icon_tx_women);
        } else if (sex == 2) {
            role_iv.setBackgroundResource(R.drawable.icon_tx_men);
        } else {
            role_iv.setBackgroundResource(R.drawable.pic_login_tx);
        }
        name_tv.setText(this.data.getCustomerName());
        identify_tv.setText(this.data.getCustomerType());

        call_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The 1 marks the main number; the alternate button passes 2.
                TelephoneUtil.dialOrAnonymousCallDefault(CustomerResourceMainInfoDialog.this.context, telephone, 1, phoneHidden, id, callSource);
            }
        });
        // Guarded so that a null house leaves the layout's own text in place.
        if (this.data.getExistingHouse() != null) {
            address_tv.setText(this.data.getExistingHouse());
        }
        // With no alternate number, the second row and its call button are hidden and no listener
        // is attached, so only the main number can be called.
        if (TextUtils.isEmpty(alternateTelephone)) {
            alternate_tel_rl.setVisibility(View.GONE);
            call_second_tv.setVisibility(View.GONE);
        } else {
            alternate_tel_rl.setVisibility(View.VISIBLE);
            call_second_tv.setVisibility(View.VISIBLE);

            call_second_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    TelephoneUtil.dialOrAnonymousCallDefault(CustomerResourceMainInfoDialog.this.context, alternateTelephone, 2, phoneHidden, id, callSource);
                }
            });
        }

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        //设置窗口高度和宽度
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("account_id", String.valueOf(AppUserUtil.getAccountId()));
        parameters.put("company_id", String.valueOf(AppUserUtil.getCompanyId()));
        // The reply arrives asynchronously, so the dialog may already be showing when it lands.
        WorkbenchApi.checkAnonymousCallPermission(parameters, new RequestLoadingCallback<AnonymousCallPermission>(this.context, true) {
            @Override
            public void onSuccess(AnonymousCallPermission anonymousCallPermission) {
                super.onSuccess(anonymousCallPermission);
                // A true flag keeps the numbers hidden; false lets refreshTelephones write them.
                phoneHidden = anonymousCallPermission.getAnonymousCallPermissionBean().getFlag();
                CustomerResourceMainInfoDialog.this.refreshTelephones();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
                CustomerResourceMainInfoDialog.this.dismiss();
            }
        });
    }

    public void setCallSource(int source) {
        this.callSource = source;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replaces only the stored fields. Views filled in the constructor keep their text, while
     * refreshTelephones reads the new data.
     */
    public void updateData(CustomerMainInfoData customerMainInfoData, int sex) {
        this.data = customerMainInfoData;
        this.sex = sex;
    }

    /**
     * Called from the permission callback; when phoneHidden is true it does nothing.
     */
    void refreshTelephones() {
        if (phoneHidden == false) {
            telephoneTv.setText(data.getTelephone());
            secondTelephoneTv.setText(data.getAlternateTelephone());
        }
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    /**
     * Dismisses only while showing, so calling it before show, or twice, has no effect.
     */
    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Relies on existingHouseLayout, which the constructor has already looked up.
     */
    public void hideExistingHouse() {
        existingHouseLayout.setVisibility(View.GONE);
    }
}
