/*
 * Shows the company houses of one housing estate, either for sale or for rent. The static start
 * method builds the extras: keywords, a fixed function type of 2, the estate id and the house
 * type. It does nothing when the keywords are empty. On create the house type chooses the
 * page-view event and the list fragment to add. An unknown type shows an error toast and closes
 * the screen before any fragment is added. The chosen fragment gets all the extras as its
 * arguments, and the keywords become the title.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.binding.ActivityHousingEstateBinding;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.fragment.CompanyRenthouseFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.CompanySecondhouseFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.CommonFilterbarFragment;

import java.util.HashMap;
import java.util.Map;

public class HousingEstateActivity extends AppBarActivity {
    /**
     * House type values carried under HOUSE_TYPE. Any value other than these two closes the screen
     * in init.
     */
    public static int TYPE_SELL=1;  //二手房
    public static int TYPE_RENT=2;  //租房

    public static String HOUSE_TYPE="houseType";

    private ActivityHousingEstateBinding activityHousingEstateBinding;

    private CompanyRenthouseFragment companyRenthouseFragment;

    private CompanySecondhouseFragment companySecondhouseFragment;

    private BaseFilterbarTab districtConditionTab;

    private Map<BaseFilterbarTab, BaseFilterbarWindow> filterTabMap;

    private CommonFilterbarFragment filterbarFragment;

    private BaseFilterbarTab housetypeConditionTab;

    private BaseFilterbarTab moreConditionTab;

    private BaseFilterbarTab priceConditionTab;

    private String housingEstateKeywrods;

    private String housingEstateId;

    private int type = 0;

    public static void start(Context context, String uuid,
                             int houseType, String housingEstateKeywrods, String housingEstateId) {
        // An empty or null keyword string launches nothing, so this screen is never opened without
        // a title.
        if (!TextUtils.isEmpty(housingEstateKeywrods)) {
            Intent intent = IntentFactory.createIntent(uuid);
            Bundle extras = new Bundle();
            extras.putString("keywords", housingEstateKeywrods);
            // The fixed function type 2 reaches the list fragment along with the other extras.
            extras.putInt("function_type", 2);
            extras.putString("current_house_id", housingEstateId);
            extras.putInt(HOUSE_TYPE, houseType);
            intent.putExtras(extras);
            intent.setClass(context, HousingEstateActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHousingEstateBinding = DataBindingUtil.inflate( LayoutInflater.from(HousingEstateActivity.this),
                R.layout.activity_housing_estate, getFrameContent(), false);
        setContentView(activityHousingEstateBinding.getRoot());

        init();
    }

    private void init(){
        housingEstateKeywrods = getIntent().getExtras().getString("keywords", "");
        housingEstateId = getIntent().getExtras().getString("current_house_id", "");
        // A missing type defaults to 0, which matches neither constant and closes the screen
        // below.
        type = getIntent().getExtras().getInt(HOUSE_TYPE, 0);

        if (type == TYPE_SELL) {
            // The page view is logged only when an estate id is present. With an empty id the
            // screen still opens, but no page view is logged.
            if (!TextUtils.isEmpty(housingEstateId)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("vpid", housingEstateId);
                EventTracker.logPageViewWithParams(TrackEvents.SECOND_HOUSE_ESTATE_ONVIEW, IntentFactory.getSource(getIntent()),map);
            }
        } else if (type == TYPE_RENT) {
            if (!TextUtils.isEmpty(housingEstateId)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("vpid", housingEstateId);
                EventTracker.logPageViewWithParams(TrackEvents.RENT_HOUSE_ESTATE_ONVIEW, IntentFactory.getSource(getIntent()),map);
            }
        } else {
            ToastUtil.show(R.string.houseing_etsate_type_error);
            finish();
            // Returning here skips the title and fragment setup for an activity that is finishing.
            return;
        }

        setTitle(housingEstateKeywrods);
        addFragment();
        addListener();
    }

    private void addFragment(){
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is added and the screen closes.
        if (extras == null) {
            finish();
        } else{
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A fragment restored with the saved state is kept as it is.
            if (fragmentManager.findFragmentById(R.id.housing_estate_fl) != null) {
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Only types 1 and 2 get this far, because init returns on any other value, so exactly
            // one branch adds a fragment.
            if (type == TYPE_SELL) {
                companySecondhouseFragment = new CompanySecondhouseFragment();

                companySecondhouseFragment.setArguments(extras);

                transaction.add(R.id.housing_estate_fl, companySecondhouseFragment);

            } else if (type == TYPE_RENT) {
                companyRenthouseFragment = new CompanyRenthouseFragment();

                companyRenthouseFragment.setArguments(extras);

                transaction.add(R.id.housing_estate_fl, companyRenthouseFragment);
            }

            transaction.commit();
        }
    }

    private void addListener(){

    }
}
