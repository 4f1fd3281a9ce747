/*
 * Implements the router's message service and registers it under "/message/provider"; only
 * sendMessage does any work, and the lifecycle hooks are empty. It asks MessageProvider for the
 * notification total since a given check time and passes the count, or null on error, to the
 * caller's Callback.
 */
package com.rentafen.message.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.router.Callback;
import com.rentafen.android.framework.router.service.MessageManager;
import com.rentafen.message.http.NotifyTotalResult;
import com.rentafen.message.http.api.MessageProvider;
import com.rentafen.message.http.data.NotifyTotalData;

@Route(path = "/message/provider")
public class MessageProviderImpl implements MessageManager {

    @Override
    public void init(Context context) {

    }

    @Override
    public void clearData() {

    }

    @Override
    public void fetchConfig() {

    }

    @Override
    public void sendMessage(long lastCheckTime, Integer type, final Callback callback) {
        // The two nulls fill the second and third request arguments; the reply arrives later
        // through this RequestCallback, not on return.
        MessageProvider.getNotifyTotal(lastCheckTime, null, null, type, new RequestCallback<NotifyTotalResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // Null tells the caller that the total could not be fetched, which keeps it apart
                // from a real count of zero.
                callback.onResult(null);
            }

            @Override
            public void onSuccess(NotifyTotalResult result) {
                // The count is delivered only when the reply carries data; a reply without data
                // does not invoke the callback.
                if (result.getData() != null) {
                    NotifyTotalData data = result.getData();
                    callback.onResult(data.getCount());
                }
            }
        });
    }

    @Override
    public void initOnAppCreate(Context context) {

    }
}
