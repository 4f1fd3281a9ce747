/*
 * Lists ConfItemBean options as single-line checkbox rows that show the enum value and a check
 * button, allowing more than one selection. Each bind hides the description and the arrow and
 * wires both the wrapper and the check button to the same listener. A click on either one flips
 * that item's selected flag and redraws the list, leaving other items' flags unchanged. The
 * selection is kept in the beans' own selected flags.
 */
package com.rentafen.android.gatherer.module.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;

public class WeekRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<ConfItemBean>  {

    public WeekRecyclerViewAdapter(Context context){
        super(context);
    }



    @Override
    public int getLayoutRes() {
        return R.layout.item_checkbox_single_line;
    }

    @Override
    public BaseItemClickListener createViewListener() {
        return new SubBaseItemClickListener();

    }

    @Override
    public SubBaseInnerViewHolder createViewHolder(View parent) {
        return new SubBaseInnerViewHolder(parent);
    }


    public class SubBaseInnerViewHolder extends BaseInnerViewHolder<ConfItemBean>  {
        public TextView title_textView;

        public ImageButton check_ImageView;
        public TextView desc_textView;
        public ImageView arrow_imageView;
        RelativeLayout item_wrapper_relatvielayout;


        public SubBaseInnerViewHolder(View itemView) {
            super(itemView);

            title_textView =(TextView) itemView.findViewById(R.id.title_textView);
            check_ImageView =(ImageButton) itemView.findViewById(R.id.check_ImageView) ;
            desc_textView =(TextView) itemView.findViewById(R.id.desc_textView) ;
            arrow_imageView =(ImageView) itemView.findViewById(R.id.arrow_imageView) ;
            item_wrapper_relatvielayout=(RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);

        }

        @Override
        public void bindData(ConfItemBean cip, int po) {
            item_wrapper_relatvielayout.setOnClickListener(getItemListener());
            check_ImageView.setOnClickListener(getItemListener());

            title_textView.setText(cip.getEnumValue());

            // The check button's selected state mirrors the bean's flag on each bind.
            check_ImageView.setSelected(cip.isSelected());
            // Hidden on every bind, and the wrapper enabled, because this layout shares the
            // radio-row view ids but uses neither the arrow nor the description.
            arrow_imageView.setVisibility(View.GONE);
            desc_textView.setVisibility(View.GONE);
            item_wrapper_relatvielayout.setEnabled(true);

        }
    }



    public class SubBaseItemClickListener extends BaseItemClickListener<ConfItemBean> {

        @Override
        public void itemClicked(ConfItemBean data, View view) {
            switch (view.getId()){
                // Tapping the whole row toggles the item just as tapping its check button does;
                // the selection of other items is never touched.
                case R.id.item_wrapper_relatvielayout:
                    data.setSelected(!data.isSelected());
                    // The full list is redrawn so the tapped row's check button shows the new
                    // state.
                    notifyDataSetChanged();
                    break;
                case R.id.check_ImageView://每个点击选中事件
                    data.setSelected(!data.isSelected());
                    notifyDataSetChanged();
                    break;
            }
        }
    }



}
