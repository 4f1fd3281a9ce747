/*
 * Lets the user search for a company and returns the chosen one to the calling activity. Each text
 * change of two or more characters sends a search, and the endpoint used depends on a flag read
 * from the launch intent; shorter input clears the list. Each response carries the keyword it was
 * sent for and is dropped once the input has changed, so only the latest search fills the adapter.
 * The adapter highlights the longest run of characters each row shares with the keyword, and
 * tapping a row sets RESULT_OK with that company under RESULT_COMPANY and finishes.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.Company;
import com.rentafen.android.framework.http.result.CompanyLinkResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.api.GathererApis;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * 公司选择
 */
@Route(path = "/gather/company_select")
public class CompanySelectActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Input shorter than this clears the list instead of searching, so a single character never
     * sends a request.
     */
    private final int BEGIN_SEARCH_LEN = 2; //至少两个汉字或字母才开始搜索

    private EditText searchEdit;
    private LinearLayout noDataLinear;  //没有数据时的提示
    private ListView companyListView;

    private ImageView clearInputImage;  //清除输入

    /**
     * Last text sent to search, set by requestSearchCompany before the callback is built; the
     * callback captures it, and the adapter highlights rows against it.
     */
    private String keyword = "";

    private CompanyListAdapter listAdapter;

    private TextView cancelText; //取消

    public final static String RESULT_COMPANY = "resultCompany"; //找到的公司

    /**
     * Chooses the search endpoint in requestSearchCompany; it stays FROM_OTHER_FLAG unless the
     * launch intent carries FROM_PERSONAL_INFO_SELECT_COMPANY, whose int value then replaces it.
     */
    private int getFromFlag = FROM_OTHER_FLAG; // 来自哪里

    public static String FROM_PERSONAL_INFO_SELECT_COMPANY = "fromPersonalInfoSelectCompany"; //从个人信息注册
    public static int FROM_PERSONAL_SELECT_COMPANY_FLAG = 2; //从个人信息注册标志
    public static int FROM_OTHER_FLAG = 1; //其他地方过来

    // 示例数据
    private String json = "{\"status\":200,\"code\":\"0\",\"message\":\"\",\"data\":{\"companies\":[{\"company_id\":234,\"company_name\":\"示例公司\",\"city_name\":\"上海\"},{\"company_id\":234,\"company_name\":\"示例公司\",\"city_name\":\"北京\"},{\"company_id\":234,\"company_name\":\"示例公司\",\"city_name\":\"深圳\"},{\"company_id\":234,\"company_name\":\"示例公司\",\"city_name\":\"郑州\"},{\"company_id\":234,\"company_name\":\"示例公司\",\"city_name\":\"杭州\"}]}}";
    private String jsonEmpty = "{\"status\":200,\"code\":\"0\",\"message\":\"\",\"data\":{\"companies\":[]}}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees false while its own onCreate
        // runs.
        gestureLogin = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_select);

        showTitleBar(false);
        initViews();
        initViewsEvent();
        // The flag is read last, but no search can start before the user types, so it is in place
        // before the first request.
        getPreviousData();
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra(FROM_PERSONAL_INFO_SELECT_COMPANY)) {
            getFromFlag = intent.getIntExtra(FROM_PERSONAL_INFO_SELECT_COMPANY, FROM_OTHER_FLAG);
        }
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        noDataLinear = (LinearLayout) findViewById(R.id.noDataLinear);
        clearInputImage = (ImageView) findViewById(R.id.clearInputImage);
        companyListView = (ListView) findViewById(R.id.companyListView);
        cancelText = (TextView) findViewById(R.id.cancelText);

    }

    private void initViewsEvent() {

        clearInputImage.setOnClickListener(this); //清除输入
        cancelText.setOnClickListener(this); //取消

        searchEdit.addTextChangedListener(new CompanySearchTextWatcher()); //搜索
        // The adapter exists before any text can change, so onClearKeyword and the search
        // callbacks can always use it.
        listAdapter = new CompanyListAdapter(this);
        companyListView.setAdapter(listAdapter);

        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);

                // Hands the tapped company back with RESULT_OK and closes; this is the only place
                // a result is set, so cancelling leaves the caller with the default canceled
                // result.
                Company company = listAdapter.getItem(position);

                Intent intent = new Intent();
                intent.putExtra(RESULT_COMPANY, company);
                setResult(RESULT_OK, intent);
                CompanySelectActivity.this.finish();
            }
        });
    }

    private void requestSearchCompany(String text) {
        keyword = text;
        // With FROM_OTHER_FLAG only the keyword is sent; any other flag value is passed as the
        // type, together with the current city id.
        if (getFromFlag == FROM_OTHER_FLAG) {
            GathererApis.searchCompanyLink(keyword, getRequestCallback());
        } else {
            GathererApis.searchCompanyLinkByType(keyword, getFromFlag, AppUserUtil.getCityId(), getRequestCallback());
        }
    }

    /**
     * A callback is built for each search and remembers its keyword; a response whose keyword no
     * longer matches the input is ignored.
     */
    private RequestCallback<CompanyLinkResult> getRequestCallback() {
        final String requestKeyword = keyword;
        return new RequestCallback<CompanyLinkResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(CompanyLinkResult result) {
                // Drops a stale response: if the user kept typing after this request, the field no
                // longer equals the keyword captured with the callback. Example: searches for "ab"
                // and "abc" are both in flight; when the "ab" response arrives the field holds
                // "abc", so that response is ignored.
                if (!requestKeyword.equals(searchEdit.getText().toString())) {
                    return;
                }
                List<Company> list = result.getData().getCompanies();
                // An empty or missing list shows the no-data hint but leaves the previous adapter
                // data in place behind the hidden list.
                if (ListUtils.isEmpty(list)) {
                    showNoDataView(true);
                } else {
                    showNoDataView(false);
                    listAdapter.setData(list);
                    listAdapter.notifyDataSetChanged();
                }
            }
        };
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
            // Deleting also passes through here: dropping below two characters, including clearing
            // with the clear icon, empties the list rather than searching.
            if (TextUtils.isEmpty(s) || (s.length() < BEGIN_SEARCH_LEN)) {
                onClearKeyword();
            } else {
                requestSearchCompany(s.toString());
            }
        }
    }

    private void showNoDataView(boolean show) {
        if (show) {
            companyListView.setVisibility(View.GONE);
            noDataLinear.setVisibility(View.VISIBLE);
        } else {
            companyListView.setVisibility(View.VISIBLE);
            noDataLinear.setVisibility(View.GONE);
        }
    }

    private void onClearKeyword() {
        // Empties the adapter and shows the now blank list instead of the no-data hint, which
        // returns the screen to its initial state.
        listAdapter.setData(null);
        listAdapter.notifyDataSetChanged();
        showNoDataView(false);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);

        switch (v.getId()) {
            case R.id.clearInputImage:
                // Setting the text to null fires afterTextChanged with empty text, which clears
                // the list through onClearKeyword.
                searchEdit.setText(null);
                break;
            case R.id.cancelText:
                this.finish();
                break;
        }
    }

    /**
     * 公司列表适配器
     */
    private class CompanyListAdapter extends AbsBaseHolderAdapter<Company> {

        private Context context;

        private int foregroundColor = 0;

        public CompanyListAdapter(Context context) {
            this.context = context;
            // The highlight colour is read once here and reused for every row's span.
            foregroundColor = context.getResources().getColor(R.color.jkjOGColor);
        }

        @Override
        protected BaseViewHolder<Company> createViewHolder() {
            return new CompanyViewHolder();
        }

        class CompanyViewHolder extends BaseViewHolder {

            private TextView companyText;

            @Override
            protected View createView(ViewGroup vg) {
                View view = LayoutInflater.from(context).inflate(R.layout.company_select_list_item, vg, false);

                companyText = (TextView) view.findViewById(R.id.companyText);

                return view;
            }

            @Override
            protected void bindData(Object data) {
                bindCompany((Company)data);
            }

            protected void bindCompany(Company company) {
                // The match is searched in the combined name and city text, so a keyword that
                // matches the city name is highlighted too.
                String text = company.getCompanyName() + " " + company.getCityName();

                int[] pos = findLongestCommonSubstring(keyword, text);

                SpannableString spannableString = new SpannableString(text);
                if (pos != null) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(foregroundColor);
                    // The span covers [start, end) of the row text; the exclusive flags keep it
                    // from growing if text is inserted at its edges.
                    spannableString.setSpan(foregroundColorSpan, pos[0], pos[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

                companyText.setText(spannableString);
            }
        }

        /**
         * 找出在两个字符串中的最长公共字符串，返回其在第二个字符串中的起始坐标和终点坐标
         */
        private int[] findLongestCommonSubstring(String first, String second) {
            // Tries substrings of the shorter string from longest to shortest, left to right
            // within each length, and returns the first one the longer string contains, located
            // with indexOf in second. Example: first "abz" and second "xabc": the length-3 "abz"
            // fails, then the length-2 "ab" is found at index 1, giving {1, 3}. An empty first
            // string skips the loop and returns null, so no span is set.
            String min, max;
            if (first.length() > second.length()) {
                max = first;
                min = second;
            } else {
                max = second;
                min = first;
            }

            for (int i = 0; i < min.length(); i++) {
                int j = 0;
                int k = min.length() - i;   //依次尝试较短字符串中长度为 min.length() - i 的子串
                // For length min.length() - i, j runs from 0 to i, giving i + 1 windows [j, k);
                // the loop ends when k passes min.length().
                for (; k != min.length() + 1; k++, j++) {
                    String subStr = min.substring(j, k);
                    if (max.contains(subStr)) {
                        // indexOf on second works in both branches: the substring comes from
                        // second when second is the shorter string, and is contained in second
                        // when it is the longer one.
                        int start = second.indexOf(subStr);

                        return new int[] {start, start + subStr.length()};
                    }
                }
            }

            return null;
        }
    }
}
