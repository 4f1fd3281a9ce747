/*
 * Lets the user pick blocks from the current city's district list and hands the picked blocks back
 * to the screen that started it. onCreate reads the caller's limits and earlier choices first,
 * then builds the adapter with that limit, then requests the districts. The request callback fills
 * the adapter and reapplies earlier choices. The submit button returns the adapter's selection as
 * "resultBlocks" with RESULT_OK, and the menu entry clears it, so the adapter holds all selection
 * state that these paths share.
 */
package com.rentafen.discovery.module.ping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.BlockConfigData;
import com.rentafen.android.framework.http.data.DistrictConfigData;
import com.rentafen.android.framework.http.result.RegionConfigResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.ping.adapter.CommonRegionSelectAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Function: 查询发现，通用的板块选择页面
 */

@Route(path = "/discovery/region_slelect")
public class CommonRegionSelectActivity extends AppBarActivity {

    //列表
    private ListView listView;
    //listView的适配器
    private CommonRegionSelectAdapter adapter;
    //提交的按钮
    private Button submitButton;

    //区域选择时，是否带"不限"条目
    private boolean showDistrictAll = true;
    //板块的最大选择数量，默认是一个
    private int maxBlockCount = 1;
    
    //已经选中的板块
    private List<BlockConfigData> alreadyBlocks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_region_select);
        setTitle("选择板块");
        // The order matters: initData must run before initViews because the adapter's block limit
        // comes from maxBlockCount. loadRegionConfig runs last because its callback writes into
        // the adapter that initViews creates.
        initData();
        initViews();
        loadRegionConfig();
    }

    /**
     * 初始化参数
     */
    private void initData(){
        Intent intent = getIntent();
        // Any missing extra falls back to a default: one block, and keep the -1 district entry.
        // alreadyBlocks is simply null when "alreadyBlocks" is absent, which is why
        // loadRegionConfig checks it with ListUtils.isEmpty before use.
        maxBlockCount = intent.getIntExtra("maxBlock",1);
        showDistrictAll = intent.getBooleanExtra("isShowDistrictAll",true);
        alreadyBlocks = intent.getParcelableArrayListExtra("alreadyBlocks");
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        adapter = new CommonRegionSelectAdapter(this);
        // The limit is applied before any district data arrives, so it is already in force when
        // the rows are first drawn.
        adapter.setBlockMax(maxBlockCount);
        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);
        submitButton = (Button)findViewById(R.id.submit_Button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                List<BlockConfigData> blockConfigDataList = adapter.getSelectedBlocks();
        
                Intent intent = new Intent();
                // The selection is copied into a new ArrayList because putParcelableArrayListExtra
                // accepts only an ArrayList, while getSelectedBlocks returns a List.
                intent.putParcelableArrayListExtra("resultBlocks",new ArrayList(blockConfigDataList));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 11 must match the case in onOptionsItemSelected. SHOW_AS_ACTION_ALWAYS keeps
        // "清空" visible in the bar rather than in the overflow menu.
        menu.add(0, 11, 0, "清空").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId){
            case 11:
                // Returning true marks the click as handled, so the superclass never sees id 11.
                adapter.clearSelection();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 加载配置项
     */
    private void loadRegionConfig() {
        // The districts are requested for the city returned by AppUserUtil.getCityId. The adapter
        // stays empty until this callback succeeds.
        DiscoveryProvider.getConditionDistricts(AppUserUtil.getCityId(), new RequestLoadingCallback<RegionConfigResult>(this, false) {
            @Override
            public void onSuccess(RegionConfigResult result) {
                super.onSuccess(result);
                List<DistrictConfigData> data = result.getData().getDistricts();
                if (!showDistrictAll) {
                    // An explicit Iterator is used so entries can be removed while walking the
                    // list; calling data.remove inside a for-each loop would throw
                    // ConcurrentModificationException. The returned list itself is changed in
                    // place.
                    Iterator<DistrictConfigData> districtDataIterator = data.iterator();
                    while (districtDataIterator.hasNext()) {
                        DistrictConfigData districtConfigData = districtDataIterator.next();
                        // Only entries whose value is exactly -1 are dropped. For example, values
                        // [-1, 12, 15] become [12, 15]; with showDistrictAll true the -1 entry
                        // stays.
                        if (districtConfigData.getValue() == -1) {
                            districtDataIterator.remove();
                        }
                    }
                }
                adapter.setData(data);
                //如果已经传递了需要选中的内容，然后刷新列表
                if (!ListUtils.isEmpty(alreadyBlocks)){
                    // Earlier choices are restored only after setData, so they can match rows that
                    // now exist. A single notifyDataSetChanged afterwards redraws both the new
                    // data and the restored selection.
                    adapter.restoreSelection(alreadyBlocks);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // No extra handling here: on failure the list stays empty, and submitting returns
                // whatever the adapter reports as selected.
                super.onError(errorInfo);

            }
        });
    }
}
