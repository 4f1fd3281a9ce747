/*
 * Represents one tab of the filter bar. It inflates a toggle button with an arrow and, depending
 * on its TYPE, turns one list from FilterBarData into SelectItemModels inside a wrapper whose
 * content view fills the popup. A user toggle restyles the tab and forwards the change to the bar.
 * setChecked restyles the tab silently, and onDismiss unchecks the tab when the popup closes.
 */
package com.rentafen.workbench.view.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.interfaces.OnCheckedListenerForBRFilterBar;

import java.util.ArrayList;
import java.util.List;

public class FilterBarBatReleaseHouseLogTab implements CompoundButton.OnCheckedChangeListener, PopupWindow.OnDismissListener {

    /* =========================== 视图 ======================= */
    private Context mContext;
    /**
     * Item内容View
     */
    private View tabView;
    private ImageView arrowView;
    /**
     * 标题
     */
    private CompoundButton toggleButton;
    private int mTextColor;
    private int normalTextColor;

    private OnCheckedListenerForBRFilterBar listener;

    private FilterBarWrapperBase wrapper;

    public enum TYPE {SITE, STATE, OPERATION, DATE}

    private String tabTitle;

    /** tab类型 */
    private TYPE type;

    /**
     * init has to run first, because setText below writes into the toggleButton that init
     * inflates. For SITE, STATE and OPERATION, each entry's getEnumValue becomes the item id and
     * its getEnumId becomes the item name, and all items start unselected. A null data object or a
     * null list gives an empty item list, but a wrapper is still created.
     */
    public FilterBarBatReleaseHouseLogTab(Context context, OnCheckedListenerForBRFilterBar listener, TYPE type, FilterBarData data) {
        mContext = context;
        this.type = type;

        init();

        switch (type) {
            case SITE:
                List<SelectItemModel> itemModels = new ArrayList<>();
                if (data != null && data.getSites() != null) {
                    for (int i = 0; i < data.getSites().size(); i++) {
                        SelectItemModel selectItemModel = new SelectItemModel();
                        selectItemModel.setId(data.getSites().get(i).getEnumValue());
                        selectItemModel.setName(data.getSites().get(i).getEnumId());
                        selectItemModel.setSelected(false);

                        itemModels.add(selectItemModel);
                    }
                }
                wrapper = SelectBarWrapperWeb.create(mContext, itemModels, type, this);
                setText(mContext.getString(R.string.bat_release_house_log_filter_tab_site));
                tabTitle = mContext.getString(R.string.bat_release_house_log_filter_tab_site);
                break;
            case STATE:
                List<SelectItemModel> stateModels = new ArrayList<>();
                if (data != null && data.getOpState() != null) {
                    for (int i = 0; i < data.getOpState().size(); i++) {
                        SelectItemModel selectItemModel = new SelectItemModel();
                        selectItemModel.setId(data.getOpState().get(i).getEnumValue());
                        selectItemModel.setName(data.getOpState().get(i).getEnumId());
                        selectItemModel.setSelected(false);

                        stateModels.add(selectItemModel);
                    }
                }

                wrapper = SelectBarWrapperWeb.create(mContext, stateModels, type, this);
                setText(mContext.getString(R.string.bat_release_house_log_filter_tab_state));
                tabTitle = mContext.getString(R.string.bat_release_house_log_filter_tab_state);
                break;
            case DATE:
                // The DATE tab ignores data. Its title is the month string filled with getMonth()
                // + 1 of DateUtil.getNow().
                wrapper = SelectBarWrapperWebDate.create(mContext, new ArrayList(), this);
                setText(mContext.getString(R.string.bat_release_house_log_filter_tab_month, DateUtil.getNow().getMonth() + 1));
                tabTitle = mContext.getString(R.string.bat_release_house_log_filter_tab_month, DateUtil.getNow().getMonth() + 1);
                break;
            case OPERATION:
                List<SelectItemModel> models = new ArrayList<>();
                if (data != null && data.getOperations() != null) {
                    for (int i = 0; i < data.getOperations().size(); i++) {
                        SelectItemModel selectItemModel = new SelectItemModel();
                        selectItemModel.setId(data.getOperations().get(i).getEnumValue());
                        selectItemModel.setName(data.getOperations().get(i).getEnumId());
                        selectItemModel.setSelected(false);

                        models.add(selectItemModel);
                    }
                }

                wrapper = SelectBarWrapperWeb.create(mContext, models, type, this);
                tabTitle = mContext.getString(R.string.bat_release_house_log_filter_tab_operation);
                setText(tabTitle);
                break;
            default:
                wrapper = null;
                break;
        }
        // Assigned last, after the wrapper and title are set up.
        this.listener = listener;
    }

    public void setText(String text) {
        toggleButton.setText(text);
    }

    /**
     * Puts back the title saved by the constructor, replacing any text set earlier through
     * setText.
     */
    public void resetText(boolean isRest) {
        toggleButton.setText(tabTitle);
    }

    private void init() {
        tabView = View.inflate(mContext, R.layout.select_bar_house_list_ll_tab, null);
        toggleButton = (CompoundButton) tabView.findViewById(R.id.ui_content_tb);
        arrowView = (ImageView) tabView.findViewById(R.id.ui_arrow_view);
        toggleButton.setOnCheckedChangeListener(this);

        // normalTextColor applies while unchecked and mTextColor while checked; setChecked
        // switches between them.
        normalTextColor = mContext.getResources().getColor(R.color.jkjH2GYColor);
        mTextColor = mContext.getResources().getColor(R.color.jkjOGColor);
    }

    public View getView() {
        return tabView;
    }

    /**
     * The listener is detached while the state changes so that this programmatic change does not
     * reach onCheckedChanged. Otherwise the bar's setTabChecked would be called again and would
     * loop through the tabs once more.
     */
    public void setChecked(boolean checked) {
        toggleButton.setOnCheckedChangeListener(null);
        toggleButton.setChecked(checked);
        toggleButton.setOnCheckedChangeListener(this);

        if (checked) {
            arrowView.setImageResource(R.drawable.icon_filter_arrow_h);
            toggleButton.setTextColor(mTextColor);
        } else {
            arrowView.setImageResource(R.drawable.icon_filter_arrow_n);
            toggleButton.setTextColor(normalTextColor);
        }
    }

    /**
     * Runs only for user toggles, since setChecked mutes this callback. It restyles the tab and
     * then lets the bar enforce a single checked tab.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setChecked(isChecked);
        listener.onTabCheckedChanged(this, isChecked);
    }

    public View getContentView() {
        return wrapper.getContentView();
    }

    /**
     * Registered as the popup's dismiss listener in showPopWindow, so closing the popup leaves the
     * tab unchecked and restyled.
     */
    @Override
    public void onDismiss() {
        setChecked(false);
    }

    public FilterBarWrapperBase getWrapper() {
        return wrapper;
    }

    public TYPE getType() {
        return type;
    }
}
