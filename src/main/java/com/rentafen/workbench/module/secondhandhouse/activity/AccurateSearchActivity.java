/*
 * Form screen for an exact-address search. A community is picked on
 * CompanyCommunitySearchActivity, which returns through request code 17. A building unit and room
 * number can be added. On submit the parts are joined with "-" into one keyword. Depending on the
 * is_rent extra, the result opens either the rent-house list or the second-hand list. The search
 * button is debounced and also disabled for one second after each press.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.view.NoDoubleClickListener;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityAccurateSearchBinding;
import com.rentafen.workbench.databinding.ActivityBaseRegisterTitleBinding;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseActivity;

public class AccurateSearchActivity extends AppBarActivity {

    /**
     * Read from the "is_rent" extra; it defaults to false, which sends searches to the second-hand
     * list.
     */
    private boolean isRent;
    private ActivityAccurateSearchBinding binding;
    private ActivityBaseRegisterTitleBinding titleBinding;
    /**
     * Stays null until a community result arrives, and submitSearch refuses to run without it.
     */
    private CompanyRegisterCommunityData.CommunityBean selectedCommunity;

    /**
     * Use this launcher so the "is_rent" extra is always set.
     */
    public static void start(Activity activity, boolean isRent){
        Intent intent = new Intent(activity,AccurateSearchActivity.class);
        intent.putExtra("is_rent",isRent);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRent = getIntent().getBooleanExtra("is_rent",false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.activity_accurate_search,
                getFrameContent(),false);
        setContentView(binding.getRoot());
        initTitle();
        binding.communityTv.setOnClickListener(
                v -> openCommunitySearch(v));
    }

    private void openCommunitySearch(View view) {
        Intent searchIntent = LogUtils.createPageIdIntent("");
        // communityType is what makes the search activity forward its extras to its result
        // fragment.
        searchIntent.putExtra("communityType", 1);
        searchIntent.setClass(this, CompanyCommunitySearchActivity.class);
        // Request code 17 must match the case in onActivityResult.
        startActivityForResult(searchIntent, 17);
    }

    private void initTitle() {
        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.activity_base_register_title, null, false);
        titleBinding.titleTv.setText("精准地址搜索");
        titleBinding.rightTv.setText("搜索");

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        setCustomTitleView(titleBinding.getRoot(),layoutParams);
        NoDoubleClickListener clickListener = new NoDoubleClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                submitSearch();
                // The button is disabled right after submitting and re-enabled by a runnable
                // posted for 1000 ms later.
                titleBinding.rightTv.setEnabled(false);
                titleBinding.rightTv.postDelayed(() -> {
                    enableSearchButton();
                },1000);

            }

            private void enableSearchButton() {
                titleBinding.rightTv.setEnabled(true);
            }
        };
        titleBinding.rightTv.setOnClickListener(clickListener);
    }

    private void submitSearch() {

        if (selectedCommunity == null){
            toast("小区必填");
            return;
        }
        // For example, community "A", unit "3" and room "101" give "A-3-101". Empty parts are
        // skipped, so room "101" alone gives "A-101".
        StringBuilder keyBuilder = new StringBuilder(selectedCommunity.getCommunityName());
        String communityId = selectedCommunity.getCommunityId();
        String buildingUnit = binding.buildingUnitEt.getText().toString().trim();
        if (!TextUtils.isEmpty(buildingUnit)){
            keyBuilder.append("-");
            keyBuilder.append(buildingUnit);
        }
        String roomNum =  binding.roomNumEt.getText().toString().trim();
        if (!TextUtils.isEmpty(roomNum)){
            keyBuilder.append("-");
            keyBuilder.append(roomNum);
        }

        // Both launchers receive the joined keyword, an empty string, the community id, and the
        // raw trimmed room and unit.
        if (isRent){
            CompanyRentHouseActivity.launchFromSearch(this,keyBuilder.toString(),"",
                    communityId,roomNum,buildingUnit);

        }else {
            CompanySecondHouseActivity.start(this,keyBuilder.toString(),"",communityId,
                    roomNum,buildingUnit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the search keeps any earlier selection.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 17:
                    handleCommunityResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleCommunityResult(Intent data) {
        // The "result" extra is cast to CommunityBean, and its name is shown on the label.
        selectedCommunity = (CompanyRegisterCommunityData.CommunityBean) data.getSerializableExtra("result");
        binding.communityTv.setText(selectedCommunity.getCommunityName());
    }
}
