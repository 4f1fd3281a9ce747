/*
 * Shows a paged, pull-to-refresh list of the user's own buy resources and lets the user mark at
 * most one of them. initListView sets the pull mode, the no-data view, the adapter, the request
 * callback and the item click handler. requestData then fetches each page with a fixed page size
 * and passes the items to updateListView. The marked row and its resource id are kept in
 * selectedPosition and selectedResourceId.
 */
package com.rentafen.android.gatherer.module.ping.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.ApiRequests;
import com.rentafen.android.gatherer.http.data.MyPingBuyListItem;
import com.rentafen.android.gatherer.http.result.MyPingBuyListResult;
import com.rentafen.android.gatherer.module.ping.adapter.MyBuyResourceSelectAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBuyResourceListFragment extends BaseRefreshListFragment implements View.OnClickListener{
    private RequestCallback<MyPingBuyListResult> callback;
    private MyBuyResourceSelectAdapter adapter;
    private Context context;
    /**
     * Null means no row is selected, and selectedResourceId is then NO_SELECTED.
     */
    private Integer selectedPosition;
    private long selectedResourceId;
    public static final int NO_SELECTED = 0;
    private List<MyPingBuyListItem> data;

    @Override
    public void initListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.select_resource_no_data_view, null);
        TextView btn = (TextView) view.findViewById(R.id.add_btn);
        btn.setOnClickListener(this);
        getStateView().setNoDataView(view);
        adapter = new MyBuyResourceSelectAdapter(context);
        setListAdapter(adapter);
        data = adapter.getData();
        // Calls super.onSuccess before passing the page's list to updateListView.
        callback = new BaseNetworkRefreshableFragment.RefreshableFragmentRequestCallback<MyPingBuyListResult>(this) {
            @Override
            public void onSuccess(MyPingBuyListResult result) {
                super.onSuccess(result);
                updateListView(result.getData().getList());
            }
        };

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list's header row, so it is shifted to the adapter index.
                position = position - 1;
                // Example: with nothing selected, tapping adapter row 2 selects it. Tapping row 2
                // again clears the selection and resets the id to 0. Tapping row 4 instead unmarks
                // row 2 and marks row 4.
                if (selectedPosition == null) {
                    selectedPosition = position;
                    data.get(selectedPosition).setSelected(true);
                    selectedResourceId = data.get(selectedPosition).getBuyResourceId();
                } else {
                    // selectedPosition is unboxed here, so the comparison is by int value, not by
                    // Integer identity.
                    if (selectedPosition == position) {
                        selectedPosition = null;
                        data.get(position).setSelected(false);
                        selectedResourceId = NO_SELECTED;
                    } else {
                        data.get(selectedPosition).setSelected(false);
                        selectedPosition = position;
                        data.get(selectedPosition).setSelected(true);
                        selectedResourceId = data.get(selectedPosition).getBuyResourceId();
                    }
                }
                // Invalidates the adapter so every row redraws with its new selected flag.
                adapter.notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public void requestData(int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account_id", UserSession.getAccountId());
        params.put("city_id", UserSession.getCityId());
        params.put("type", 1);
        params.put("page", page);
        params.put("pagesize", 20);
        ApiRequests.getMyBuyResourceList(params, callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
