/*
 * Hosts the search screen: two edit fields for a building number and a room number, a plate bar, a
 * tip line with the result count, and a child AbsSearchResultFragment placed in
 * fragmentContainer_result. The result fragment must be given through setResultFragment before
 * onCreateView, or restored from saved state in onCreate. View setup then hands it the selected
 * community and registers this fragment as its result-count listener. Pressing a search key in
 * either field copies both field values into the result fragment and requests page 1. The result
 * fragment reports back through onResultNumChanged and onResultsRefreshed.
 */
package com.rentafen.android.framework.module.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.interfaces.RefreshResultNumListener;
import com.rentafen.android.framework.view.ClearEditText;

public class BaseSearchFragment extends BaseFragment implements RefreshResultNumListener {

    private View rootView;
    private Activity mActivity;
    private Context mContext;
    private ClearEditText buildingEdit;
    private ClearEditText roomEdit;
    private LinearLayout plateLayout;
    /**
     * The requested plate state, kept apart from the actual visibility so that onHiddenChanged can
     * reapply it after the mobile search setting has changed.
     */
    private boolean plateVisible = false;
    private RelativeLayout tipsLayout;
    private TextView tipsText;

    /**
     * Mirrors the value that setPageIndex forwards to the result fragment.
     */
    private String pageIndex="1";
    /**
     * 如果需要自定义搜索结果框架，继承 {@link AbsSearchResultFragment}
     */
    private AbsSearchResultFragment resultFragment;
    /**
     * Kept so that onCreateView can pass it to the result fragment once the view is built.
     */
    private CommonDatabaseHelper.NameAndIdInfo selectedInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

        if (savedInstanceState != null) {
            // After recreation, the child manager restores the result fragment under the same key
            // that onSaveInstanceState uses, replacing any fragment set earlier.
            resultFragment = (AbsSearchResultFragment) getChildFragmentManager().getFragment(savedInstanceState,
                    "Child_Fragment_for_Result");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gather_house_search, container, false);
        tipsLayout = (RelativeLayout) rootView.findViewById(R.id.result_tips_rl);
        plateLayout = (LinearLayout) rootView.findViewById(R.id.platelay);
        tipsText = (TextView) rootView.findViewById(R.id.result_tips_tv);
        buildingEdit = (ClearEditText) rootView.findViewById(R.id.building_edt);
        roomEdit = (ClearEditText) rootView.findViewById(R.id.room_number_edt);
        bindEditListeners();

        // resultFragment is used without a null check, so it must already be set or restored.
        resultFragment.setSelectedInfo(selectedInfo);
        resultFragment.setResultNumListener(this);
        // Uses replace rather than add, so recreating the view does not stack a second result
        // fragment in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer_result, resultFragment).commit();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mActivity instanceof AbsSearchActivity) {
                // When shown again, the plate is visible only if it was enabled and the activity
                // is not in mobile search.
                setPlateVisibility(plateVisible && !((AbsSearchActivity) mActivity).isMobileSearch());
            }
        }
    }

    /**
     * 设置是否显示顶部栏，手机号搜索时始终隐藏
     */
    public void setPlateEnabled(boolean enabled) {
        plateVisible = enabled;
        // Unlike onHiddenChanged, the activity is cast without a check, so this needs onCreate to
        // have run and an AbsSearchActivity host.
        setPlateVisibility(enabled && !((AbsSearchActivity) mActivity).isMobileSearch());
    }

    void setPlateVisibility(boolean visible) {
        if (visible) {
            plateLayout.setVisibility(View.VISIBLE);
        } else {
            plateLayout.setVisibility(View.GONE);
        }
    }

    void bindEditListeners() {
        //楼栋号监听
        buildingEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Next, Search or a hardware Enter key all trigger a search. The event is
                // null for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // 调用搜索
                    resultFragment.setKeywords(TextUtils.isEmpty(buildingEdit.getText().toString()) ? "" : buildingEdit.getText().toString(),
                            TextUtils.isEmpty(roomEdit.getText().toString()) ? "" : roomEdit.getText().toString());
                    // Calls requestSearchPage directly, so unlike requestData the search runs even
                    // while no community is selected.
                    resultFragment.requestSearchPage(1);
                }
                // Returning false leaves the action unconsumed, so the editor still applies its
                // default handling, such as moving focus on Next.
                return false;
            }
        });

        //门牌号监听
        roomEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same check as the building field, so a search from either field sends both
                // current values.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // 调用搜索
                    resultFragment.setKeywords(TextUtils.isEmpty(buildingEdit.getText().toString()) ? "" : buildingEdit.getText().toString(),
                            TextUtils.isEmpty(roomEdit.getText().toString()) ? "" : roomEdit.getText().toString());
                    resultFragment.requestSearchPage(1);
                }
                return false;
            }
        });
    }

    private void initData() {
        mActivity = getActivity();
        mContext = getContext();
    }

    public AbsSearchResultFragment getResultFragment() {
        return resultFragment;
    }

    public void setResultFragment(AbsSearchResultFragment fragment) {
        this.resultFragment = fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when set, under the key that onCreate reads back.
        if (resultFragment != null) {
            getChildFragmentManager().putFragment(outState, "Child_Fragment_for_Result",
                    resultFragment);
        }
    }

    public void setSelectedInfo(CommonDatabaseHelper.NameAndIdInfo selectedInfo) {
        this.selectedInfo = selectedInfo;
        // Forwards without a null check, so setResultFragment must have run first.
        resultFragment.setSelectedInfo(selectedInfo);
    }

    @Override
    public void onResultNumChanged(String formattedString) {
        tipsText.setText(formattedString);
        // A new count makes the tip line visible; onResultsRefreshed hides it again while a reload
        // runs.
        tipsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultsRefreshed() {
        tipsLayout.setVisibility(View.GONE);
    }

    public void setPageIndex(String index){
        this.pageIndex = index;
        resultFragment.setPageIndex(index);
    }

    public void resetSearch(){
        // Before onCreateView the edit fields are null. The exception is printed, and the
        // remaining steps, including clearing the keywords, are skipped.
        try {
            buildingEdit.setText("");
            roomEdit.setText("");
            resultFragment.clearKeywords();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
