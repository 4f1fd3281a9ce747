/*
 * One tab of the batch-release log filter bar: a toggle button with an arrow icon, plus a
 * SelectBarTabWrapper whose view becomes the popup content. The constructor builds the wrapper's
 * item list for its TYPE from FilterBarData. The DATE wrapper instead starts with an empty list
 * and its title shows the month. A user toggle reaches onCheckedChanged, which restyles the tab
 * and tells the bar. The bar then sets each tab through updateState, which fires no callback.
 * Closing the popup calls onDismiss, which only switches this tab off.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnCheckedListenerForBRFilterBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类为【批量发布-房源列表-filterbar】里的一个tab
 */
public class FilterBarBatReleaseHouseLogTab implements CompoundButton.OnCheckedChangeListener,
        PopupWindow.OnDismissListener {
    private Context context;
    private CompoundButton toggleButton;
    private ImageView arrowView;
    /**
     * Text colors for the on and off states, read once in initViews.
     */
    private int activeColor;
    private int inactiveColor;
    /**
     * The bar that is told about each user toggle.
     */
    private OnCheckedListenerForBRFilterBar listener;
    /**
     * Text set at construction that restoreTitle puts back; setTitle alone changes only the button
     * text.
     */
    private String title;
    /**
     * Holds this type's options and supplies the popup content; it is null only when the default
     * branch runs.
     */
    private SelectBarTabWrapper tabWrapper;
    private View rootView;
    private TYPE type;

    public enum TYPE {
        SITE, STATE, OPERATION, DATE
    }

    /**
     * initViews runs first because setTitle below writes to the toggle button that initViews
     * creates. A null data object or a null group gives an empty item list, and every item built
     * starts unchecked.
     */
    public FilterBarBatReleaseHouseLogTab(Context context, OnCheckedListenerForBRFilterBar listener, TYPE type,
                                          FilterBarData data) {
        this.context = context;
        this.type = type;
        initViews();
        switch (type) {
            case SITE:
                List<SelectBarItem> sites = new ArrayList<SelectBarItem>();
                if (data != null && data.getSites() != null) {
                    for (int i = 0; i < data.getSites().size(); i++) {
                        SelectBarItem selectBarItem = new SelectBarItem();
                        // Each option takes its display name from getEnumValue and its id from
                        // getEnumId.
                        selectBarItem.setName(data.getSites().get(i).getEnumValue());
                        selectBarItem.setId(data.getSites().get(i).getEnumId());
                        selectBarItem.setChecked(false);
                        sites.add(selectBarItem);
                    }
                }

                tabWrapper = SelectBarWrapperWeb.create(this.context, sites, type, this);
                setTitle(this.context.getString(R.string.bat_release_house_log_filter_tab_site));
                title = this.context.getString(R.string.bat_release_house_log_filter_tab_site);
                break;
            case STATE:
                List<SelectBarItem> states = new ArrayList<SelectBarItem>();
                if (data != null && data.getOpState() != null) {
                    for (int i = 0; i < data.getOpState().size(); i++) {
                        SelectBarItem selectBarItem = new SelectBarItem();
                        selectBarItem.setName(data.getOpState().get(i).getEnumValue());
                        selectBarItem.setId(data.getOpState().get(i).getEnumId());
                        selectBarItem.setChecked(false);
                        states.add(selectBarItem);
                    }
                }

                tabWrapper = SelectBarWrapperWeb.create(this.context, states, type, this);
                setTitle(this.context.getString(R.string.bat_release_house_log_filter_tab_state));
                title = this.context.getString(R.string.bat_release_house_log_filter_tab_state);
                break;
            case DATE:
                List<SelectBarItem> dates = new ArrayList<SelectBarItem>();

                tabWrapper = SelectBarWrapperWebDate.create(this.context, dates, this);
                // The month shown is getMonth() plus one, so a getMonth of 2 gives 3 in the title.
                setTitle(this.context.getString(R.string.bat_release_house_log_filter_tab_month,
                        DateUtils.getCurrentDate().getMonth() + 1));
                title = this.context.getString(R.string.bat_release_house_log_filter_tab_month, DateUtils.getCurrentDate()
                        .getMonth() + 1);
                break;
            case OPERATION:
                List<SelectBarItem> operations = new ArrayList<SelectBarItem>();
                if (data != null && data.getOperations() != null) {
                    for (int i = 0; i < data.getOperations().size(); i++) {
                        SelectBarItem selectBarItem = new SelectBarItem();
                        selectBarItem.setName(data.getOperations().get(i).getEnumValue());
                        selectBarItem.setId(data.getOperations().get(i).getEnumId());
                        selectBarItem.setChecked(false);
                        operations.add(selectBarItem);
                    }
                }

                tabWrapper = SelectBarWrapperWeb.create(this.context, operations, type, this);
                title = this.context.getString(R.string.bat_release_house_log_filter_tab_operation);
                setTitle(this.context.getString(R.string.bat_release_house_log_filter_tab_operation));
                break;
            default:
                tabWrapper = null;
                break;
        }
        this.listener = listener;
    }

    public void setTitle(String str) {
        toggleButton.setText(str);
    }

    /**
     * Puts back the title from construction whatever isOn is.
     */
    public void restoreTitle(boolean isOn) {
        toggleButton.setText(title);
    }

    /**
     * Inflates the tab layout and registers this object on the toggle, so user taps reach
     * onCheckedChanged.
     */
    private void initViews() {
        rootView = View.inflate(context, R.layout.select_bar_house_list_ll_tab, null);
        toggleButton = (CompoundButton) rootView.findViewById(R.id.ui_content_tb);
        arrowView = (ImageView) rootView.findViewById(R.id.ui_arrow_view);
        toggleButton.setOnCheckedChangeListener(this);

        inactiveColor = context.getResources().getColor(R.color.jkjH2GYColor);
        activeColor = context.getResources().getColor(R.color.jkjOGColor);
    }

    public View getView() {
        return rootView;
    }

    public void updateState(boolean isOn) {
        // detach the listener so the programmatic change does not fire a callback
        toggleButton.setOnCheckedChangeListener(null);
        toggleButton.setChecked(isOn);
        toggleButton.setOnCheckedChangeListener(this);

        // The arrow icon and text color follow the checked state.
        if (isOn) {
            arrowView.setImageResource(R.drawable.icon_filter_arrow_h);
            toggleButton.setTextColor(activeColor);
        } else {
            arrowView.setImageResource(R.drawable.icon_filter_arrow_n);
            toggleButton.setTextColor(inactiveColor);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
        updateState(isOn);
        listener.onCheckedChanged(this, isOn);
    }

    /**
     * The wrapper's view, which showPopWindow places into the bar's popup.
     */
    public View getContentView() {
        return tabWrapper.getView();
    }

    @Override
    public void onDismiss() {
        updateState(false);
    }

    /**
     * Used by the bar's reloadTabs to carry the listener over to a rebuilt tab.
     */
    public SelectBarTabWrapper getWrapper() {
        return tabWrapper;
    }

    public TYPE getType() {
        return type;
    }
}
