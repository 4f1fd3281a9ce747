/*
 * Hosts the search result fragment in a child container and passes it the keyword set before the
 * view was created. It shows the result count in a tips bar when getResultNumber is called. A
 * static reference gives callers the most recently created result fragment, which each
 * onCreateView replaces.
 */
package com.rentafen.discovery.module.batrelease.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.listener.GetResultNum;
import com.rentafen.discovery.R;

public class SecondHouseRegisterCommunitySearchFragment extends BaseFragment implements GetResultNum {

    private View rootView;
    private Activity mActivity;
    private Context mContext;

    /**
     * A new result fragment is made each time a view is created, and the static getter returns
     * the most recently made one.
     */
    private static SecondHouseCommunitySearchResultFragment resultFragment = new SecondHouseCommunitySearchResultFragment();
    private RelativeLayout resultTipsLayout;
    private TextView resultTipsText;

    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initData();
        rootView = inflater.inflate(R.layout.fragment_second_house_search, container, false);
        resultTipsLayout = (RelativeLayout) rootView.findViewById(R.id.result_tips_rl);
        resultTipsText = (TextView) rootView.findViewById(R.id.result_tips_tv);

        // A new result fragment replaces the previous one on every view creation and receives the
        // keyword stored at that moment. Later setKeywords calls do not reach it.
        resultFragment = new SecondHouseCommunitySearchResultFragment();
        resultFragment.setKeyword(this.keyword);
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer_result, resultFragment).commit();
        return rootView;
    }

    private void initData() {

        mActivity = getActivity();
        mContext = getContext();
    }


    public static SecondHouseCommunitySearchResultFragment getResultFragment() {
        return resultFragment;
    }

    /**
     * @param keyword 将传入的keyword传递给resultfragment
     */
    public void setKeywords(String keyword) {
        // Stores the keyword only; it is handed on at the next onCreateView.
        this.keyword = keyword;
    }

    @Override
    public int getResultNumber(int count) {
        // 显示查询结果提示
        resultTipsLayout.setVisibility(View.VISIBLE);
        // 获取resultFragment 刷新的结果
        resultTipsText.setText(getString(R.string.search_communities_in_three_net_result, count));
        return 0;
    }
}
