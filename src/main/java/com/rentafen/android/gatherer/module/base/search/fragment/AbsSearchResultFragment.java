/*
 * Base for paged search-result lists hosted by an AbsSearchActivity. Subclasses supply the adapter
 * in initAdapter through setAdapter, fetch pages in questData and build the summary text in
 * getShowMsg. The base wires up the no-data view, the click offset and keyword handling. A keyword
 * change reloads from the first page and tells the RefreshResultNumListener to hide the old
 * summary; subclasses call showTopResultView to push a new one.
 */
package com.rentafen.android.gatherer.module.base.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.base.search.interfaces.KeywordChangeListener;
import com.rentafen.android.gatherer.module.base.search.interfaces.RefreshResultNumListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 对于搜索的结果将一个抽象封装
 */
public abstract class AbsSearchResultFragment extends BaseRefreshListFragment implements View.OnClickListener,KeywordChangeListener {

	/**
	 * Custom empty-result title; when left empty, the no_matched_houses_data string is shown
	 * instead.
	 */
	private String noDataTip = "";
	private AbsSearchActivity activity;
	private String keyword;
	private SearchAbsBaseHolderAdapter adapter;
	private RefreshResultNumListener refreshResultNumListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any host other than an AbsSearchActivity fails at this cast. getSearchCondition,
		// getSearchType and initListView all read this field.
		activity =  (AbsSearchActivity)getActivity();
	}

	@Override
	public void initListView() {
		// Must run first: subclasses are expected to call setAdapter here, because the adapter is
		// dereferenced below and a null adapter would throw.
		initAdapter();
		this.setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
		View mNoDataView = LayoutInflater.from(activity).inflate(
				R.layout.gather_house_no_data_view, null);
		TextView noDataTitle = (TextView) mNoDataView.findViewById(R.id.noDataTitle);
		TextView noDataButton = (TextView) mNoDataView.findViewById(R.id.noDataButton);
		if(TextUtils.isEmpty(noDataTip)){
			noDataTitle.setText(R.string.no_matched_houses_data);
		}else{
			noDataTitle.setText(noDataTip);
		}
		noDataButton.setText(R.string.refresh);
		noDataButton.setOnClickListener(this);
		getStateView().setNoDataView(mNoDataView);
		adapter.setSearchAdapter(true);
		this.setListAdapter(adapter);
		this.setListItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Clicked positions are shifted down by one, so position 0 is never forwarded and
				// position 3 reaches itemOnClick as index 2.
				int itemPosition = position - 1;
				if (itemPosition >= 0) {
					itemOnClick(itemPosition);
				}
			}
		});

	}

	public abstract void initAdapter();

	public abstract void itemOnClick(int position);


	public void setNoDataTip(String noDataTip){
		this.noDataTip = noDataTip;
	}

	public String getKeyword(){
		return keyword;
	}
	

	/**
	 * With no keyword, no request is made and the state is simply set to SUCCESS.
	 */
	@Override
	public void requestData(int pageNum) {
		if (TextUtils.isEmpty(keyword)) {
			setState(StateView.State.SUCCESS);
		} else {
			questData(pageNum);
		}
	}

	public abstract void questData(int pageNum);

	/**
	 * 得到搜索的条件的map
	 */
	public Map<String, Object> getSearchCondition(){
		Map<String, Object> paramsMap = null;
		if (activity.getSearchCodition() != null) {
			paramsMap = activity.getSearchCodition().getMap();
		}
		if (paramsMap == null) {
			paramsMap = new HashMap<String, Object>();
		}
		return paramsMap;
	}


	/**
	 * Stores the key but reloads only once an adapter exists. refreshResultNumListener must be set
	 * by then, because it is called without a null check.
	 */
	@Override
	public void onKeywordChanged(String newKey) {
		this.keyword = newKey;
		if (adapter != null) {
			this.setLoading(false);
			refreshResultNumListener.beginSearch();
			loadHomePage();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.noDataButton:
				loadHomePage();
				break;
			default:
		}
	}



	/**
	 * Also pushes the keyword to the adapter when one exists; before initAdapter, only the field
	 * is set.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		if (adapter != null) {
			adapter.setmKeyword(this.keyword);
		}
	}

	public void setRefreshResultNumListener(RefreshResultNumListener refreshResultNumListener) {
		this.refreshResultNumListener = refreshResultNumListener;
	}

	/**
	 * Does nothing when no listener is registered; otherwise the text from getShowMsg is passed
	 * on.
	 */
	public void showTopResultView(int selectedResult) {
		if (refreshResultNumListener != null) {
			refreshResultNumListener.refreshResMsg(getShowMsg(selectedResult));
		}
	}

	public abstract String getShowMsg(int selectedResult);

	/**
	 * Resolves a formatted string through the application instance, so it does not depend on this
	 * fragment's own context.
	 */
	public String getStringByApp(int id, Object... args) {
		return BaseApplication.getInstance().getString(id, args);

	}

	public int getSearchType() {
		return  activity.getSearchType();
	}

	public AbsSearchActivity getAbsActivity() {
		return activity;
	}


	public void setAdapter(SearchAbsBaseHolderAdapter adapter) {
		this.adapter = adapter;
	}

	public SearchAbsBaseHolderAdapter getAdapter() {
		return adapter;
	}
}
