/*
 * Rental variant of the estate house page. The four factory methods give AbsHousingEstateActivity
 * a rental company house list fragment and rental price, layout and more-filter windows. Each
 * factory makes a new instance on every call. The static starter opens this class with the estate
 * details in the launch extras.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.workbench.module.renthouse.fragment.CompanyRenthouseFragment;
import com.rentafen.workbench.module.renthouse.fragment.filterbar.RentHousePriceFilterWindow;
import com.rentafen.workbench.module.renthouse.fragment.filterbar.RentHousetypeFilterWindow;
import com.rentafen.workbench.module.renthouse.fragment.filterbar.RentMoreFilterWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;

public class RentHousingEstateActivity extends AbsHousingEstateActivity {

    @Override
    public AbsCompanyhouseListFragment createListFragment() {
        // The list fragment used here is the rental one, which HousingEstateActivity also adds for
        // its rental type.
        return new CompanyRenthouseFragment();
    }

    @Override
    public BaseFilterbarWindow createPriceWindow() {
        return new RentHousePriceFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createLayoutWindow() {
        return new RentHousetypeFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createMoreWindow() {
        return new RentMoreFilterWindow(this);
    }

    /**
     * Opens nothing when the keywords are null or empty. Otherwise it packs the community name,
     * keywords, current house id, a fixed function type of 2 and the house type into the extras.
     * The intent carries the page id, as in the other starters.
     */
    public static void startRentHousingEstate(Context cxt, String pageId, int bundleType, String communityName, String keyWards, String currentHouseId) {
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
        intent.setClass(cxt, RentHousingEstateActivity.class);
        cxt.startActivity(intent);
    }


}
