/*
 * Shows a swipeable pager of floor-plan entries, one fragment per entry, with a title above it
 * naming the entry on screen. onCreate binds the views and calls init. init reads the entry list
 * and starting position from the launching intent, builds the fragments and hands them to the
 * pager adapter. It then keeps the title in step with page changes and jumps to the starting page.
 * NewHouseHxListAdapter fills both intent extras when a floor-plan image is tapped.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseActivity;
import com.rentafen.android.gatherer.http.data.NewHouseDistributionDetailData;
import com.rentafen.android.gatherer.module.newhouse.adapter.NewHouseHxListPagerAdapter;
import com.rentafen.android.gatherer.module.newhouse.fragment.NewHouseHxItemFragment;

import java.util.ArrayList;
import java.util.List;

public class NewHouseHxDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Intent extra keys: the list extra holds parcelable HuxingBean items, and the position extra
     * holds the index to open first.
     */
    public static final String MAIN_HUXING_DATA_KEY =
            "THIS_IS_MAIN_HU_XING_DATA";
    public static final String HUXING_POS_KEY = "huxing_pos_key";
    @Bind(R.id.title_indicator_tv) TextView title_indicator_tv;
    @Bind(R.id.new_house_hx_ivp) ViewPager new_house_hx_ivp;
    private List<Fragment> mFragmentList;
    private NewHouseHxListPagerAdapter mNewHouseHxListPagerAdapter;
    private int mPrePos = 0;
    private List<NewHouseDistributionDetailData.FxloupanBean.HuxingBean> mHxs;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_hx_detail);
        // Views must be bound before init, because init writes to the title and pager fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        if (getIntent().hasExtra(MAIN_HUXING_DATA_KEY)) {
            mHxs = getIntent().getParcelableArrayListExtra(MAIN_HUXING_DATA_KEY);
            title_indicator_tv.setText(mHxs.get(0).getName());
        } else {
            // Without the list extra the pager starts empty and the title keeps its layout text.
            mHxs = new ArrayList<>();
        }

        if (getIntent().hasExtra(HUXING_POS_KEY)) {
            mPrePos = getIntent().getIntExtra(HUXING_POS_KEY, 0);
        }

        // The adapter reads this same list object, so fragment order matches mHxs index for index;
        // onPageSelected relies on that to name the page.
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < mHxs.size(); i++) {
            NewHouseHxItemFragment fragment = new NewHouseHxItemFragment();
            fragment.setmHuxingBean(mHxs.get(i));
            mFragmentList.add(fragment);
        }
        mNewHouseHxListPagerAdapter =
                new NewHouseHxListPagerAdapter(this, getSupportFragmentManager(),
                        mFragmentList);
        new_house_hx_ivp.setAdapter(mNewHouseHxListPagerAdapter);
        new_house_hx_ivp.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        title_indicator_tv.setText(mHxs.get(position).getName());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        // The title was set to entry 0 above; when mPrePos differs, this page change fires
        // onPageSelected and retitles, so mPrePos 2 shows entry 2's name.
        new_house_hx_ivp.setCurrentItem(mPrePos);
    }

    @Override
    @OnClick(R.id.back_btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }
}
