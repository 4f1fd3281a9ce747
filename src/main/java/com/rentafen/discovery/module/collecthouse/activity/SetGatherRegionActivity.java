/*
 * Screen where the user picks blocks (板块) for collection and submits them. The type comes from the
 * "massType" extra and is read before the views are built, because both the title text and the
 * BlockSelectFragment arguments depend on it. When the user taps submit, the fragment first
 * collects its selection. The selected block ids then go through DiscoveryProvider with one shared
 * RequestLoadingCallback. On success the fragment builds the result intent and the activity
 * finishes with it; on error the activity finishes without calling setResult.
 */
package com.rentafen.discovery.module.collecthouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.collecthouse.fragment.BlockSelectFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SetGatherRegionActivity extends AppBarActivity implements View.OnClickListener {

    // 板块选择页面 fragment
    private BlockSelectFragment blockSelectFragment;
    private TextView regionNameTv;
    private TextView clearTv;
    /**
     * Created once in onCreate and reused for every submit; onDestroy dismisses its loading
     * indicator.
     */
    private RequestLoadingCallback<BaseResult> loadingCallback;
    // 采集 设置管辖区域 - 管辖区域跳转 区分
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode2150000, LogAction.logCode2150001);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_gather_content);

        // getPreviousData must run before initView, since the title text and the fragment's
        // "massType" argument both read type.
        getPreviousData();
        initView();
        initLoadingCallback();

    }


    private void getPreviousData() {

        Intent intent = getIntent();
        // Without the extra, type keeps the field default 0, which takes every non-1 path: the
        // "范围设置" title and the typed submit with 2.
        if (intent.hasExtra("massType")) {
            type = intent.getIntExtra("massType", 1);
        }
    }

    private void initView() {

        setupCustomTitle();

        regionNameTv = (TextView) findViewById(R.id.region_name_tv);
        clearTv = (TextView) findViewById(R.id.clear_tv);
        regionNameTv.setOnClickListener(this);
        clearTv.setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);

        // After recreation the fragment manager has already restored the fragment into this
        // container, so a new one is added only when none is found; adding anyway would put a
        // second list in region_list_fragment.
        blockSelectFragment = (BlockSelectFragment) getSupportFragmentManager().findFragmentById(R.id.region_list_fragment);
        if (blockSelectFragment == null) {
            blockSelectFragment = new BlockSelectFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the same type value this activity uses.
            bundle.putInt("massType", type);
            blockSelectFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.region_list_fragment, blockSelectFragment)
                    .commit();
        }

    }

    @Override
    protected void onDestroy() {
        // The indicator is dismissed here so it does not outlive the activity when it is destroyed
        // during a request.
        if (loadingCallback != null) {
            loadingCallback.dismissLoading();
        }
        super.onDestroy();
    }

    private void setupCustomTitle() {
        int width = getResources()
                .getDimensionPixelSize(R.dimen.radio_group_double_house_type_width);
        int height = getResources()
                .getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                height);
        params.gravity = Gravity.CENTER;

        // The custom title has its own clear_tv wired to this listener, so tapping it reaches the
        // same clear branch in onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.set_region_title, null);
        TextView textView = (TextView) view.findViewById(R.id.title_tv);
        if (type == 1){
            textView.setText("采集范围");
        } else {
            textView.setText("范围设置");
        }
        view.findViewById(R.id.clear_tv).setOnClickListener(this);
        setCustomTitleView(view, params);
    }

    private void submitGatherRegion() {
        // Nothing is sent until initLoadingCallback has run.
        if (loadingCallback != null) {
            // type 1 goes to handinPersonalConfiguration. Every other value goes to the typed
            // call with 2.
            if (type == 1){
                DiscoveryProvider.handinPersonalConfiguration(AppUserUtil.getAccountId(), blockSelectFragment.getSelectedBlockIds(), loadingCallback);
            }else {
                DiscoveryProvider.handinPersonalConfigurationWithType(AppUserUtil.getAccountId(), blockSelectFragment.getSelectedBlockIds(), 2, loadingCallback);
            }
        }
    }

    private void initLoadingCallback() {
        loadingCallback = new RequestLoadingCallback<BaseResult>(this, true) {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // The result intent is built from the fragment's current state, with the same
                // type, before the activity finishes.
                Intent data = blockSelectFragment.buildResultIntent(type);
                if (type == 1){
                    UserUtil.trackPageWithVpid(LogAction.logCode2150003,
                            blockSelectFragment.getSelectedBlockIds());
                }
                // RESULT_FIRST_USER is 1, so the caller receives result code 2.
                setResult(RESULT_FIRST_USER + 1, data);
                finish();
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                finish();
            }
        };

    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.submit_btn) {
            // The selection is collected first, ahead of the getSelectedBlockIds read in
            // submitGatherRegion.
            blockSelectFragment.collectSelection();
            submitGatherRegion();
        } else if (id == R.id.clear_tv) {
            // Only this button logs a page view before clearing.
            UserUtil.trackPageView(LogAction.logCode2150002);
            blockSelectFragment.clear();
        } else if (id == R.id.region_name_tv) {
            // Tapping the region name clears the selection just as the clear button does, but
            // without logging.
            blockSelectFragment.clear();
        }
    }
}
