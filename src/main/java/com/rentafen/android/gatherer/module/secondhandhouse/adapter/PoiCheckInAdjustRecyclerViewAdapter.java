/*
 * Shows candidate points of interest for adjusting a check-in location, each with a location name,
 * an address and a check mark, and allows one choice at a time. A tap on a row clears the
 * selection on every data item and marks the tapped model. It then hands the model to the outside
 * ItemClickListener and redraws the list, so the check marks follow the models' selected flags on
 * the next bind.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.module.task.model.BasePoiItemModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class PoiCheckInAdjustRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<BasePoiItemModel> {
    /**
     * Outside receiver for the chosen POI; while it is null, taps still change the selection but
     * report nothing.
     */
    private ItemClickListener clickListener;

    public PoiCheckInAdjustRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_checkin_adjust;
    }

    @Override
    public BaseItemClickListener createViewListener() {
        return new SubBaseItemClickListener();
    }

    @Override
    public SubBaseInnerViewHolder createViewHolder(View itemView) {
        return new SubBaseInnerViewHolder(itemView);
    }

    public class SubBaseInnerViewHolder extends BaseInnerViewHolder<BasePoiItemModel> {
        public TextView loc_textView;
        public TextView addr_textView;
        public ImageView chooseflag_imageView;
        RelativeLayout item_wrapper_relatvielayout;

        public SubBaseInnerViewHolder(View view) {
            super(view);
            loc_textView = (TextView) view.findViewById(R.id.loc_textView);
            addr_textView = (TextView) view.findViewById(R.id.addr_textView);
            chooseflag_imageView = (ImageView) view.findViewById(R.id.chooseflag_imageView);

            item_wrapper_relatvielayout = (RelativeLayout) view.findViewById(R.id.item_wrapper_relatvielayout);
        }

        @Override
        public void bindData(BasePoiItemModel baseModel, int position) {
            // The listener is set on every bind because holders are recycled across positions.
            item_wrapper_relatvielayout.setOnClickListener(getItemListener());
            if (position == 0) {
                chooseflag_imageView.setVisibility(View.GONE);
            } else {
                chooseflag_imageView.setVisibility(View.VISIBLE);
            }

            loc_textView.setText(baseModel.getLocation());
            addr_textView.setText(baseModel.getAddress());
            // The check mark's visibility is taken from the model's selected flag through
            // HouseConstantUtil.toVisibility.
            chooseflag_imageView.setVisibility(HouseConstantUtil.toVisibility(baseModel.isSelected()));
        }
    }

    public class SubBaseItemClickListener extends BaseItemClickListener<BasePoiItemModel> {

        @Override
        public void itemClicked(BasePoiItemModel model, View view) {
            switch (view.getId()) {
                case R.id.item_wrapper_relatvielayout:
                    // Clearing runs before the tapped model is marked, so the tapped row ends up
                    // as the only selected one.
                    clearItems();
                    model.setSelected(true);
                    if (getClickListener() != null) {
                        getClickListener().itemClicked(model);
                    }
                    // A full refresh is needed because the previously selected row, wherever it
                    // is, must redraw without its check mark.
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }

    }

    public ItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void itemClicked(BasePoiItemModel model);
    }

    /**
     * Walks the whole data list rather than the range from getRealStart to getRealEnd, so every
     * item is deselected.
     */
    private void clearItems() {
        for (BasePoiItemModel model : getData()) {
            model.setSelected(false);
        }
    }
}
