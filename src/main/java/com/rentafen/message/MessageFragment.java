/*
 * Shows the account's notification summary list and switches between the list, a failure view and
 * a no-data view based on the result of one request. initViews wires the views and then injects
 * mAccountManager through ARouter, so it must run before fetchNotifyList. onResume refetches each
 * time the fragment comes back, and the retry and no-data buttons refetch too. Each successful
 * non-empty response replaces the adapter's data and attaches the adapter to the ListView again.
 */
package com.rentafen.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.fragment.AbsHomeFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.message.adapter.NotifyListAdapter;
import com.rentafen.message.http.NotifyTotalResult;
import com.rentafen.message.http.api.MessageProvider;
import com.rentafen.message.http.data.NotifyTotalData;
import com.dortefen.wmda.autobury.WmdaAgent;

@Route(path = "/message/main")
public class MessageFragment extends AbsHomeFragment implements View.OnClickListener {

    /**
     * Bundle key for the message category. NotifyDetailsActivity reads it from the intent extras
     * and writes it into its list fragment's arguments.
     */
    public static String CATEGORY = "category";

    private ListView notifyListView;
    private NotifyListAdapter adapter;
    private View failView;
    private View noDataView;
    private TextView retryButton;
    private TextView noDataButton;

    /**
     * Filled by ARouter injection at the end of initViews, and null until then.
     */
    AccountManager mAccountManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_notifylist, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        notifyListView = (ListView) view.findViewById(R.id.notify_lv);
        adapter = new NotifyListAdapter(getContext());

        failView = view.findViewById(R.id.stateview_fail_layout);
        noDataView = view.findViewById(R.id.notify_no_data_view);

        TextView titleTxt = (TextView) noDataView.findViewById(R.id.noData_title);
        retryButton = (TextView) failView.findViewById(R.id.noNetButton);
        noDataButton = (TextView) noDataView.findViewById(R.id.noData_bt);

        titleTxt.setText(R.string.gather_notify_nodata);

        retryButton.setOnClickListener(this);
        noDataButton.setOnClickListener(this);

        // Both state views start hidden until the first response decides which one to show.
        failView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        // Must run after the views exist and before onResume calls fetchNotifyList, which
        // dereferences mAccountManager.
        ARouter.getInstance().inject(this);
    }

    public void fetchNotifyList() {
        // Passes only the account id; the three null arguments go to MessageProvider unchanged.
        MessageProvider.getNotifyTotal(mAccountManager.getAccountId(), null, null, null, createNotifyCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchNotifyList();
    }

    private RequestCallback<NotifyTotalResult> createNotifyCallback() {
        return new RequestLoadingCallback<NotifyTotalResult>(getContext(), false) {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // A failed request hides both the list and the no-data view, so only the failure
                // view with its retry button shows.
                notifyListView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(NotifyTotalResult result) {
                super.onSuccess(result);
                failView.setVisibility(View.GONE);
                // When data is null, failView is hidden and the list and no-data views keep their
                // previous visibility.
                if (result.getData() != null) {
                    if (!ListUtils.isEmpty(result.getData().getTop_messages())) {
                        notifyListView.setVisibility(View.VISIBLE);
                        NotifyTotalData data = result.getData();
                        adapter.setData(data.getTop_messages());
                        // The adapter is set again on every success, which binds the list to the
                        // new data.
                        notifyListView.setAdapter(adapter);
                        noDataView.setVisibility(View.GONE);
                        failView.setVisibility(View.GONE);
                        // Reads element 0, which the isEmpty check above guarantees exists.
                        LogTool.d("status", data.getTop_messages().get(0).getState() + "");

                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        notifyListView.setVisibility(View.GONE);
                        failView.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        // The retry button on the failure view and the button on the no-data view both repeat the
        // same request.
        if (id == R.id.noNetButton) {
            fetchNotifyList();
        } else if (id == R.id.noData_bt) {
            fetchNotifyList();
        }
    }
}
