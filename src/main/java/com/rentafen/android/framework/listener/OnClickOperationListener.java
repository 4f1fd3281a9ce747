package com.rentafen.android.framework.listener;

import com.rentafen.android.framework.http.data.CooperationBuyResourceBean;

/**
 * Actions on a cooperation buy resource item: selecting it or dismissing it.
 */
public interface OnClickOperationListener {

    void onBuyResourceSelected(CooperationBuyResourceBean buyResourceBean);

    void onBuyResourceDismissed(CooperationBuyResourceBean buyResourceBean);
}
