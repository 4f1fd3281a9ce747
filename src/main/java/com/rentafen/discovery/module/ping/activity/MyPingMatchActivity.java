/*
 * Shows the match results for one of the user's own listings. It reads match_result_type from the
 * launch extras and picks one of two list fragments for it. It then hands that fragment every
 * launch extra as its arguments and places it in the container layout.
 */
package com.rentafen.discovery.module.ping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.ping.fragment.MyPingMatchBuy2SellFragment;
import com.rentafen.discovery.module.ping.fragment.MyPingMatchSell2BuyFragment;

/**
 * 我的合作  通找房盘
 */
public class MyPingMatchActivity extends AppBarActivity {

    /**
     * Stays 1, the sell-to-buy list, when the launch extras are absent or lack match_result_type.
     */
    private int matchResultType = 1;
    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ping_match);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("match_result_type")) {
            matchResultType = bundle.getInt("match_result_type");
        }
        showFragment();
        setTitle("匹配结果");
    }

    /**
     * 显示相应的子类型通找房盘的实例
     */
    private void showFragment() {
        // Types 1 and 3 show the sell-to-buy list; types 2 and 4 show the buy-to-sell list.
        switch (matchResultType) {
            case 1:
                fragment = new MyPingMatchSell2BuyFragment();
                break;
            case 2:
                fragment = new MyPingMatchBuy2SellFragment();
                break;
            case 3:
                fragment = new MyPingMatchSell2BuyFragment();
                break;
            case 4:
                fragment = new MyPingMatchBuy2SellFragment();
                break;
        }
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The whole launch bundle becomes the fragment's arguments, so extras such as resourceid
        // reach the fragment unchanged along with the type key.
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace, not add, so the container holds only this one fragment.
        ft.replace(R.id.container_framelayout, fragment);
        ft.commit();
    }
}
