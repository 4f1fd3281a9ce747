/*
 * Hosts the community search results as a tips bar above a child result fragment. Keywords and
 * houseType are held here and pushed into the child when the view is created. The child reports
 * its result count back through getResultNumber, which shows the count with wording chosen by the
 * child's page type.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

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

public class GatherHouseCommunitySearchFragment extends BaseFragment implements GetResultNum {
    // Context
    private Context mContext;
    private Activity mActivity;
    // View
    private RelativeLayout resultTipsLayout;
    private TextView resultTipsText;
    // Data
    private String keywords;

    private int houseType = 1;

    /**
     * Created along with this fragment, so setKeywords and getResultFragment work before the view
     * exists.
     */
    private GatherHouseCommunitySearchResultFragment resultFragment = new GatherHouseCommunitySearchResultFragment();
    // View
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gather_house_search, container, false);
        resultTipsLayout = (RelativeLayout) rootView.findViewById(R.id.result_tips_rl);
        resultTipsText = (TextView) rootView.findViewById(R.id.result_tips_tv);
        // houseType and keywords are applied here, so values set before view creation reach the
        // child; a setHouseType call after this point no longer reaches it.
        resultFragment.setHouseType(houseType);
        resultFragment.applyKeyword(keywords);
        // Registers for count callbacks, which depend on resultTipsLayout and resultTipsText
        // having been found above.
        resultFragment.setResultNumListener(this);
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer_result, resultFragment).commit();
        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mActivity = getActivity();
        mContext = getContext();
    }

    /**
     * 返回结果页fragment
     */
    public GatherHouseCommunitySearchResultFragment getResultFragment() {
        return resultFragment;
    }

    /**
     * 应用关键词
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
        // The keyword is applied at once and also stored, because onCreateView applies the stored
        // value again.
        resultFragment.applyKeyword(this.keywords);
    }

    @Override
    public int getResultNumber(int num) {
        // Requires onCreateView to have run, since the tips views are null before it. Page types 5
        // and 8 use the log wording, 9 and 10 use the resource wording, and all others use the
        // house wording. The return value is 0 in every case.
        resultTipsLayout.setVisibility(View.VISIBLE);
        if (resultFragment.getPageType() == 5 || resultFragment.getPageType() == 8) {
            resultTipsText.setText(getString(R.string.search_result_info_log, num));
        } else if (resultFragment.getPageType() == 9 || resultFragment.getPageType() == 10){
            resultTipsText.setText(getString(R.string.search_result_info_resource, num));
        } else {
            resultTipsText.setText(getString(R.string.search_result_info_house, num));
        }
        return 0;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }
}
