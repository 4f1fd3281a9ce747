package com.rentafen.android.framework.listener;

import com.rentafen.android.gatherer.http.data.CooperationBuyResourceBean;

/**
 * Actions on a cooperation buy resource item: calling it or commenting on it.
 */
public interface OnClickOperationListener {
    void onCall(CooperationBuyResourceBean coopreation);

    void onComment(CooperationBuyResourceBean coopreation);
}
