/*
 * Container fragment that hosts one AbsSearchResultFragment as a child and shows a result-summary
 * bar above it. The child must be supplied through setSearchResultFragment before the view is
 * created, or be restored from saved state in onCreate. onCreateView then gives the child the
 * keyword, registers this fragment as its RefreshResultNumListener and places it in
 * fragmentContainer_result. The child calls refreshResMsg to show the bar and beginSearch to hide
 * it.
 */
package com.rentafen.android.gatherer.module.base.search.fragment;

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
import com.rentafen.android.gatherer.module.base.search.interfaces.RefreshResultNumListener;

public class BaseSearchFragment extends BaseFragment implements RefreshResultNumListener{


	/**
	 * Key under which the child fragment reference is saved to and restored from the child
	 * FragmentManager.
	 */
	public static final String RESULT_CHILD_FRAGMENT_TAG = "Child_Fragment_for_Result";

	private View rootView;
	private RelativeLayout result_tips_rl;
	private TextView result_tips_tv;
	private String keywords;

	private Activity mActivity;
	private Context mContext;
	private AbsSearchResultFragment searchResultFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		// On recreation, the child is looked up from the saved bundle instead of coming from
		// setSearchResultFragment.
		if (savedInstanceState != null) {
			searchResultFragment = (AbsSearchResultFragment) this.getChildFragmentManager().getFragment(savedInstanceState, RESULT_CHILD_FRAGMENT_TAG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_gather_house_search, container, false);
		result_tips_rl = (RelativeLayout) rootView.findViewById(R.id.result_tips_rl);
		result_tips_tv = (TextView) rootView.findViewById(R.id.result_tips_tv);
		// searchResultFragment must be non-null here, or this line throws.
		searchResultFragment.setKeyword(keywords);
		searchResultFragment.setRefreshResultNumListener(this);
		this.getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer_result, searchResultFragment).commit();
		return rootView;
	}

	private void initData(){
		mActivity = this.getActivity();
		mContext = this.getContext();
	}

	public AbsSearchResultFragment getSearchResultFragment() {
		return searchResultFragment;
	}

	public void setSearchResultFragment(AbsSearchResultFragment searchResultFragment) {
		this.searchResultFragment = searchResultFragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (searchResultFragment != null)
			getChildFragmentManager().putFragment(outState, RESULT_CHILD_FRAGMENT_TAG, searchResultFragment);

	}

	/**
	 * Stores the keyword for onCreateView and forwards it at once, so setSearchResultFragment must
	 * have been called first.
	 */
	public void setKeywords(String keywords) {
		this.keywords = keywords;
		searchResultFragment.setKeyword(this.keywords);
	}

	/**
	 * Both callbacks use views found in onCreateView, so they work only after the view exists.
	 */
	@Override
	public void refreshResMsg(String msg) {
		result_tips_tv.setText(msg);
		result_tips_rl.setVisibility(View.VISIBLE);
	}

	@Override
	public void beginSearch() {
		result_tips_rl.setVisibility(View.GONE);
	}



}
