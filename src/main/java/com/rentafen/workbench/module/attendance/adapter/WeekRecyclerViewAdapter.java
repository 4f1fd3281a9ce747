/*
 * Shows configuration options, titled by each bean's enum value, with independent multi-select
 * check buttons. Tapping either the row or its check button toggles that bean's selected flag and
 * refreshes the list. No listener is notified, so the selection lives only in the beans. The
 * description and arrow views of the row layout are hidden.
 */
package com.rentafen.workbench.module.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.workbench.R;

public class WeekRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<CompanyConfUnlimitedModel.ConfItemBean> {

    public WeekRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_checkbox_single_line;
    }

    @Override
    public BaseInnerViewHolder createViewHolder(View view) {
        return createInnerViewHolder(view);
    }

    @Override
    public BaseItemClickListener createItemClickListener() {
        return new SubBaseItemClickListener();
    }

    public SubBaseInnerViewHolder createInnerViewHolder(View view) {
        return new SubBaseInnerViewHolder(view);
    }

    public class SubBaseItemClickListener extends BaseItemClickListener<CompanyConfUnlimitedModel.ConfItemBean> {

        @Override
        public void onItemClick(CompanyConfUnlimitedModel.ConfItemBean confItemBean, View view) {
            int id = view.getId();
            if (id == R.id.item_wrapper_relatvielayout) { //选择一项
                // Other items are left untouched, so any number of them can be selected at once.
                confItemBean.setSelected(!confItemBean.isSelected());
                notifyDataSetChanged();
            } else if (id == R.id.check_ImageView) {
                // A check button tap does the same toggle as a row tap.
                confItemBean.setSelected(!confItemBean.isSelected());
                notifyDataSetChanged();
            }
        }
    }

    public class SubBaseInnerViewHolder extends BaseInnerViewHolder {

        public TextView titleView;
        public ImageButton checkBox;
        public TextView descView;
        public ImageView arrowView;
        RelativeLayout itemWrapper;

        public SubBaseInnerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_textView);
            checkBox = itemView.findViewById(R.id.check_ImageView);
            descView = itemView.findViewById(R.id.desc_textView);
            arrowView = itemView.findViewById(R.id.arrow_imageView);
            itemWrapper = itemView.findViewById(R.id.item_wrapper_relatvielayout);
        }

        @Override
        public void bindData(Object data, int position) {
            bindData((CompanyConfUnlimitedModel.ConfItemBean) data, position);
        }

        public void bindData(CompanyConfUnlimitedModel.ConfItemBean data, int position) {
            // Listeners are reattached on every bind because holders are recycled.
            itemWrapper.setOnClickListener(getItemClickListener());
            checkBox.setOnClickListener(getItemClickListener());
            titleView.setText(data.getEnumValue());
            checkBox.setSelected(data.isSelected());
            // The arrow and description are always hidden, and the row is always enabled, for
            // every bound item.
            arrowView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            itemWrapper.setEnabled(true);
        }
    }
}
