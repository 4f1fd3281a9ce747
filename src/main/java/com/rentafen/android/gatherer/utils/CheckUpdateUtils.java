/*
 * Checks the server for a newer app version and shows an update dialog when one applies. A first
 * request, checkV2AppVersion, decides whether an update exists and whether it is forced. Only then
 * does a second request, checkAppVersion, fetch the version details that
 * UpdateTool.showUpdateDialog displays. With withAccount true the current account id is sent and
 * any offered update reaches the dialog. With it false an empty id is sent, and only a forced
 * update reaches the dialog.
 */
package com.rentafen.android.gatherer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.update.ForceUpdateResult;
import com.rentafen.android.framework.network.update.NewVersionData;
import com.rentafen.android.framework.network.update.UpdateModel;
import com.rentafen.android.framework.network.update.UpdateTool;
import com.rentafen.android.gatherer.api.GathererApis;

public class CheckUpdateUtils {

    /**
     * Both requests are asynchronous, so this method returns before any dialog can appear. The
     * callbacks capture context and use it only when the second response arrives.
     */
    public static void checkUpdate(final Context context, final boolean withAccount) {
        // Concatenating with an empty string turns the numeric id into text, so account 1024 is
        // sent as "1024".
        String accountID = withAccount ? AppUserUtil.getAccountId() + "" : "";
        GathererApis.checkV2AppVersion(accountID, new RequestCallback<UpdateModel>() {
            @Override
            public void onSuccess(UpdateModel updateModel) {
                // Only updateStatus "1" continues, and any other value ends the flow without a
                // second request. updateType "2" sets forceUpdate, which is passed unchanged to
                // the dialog.
                if (TextUtils.equals(updateModel.getData().getUpdateStatus(), "1")) {
                    final boolean forceUpdate = TextUtils.equals(updateModel.getData().getUpdateType(), "2");
                    if (withAccount) {
                        GathererApis.checkAppVersion(new RequestCallback<ForceUpdateResult>() {
                            @Override
                            public void onSuccess(ForceUpdateResult response) {
                                NewVersionData newVersionData = response.getData().getNewVersion();
                                // A response whose data has no newVersion shows no dialog, even
                                // when the first request said an update exists.
                                if (newVersionData != null){
                                    UpdateTool.showUpdateDialog(context,newVersionData,forceUpdate);
                                }
                            }

                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                super.onError(errorInfo);
                            }
                        });
                    } else {
                        if (forceUpdate) {//只有强制更新时才弹框
                            GathererApis.checkAppVersion(new RequestCallback<ForceUpdateResult>() {
                                @Override
                                public void onSuccess(ForceUpdateResult response) {
                                    NewVersionData newVersionData = response.getData().getNewVersion();
                                    if (newVersionData != null){
                                        UpdateTool.showUpdateDialog(context,newVersionData,forceUpdate);
                                    }
                                }

                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                    super.onError(errorInfo);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A failed first request is handed to RequestCallback's own onError, and no second
                // request or dialog follows.
                super.onError(errorInfo);
            }
        });
    }
}
