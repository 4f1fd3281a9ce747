/*
 * Opens the phone dialer in several ways: directly, directly while posting a call record, behind
 * an account certification check with a number fetched from the server, or behind a confirmation
 * dialog that can swap in an anonymous number. Every path builds an ACTION_DIAL intent with a tel:
 * URI, so the dialer opens with the number filled in and the user still has to start the call. The
 * class holds no state. The network steps run through asynchronous callbacks, and the dialog paths
 * cast the context to Activity.
 */
package com.rentafen.workbench.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.http.data.AnonymousCallNumber;
import com.rentafen.android.framework.http.result.AlternateTelNumResult;
import com.rentafen.android.framework.http.result.CertificationResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.android.framework.view.dialog.CallCertificationDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.contacts.model.ContactsSaveCallRecordsResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TelephoneUtil {

    /**
     * 打开拨号界面
     * @param context
     * @param phone 直接传入电话号码，不要再拼接tel:
     */
    public static void dialPhone(final Context context, final String phone) {
        // A null or empty number shows a toast and returns before any intent is built.
        if (TextUtils.isEmpty(phone)) {
            PopupUtils.showShortToast("电话号码无效");
            return;
        }
        // For a phone of 13800000000 the URI becomes tel:13800000000, which is why callers must
        // not add the tel: prefix themselves.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(callIntent);
    }

    /**
     * 拨打电话, 并保存通话记录
     * @param context
     * @param calledId 被叫方id
     * @param calledMobile 被叫方号码
     * @param bid 呼叫来源
     */
    public static void dialAndSaveRecord(final Context context, final String calledId, final String calledMobile, final String bid) {
        // The record is posted as soon as the dialer opens and does not wait for a call to happen.
        // With an empty number, dialPhone and saveCallRecord both return early, so nothing is
        // dialed or saved.
        dialPhone(context, calledMobile);
        saveCallRecord(calledId, calledMobile, bid);
    }

    /**
     * Checks the account's certification first. A certified account gets a confirmation dialog
     * that fetches a number through getSmallPhoneNumber and dials it. Any other account only sees
     * a notice telling it to certify on the desktop.
     */
    public static void dialAfterCertification(final Context context,
                                              final String calledNumber,
                                              final String callerNumber,
                                              final String bid,
                                              final String serviceType,
                                              final String uniqueGenId,
                                              final String resourceType,
                                              final String resourceId) {
        // The certification lookup uses the current account id, and the dialog choice waits until
        // the reply arrives.
        CommonApi.loadCertification(AppUserUtil.getAccountId(), new RequestLoadingCallback<CertificationResult>(context, true) {
            @Override
            public void onSuccess(CertificationResult result) {
                // The base callback's onSuccess runs first, before the certification result is
                // examined.
                super.onSuccess(result);

                if (result.getData().isResult()) {
                    // The cast requires the context to be an Activity; any other context makes
                    // this cast throw.
                    final CallCertificationDialog dialog = new CallCertificationDialog((Activity) context);

                    dialog.setClickListener(new CallCertificationDialog.OnCertificationDialogClickListener() {
                        @Override
                        public void onCallClick() {
                            // The dialog is dismissed before the number request starts, so it is
                            // already gone while the request is loading.
                            dialog.dismiss();

                            // The caller's arguments go into the map unchanged, with no string
                            // conversion, unlike dialOrAnonymousCall, which wraps every value in
                            // String.valueOf.
                            final Map<String, Object> smallPhoneNumberParams = HouseConstantUtil.createParamMap();
                            smallPhoneNumberParams.put("account_id", AppUserUtil.getAccountId());
                            smallPhoneNumberParams.put("city_id", AppUserUtil.getCityId());
                            smallPhoneNumberParams.put("called_number", calledNumber);
                            smallPhoneNumberParams.put("caller_number", callerNumber);
                            smallPhoneNumberParams.put("bid", bid);
                            smallPhoneNumberParams.put("service_type", serviceType);
                            smallPhoneNumberParams.put("unique_genId", uniqueGenId);
                            smallPhoneNumberParams.put("resource_type", resourceType);
                            smallPhoneNumberParams.put("resource_id", resourceId);

                            // The callback is a raw type, so onSuccess receives a BaseResult and
                            // casts it to AlternateTelNumResult before handling it.
                            WorkbenchApi.getSmallPhoneNumber(smallPhoneNumberParams, new RequestLoadingCallback(context, true) {
                                @Override
                                public void onSuccess(BaseResult baseResult) {
                                    handleResult((AlternateTelNumResult)baseResult);
                                }

                                // Because handleResult belongs to the same anonymous callback, the
                                // super.onSuccess call inside it still reaches the base class
                                // before the number is checked.
                                public void handleResult(AlternateTelNumResult baseResult) {
                                    super.onSuccess(baseResult);
                                    AlternateTelNumResult alternateTelNumResult = baseResult;
                                    String smallPhoneNumber = alternateTelNumResult.getData().getSmallPhoneNumber();
                                    // Only a non-empty small phone number is dialed, and it goes
                                    // through dialPhone. An empty one shows the invalid-number
                                    // toast.
                                    if (!TextUtils.isEmpty(smallPhoneNumber)) {
                                        TelephoneUtil.dialPhone(context, smallPhoneNumber);
                                    } else {
                                        PopupUtils.showShortToast("提供的电话无效");
                                    }
                                }

                                @Override
                                public void onError(ErrorInfo info) {
                                    super.onError(info);
                                    // SAMLL_TEL_NUM_LIMIT and GET_SAMLL_TEL_FAILED show the same
                                    // message, as do SAMLL_TEL_AUTHENTICATION_FAILED and
                                    // SAMLL_TEL_NAME_CARD_ERROR. Any other code shows the server's
                                    // own error text.
                                    switch (info.getCodeInt()) {
                                        case ResponseCode.SAMLL_TEL_NUM_LIMIT:
                                            PopupUtils.showShortToast("当前操作人数过多，请稍后重试");
                                            break;
                                        case ResponseCode.SAMLL_TEL_ERROR:
                                            PopupUtils.showShortToast("服务器竟然开小差了，请稍后重试");
                                            break;
                                        case ResponseCode.SAMLL_TEL_AUTHENTICATION_FAILED:
                                            // The app_name string resource fills the %s
                                            // placeholder in the message.
                                            PopupUtils.showShortToast(String.format("身份认证失败，请拨打%s客服热线更新身份信息", context.getString(R.string.app_name)));
                                            break;
                                        case ResponseCode.GET_SAMLL_TEL_FAILED:
                                            PopupUtils.showShortToast("当前操作人数过多，请稍后重试");
                                            break;
                                        case ResponseCode.SAMLL_TEL_NAME_CARD_ERROR:
                                            PopupUtils.showShortToast(String.format("身份认证失败，请拨打%s客服热线更新身份信息", context.getString(R.string.app_name)));
                                            break;
                                        default:
                                            PopupUtils.showShortToast(info.getErrorMsg());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onChangeTelClick() {
                            // The change-number route is opened with a pageId extra, and then the
                            // dialog is dismissed. dialOrAnonymousCall opens the same route
                            // without that extra.
                            ARouter.getInstance().build("/profile/change_tel").withString("pageId", LogAction.logCode2130000).navigation();
                            dialog.dismiss();
                        }

                    });

                    // The dialog is shown only after its listener is attached, and no number is
                    // requested until the user taps call.
                    dialog.show();

                } else {
                    // Accounts that are not certified get this one-button notice and never get the
                    // call dialog.
                    final CommonSingleButtonDialog dialog = new CommonSingleButtonDialog(context);
                    dialog.setTitle("提示")
                            .setContent("您尚未通过实名认证，请登录电脑端完成认证")
                            .setLeftButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click is reported to WmdaAgent before the notice closes.
                                    WmdaAgent.onViewClick(v);
                                    dialog.dismiss();
                                }
                            }).show();
                }

            }

            @Override
            public void onError(ErrorInfo info) {
                // A failed certification lookup is only passed to the base callback, so neither
                // dialog appears.
                super.onError(info);
            }
        });
    }

    /**
     * Posts one call record for the current account as caller. The caller gets no result back.
     */
    public static void saveCallRecord(final String calledId, final String calledMobile, final String bid) {

        // An empty number skips the request entirely, so no record exists without a number.
        if (TextUtils.isEmpty(calledMobile)) {
            return;
        }

        final Map<String, Object> params = HouseConstantUtil.createParamMap();
        params.put("caller_id", AppUserUtil.getAccountId());
        params.put("called_id", calledId);
        params.put("called_mobile", calledMobile);
        params.put("business_id", bid);

        // Both callbacks only forward to their base methods, so the saved record result is dropped
        // here.
        WorkbenchApi.saveCallRecords(params, new RequestCallback<ContactsSaveCallRecordsResult>() {
            @Override
            public void onSuccess(ContactsSaveCallRecordsResult result) {
                super.onSuccess(result);
            }

            @Override
            public void onError(ErrorInfo info) {
                super.onError(info);
            }
        });
    }

    public static boolean isMobileNumber(String cellphone) {
        // The pattern accepts exactly 11 digits: a leading 1, then one of 3, 4, 5, 7 or 8, then
        // nine more digits. For example, 13912345678 matches, while 16912345678 and 1391234567 do
        // not. It is compiled again on every call.
        Pattern p = Pattern.compile("^[1][34578][0-9]{9}$");
        Matcher m = p.matcher(cellphone);
        return m.matches();
    }

    public static void dialOrAnonymousCallDefault(Context context, String phone, int mobileType, boolean isUseAnonymous, String id, int resourceType){
        // Passing an empty alternateTelIndex means the anonymous request leaves out the
        // alternate_telephone_index key.
        dialOrAnonymousCall(context, phone, mobileType, isUseAnonymous,id,resourceType,"");
    }

    /**
     * Shows the confirmation dialog. On confirm, it either dials phone directly or, when
     * isUseAnonymous is set, requests a number for the resource through getAnonymousCallNumber
     * and dials the returned secret mobile. context must be an Activity.
     */
    public static void dialOrAnonymousCall(final Context context, final String phone, final int mobileType, final boolean isUseAnonymous,final  String id,final int resourceType,final String alternateTelIndex){
        // As in dialAfterCertification, the context has to be an Activity for this cast to work.
        CallCertificationDialog dialog = new CallCertificationDialog((Activity)context);

        dialog.setClickListener(new CallCertificationDialog.OnCertificationDialogClickListener() {
            @Override
            public void onCallClick() {
                // The dialog closes first, so it is already dismissed even when the empty-number
                // toast returns early.
                dialog.dismiss();
                if(!isUseAnonymous){
                    if(TextUtils.isEmpty(phone)){
                        PopupUtils.showShortToast("电话号码无效");
                        return;
                    }
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    context.startActivity(callIntent);
                }else{

                    // This request uses a plain HashMap instead of createParamMap, and each value
                    // is converted to a string. The bid and service_type values are fixed here
                    // rather than passed in by the caller.
                    Map<String,Object> params = new HashMap<>();
                    params.put("account_id",String.valueOf(AppUserUtil.getAccountId()));
                    params.put("city_id",String.valueOf(AppUserUtil.getCityId()));
                    params.put("company_id",String.valueOf(AppUserUtil.getCompanyId()));
                    params.put("resource_id",id);
                    params.put("mobile_type",String.valueOf(mobileType));
                    params.put("resource_type",String.valueOf(resourceType));
                    params.put("bid",String.valueOf(11));
                    params.put("service_type",String.valueOf(2));

                    // The alternate index is added only when it is non-empty.
                    if(!TextUtils.isEmpty(alternateTelIndex)){
                        params.put("alternate_telephone_index", alternateTelIndex);
                    }

                    WorkbenchApi.getAnonymousCallNumber(params,new RequestLoadingCallback<AnonymousCallNumber>(context, true) {
                        @Override
                        public void onSuccess(AnonymousCallNumber anonymousCallNumber) {
                            super.onSuccess(anonymousCallNumber);
                            // The secret mobile in the reply is dialed directly, without going
                            // through dialPhone, but it gets the same empty check.
                            String phoneNumber = anonymousCallNumber.getAnonymousCallNumberBean().getSecretMobile();
                            if(!TextUtils.isEmpty(phoneNumber)){
                                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                context.startActivity(callIntent);
                            }else {
                                PopupUtils.showShortToast("提供的电话无效");
                            }
                        }

                        @Override
                        public void onError(ErrorInfo info) {
                            super.onError(info);
                            // After the base error handling, the server's error message is always
                            // shown as a toast, with no per-code mapping like the one in
                            // dialAfterCertification.
                            PopupUtils.showShortToast(info.getErrorMsg());
                        }
                    });
                }
            }

            @Override
            public void onChangeTelClick() {
                ARouter.getInstance().build("/profile/change_tel").navigation();
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
