/*
 * Pages through a list of HuxingBean items in a ViewPager, one NewHouseHxItemFragment per bean,
 * with the current bean's name shown as the title. init reads the beans from the parcelable extra
 * THIS_IS_MAIN_HU_XING_DATA and the start page from huxing_pos_key. It then builds the fragments,
 * binds the pager adapter, attaches the page listener and jumps to the start page.
 */
package com.rentafen.discovery.module.newhouse.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.http.data.NewHouseDistributionDetailData;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.newhouse.adapter.NewHouseHxListPagerAdapter;
import com.rentafen.discovery.module.newhouse.fragment.NewHouseHxItemFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 户型介绍页面
 * @FileName: NewHouseHxDetailActivity
 */

public class NewHouseHxDetailActivity extends BaseActivity implements View.OnClickListener{


    ViewPager viewPager;
    TextView titleIndicatorView;
    private List<Fragment> fragments;
    private NewHouseHxListPagerAdapter pagerAdapter;
    /**
     * Page shown first; stays 0 when huxing_pos_key is absent.
     */
    private int initialPosition = 0;
    private List<NewHouseDistributionDetailData.FxloupanBean.HuxingBean> huxingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_hx_detail);
        titleIndicatorView = (TextView)findViewById(R.id.title_indicator_tv);
        viewPager = (ViewPager) findViewById(R.id.new_house_hx_ivp);
        init();
    }

    private void init(){
        // The title starts with the first bean's name; without the extra the list is empty and no
        // pages are built.
        if(getIntent().hasExtra("THIS_IS_MAIN_HU_XING_DATA")){
            huxingList = getIntent().getParcelableArrayListExtra("THIS_IS_MAIN_HU_XING_DATA");
            titleIndicatorView.setText(huxingList.get(0).getName());
        }else{
            huxingList = new ArrayList<>();
        }
        if(getIntent().hasExtra("huxing_pos_key")){
            initialPosition = getIntent().getIntExtra("huxing_pos_key",0);
        }


        fragments = new ArrayList<>();
        // Fragments follow the order of huxingList, so one pager position indexes both lists.
        for(int i = 0; i < huxingList.size(); i ++){
            NewHouseHxItemFragment fragment = new NewHouseHxItemFragment();
            fragment.setHuxing((huxingList.get(i)));
            fragments.add(fragment);
        }
        pagerAdapter = new NewHouseHxListPagerAdapter(NewHouseHxDetailActivity.this,getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title on the selected page's name, looked up by the same position in
                // huxingList.
                titleIndicatorView.setText(huxingList.get(position).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Done last, after the adapter and the listener are set, so the jump lands on a page that
        // has been built and the listener is already in place.
        viewPager.setCurrentItem(initialPosition);

    }


    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if(v.getId() == R.id.back_btn){
            onBackPressed();
        }
    }
}
