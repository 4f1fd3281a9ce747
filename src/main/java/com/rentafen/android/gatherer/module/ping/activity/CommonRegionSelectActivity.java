/*
 * Lets the user pick blocks, grouped by district, up to a count set by the caller, and returns
 * them under RESULT_BLOCKS with RESULT_OK. onCreate reads the extras, builds the adapter and list,
 * and then requests the region config. When the response arrives, the city-wide district is
 * optionally removed, the districts go to the adapter, and the caller's preselected blocks are
 * applied. The clear menu item empties the selection through the adapter.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.BlockConfigData;
import com.rentafen.android.gatherer.http.data.DistrictConfigData;
import com.rentafen.android.gatherer.http.result.RegionConfigResult;
import com.rentafen.android.gatherer.module.ping.adapter.CommonRegionSelectAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 公共板块选择活动
 */
public class CommonRegionSelectActivity extends AppBarActivity {
    public static final String ALREADY_BLOCKS = "alreadyBlocks";//已经选中的板块
    public static final String MAX_BLOCK = "maxBlock";//最多选择板块数
    public static final String RESULT_BLOCKS = "resultBlocks";//选择结果
    public static final String IS_SHOW_DISTRICT_ALL = "isShowDistrictAll";//是否显示商圈ID为-1的（全城）
    /**
     * A district whose value equals this marks the city-wide entry; it is dropped when
     * IS_SHOW_DISTRICT_ALL is false.
     */
    public static final int DISTRICT_ID_ALL = -1;

    private static final int MENU_CLEAR = 11;//清空菜单项ID

    private List<BlockConfigData> alreadyBlockList;//已经被选中的板块列表

    private boolean isShowDistrictAll = true;//是否显示商圈ID为-1的（全城）
    /**
     * Defaults to one block when the caller sends no MAX_BLOCK extra.
     */
    private int maxBlocks = 1;

    private CommonRegionSelectAdapter adapter;
    private ListView listView;
    private Button submit_Button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_region_select);
        setTitle("选择板块");
        // initData must run before initViews because the adapter is given maxBlocks. The request
        // comes last because its callback fills the adapter.
        initData();
        initViews();

        requestRegionConfig();
    }

    private void initData() {
        Intent intent = getIntent();
        maxBlocks = intent.getIntExtra(MAX_BLOCK, 1);
        isShowDistrictAll = intent.getBooleanExtra(IS_SHOW_DISTRICT_ALL, true);
        // This is null when the caller passes no ALREADY_BLOCKS extra, which is why it is checked
        // before use.
        alreadyBlockList = intent.getParcelableArrayListExtra(ALREADY_BLOCKS);
    }

    private void initViews() {
        adapter = new CommonRegionSelectAdapter(this);
        adapter.setBlockMax(maxBlocks);

        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);

        submit_Button = (Button) findViewById(R.id.submit_Button);
        submit_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<BlockConfigData> blockList = adapter.getSelectedBlocks();
                Intent intent = new Intent();
                // The selection is copied into an ArrayList because putParcelableArrayListExtra
                // accepts only that type.
                intent.putParcelableArrayListExtra(RESULT_BLOCKS, new ArrayList<>(blockList));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a "clear" action that is always shown in the app bar.
        MenuItem menuItem = menu.add(0, MENU_CLEAR, 0, "清空");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        if (id == MENU_CLEAR) {
            adapter.clearBlocks();
            // Returning true marks the item as handled, so the base class does not also process
            // it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestRegionConfig() {
        HouseApi.getRegionConfig(UserSession.getCurrentUser(), new HttpCallback(this, false) {

            @Override
            public void onResponse(BaseResult baseResult) {
                handleRegionConfigResponse((RegionConfigResult) baseResult);
            }

            public void handleRegionConfigResponse(RegionConfigResult result) {
                super.onResponse(result);

                //成功
                if (result.isSuccess()) {
                    // On a failed result nothing is set, so the list stays empty.
                    List<DistrictConfigData> districtConfigData = result.getData().getDistricts();
                    if (!isShowDistrictAll) {//如果不设置显示商圈ID为-1的（全城）
                        // An iterator is used so entries can be removed while walking the list;
                        // removing inside a for-each loop would throw
                        // ConcurrentModificationException. The list from the result is changed in
                        // place.
                        Iterator<DistrictConfigData> iterator = districtConfigData.iterator();
                        while (iterator.hasNext()) {
                            DistrictConfigData districtConfig = iterator.next();
                            if (districtConfig.getValue() == DISTRICT_ID_ALL) {
                                iterator.remove();
                            }
                        }
                    }
                    adapter.setData(districtConfigData);
                    // Preselected blocks are applied only after the districts are set, and are
                    // skipped when the list is null or empty.
                    if (!CollectionUtil.isEmpty(alreadyBlockList)) {
                        adapter.setAlreadyBlocks(alreadyBlockList);
                    }
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onErrorResponse() {
                // Errors get only the base callback's handling; no message is shown here.
                super.onErrorResponse();
            }
        });
    }
}
