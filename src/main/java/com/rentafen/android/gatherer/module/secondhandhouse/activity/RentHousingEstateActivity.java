/*
 * Supplies the rent-house variant of the housing-estate screen. It gives AbsHousingEstateActivity
 * a rent list fragment and rent-specific price, house-type and "more" filter windows, and offers a
 * static start method. Each init method returns a new instance on every call.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.gatherer.module.renthouse.fragment.CompanyRenthouseFragment;
import com.rentafen.android.gatherer.module.renthouse.fragment.filterbar.RentHousePriceFilterWindow;
import com.rentafen.android.gatherer.module.renthouse.fragment.filterbar.RentHousetypeFilterWindow;
import com.rentafen.android.gatherer.module.renthouse.fragment.filterbar.RentMoreFilterWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.tracking.TrackingIntents;

public class RentHousingEstateActivity extends AbsHousingEstateActivity {

    @Override
    public AbsCompanyhouseListFragment initListFragment() {
        return new CompanyRenthouseFragment();
    }

    @Override
    public BaseFilterbarWindow initPriceWin() {
        // The activity is passed as the window's context.
        return new RentHousePriceFilterWindow(RentHousingEstateActivity.this);
    }

    @Override
    public BaseFilterbarWindow initHouseTypeWin() {
        return new RentHousetypeFilterWindow(RentHousingEstateActivity.this);
    }

    @Override
    public BaseFilterbarWindow initMoreWin() {
        return new RentMoreFilterWindow(RentHousingEstateActivity.this);
    }

    /**
     * 启动RentHousingEstateActivity
     */
    public static void start(Context context, String pageid, int houseType, String keywords, String currentHouseId) {
        // Nothing is started when keywords is null or empty, and the caller gets no signal that
        // nothing happened.
        if (!TextUtils.isEmpty(keywords)) {
            // The intent carries the caller's page id through TrackingIntents before the extras
            // are added.
            Intent intent = TrackingIntents.newIntent(pageid);
            Bundle bundle = new Bundle();
            bundle.putString("keywords", keywords);
            // function_type is always 2 from this entry point. HOUSE_TYPE is the key inherited
            // from AbsHousingEstateActivity, so the parent reads the house type under the same
            // name.
            bundle.putInt("function_type", 2);
            bundle.putString("current_house_id", currentHouseId);
            bundle.putInt(HOUSE_TYPE, houseType);
            intent.putExtras(bundle);
            intent.setClass(context, RentHousingEstateActivity.class);
            context.startActivity(intent);
        }
    }
}
