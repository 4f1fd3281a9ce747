/*
 * A popup price filter with a list of preset ranges, lower and upper price boxes, a unit label and
 * a confirm button. Focusing either box clears the adapter's preset choices, and the adapter can
 * call clearInput to empty both boxes. Subclasses fill the list and build the condition map in
 * getCurCondition, keeping selectedItems and the two price strings. When the window is shown,
 * showAsDrop writes those values back into the list and boxes. Confirm sends the map only while
 * canDismiss is true, and dismiss sets canDismiss back to true.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.PriceConditionRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @file AbsPriceFilterWindow
 * @brief 过滤条件窗口 价格
 */
public abstract class AbsPriceFilterWindow extends BaseFilterbarWindow<FilterBarData>
        implements View.OnClickListener, PriceConditionRecyclerViewAdapter.AdapterActionListener {

    private View wrapperView;
    private TextView confirm_TextView;
    private RecyclerView main_recyclerView;
    private EditText lowerprice_editText;
    private EditText upperprice_editText;
    /**
     * These are the last stored price texts, which are copied into the boxes each time the window
     * is shown. They change only through the setters.
     */
    private String lowerPrice = "";
    private String upperPrice = "";

    private PriceConditionRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Only read in this class; subclasses fill it through getSelectedItems.
     */
    private List<ConfItemBean> selectedItems;//用户选择过的选项
    private TextView unit_textView;

    public AbsPriceFilterWindow(Context context) {
        super(context);
        wrapperView = LayoutInflater.from(context).inflate(R.layout.popwindow_company_price_filterbar, null);
        lowerprice_editText = (EditText) wrapperView.findViewById(R.id.lowerprice_editText);
        upperprice_editText = (EditText) wrapperView.findViewById(R.id.upperprice_editText);
        unit_textView = (TextView) wrapperView.findViewById(R.id.unit_textView);
        confirm_TextView = (TextView) wrapperView.findViewById(R.id.confirm_TextView);
        confirm_TextView.setOnClickListener(this);
        main_recyclerView = (RecyclerView) wrapperView.findViewById(R.id.main_recyclerView);
        recyclerViewAdapter = new PriceConditionRecyclerViewAdapter(context);
        recyclerViewAdapter.setData(new ArrayList<ConfItemBean>());
        recyclerViewAdapter.setActionListener(this);
        main_recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setBindingWindow(this);
        main_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        selectedItems = new ArrayList<>();
        // Both steps run inside the base constructor, before any field initialisers of the
        // subclass have run.
        initEditText();
        initAdapter();
        setWinContent(wrapperView);
    }

    private void initEditText() {

        lowerprice_editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requesting focus on click makes the focus listener below fire even when the box
                // is tapped again.
                v.requestFocus();
            }

        });
        upperprice_editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.requestFocus();
            }
        });


        lowerprice_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Starting to type a custom price clears the adapter's preset selection.
                    recyclerViewAdapter.clearItems(3);
                }
            }
        });
        upperprice_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    recyclerViewAdapter.clearItems(3);
                }
            }
        });
    }

    @Override
    public void initAction(FilterBarData o) {

    }

    @Override
    public void resetAction(FilterBarData o) {

    }

    @Override
    public void showAsDrop(View anchor) {
        super.showAsDrop(anchor);
        resetAdapter();
    }

    /**
     * 还原记录的选项状态
     */
    public void resetAdapter() {
        List<ConfItemBean> datas = recyclerViewAdapter.getData();
        if (datas != null && datas.size() > 0) {
            for (ConfItemBean data : datas) {
                data.setSelected(false);
                for (ConfItemBean selectedItem : selectedItems) {
                    // Matching is by reference, as in the house-type window, so replaced item
                    // objects come back unselected.
                    if (selectedItem == data) {
                        selectedItem.setSelected(true);
                        break;
                    }
                }
            }
        }
        recyclerViewAdapter.notifyDataSetChanged();
        // The boxes are set after the list is restored, which discards any text typed but not
        // confirmed.
        lowerprice_editText.setText(lowerPrice);
        upperprice_editText.setText(upperPrice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_TextView:
                confirmAction();
                break;
        }
    }

    @Override
    public void confirmAction() {
        super.confirmAction();
        // The condition is built and sent only when canDismiss is true. The window is dismissed
        // either way.
        if (isCanDismiss()) {
            Map<String, Object> curCondition = getCurCondition();
            if (getActionListener() != null && curCondition.size() > 0) {
                // getCurCondition runs a second time here, so its side effects happen twice.
                getActionListener().confirmAction(this, getCurCondition());
            }
        }
        this.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // canDismiss is reset after every dismissal, so the next confirm starts out allowed.
        setCanDismiss(true);
    }

    public PriceConditionRecyclerViewAdapter getRecyclerViewAdapter() {
        return recyclerViewAdapter;
    }

    @Override
    public void clearInput(boolean isFromEdittext) {
        lowerprice_editText.setText("");
        upperprice_editText.setText("");
    }

    public EditText getLowerprice_editText() {
        return lowerprice_editText;
    }

    public EditText getUpperprice_editText() {
        return upperprice_editText;
    }

    public List<ConfItemBean> getSelectedItems() {
        return selectedItems;
    }

    public abstract void requestConfiguration();

    public abstract void initAdapter();

    public abstract Map<String, Object> getCurCondition();

    public String getLowerPrice() {
        return lowerPrice;
    }

    public String getUpperPrice() {
        return upperPrice;
    }

    public void setLowerPrice(String lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    public void setUpperPrice(String upperPrice) {
        this.upperPrice = upperPrice;
    }

    public void setUnit(String unit) {
        this.unit_textView.setText(unit);
    }
}
