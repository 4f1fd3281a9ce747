/*
 * A popup price filter that combines a selectable list of preset price options with a custom lower
 * and upper bound typed through a dialog. Tapping either bound field opens the dialog, and its
 * values are written back into the two text views when it closes. On confirm, the subclass's
 * collectSelection reads the list and the text views, and it may clear the dismissible flag to
 * keep the window open; dismiss then resets that flag. lowerPrice and upperPrice hold the bounds
 * as last collected, and restoreSelection puts them and the recorded list checks back each time
 * the window is shown.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.adapter.PriceConditionRecyclerViewAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbsPriceFilterWindow extends BaseFilterbarWindow<FilterBarData> implements View.OnClickListener, PriceConditionRecyclerViewAdapter.AdapterActionListener, CustomPriceDialogFragment.OnPriceCompleteListener, CustomPriceDialogFragment.OnPriceDialogDismissListener {
    private TextView confirmTextView;
    private RecyclerView recyclerView;
    private PriceConditionRecyclerViewAdapter adapter;

    private View contentView;
    private CustomPriceDialogFragment customPriceDialog;
    private TextView lowerPriceTextView,unitTextView;
    private TextView upperPriceTextView;
    private List<ConfItemBean> selectedItems;
    /**
     * Saved bounds, set by the subclass through setLowerPrice and setUpperPrice; restoreSelection
     * copies them into the text views.
     */
    private String lowerPrice = "";
    private String upperPrice = "";

    public AbsPriceFilterWindow(Context context) {
        super(context);

        LayoutInflater factory = LayoutInflater.from(context);
        contentView = factory.inflate(R.layout.popwindow_company_price_filterbar, null);
        this.lowerPriceTextView = (TextView) contentView.findViewById(R.id.lowerprice_tv);
        this.upperPriceTextView = (TextView) contentView.findViewById(R.id.upperprice_tv);
        this.unitTextView = (TextView) contentView.findViewById(R.id.unit_textView);
        confirmTextView = (TextView) contentView.findViewById(R.id.confirm_TextView);
        confirmTextView.setOnClickListener(this);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.main_recyclerView);

        adapter = new PriceConditionRecyclerViewAdapter(context);
        adapter.setData(new ArrayList<ConfItemBean>());
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setFilterbarWindow(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        selectedItems = new ArrayList<ConfItemBean>();

        // Listeners are attached before loadOptions, which runs from this constructor before any
        // subclass field initializers.
        bindPriceClicks();
        loadOptions();
        addContent(contentView);
    }


    private void bindPriceClicks() {


        lowerPriceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // 0 marks the lower bound as the field tapped; the upper field passes 1.
                showPriceDialog(0);
            }
        });
        upperPriceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                showPriceDialog(1);
            }
        });
    }



    public abstract void loadOptions();

    @Override
    public void showAt(View anchor) {
        super.showAt(anchor);
        restoreSelection();
    }

    public abstract Map<String, Object> collectSelection();

    /**
     * Drops any list check or typed bound that was not confirmed: list checks return to the
     * recorded selectedItems, matched by reference, and the text views return to the saved bounds.
     */
    public void restoreSelection() {
        List<ConfItemBean> list = adapter.getData();
        if (list != null && list.size() > 0) {
            for (ConfItemBean confItemBean : list) {
                confItemBean.setSelected(false);
                for (ConfItemBean selectedItem : selectedItems) {
                    if (selectedItem == confItemBean) {
                        selectedItem.setSelected(true);
                        break;
                    }


                }
            }
        }

        adapter.notifyDataSetChanged();

        lowerPriceTextView.setText(lowerPrice);
        upperPriceTextView.setText(upperPrice);

    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        if (R.id.confirm_TextView == view.getId()) {
            onConfirm();
        }
    }

    private void showPriceDialog(int clickedIndex) {
        adapter.onConditionSelected(3);
        // The dialog opens with the current text of both fields and the unit "万"; the context must
        // be a FragmentActivity for the cast to succeed.
        customPriceDialog = CustomPriceDialogFragment.newInstance("万", lowerPriceTextView.getText().toString(), upperPriceTextView.getText().toString(), clickedIndex);
        customPriceDialog.setCompleteListener(this);
        customPriceDialog.setDismissListener(this);
        customPriceDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "CustomPriceDialogFragment");
    }

    @Override
    public void onPriceComplete(String lower, String upper) {

    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Collecting is skipped while dismissal is blocked, and in that case the dismiss below
        // leaves the window open.
        if (isDismissible()) {
            Map<String, Object> params = collectSelection();
            if (getActionListener() != null && params.size() > 0) {
                getActionListener().onFilterResult(this, collectSelection());
            }
        }


        // If collectSelection set dismissible to false, the base dismiss leaves the window open
        // and the override below restores the flag, so the next confirm is judged afresh.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is reset on every call, whether or not the popup closed, so a block lasts for
        // one confirm only.
        setDismissible(true);
    }

    public PriceConditionRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onResult(boolean success) {
        // Both typed bounds are cleared whatever the value of success.
        lowerPriceTextView.setText("");
        upperPriceTextView.setText("");
    }

    public TextView getLowerPriceView() {
        return lowerPriceTextView;
    }

    public TextView getUpperPriceView() {
        return upperPriceTextView;
    }

    public List<ConfItemBean> getSelectedItems() {
        return selectedItems;
    }


    public void setLowerPrice(String lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    public void setUpperPrice(String upperPrice) {
        this.upperPrice = upperPrice;
    }

    public void setUnit(String u){
        unitTextView.setText(u);
    }

    @Override
    public void onPriceDismissed(String lowerPrice, String upperPrice) {
        // These values reach lowerPrice and upperPrice only through a later collectSelection; if
        // the window is shown again first, restoreSelection replaces them with the saved bounds.
        lowerPriceTextView.setText(lowerPrice);
        upperPriceTextView.setText(upperPrice);
    }
}
