/*
 * Supplies the second-hand-house variant of the housing-estate screen. It gives
 * AbsHousingEstateActivity a second-hand list fragment and the matching price, house-type and
 * "more" filter windows, and offers a static start method that opens it. Each init method creates
 * a fresh object per call.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.CompanySecondhouseFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.HousetypeFilterWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.MoreFilterWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.PriceFilterWindow;
import com.rentafen.android.gatherer.tracking.TrackingIntents;

public class SecondHousingEstateActivity extends AbsHousingEstateActivity {

    @Override
    public AbsCompanyhouseListFragment initListFragment() {
        return new CompanySecondhouseFragment();
    }

    @Override
    public BaseFilterbarWindow initPriceWin() {
        // The activity instance serves as the window's context.
        return new PriceFilterWindow(SecondHousingEstateActivity.this);
    }

    @Override
    public BaseFilterbarWindow initHouseTypeWin() {
        return new HousetypeFilterWindow(SecondHousingEstateActivity.this);
    }

    @Override
    public BaseFilterbarWindow initMoreWin() {
        return new MoreFilterWindow(SecondHousingEstateActivity.this);
    }


    /**
     * 启动SecondHousingEstateActivity
     */
    public static void start(Context context, String pageid, int houseType, String keywords, String currentHouseId) {
        // A null or empty keywords string means nothing is started, and nothing is reported to the
        // caller.
        if (!TextUtils.isEmpty(keywords)) {
            // The intent is created with the caller's page id via TrackingIntents, and the extras
            // are then added to it.
            Intent intent = TrackingIntents.newIntent(pageid);
            Bundle bundle = new Bundle();
            bundle.putString("keywords", keywords);
            // function_type is fixed at 2 here. HOUSE_TYPE comes from the parent class, so both
            // sides agree on the key.
            bundle.putInt("function_type", 2);
            bundle.putString("current_house_id", currentHouseId);
            bundle.putInt(HOUSE_TYPE, houseType);
            intent.putExtras(bundle);
            intent.setClass(context, SecondHousingEstateActivity.class);
            context.startActivity(intent);
        }
    }

}
