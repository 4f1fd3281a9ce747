/*
 * Home fragment for the discovery route. It links to the house collection, new-house distribution
 * and house matching screens, and lists the newest personal houses. onCreateView wires the clicks
 * and calls ARouter inject, which sets mAccountManager. onActivityCreated then uses that manager
 * to load the entry visibility and the house list, so injection must happen first. Each navigation
 * logs its own tracking code and builds its intent with the same page id code.
 */
package com.rentafen.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.fragment.AbsHomeFragment;
import com.rentafen.android.framework.database.helper.DatabaseHelper;
import com.rentafen.android.framework.http.data.SelectBarDistrictsData;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.discovery.adapter.WorkSpaceHouseListAdapter;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.http.result.NewestPersonalHouseResult;
import com.rentafen.discovery.http.result.PFPKEntryResult;
import com.rentafen.discovery.module.collecthouse.activity.HouseCollectionDetailsActivity;
import com.rentafen.discovery.module.collecthouse.activity.MassHouseCollectActivity;
import com.rentafen.discovery.module.newhouse.activity.NewHouseDistributionActivity;
import com.rentafen.discovery.module.ping.activity.MassHouseMatchActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

@Route(path = "/discovery/main")
public class DiscoverFragment extends AbsHomeFragment implements View.OnClickListener {


    private TextView newHouseNumberView;
    private ListView houseListView;
    private WorkSpaceHouseListAdapter houseListAdapter;
    private LinearLayout pfpkEntryLayout;
    /**
     * Assigned by ARouter injection in onCreateView and null before that. It is left
     * package-private so the injector can set it directly.
     */
    AccountManager mAccountManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracks the page using the page id carried by the host activity's intent.
        UserUtil.trackPageWithBp(LogAction.logCode1220001, LogUtils.getPageId(getActivity().getIntent()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discover, container, false);

        root.findViewById(R.id.gather_LinearLayout).setOnClickListener(this);
        root.findViewById(R.id.newHouseDistribute_LinearLayout).setOnClickListener(this);
        pfpkEntryLayout = root.findViewById(R.id.pinfangpinke_LinearLayout);
        pfpkEntryLayout.setOnClickListener(this);

        newHouseNumberView = root.findViewById(R.id.newHouseNumber_TextView);

        houseListView = root.findViewById(R.id.house_ListView);
        houseListView.setFocusable(false);
        // The ListView shows this empty layout while it has no adapter or the adapter has no rows.
        houseListView.setEmptyView(root.findViewById(R.id.listEmpty_LinearLayout));
        houseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);

                UserUtil.trackPageView(LogAction.logCode1220006);

                // The click position counts header views, so their number is subtracted to index
                // the adapter. With no headers the offset is 0 and the position is used as is.
                NewestPersonalHouseResult.DataBean.HousesBean houseBean =
                        houseListAdapter.getItem(position - houseListView.getHeaderViewsCount());

                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode1220000);
                intent.setClass(getContext(), HouseCollectionDetailsActivity.class);
                intent.putExtra("QunFaXiangQingIdKey", houseBean.getId());
                intent.putExtra("type", 2);
                intent.putExtra("house_type", 1);
                startActivity(intent);
            }
        });

        // 引入router中的模块
        ARouter.getInstance().inject(this);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both requests read the city id from mAccountManager, and the pfpk request also reads the
        // company id.
        loadPfpkEntry();
        loadHouseList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is shown again. Hiding it triggers nothing, and the first
        // display is covered by onActivityCreated.
        if (!hidden) {
            loadHouseList();
        }
    }

    private void updateNewHouseNumberView(int number) {
        // A count of 0 hides the counter and removes its click listener. Any other value, even a
        // negative one, shows it and makes it clickable.
        int visibility = number == 0 ? View.GONE : View.VISIBLE;
        newHouseNumberView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            newHouseNumberView.setOnClickListener(this);
        } else {
            newHouseNumberView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);

        int id = v.getId();
        if (id == R.id.gather_LinearLayout) {
            UserUtil.trackPageView(LogAction.logCode1220002);
            Intent i = LogUtils.createPageIdIntent(LogAction.logCode1220000);
            i.setClass(getActivity(), MassHouseCollectActivity.class);
            i.putExtra("collectTabIndex", 0);
            i.putExtra("collectHouseType", 1);
            startActivity(i);
        } else if (id == R.id.newHouseDistribute_LinearLayout) {
            UserUtil.trackPageView(LogAction.logCode1220003);
            Intent i = LogUtils.createPageIdIntent(LogAction.logCode1220000);
            i.setClass(getActivity(), NewHouseDistributionActivity.class);
            startActivity(i);
        } else if (id == R.id.pinfangpinke_LinearLayout) {
            UserUtil.trackPageView(LogAction.logCode1220004);
            Intent i = LogUtils.createPageIdIntent(LogAction.logCode1220000);
            i.setClass(getActivity(), MassHouseMatchActivity.class);
            startActivity(i);
        } else if (id == R.id.newHouseNumber_TextView) {
            UserUtil.trackPageView(LogAction.logCode1220005);
            Intent i = LogUtils.createPageIdIntent(LogAction.logCode1220000);
            i.setClass(getActivity(), MassHouseCollectActivity.class);
            i.putExtra("collectHouseType", 1);
            i.putExtra("collectTabIndex", 0);
            startActivity(i);
        }
    }

    private void loadPfpkEntry() {
        DiscoveryProvider.getPfpkEnterVisible(mAccountManager.getCityId(), mAccountManager.getCompanyId(),
                new RequestCallback<PFPKEntryResult>() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                    }

                    @Override
                    public void onSuccess(PFPKEntryResult result) {
                        // The entry is only ever made visible here. A false result or an error
                        // leaves the layout's initial visibility unchanged.
                        if (result.getData().getEntryResult()) {
                            pfpkEntryLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void loadHouseList() {
        String districtIds = buildDistrictIds();
        // Read from Preference again on each load, so every reload sends the currently stored
        // time.
        long time = Preference.getDelegateHouseUpdateTime();

        DiscoveryProvider.getNewestPersonalHouseInfo(mAccountManager.getCityId(), "-1", districtIds, time,
                new RequestLoadingCallback<NewestPersonalHouseResult>(getActivity(), true) {
                    @Override
                    public void onSuccess(NewestPersonalHouseResult result) {
                        super.onSuccess(result);

                        NewestPersonalHouseResult.DataBean dataBean = result.getData();
                        int delegateCount = dataBean.getDelegateCount();
                        updateNewHouseNumberView(delegateCount);

                        List<NewestPersonalHouseResult.DataBean.HousesBean> houses = dataBean.getHouses();
                        // The adapter is created on the first successful load and reused after
                        // that. Later loads only replace its data and refresh it.
                        if (houseListView.getAdapter() == null) {
                            houseListAdapter = new WorkSpaceHouseListAdapter(DiscoverFragment.this.getActivity());
                            houseListView.setAdapter(houseListAdapter);
                        }
                        houseListAdapter.setData(houses);
                        houseListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                    }
                });
    }

    /**
     * Joins the values of every block with getSelectedOff true into a comma list, taken from the
     * stored district data for this account and city. For example, blocks 12 and 15 give "12,15".
     * With no stored data or no matching block, it returns "-1".
     */
    private String buildDistrictIds() {
        StringBuilder builder = new StringBuilder();
        SelectBarDistrictsData districtsData = DatabaseHelper
                .getInstance(getContext())
                .getBlocks(mAccountManager.getAccountId(), mAccountManager.getCityId(), 1);

        if (districtsData != null) {
            List<SelectBarDistrictsData.DistrictsBean> districtsBeans = districtsData.getDistricts();
            for (SelectBarDistrictsData.DistrictsBean districtsBean : districtsBeans) {
                List<SelectBarDistrictsData.DistrictBlock> districtBlocks = districtsBean.getBlocks();
                for (SelectBarDistrictsData.DistrictBlock block : districtBlocks) {
                    if (block.getSelectedOff()) {
                        builder.append(block.getValue() + ",");
                    }
                }
            }
            if (!TextUtils.isEmpty(builder)) {
                // Removes the trailing comma that the loop leaves after the last value.
                builder.deleteCharAt(builder.length() - 1);
            } else {
                builder.append("-1");
            }
        } else {
            builder.append("-1");
        }
        return builder.toString();
    }
}
