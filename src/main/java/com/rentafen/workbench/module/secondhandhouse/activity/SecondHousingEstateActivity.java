/*
 * Second-hand variant of the estate house page. The four factory methods give
 * AbsHousingEstateActivity a second-hand company house list fragment and second-hand price, layout
 * and more-filter windows. Each factory makes a new instance on every call. The static starter
 * opens this class with the estate details in the launch extras.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.CompanySecondhouseFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.HousetypeFilterWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.MoreFilterWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.PriceFilterWindow;

/**
 * 小区房源
 */
public class SecondHousingEstateActivity extends AbsHousingEstateActivity {

    @Override
    public AbsCompanyhouseListFragment createListFragment() {
        // The list fragment used here is the second-hand one, which HousingEstateActivity also
        // adds for its second-hand type.
        return new CompanySecondhouseFragment();
    }

    @Override
    public BaseFilterbarWindow createPriceWindow() {
        return new PriceFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createLayoutWindow() {
        return new HousetypeFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createMoreWindow() {
        return new MoreFilterWindow(this);
    }

    /**
     * Opens nothing when the keywords are null or empty. Otherwise it packs the community name,
     * keywords, current house id, a fixed function type of 2 and the house type into the extras.
     * The extra keys are the same as in the rental starter.
     */
    public static void startSecondHousingEstate(Context cxt, String pageId, int bundleType, String communityName, String keyWards, String currentHouseId) {
        if (TextUtils.isEmpty(keyWards)) {
            return;
        }
        Intent intent = LogUtils.createPageIdIntent(pageId);
        Bundle data = new Bundle();
        data.putString("community_name", communityName);
        data.putString("keywords", keyWards);
        data.putInt("function_type", 2);
        data.putString("current_house_id",currentHouseId);
        data.putInt(HOUSE_TYPE_KEY,bundleType);
        intent.putExtras(data);
        intent.setClass(cxt, SecondHousingEstateActivity.class);
        cxt.startActivity(intent);
    }

}
