/*
 * Hosts a match-result screen. onCreate reads an integer match type from the launching intent,
 * then attachFragment picks a sell-to-buy or buy-to-sell fragment for that type. It hands the
 * fragment the intent's extras as arguments and puts it into the container. The choice is made
 * once, at creation.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.module.ping.fragment.MyPingMatchBuy2SellFragment;
import com.rentafen.android.gatherer.module.ping.fragment.MyPingMatchSell2BuyFragment;

public class MyPingMatchActivity extends AppBarActivity{

    /**
     * Extra key that holds one of the four type constants below; the buy-detail screen sends 2
     * under this same literal key.
     */
    public static final String MATCH_RESULT_TYPE_KEY = "match_result_type";

    //二手房业务
    public static final int SECOND_HOUSE_SELLMBUY = 1;
    public static final int SECOND_HOUSE_BUYMSELL = 2;
    //租房业务
    public static final int RENT_HOUSE_SELLMBUY = 3;
    public static final int RENT_HOUSE_BUYMSELL = 4;

    private BaseFragment fragment;
    //资源类型,用于匹配结果类型的切换,默认为二手房找客源
    private int matchType = SECOND_HOUSE_SELLMBUY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ping_match);
        Bundle extras = getIntent().getExtras();
        // If the bundle or the key is missing, matchType keeps the default SECOND_HOUSE_SELLMBUY,
        // so a bare launch shows the Sell2Buy fragment.
        if (extras != null && extras.containsKey(MATCH_RESULT_TYPE_KEY))
            matchType = extras.getInt(MATCH_RESULT_TYPE_KEY);
        attachFragment();
        setTitle("匹配结果");
    }

    private void attachFragment() {
        switch (matchType) {
            case SECOND_HOUSE_SELLMBUY:
                fragment = new MyPingMatchSell2BuyFragment();
                break;
            // The two buy-to-sell types get the Buy2Sell fragment, the two sell-to-buy types
            // Sell2Buy.
            case SECOND_HOUSE_BUYMSELL:
                fragment = new MyPingMatchBuy2SellFragment();
                break;
            case RENT_HOUSE_SELLMBUY:
                fragment = new MyPingMatchSell2BuyFragment();
                break;
            case RENT_HOUSE_BUYMSELL:
                fragment = new MyPingMatchBuy2SellFragment();
                break;
        }
        // The fragment receives the bundle the activity got, so keys the caller set, such as
        // resourceid, are visible to it as arguments.
        Bundle argument = getIntent().getExtras();
        fragment.setArguments(argument);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace rather than add, so another commit into the same container swaps out the earlier
        // fragment instead of stacking on top of it.
        ft.replace(R.id.container_framelayout, fragment);
        ft.commit();
    }
}
