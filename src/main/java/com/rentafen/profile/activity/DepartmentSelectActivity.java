/*
 * Lets the user search the departments of the company whose id arrives in the intent and return
 * one as the result. Each edit of the search box either clears the list, when fewer than 2
 * characters are entered, or sends a ProfileProvider search with the text. A reply is shown only
 * if its keyword still equals the box's text. The adapter colours the part of each name that
 * matches the current keyword. Tapping a row returns that Department under "resultDepartment" with
 * RESULT_OK and closes.
 */
package com.rentafen.profile.activity;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.profile.R;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.data.Department;
import com.rentafen.profile.http.result.SelectDepartmentResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class DepartmentSelectActivity extends AppBarActivity implements View.OnClickListener {

	private EditText searchEdit;
	private LinearLayout noDataLinear;
	private ImageView clearInputImage;
	private TextView cancelText;
	private ListView departmentListView;
	private DepartmentListAdapter departmentAdapter;
	private long companyId;
	/**
	 * Minimum input length that triggers a search; shorter input just empties the list.
	 */
	private final int BEGIN_SEARCH_LEN = 2;
	/**
	 * Last keyword searched; the adapter reads it when binding rows, so highlighting follows the
	 * latest search.
	 */
	private String keyword = "";
	private String json = "{\"status\":200,\"code\":\"0\",\"message\":\"\",\"data\":{\"companies\":[{\"company_id\":234,\"company_name\":\"示例地产\",\"city_name\":\"上海\"},{\"company_id\":234,\"company_name\":\"示例地产\",\"city_name\":\"北京\"},{\"company_id\":234,\"company_name\":\"示例地产\",\"city_name\":\"深圳\"},{\"company_id\":234,\"company_name\":\"示例地产\",\"city_name\":\"郑州\"},{\"company_id\":234,\"company_name\":\"示例地产\",\"city_name\":\"杭州\"}]}}";
	private String jsonEmpty = "{\"status\":200,\"code\":\"0\",\"message\":\"\",\"data\":{\"companies\":[]}}";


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
		// Without the extra, companyId stays 0 and is sent as 0 with each search.
		if (intent.hasExtra(AddCompanyActivity.companyIdKey)) {
			companyId = intent.getLongExtra(AddCompanyActivity.companyIdKey, 0);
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
		searchEdit.addTextChangedListener(new CompanySearchTextWatcher());
		departmentAdapter = new DepartmentListAdapter(this);
		departmentListView.setAdapter(departmentAdapter);
		departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WmdaAgent.onItemClick(parent, view, position, id);
				Department department = departmentAdapter.getItem(position);
				Intent intent = new Intent();
				// The tapped row's Department goes back to the caller under "resultDepartment"
				// before the screen finishes.
				intent.putExtra("resultDepartment", department);
				DepartmentSelectActivity.this.setResult(RESULT_OK, intent);
				DepartmentSelectActivity.this.finish();
			}
		});
	}

	private void searchDepartments(String keyword) {
		this.keyword = keyword;
		// keyword is updated before the callback is built, so the callback captures the text being
		// searched.
		ProfileProvider.getSelectDepartment(companyId, keyword, getRequestCallback());
	}

	private RequestCallback<SelectDepartmentResult> getRequestCallback() {
		// A callback is built for each search and remembers its keyword; a reply whose keyword no
		// longer matches the input is ignored.
		final String requestKeyword = keyword;
		return new RequestCallback<SelectDepartmentResult>() {
			@Override
			public void onError(ErrorInfo errorInfo) {
				super.onError(errorInfo);
			}

			@Override
			public void onSuccess(SelectDepartmentResult selectDepartmentResult) {
				// Replies can arrive out of order; for example, a reply for "ab" that arrives
				// after the box holds "abc" is dropped, so an older result never replaces a newer
				// one.
				if (!requestKeyword.equals(searchEdit.getText().toString())) {
					return;
				}
				List<Department> departments = selectDepartmentResult.getData().getDepartments();
				// An empty or missing list shows the no-data view and leaves the previous rows in
				// the adapter, hidden with the list.
				if (ListUtils.isEmpty(departments)) {
					showNoDataView(true);
				} else {
					showNoDataView(false);
					departmentAdapter.setData(departments);
					departmentAdapter.notifyDataSetChanged();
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
		// The list is emptied but kept visible, so short input shows neither rows nor the no-data
		// view.
		departmentAdapter.setData(null);
		departmentAdapter.notifyDataSetChanged();
		showNoDataView(false);
	}


	@Override
	public void onClick(View v) {
		WmdaAgent.onViewClick(v);
		int id = v.getId();
		if (id == R.id.clearInputImage) {
			// Setting the text to null fires the watcher, which takes the short-input branch and
			// clears the list.
			searchEdit.setText(null);
		} else if (id == R.id.cancelText) {
			finish();
		}
	}

	private class CompanySearchTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s) || s.length() < BEGIN_SEARCH_LEN) {
				onClearKeyword();
			} else {
				searchDepartments(s.toString());
			}
		}
	}

	private class DepartmentListAdapter extends AbsBaseHolderAdapter<Department> {
		private Context context;
		private int foregroundColor;

		public DepartmentListAdapter(Context context) {
			this.context = context;
			// Resolved once here and reused for every highlighted row.
			this.foregroundColor = context.getResources().getColor(R.color.jkjOGColor);
		}

		@Override
		protected AbsBaseHolderAdapter.BaseViewHolder<Department> createViewHolder() {
			return new CompanyViewHolder();
		}


		/**
		 * 在较长的字符串中查找较短字符串的最长公共子串，返回其在 value 中的起止位置
		 */
		private int[] findMatchRange(String key, String value) {
			// Tries every substring of the shorter string from longest to shortest, and for each
			// length from the leftmost start, stopping at the first one found in the longer
			// string. For key "ab" and value "xabc", value is longer, "ab" is found at index 1,
			// and {1, 3} is returned. An empty shorter string skips the loop and returns null.
			String shortString;
			String longString;
			if (key.length() > value.length()) {
				longString = key;
			} else {
				longString = value;
			}
			if (longString == key) {
				shortString = value;
			} else {
				shortString = key;
			}
			for (int i = 0; i < shortString.length(); i++) {
				int itemLength = (shortString.length()) - i;
				int beginIndex = 0;
				do {
					String subString = shortString.substring(beginIndex, beginIndex + itemLength);
					if (!longString.contains(subString)) {
						beginIndex++;
					} else {
						// The match is always located in value, so the range can be applied
						// directly to the displayed name.
						int begin = value.indexOf(subString);
						return new int[]{begin, begin + subString.length()};
					}
				} while ((beginIndex + itemLength) != shortString.length() + 1);
			}
			return null;
		}

		/**
		 * Extends the raw BaseViewHolder, so bindData receives Object and casts it to Department.
		 */
		class CompanyViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {
			private TextView departmentText;

			@Override
			protected void bindData(Object data) {
				bindDepartment((Department) data);
			}

			@Override
			protected View createView(ViewGroup parent) {
				View view = LayoutInflater.from(context).inflate(R.layout.department_select_list_item, parent, false);
				departmentText = (TextView) view.findViewById(R.id.department_tv);
				return view;
			}


			protected void bindDepartment(Department department) {
				// The store name is displayed, with the matched range coloured; if nothing
				// matches, it is shown plain.
				String companyName = department.getStoreName();
				int[] posOfName = findMatchRange(keyword, companyName);
				SpannableString spanName = new SpannableString(companyName);
				if (posOfName != null) {
					spanName.setSpan(new ForegroundColorSpan(foregroundColor), posOfName[0], posOfName[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				departmentText.setText(spanName);
			}
		}
	}

}
