/*
 * Lists the houses of one estate, either second-hand or rental. The starter puts the keywords, the
 * current house id, a fixed function type of 2 and the house type into the extras. init reads them
 * and logs a page view for a known type; for an unknown type it shows a toast and closes.
 * Otherwise it titles the page with the keywords and adds the matching company house list
 * fragment, with the extras as its arguments.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityHousingEstateBinding;
import com.rentafen.workbench.module.renthouse.fragment.CompanyRenthouseFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.CompanySecondhouseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 小区房源
 */
public class HousingEstateActivity extends AppBarActivity {

    private ActivityHousingEstateBinding binding;
    private CompanySecondhouseFragment companySecondhouseFragment;
    private CompanyRenthouseFragment companyRenthouseFragment;

    private String keywords;
    private String currentHouseId;

    private int type = 0; // 1 二手房    2 租房
    /**
     * The only two accepted house types; init closes the page for any other value, including the
     * default 0.
     */
    public static int SECOND_HOUSE_TYPE = 1;
    public static int RENT_HOUSE_TYPE = 2;

    public static String HOUSE_TYPE_KEY = "houseType";

    public static void startHousingEstate(Context cxt, String pageId, int bundleType, String keyWards, String currentHouseId) {
        // Opens nothing when the keywords are null or empty; they become the page title and are
        // passed on to the list fragment.
        if (TextUtils.isEmpty(keyWards)) {
            return;
        }
        Intent intent = LogUtils.createPageIdIntent(pageId);
        Bundle data = new Bundle();
        data.putString("keywords", keyWards);
        data.putInt("function_type", 2);
        data.putString("current_house_id",currentHouseId);
        data.putInt(HOUSE_TYPE_KEY,bundleType);
        intent.putExtras(data);
        intent.setClass(cxt, HousingEstateActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init root view
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_housing_estate, getFrameContent(), false);
        setContentView(binding.getRoot());
        // init data
        init();
    }

    private void init() {
        // Each read has a default, so a missing key gives "" or 0 instead of null.
        keywords = getIntent().getExtras().getString("keywords","");
        currentHouseId = getIntent().getExtras().getString("current_house_id","");
        type = getIntent().getExtras().getInt(HOUSE_TYPE_KEY, 0);

            // A page view is logged only when a current house id is present. The id goes under
            // "vpid", with a separate event code per house type.
            if(type == SECOND_HOUSE_TYPE){
                if(!TextUtils.isEmpty(currentHouseId)){
                    Map<String,Object> params = new HashMap<>();
                    params.put("vpid",currentHouseId);
                    UserUtil.trackPageWithParams(LogAction.logCode8140001,LogUtils.getPageId(getIntent()),params);
                }
            } else if(type == RENT_HOUSE_TYPE){
                if(!TextUtils.isEmpty(currentHouseId)){
                    Map<String,Object> params = new HashMap<>();
                    params.put("vpid",currentHouseId);
                    UserUtil.trackPageWithParams(LogAction.logCode10140001,LogUtils.getPageId(getIntent()),params);
                }
            }else{
                // Unknown type: the toast and finish run, and the return keeps setTitle and
                // addFragment from running on a closing page.
                PopupUtils.showShortToast(R.string.houseing_etsate_type_error);
                finish();
                return;
            }
        // title
        setTitle(keywords);
        addFragment();
        afterInit();
    }

    private void addFragment() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        // A fragment restored with the saved state is kept as it is.
        if (manager.findFragmentById(R.id.housing_estate_fl) != null) {
            // A fragment restored with the saved state stays, so a second one is not stacked into
            // the container.
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        // Exactly one branch matches here, because init has already closed the page for any other
        // type. Both fragment kinds receive the same extras.
        if(type == SECOND_HOUSE_TYPE) {
            companySecondhouseFragment = new CompanySecondhouseFragment();
            companySecondhouseFragment.setArguments(bundle);
            ft.add(R.id.housing_estate_fl, companySecondhouseFragment);
        }else if(type == RENT_HOUSE_TYPE){
            companyRenthouseFragment = new CompanyRenthouseFragment();
            companyRenthouseFragment.setArguments(bundle);
            ft.add(R.id.housing_estate_fl, companyRenthouseFragment);
        }
        ft.commit();
    }

    private void afterInit() {
    }

}
