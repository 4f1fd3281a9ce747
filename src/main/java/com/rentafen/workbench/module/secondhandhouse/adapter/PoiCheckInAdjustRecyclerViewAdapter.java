/*
 * Shows a list of check-in location candidates, each row with a location, an address and a check
 * mark, and keeps a single one chosen. A tap on a row's wrapper layout clears the selected flag on
 * every item, marks the tapped one, tells the optional outside listener and redraws the whole
 * list. Each row's check mark then follows its item's selected flag.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.task.model.BasePoiItemModel;

public class PoiCheckInAdjustRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<BasePoiItemModel> {
    /**
     * Optional outside callback; when null, taps still change the selection but no one else is
     * told.
     */
    private ItemClickListener itemClickListener;

    public PoiCheckInAdjustRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_checkin_adjust;
    }

    @Override
    public BaseItemClickListener createItemClickListener() {
        return new SubBaseItemClickListener();
    }

    @Override
    public BaseInnerViewHolder createViewHolder(View convertView) {
        return new SubBaseInnerViewHolder(convertView);
    }

    public class SubBaseItemClickListener extends BaseItemClickListener<BasePoiItemModel> {
        @Override
        public void onItemClick(BasePoiItemModel item, View clickedView) {
            // Only taps on the row wrapper count, since bind attaches this listener to that layout
            // alone.
            if(clickedView.getId() == R.id.item_wrapper_relatvielayout){
                // Clearing before setting leaves exactly one selected item, even when the tapped
                // one was already selected.
                clearSelection();
                item.setSelected(true);

                if(getOnItemClickListener() != null){
                    getOnItemClickListener().onItemClick(item);
                }
                // A full redraw is needed because the previously selected row, wherever it sits,
                // must lose its check mark too.
                notifyDataSetChanged();
            }
        }
    }
    public ItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        public void onItemClick(BasePoiItemModel item);
    }

    /**
     * Walks the adapter's whole data list; an empty list leaves nothing to do.
     */
    private void clearSelection(){
       for(BasePoiItemModel model : getData()){
           model.setSelected(false);
       }
    }

    public class SubBaseInnerViewHolder extends BaseInnerViewHolder{
        public TextView locationTextView;
        public TextView addressTextView;
        public ImageView chooseFlagImageView;
        RelativeLayout wrapperLayout;
        public SubBaseInnerViewHolder(View itemView) {
            super(itemView);
            locationTextView = (TextView) itemView.findViewById(R.id.loc_textView);
            addressTextView = (TextView) itemView.findViewById(R.id.addr_textView);
            chooseFlagImageView = (ImageView) itemView.findViewById(R.id.chooseflag_imageView);
            wrapperLayout = (RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);
        }

        @Override
        public void bindData(Object item, int position) {
            bind((BasePoiItemModel)item,position);
        }

        public void bind(BasePoiItemModel item, int pos) {
            // Reattached on every bind, so the wrapper of a recycled row keeps the adapter's click
            // listener.
            wrapperLayout.setOnClickListener(getItemClickListener());

            if(pos == 0){
                chooseFlagImageView.setVisibility(View.GONE);
            }else{
                chooseFlagImageView.setVisibility(View.VISIBLE);
            }
            locationTextView.setText(item.getLocation());
            addressTextView.setText(item.getAddress());
            // This runs after the position check above, so the check mark's final visibility comes
            // from the item's selected flag passed through booleanToVisibility.
            chooseFlagImageView.setVisibility(HouseConstantUtil.booleanToVisibility(item.isSelected()));
        }
    }


}
