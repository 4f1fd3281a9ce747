/*
 * Click handlers for a rent house detail screen. Each logs a page-view code, then opens the estate
 * screen, starts the dialer, sends the main-info request, or toggles the extra info block. The
 * Activity used to start screens is found lazily from the binding's root view and then cached. The
 * request's result goes to the callback given at construction, not back into this class.
 */
package com.rentafen.workbench.module.base.details.listener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.DetailsRentHouseActivityBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.activity.HousingEstateActivity;

/**
 * Handlers for the rent house detail screen. The binding and requestCallback come from the
 * constructor; mActivity is taken from the binding's root view.
 */
public class RentHouseDetailsListener extends BaseListener<DetailsRentHouseActivityBinding> {

    private Activity mActivity;
    private RequestCallback requestCallback;

    public RentHouseDetailsListener(DetailsRentHouseActivityBinding binding, RequestCallback requestCallback) {
        this.binding = binding;
        this.requestCallback = requestCallback;
    }

    public void onMoreInfoClick(View view) {
        toggleMoreInfo();
    }

    /**
     * The page view is logged even when estateId is empty; only the navigation is skipped then.
     */
    public void onEstateClick(String estateId, String estateTitle) {
        UserUtil.trackPageView(LogAction.logCode8120002);
        // 小区详情
        if (!TextUtils.isEmpty(estateId)) {
            HousingEstateActivity.startHousingEstate(activity(), LogAction.logCode8120000,
                    HousingEstateActivity.RENT_HOUSE_TYPE, estateId, estateTitle);
        }
    }

    /**
     * An empty or null phone shows a toast instead of opening the dialer. ACTION_DIAL only fills
     * in the number, so the user still has to confirm the call.
     */
    public void onCallPhone(String phone) {
        UserUtil.trackPageView(LogAction.logCode8120005);

        // 拨打电话
        if (TextUtils.isEmpty(phone)) {
            PopupUtils.showShortToast("电话号码无效");
        } else {
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            activity().startActivity(dial);
        }
    }

    /**
     * Sends the current user's city, account, company, department and role ids together with
     * propId; the response reaches requestCallback.
     */
    public void submitRequest(String propId) {
        UserUtil.trackPageView(LogAction.logCode8120004);
        WorkbenchApi.loadRentHouseMainInfo(
                AppUserUtil.getCityId(), AppUserUtil.getAccountId(), AppUserUtil.getCompanyId(),
                AppUserUtil.getDepartmentId(), propId, AppUserUtil.getRoleId(), requestCallback
        );
    }

    /**
     * Unwraps ContextWrapper layers, such as a themed wrapper around the Activity, until an
     * Activity is reached. The cast assumes the chain ends at an Activity, and the result is
     * reused for later calls.
     */
    private Activity activity() {
        if (mActivity == null) {
            Context context = binding.getRoot().getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            mActivity = (Activity) context;
        }
        return mActivity;
    }

    // 更多信息
    private void toggleMoreInfo() {
        // The layout's visibility is the only toggle state. The label and arrow are set to match
        // it on each click, so the starting state comes from the layout.
        if (binding.extendInfoLayout.getVisibility() == View.VISIBLE) {
            binding.extendInfoLayout.setVisibility(View.GONE);
            binding.extendTv.setText("更多信息");
            binding.extendIv.setBackgroundResource(R.drawable.down_arrow_og_solid);
        } else {
            binding.extendInfoLayout.setVisibility(View.VISIBLE);
            binding.extendTv.setText("收起");
            binding.extendIv.setBackgroundResource(R.drawable.up_arrow_og_solid);
        }
    }

}
