/*
 * Shows the shared collect layout under a custom title bar of two radio tabs with the left tab
 * checked. The home button closes the screen, and the search menu item answers with a toast.
 */
package com.rentafen.discovery.module.collecthouse.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.discovery.R;

public class NewHouseCollectActivity
        extends AppBarActivity
        implements RadioGroup.OnCheckedChangeListener {

    /**
     * Holds the menu passed to onCreateOptionsMenu. It is null until the menu is first created.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_house);
        addDefaultFragment(savedInstanceState);
        init();
    }

    private void init() {
        setupTitleBar();
        initListeners();
    }


    private void addDefaultFragment(Bundle savedInstanceState) {

    }

    private void setupTitleBar() {
        int tabsWidth =
                getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_width);
        int tabsHeight = getResources()
                .getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams params =
                new ActionBar.LayoutParams(tabsWidth, tabsHeight);
        params.gravity = Gravity.CENTER;
        View titleTabsView =
                LayoutInflater.from(this).inflate(R.layout.collect_tab, null);
        RadioGroup radioGroup = (RadioGroup) titleTabsView.findViewById(R.id.tabsGroup);
        // The switch is on a constant string, so the left tab is always the one checked.
        switch ("secondHand") {
            case "secondHand":
                radioGroup.check(R.id.tabLeft);
                break;
            case "rent":
                radioGroup.check(R.id.tabRight);
                break;
        }
        // The listener is attached after the initial check, so that check does not call
        // onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        setCustomTitleView(titleTabsView, params);
        customTitleBarHome(R.drawable.tool_bar_back, new AppBarActivity.TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem v) {
                finish();
            }
        });
    }

    private void initListeners() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        this.menu = menu;
        // Returning true lets the inflated search menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item is consumed here with a toast. Any other item falls through to the
        // AppBarActivity handling.
        if (id == R.id.xq_search_ibtn) {
            TipUtil.showToast("search");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
