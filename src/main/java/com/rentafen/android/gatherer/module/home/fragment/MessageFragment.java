/*
 * Message tab that lists notifications and switches between three states: the list, a no-data view
 * and a no-network view. Every onResume requests the user's notify list, and the button in each
 * state view requests it again. A failed request shows only the no-network view. A successful one
 * with top messages fills NotifyListAdapter and shows the list, and one with an empty list shows
 * the no-data view.
 */
package com.rentafen.android.gatherer.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.NotifyTotalData;
import com.rentafen.android.gatherer.http.result.NotifyTotalResult;
import com.rentafen.android.gatherer.module.mine.adapter.NotifyListAdapter;

public class MessageFragment extends AbsHomeFragment implements View.OnClickListener {
    public static String CATEGORY = "category";
    private ListView notifyLv;
    private NotifyListAdapter adapter;
    private View noNetView;
    private View noDataView;
    private TextView noDataTv;
    private TextView refreshTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater.inflate(R.layout.activity_notifylist, container, false));
    }

    @NonNull
    private View initView(View rootView) {
        notifyLv = (ListView) rootView.findViewById(R.id.notify_lv);
        // Created once per view; it is attached to the list only when data arrives.
        adapter = new NotifyListAdapter(getContext());
        noNetView = rootView.findViewById(R.id.stateview_fail_layout);
        noDataView = rootView.findViewById(R.id.notify_no_data_view);
        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noData_title);
        refreshTv = (TextView) noNetView.findViewById(R.id.noNetButton);
        noDataTv = (TextView) noDataView.findViewById(R.id.noData_bt);
        noDataTitle.setText(R.string.gather_notify_nodata);
        refreshTv.setOnClickListener(this);
        noDataTv.setOnClickListener(this);
        // Both state views start hidden, so until the first response only the list area is
        // showing.
        noNetView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        return rootView;
    }


    public void getData() {
        HouseApi.requestNotifyList(UserSession.getUserId(), null, null, null, createGetNotifyListListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume means each return to this screen reloads the notifications.
        getData();
    }

    private ResponseCallback<NotifyTotalResult> createGetNotifyListListener() {
        return new HttpCallback(getContext(), false) {
            @Override
            public void onResponse(BaseResult baseResult) {
                handleNotifyTotal((NotifyTotalResult) baseResult);
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                // Hides the list and the no-data view so only the no-network view is left visible.
                notifyLv.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                noNetView.setVisibility(View.VISIBLE);
            }

            public void handleNotifyTotal(NotifyTotalResult notifyTotalResult) {
                super.onResponse(notifyTotalResult);
                if (notifyTotalResult.isSuccess()) {
                    noNetView.setVisibility(View.GONE);
                    // A successful response with null data stops after hiding the no-network view,
                    // leaving the list and no-data view as they were.
                    if (notifyTotalResult.getData() == null) {
                        return;
                    }
                    if (!CollectionUtil.isEmpty(notifyTotalResult.getData().getTop_messages())) {
                        notifyLv.setVisibility(View.VISIBLE);
                        NotifyTotalData data = notifyTotalResult.getData();
                        adapter.setData(data.getTop_messages());
                        // Setting the adapter again on each response makes the list redraw from
                        // the new data.
                        notifyLv.setAdapter(adapter);
                        noDataView.setVisibility(View.GONE);
                        noNetView.setVisibility(View.GONE);
                        // Reading index 0 is fine here because this branch has already checked
                        // that the list is not empty.
                        LogUtil.log("status", data.getTop_messages().get(0).getState() + "");
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        notifyLv.setVisibility(View.GONE);
                        noNetView.setVisibility(View.GONE);
                    }
                }
            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons trigger the same fetch, so either state view can retry.
            case R.id.noNetButton://刷新
                getData();
                break;
            case R.id.noData_bt://刷新
                getData();
                break;
        }
    }
}
