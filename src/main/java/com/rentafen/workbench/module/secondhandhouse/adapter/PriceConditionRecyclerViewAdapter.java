/*
 * Lists company-configured filter options in a filter bar, one option value per row, and handles
 * single choice among them. A tap on a row's wrapper picks a clearing mode from the holder's view
 * type, clears earlier selections, marks the tapped item, hides the soft keyboard and calls
 * onConfirm on the attached filter bar window. onConditionSelected is public, so other code can
 * run the same clearing, and mode 3 clears without notifying the action listener. The filter bar
 * window and the action listener are both optional and are checked for null before use.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;

public class PriceConditionRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<CompanyConfUnlimitedModel.ConfItemBean> {
    private BaseFilterbarWindow filterbarWindow;
    public AdapterActionListener actionListener;
    public PriceConditionRecyclerViewAdapter(Context context) {
        super(context);
    }

    public AdapterActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(AdapterActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_company_filterbar_housetype_condition;
    }

    @Override
    public BaseItemClickListener createItemClickListener() {
        return new SubBaseItemClickListener();
    }

    @Override
    public BaseInnerViewHolder createViewHolder(View convertView) {
        return new SubBaseInnerViewHolder(convertView);
    }

    public class SubBaseItemClickListener extends BaseItemClickListener<CompanyConfUnlimitedModel.ConfItemBean> {
        @Override
        public void onItemClick(CompanyConfUnlimitedModel.ConfItemBean item, View clickedView) {
            if(clickedView.getId() == R.id.item_wrapper_relatvielayout){
                // View type 1 clears only the range from getRealStart onward; any other type also
                // clears the first item when the adapter has a header.
                if(getHolder().getItemViewType() == 1){
                    onConditionSelected(1);
                }else{
                    onConditionSelected(2);
                }
                // This is set after the clearing in onConditionSelected, so the tapped item stays
                // selected. For example, a tap with view type 1 calls onResult(true), clears the
                // range, requests a refresh, then selects this item.
                item.setSelected(true);

                clickedView.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(clickedView.getWindowToken(), 2);//隐藏软键盘
                // With no filter bar window set, this step does nothing.
                resetFilterbar();
            }
        }
    }

    public class SubBaseInnerViewHolder extends BaseInnerViewHolder{
        public TextView housetypeTextView;
        public ImageView chooseFlagImageView;
        RelativeLayout wrapperLayout;
        public SubBaseInnerViewHolder(View itemView) {
            super(itemView);
            housetypeTextView = (TextView) itemView.findViewById(R.id.housetype_textView);
            chooseFlagImageView = (ImageView) itemView.findViewById(R.id.chooseflag_imageView);
            wrapperLayout = (RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);
        }

        @Override
        public void bindData(Object item, int position) {
            bind((CompanyConfUnlimitedModel.ConfItemBean)item,position);
        }

        public void bind(CompanyConfUnlimitedModel.ConfItemBean item, int pos) {
            wrapperLayout.setOnClickListener(getItemClickListener());
            // The check mark is always hidden here; selection shows only through the selected
            // state of the text and the image.
            chooseFlagImageView.setVisibility(View.GONE);
            housetypeTextView.setText(item.getEnumValue());
            chooseFlagImageView.setSelected(item.isSelected());
            housetypeTextView.setSelected(item.isSelected());
        }
    }

    public BaseFilterbarWindow getFilterbarWindow() {
        return filterbarWindow;
    }

    public void setFilterbarWindow(BaseFilterbarWindow filterbarWindow) {
        this.filterbarWindow = filterbarWindow;
    }

    public void resetFilterbar(){
        if(getFilterbarWindow() != null) {
            getFilterbarWindow().onConfirm();
        }
    }

    /**
     * 单选状态切换
     */
    public void onConditionSelected(int type){
        // Mode 1 notifies and clears the range, mode 2 also clears the header item, mode 3 clears
        // both without notifying, and any other value only refreshes.
        switch (type){
            case 1:
                notifyActionListener();
                clearRange();
                break;
            case 2:
                notifyActionListener();
                clearRange();
                clearFirstItem();
                break;
            case 3:
                clearFirstItem();
                clearRange();
                break;
            default:
                break;
        }
        // Runs for every mode, unknown ones included, so each call ends with a redraw.
        notifyDataSetChanged();
    }

    public void clearRange(){
        // Clears data indexes from getRealStart up to getItemCount minus one; if getRealStart is
        // at or past the count, the loop does nothing.
        for (int j = getRealStart(); j < getItemCount(); j++) {
            getData().get(j).setSelected(false);
        }
    }

    public void clearFirstItem(){
        // Index 0 is cleared only when isHasHeader is true; otherwise the first data item keeps
        // its flag.
        if(isHasHeader()){
            getData().get(0).setSelected(false);
        }
    }

    public void notifyActionListener(){
        if(getActionListener() != null){
            // Always reports true, so the listener cannot tell mode 1 from mode 2.
            getActionListener().onResult(true);
        }
    }

    public interface AdapterActionListener {
        public void onResult(boolean success);
    }
}
