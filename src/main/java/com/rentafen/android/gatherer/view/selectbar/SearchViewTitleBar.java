/*
 * A search title bar that inflates its own layout and wires every control to this view as the
 * click and editor listener. onClick routes taps to openSearch, expandSearchBar or showMoreMenu.
 * openSearch and expandSearchBar share currentBar, the bar that showCurrentBar resizes. A search
 * key press on the input hides the keyboard and hands the typed text to the SelectBarListener.
 * That listener must be set before the user can submit a search.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.view.selectbar.interfaces.SelectBarListener;

public class SearchViewTitleBar extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {
    private MorePopWindow moreWindow;

    private RelativeLayout searchBar1;
    private RelativeLayout searchBar2;

    private View currentBar;//当前搜索栏

    private ImageButton searchButton;
    private ImageButton moreButton;
    private ImageButton clearButton;

    private EditText searchEditText;

    private RadioGroup radioGroup;
    private RadioButton secondHouseRadio;
    private RadioButton rentHouseRadio;

    /**
     * Receives the keyword string from onEditorAction; it is dereferenced without a check.
     */
    private SelectBarListener selectBarListener;

    public void setSelectBarListener(SelectBarListener selectBarListener) {
        this.selectBarListener = selectBarListener;
    }

    public SearchViewTitleBar(Context context) {
        super(context);
        initViews();
    }

    public SearchViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchViewTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public RadioButton getSearch_view_second_house_rb() {
        return secondHouseRadio;
    }

    public RadioButton getSearch_view_rent_house_rb() {
        return rentHouseRadio;
    }

    /**
     * Each constructor calls this. Inflating with attachToRoot true adds the layout's children to
     * this LinearLayout, which is why the findViewById calls below resolve against this view.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_view_title_bar_ll, this, true);

        searchBar1 = (RelativeLayout) findViewById(R.id.searchviewbar1);
        searchBar2 = (RelativeLayout) findViewById(R.id.searchviewbar2);
        // Only the collapsed bar, the search icon and the more button send clicks to onClick, and
        // each case there matches one of these ids.
        searchBar2.setOnClickListener(this);

        searchButton = (ImageButton) findViewById(R.id.search_view_title_search_btn);//搜索图标
        searchButton.setOnClickListener(this);

        moreButton = (ImageButton) findViewById(R.id.search_view_title_more_btn);
        moreButton.setOnClickListener(this);

        secondHouseRadio = (RadioButton) findViewById(R.id.map_type_second_house_rb);
        rentHouseRadio = (RadioButton) findViewById(R.id.map_type_rent_house_rb);

        radioGroup = (RadioGroup) findViewById(R.id.search_view_rg);//二手房还是租房

        searchEditText = (EditText) findViewById(R.id.searchview);//搜索输入框
        searchEditText.setOnEditorActionListener(this);

        clearButton = (ImageButton) findViewById(R.id.clear);
    }

    /**
     * 显示更多菜单
     */
    private void showMoreMenu() {
        // The popup and its content are built once, on the first call. Each later call toggles it:
        // it dismisses the popup if it is showing and re-anchors it to moreButton if it is not.
        if (null == moreWindow) {
            moreWindow = new MorePopWindow(getContext());
            View mapMoreV = LayoutInflater.from(getContext()).inflate(R.layout.search_bar_more_ll, null, false);
            LinearLayout addHosueLayout = (LinearLayout) mapMoreV.findViewById(R.id.add_hosue_ll);
            addHosueLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            LinearLayout findNearHosueLayout = (LinearLayout) mapMoreV.findViewById(R.id.find_near_hosue_ll);
            findNearHosueLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), "HHHHHHHH", Toast.LENGTH_SHORT).show();

                }
            });
            mapMoreV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The content view is built once here and kept in the window, so later toggles reuse
            // it.
            moreWindow.setContent(mapMoreV, 100);
            moreWindow.alignTo(moreButton);
        } else {
            if (moreWindow.isShowing())
                moreWindow.dismiss();
            else {
                moreWindow.alignTo(moreButton);
            }
        }
    }

    /**
     * This only swaps the background drawable, and only when rb is not already checked. It never
     * changes the checked state, and nothing here resets the background afterwards.
     */
    public void setChecked(RadioButton rb) {
        if (!rb.isChecked()) {
            rb.setBackgroundResource(R.drawable.search_view_title_bar_search_tab_selected_bg);
        }
    }

    @Override
    public void onClick(View v) {
        //TODO :判断是展开搜索栏使用，还是表示关闭搜索栏
        switch (v.getId()) {
            case R.id.search_view_title_search_btn://展开搜索栏
                openSearch();
                break;

            case R.id.searchviewbar2:
                expandSearchBar();
                break;

            case R.id.search_view_title_more_btn:
                showMoreMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Switches from the compact bar (searchBar2) to the full bar (searchBar1) and pins currentBar
     * to it. openSearch's selection then keeps this choice because currentBar is no longer null.
     */
    public void expandSearchBar() {
        searchBar2.setVisibility(View.GONE);
        searchBar1.setVisibility(View.VISIBLE);
        currentBar = searchBar1;

        showCurrentBar();

    }

    /**
     * selectCurrentBar must run first: showCurrentBar dereferences currentBar, which is null until
     * one of the two paths sets it.
     */
    public void openSearch() {
        selectCurrentBar();
        showCurrentBar();
    }

    private void selectCurrentBar() {
        // The choice is made only once. For example, a first tap on the search icon while
        // searchBar1 is GONE fixes currentBar to searchBar2, and later calls leave it there.
        if (null == currentBar) {
            if (searchBar1.getVisibility() != VISIBLE) {
                currentBar = searchBar2;
            } else {
                currentBar = searchBar1;
            }
        }
    }

    private void showCurrentBar() {
        currentBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = currentBar.getLayoutParams();
        // getDimension returns pixels as a float and the cast truncates it, so 48.75 becomes a
        // height of 48. The search icon is hidden because the bar it opens is now showing.
        params.height = (int) getContext().getResources().getDimension(R.dimen.search_view_bar_dimen_d2);
        currentBar.setLayoutParams(params);
        searchButton.setVisibility(View.GONE);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves the default editor handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏点击搜索软键盘
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            selectBarListener.changeKeyWords(searchEditText.getText().toString());
            return true;
        }
        return false;
    }
}
