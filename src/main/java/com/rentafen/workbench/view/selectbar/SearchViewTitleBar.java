/*
 * Builds a title bar from a layout that holds two alternative search bars, a search button, a more
 * button and a pair of radio buttons, then routes its clicks and keyboard actions. Every click
 * goes through onClick, which passes the view to WmdaAgent. It then either toggles a popup under
 * the more button, built on first use, or expands a search bar. The expanded bar is kept in
 * currentSearchBar, so later expansions reuse it. Pressing the keyboard's search key hides the
 * soft keyboard and hands the typed text to the SelectBarListener set from outside.
 */
package com.rentafen.workbench.view.selectbar;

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

import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.interfaces.SelectBarListener;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SearchViewTitleBar extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {

    private ImageButton searchButton;
    private ImageButton moreButton;
    private RadioButton secondHouseRadio;
    private RadioButton rentHouseRadio;
    private SearchBarMorePopWindow morePopWindow;
    private RadioGroup radioGroup;
    private RelativeLayout searchViewBar1;
    private RelativeLayout searchViewBar2;
    /**
     * The search bar that showSearchBarLayout expands. It stays null until showSearch or
     * showSearchBar sets it, and once it is set chooseSearchBar no longer changes it.
     */
    private View currentSearchBar;
    private EditText searchEdit;
    private ImageButton clearButton;
    /**
     * onEditorAction calls this directly, so set it before the edit field can receive a search
     * action.
     */
    private SelectBarListener selectBarListener;

    public void setSelectBarListener(SelectBarListener selectBarListener) {
        this.selectBarListener = selectBarListener;
    }

    public SearchViewTitleBar(Context context) {
        super(context);
        init();
    }

    public SearchViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchViewTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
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
     * Inflates the layout into this view with attachToRoot true, so the layout's views become
     * children here, then looks them up. Every constructor calls this, so the fields are ready
     * before any listener fires. Only searchViewBar2, the two image buttons and the edit field get
     * listeners here.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_view_title_bar_ll, this, true);
        searchViewBar1 = (RelativeLayout) findViewById(R.id.searchviewbar1);
        searchViewBar2 = (RelativeLayout) findViewById(R.id.searchviewbar2);
        searchViewBar2.setOnClickListener(this);
        searchButton = (ImageButton) findViewById(R.id.search_view_title_search_btn);
        searchButton.setOnClickListener(this);
        moreButton = (ImageButton) findViewById(R.id.search_view_title_more_btn);
        moreButton.setOnClickListener(this);
        secondHouseRadio = (RadioButton) findViewById(R.id.map_type_second_house_rb);
        rentHouseRadio = (RadioButton) findViewById(R.id.map_type_rent_house_rb);
        radioGroup = (RadioGroup) findViewById(R.id.search_view_rg);
        searchEdit = (EditText) findViewById(R.id.searchview);
        searchEdit.setOnEditorActionListener(this);
        clearButton = (ImageButton) findViewById(R.id.clear);
    }

    /**
     * The first call builds the popup content once, wires its rows and shows the popup anchored at
     * the more button. Each later call flips it between hidden and shown and reuses the same
     * content.
     */
    private void toggleMorePopWindow() {
        if (morePopWindow == null) {
            morePopWindow = new SearchBarMorePopWindow(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.search_bar_more_ll, null, false);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.add_hosue_ll);
            ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                }
            });
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.find_near_hosue_ll);
            ll2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    Toast.makeText(getContext(), "HHHHHHHH", Toast.LENGTH_SHORT).show();
                }
            });

            // A click on the popup's root view is also passed to WmdaAgent, the same as clicks on
            // its two rows.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                }
            });
            morePopWindow.setContent(view, 100);
            morePopWindow.showAt(moreButton);
        } else {
            if (morePopWindow.isShowing()) {
                morePopWindow.hide();
            } else {
                morePopWindow.showAt(moreButton);
            }
        }

    }

    /**
     * Leaves a button that is already checked untouched. Otherwise it only swaps the background to
     * the selected drawable and does not change the checked state.
     */
    public void setChecked(RadioButton button) {
        if (button.isChecked()) {
            return;
        } else {
            button.setBackgroundResource(R.drawable.search_view_title_bar_search_tab_selected_bg);
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Dispatches by view id. A view with any other id is passed to WmdaAgent and then ignored.
        int id = v.getId();
        if (id == R.id.search_view_title_more_btn) {
            toggleMorePopWindow();
        } else if (id == R.id.search_view_title_search_btn) {
            showSearch();
        } else if (id == R.id.searchviewbar2) {
            showSearchBar();
        }
    }

    /**
     * Runs when searchViewBar2 is clicked. It hides that bar, shows searchViewBar1 and makes it
     * the current bar, replacing any earlier choice, before expanding it.
     */
    public void showSearchBar() {
        searchViewBar2.setVisibility(GONE);
        searchViewBar1.setVisibility(VISIBLE);
        currentSearchBar = searchViewBar1;
        showSearchBarLayout();
    }

    public void showSearch() {
        chooseSearchBar();
        showSearchBarLayout();
    }

    /**
     * Picks a bar only when none has been chosen yet: searchViewBar1 if it is visible at that
     * moment, otherwise searchViewBar2.
     */
    private void chooseSearchBar() {
        if (currentSearchBar == null) {
            if (searchViewBar1.getVisibility() != View.VISIBLE) {
                currentSearchBar = searchViewBar2;
            } else {
                currentSearchBar = searchViewBar1;
            }
        }
    }

    /**
     * Needs currentSearchBar to be set, which both callers do first. It makes the bar visible,
     * sets its height to the search_view_bar_dimen_d2 dimension in pixels truncated to int, and
     * hides the search button so the bar takes its place.
     */
    private void showSearchBarLayout() {
        currentSearchBar.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = currentSearchBar.getLayoutParams();
        int height = (int) getContext().getResources().getDimension(R.dimen.search_view_bar_dimen_d2);
        layoutParams.height = height;
        currentSearchBar.setLayoutParams(layoutParams);
        searchButton.setVisibility(GONE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {// 按下键盘上搜入按钮后操作
        // Handles only the IME search action: it hides the keyboard, passes the raw text to the
        // listener and returns true to consume the event. Any other action returns false so the
        // default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            selectBarListener.onSearch(searchEdit.getText().toString());
            return true;
        }
        return false;
    }

}
