/*
 * Lets the user search the departments of the company whose id arrives in the launching intent,
 * and returns the tapped Department under RESULT_DEPARTMENT with RESULT_OK. Each edit leaving at
 * least two characters sends HouseApi.searchDepartment with a fresh sequence number, while shorter
 * text clears the list. A reply fills the adapter only if its number is still current. The adapter
 * colours, in each name, the longest stretch it shares with the last keyword sent.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.util.CollectionUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ExtraKeys;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.Department;
import com.rentafen.android.gatherer.http.result.SelectDepartmentResult;

import java.util.ArrayList;
import java.util.List;

public class DepartmentSelectActivity extends AppBarActivity implements OnClickListener {
	public static final String RESULT_DEPARTMENT = "resultDepartment";
	
	private EditText searchEdit;
	private LinearLayout noDataLinear;
	private ImageView clearInputImage;
	private ListView departmentListView;
	private DepartmentListAdapter listAdapter;
	private TextView cancelText;
	
	private String jsonEmpty = "{\"status\":200,\"code\":\"0\",\"message\":\"\",\"data\":{\"companies\":[]}}";
	private String json = "{\"status\":200,\"code\":\"0\",\"message\":\"\",\"data\":{\"companies\":[{\"company_id\":234,\"company_name\":\"示例房产\",\"city_name\":\"上海\"},{\"company_id\":234,\"company_name\":\"示例房产\",\"city_name\":\"北京\"},{\"company_id\":234,\"company_name\":\"示例房产\",\"city_name\":\"深圳\"},{\"company_id\":234,\"company_name\":\"示例房产\",\"city_name\":\"郑州\"},{\"company_id\":234,\"company_name\":\"示例房产\",\"city_name\":\"杭州\"}]}}";
	private final int BEGIN_SEARCH_LEN = 2;
	private long companyId;
	/**
	 * Text of the last search sent, read by the adapter for highlighting; while it is empty no
	 * highlight is found.
	 */
	private String keyword = "";
	/**
	 * Bumped by every search and every clear; the request callback compares against it.
	 */
	private int requestSeq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_select);
		showTitleBar(false);
		getPreviousData();
		initViews();
		initViewsEvent();
	}
	
	private void getPreviousData() {
		Intent intent = getIntent();
		if (intent.hasExtra(ExtraKeys.COMPANY_ID)) {
			// companyId stays 0 when the intent carries no company id.
			companyId = intent.getLongExtra(ExtraKeys.COMPANY_ID, 0);
		}
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		noDataLinear = (LinearLayout) findViewById(R.id.noDataLinear);
		clearInputImage = (ImageView) findViewById(R.id.clearInputImage);
		departmentListView = (ListView) findViewById(R.id.departmentListView);
		cancelText = (TextView) findViewById(R.id.cancelText);
	}
	
	private void initViewsEvent() {
		clearInputImage.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher());
		
		listAdapter = new DepartmentListAdapter(this);
		departmentListView.setAdapter(listAdapter);
		departmentListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter's current list, which holds the last accepted
				// search result.
				Department department = (Department)listAdapter.getItem(position);
				
				Intent intent = new Intent();
				intent.putExtra(RESULT_DEPARTMENT, department);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// With fewer than two characters nothing is sent; the clear also bumps requestSeq so a
			// reply still in flight is ignored.
			if (TextUtils.isEmpty(s) || s.length() < BEGIN_SEARCH_LEN) {
				onClearKeyword();
			} else {
				requestSearchDepartment(s.toString());
			}
		}
	}
	
	private void requestSearchDepartment(String text) {
		keyword = text;
		// The pre-increment hands this request the new value that its callback later compares with
		// requestSeq.
		HouseApi.searchDepartment(companyId, text, getRequestCallback(++requestSeq));
	}
	
	private List<Department> initDepartmentData() {
		List<Department> list = new ArrayList<Department>();
		for (int i=0; i<4;i++) {
			Department store = new Department();
			store.setStoreId(i);
			store.setStoreName("部门"+i);
			list.add(store);
		}
		return list;
	}
	
	private ResponseCallback<SelectDepartmentResult> getRequestCallback(final int seq) {
		// Built for each search with its number. A reply to a search that a later search or a
		// clear has superseded is ignored.
		return new ResponseCallback() {

						@Override
						public void onResponse(BaseResult data) {
							if (seq == requestSeq) {
								handleDepartmentResult((SelectDepartmentResult)data);
							}
						}

						@Override
						public void onErrorResponse() {
						}
						
						public void handleDepartmentResult(
								SelectDepartmentResult data) {
							// A failed status or missing data leaves the list as it was; an empty
							// list swaps in the no-data view.
							if (data.isSuccess() && data.getData() != null) {
								List<Department> departments = data.getData().getDepartments();
								if (CollectionUtil.isEmpty(departments)) {
									showNoDataView(true);
								} else {
									showNoDataView(false);
									listAdapter.setData(departments);
									listAdapter.notifyDataSetChanged();
								}
							}
						}
				
					};
	}
	
	private void showNoDataView(boolean isShow) {
		if (isShow) {
			departmentListView.setVisibility(View.GONE);
			noDataLinear.setVisibility(View.VISIBLE);
		} else {
			departmentListView.setVisibility(View.VISIBLE);
			noDataLinear.setVisibility(View.GONE);
		}
	}
	
	private void onClearKeyword() {
		requestSeq++;
		// The list is emptied but shown instead of the no-data view, so short input does not look
		// like a search with no matches.
		listAdapter.setData(null);
		listAdapter.notifyDataSetChanged();
		showNoDataView(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.clearInputImage:
				// Setting null text fires the watcher, which clears the list through
				// onClearKeyword.
				searchEdit.setText(null);
				break;
			case R.id.cancelText:
				finish();
				break;
		}
	}
	
	private class DepartmentListAdapter extends AbsBaseHolderAdapter<Department> {
		
		private Context context;
		private int highlightColor;
		
		public DepartmentListAdapter(Context context) {
			this.context = context;
			highlightColor = context.getResources().getColor(R.color.jkjOGColor);
		}

		@Override
		protected AbsBaseHolderAdapter.ViewHolder<Department> createViewHolder() {
			return new DepartmentViewHolder();
		}
		
		// 查找两个字符串中最长的公共子串，返回其在source中的起止位置
		private int[] findHighlightRange(String keyword, String source) {
			int[] range = null;
			// The shorter string is searched for in the longer one, trying its longest windows
			// first, so the first hit is a longest common substring.
			String longStr = keyword.length() > source.length() ? keyword : source;
			String shortStr = longStr == keyword ? source : keyword;
			
			out:
			for (int i=0; i<shortStr.length(); i++) {
				int start = 0;
				int end = shortStr.length() - i;
				while (end != shortStr.length() + 1) {
					String shortTemp = shortStr.substring(start, end);
					if (longStr.contains(shortTemp)) {
						// The match is located in source even when source was the shorter string,
						// since shortTemp is then a substring of source.
						int matchStart = source.indexOf(shortTemp);
						int matchEnd = matchStart + shortTemp.length();
						range = new int[]{matchStart, matchEnd};
						break out;
					}
					start++;
					end++;
				}
				
			}

			// null when the strings share no character or either is empty.
			return range;
		}
		
		class DepartmentViewHolder extends AbsBaseHolderAdapter.ViewHolder {
			
			private TextView departmentTextView;

			@Override
			protected View inflateViews(ViewGroup parent) {
				View view = LayoutInflater.from(DepartmentListAdapter.this.context).inflate(R.layout.department_select_list_item, parent, false);
				departmentTextView = (TextView) view.findViewById(R.id.department_tv);
				return view;
			}

			@Override
			protected void bindData(Object data) {
				bindDepartment((Department) data);
			}
			
			protected void bindDepartment(Department store) {
				String departmentName = store.getStoreName();
				// Uses the last keyword sent, so rows drawn later still highlight against it.
				int[] range = findHighlightRange(DepartmentSelectActivity.this.keyword, departmentName);
				SpannableString spanDepartmentStr = new SpannableString(departmentName);
				if (range != null) {
					spanDepartmentStr.setSpan(new ForegroundColorSpan(DepartmentListAdapter.this.highlightColor), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				departmentTextView.setText(spanDepartmentStr);
			}
			
		}
		
	}
	
}
