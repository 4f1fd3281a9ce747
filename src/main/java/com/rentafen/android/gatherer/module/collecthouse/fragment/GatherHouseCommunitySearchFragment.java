/*
 * Hosts a community search result list as a child fragment and shows a tip line above it with the
 * result count. The child fragment is created with this host, so setKeywords can pass a keyword to
 * it before the view exists, and onCreateView passes the keyword again when it attaches the child.
 * The child reports its count back through getResultNum, and the tip text is chosen by the child's
 * search type.
 */
package com.rentafen.android.gatherer.module.collecthouse.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;

/**
 * 搜索结果的展示界面
 */
public class GatherHouseCommunitySearchFragment extends BaseFragment implements GatherHouseCommunitySearchResultFragment.GetResultNum {


    private Activity mActivity;
    private Context mContext;

    private View rootView;
    // 显示搜索关键词的Tips
    private RelativeLayout result_tips_rl;
    private TextView result_tips_tv;
    /**
     * One child instance per host, created at construction so keywords can be forwarded before
     * onCreateView runs.
     */
    private GatherHouseCommunitySearchResultFragment gatherHouseCommunitySearchResultFragment = new GatherHouseCommunitySearchResultFragment();

    private String keywords;

    public GatherHouseCommunitySearchFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Context fields are filled in onAttach, so they are set before onCreateView runs.
        initData();
    }

    private void initData() {
        mActivity = getActivity();
        mContext = getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gather_house_search, container, false);
        result_tips_rl = (RelativeLayout) rootView.findViewById(R.id.result_tips_rl);
        result_tips_tv = (TextView) rootView.findViewById(R.id.result_tips_tv);
        //添加fragment
        gatherHouseCommunitySearchResultFragment.setKeyword(keywords);
        // The host registers itself so the child can report its count to getResultNum.
        gatherHouseCommunitySearchResultFragment.setGetResultNum(this);

        // Each view creation swaps the same child instance into the result container.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer_result, gatherHouseCommunitySearchResultFragment).commit();

        return rootView;
    }

    public GatherHouseCommunitySearchResultFragment getGatherHouseCommunitySearchResultFragment() {
        return gatherHouseCommunitySearchResultFragment;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
        // The keyword is forwarded at once, and onCreateView forwards it again when it attaches
        // the child.
        gatherHouseCommunitySearchResultFragment.setKeyword(this.keywords);
    }


    // 得到搜索的结果数
    @Override
    public int getResultNum(int num) {
        // result_tips_rl is only assigned in onCreateView, so this callback must not arrive before
        // the view is created.
        result_tips_rl.setVisibility(View.VISIBLE);

        // Types 5 and 8 use the log string and types 9 and 10 use the resource string; any other
        // type uses the house string. For example, num = 12 with type 9 fills the resource string
        // with 12.
        if (gatherHouseCommunitySearchResultFragment.getSearchType() == 5
                || gatherHouseCommunitySearchResultFragment.getSearchType() == 8) {
            result_tips_tv.setText(getString(R.string.search_result_info_log, num));
        } else if (gatherHouseCommunitySearchResultFragment.getSearchType() == 9
                || gatherHouseCommunitySearchResultFragment.getSearchType() == 10) {
            result_tips_tv.setText(getString(R.string.search_result_info_resource, num));
        } else {
            result_tips_tv.setText(getString(R.string.search_result_info_house, num));
        }

        // The return value is fixed at 0; the count is only shown in the tip.
        return 0;
    }
}
