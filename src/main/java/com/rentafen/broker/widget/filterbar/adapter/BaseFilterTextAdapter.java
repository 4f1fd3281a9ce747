/*
 * Binds BaseFilterType items to single-choice text rows, each showing the subclass's getItemText
 * and the item's isChecked flag. Tapping a row makes it the only checked item through
 * setCheckedPosition, refreshes all rows, then notifies itemClickListener. createItemViewHolder
 * inflates with the inherited mLayoutInflater, which therefore has to be set before rows are
 * created.
 */
package com.rentafen.broker.widget.filterbar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.broker.widget.R;
import com.rentafen.broker.widget.filterbar.model.BaseFilterType;
import com.rentafen.broker.widget.filterbar.view.FilterCheckedTextView;
import com.dortefen.wmda.autobury.WmdaAgent;

public abstract class BaseFilterTextAdapter<E extends BaseFilterType> extends BaseAdapter{

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_base_filter_text_adapter, parent, false));
    }

    public void bindItem(ViewHolder holder, int position) {
        final E item = (E) mList.get(position);

        holder.checkedText.setText(getItemText(item));
        holder.checkedText.setChecked(item.isChecked);
        // The adapter position is captured at bind time and used by the click handler. If it is -1
        // (no position), a click unchecks every item.
        final int  position2 = holder.getAdapterPosition();
        holder.checkedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // Check states are updated before the listener runs, so the listener already sees
                // the new isChecked values.
                setCheckedPosition(position2);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position2, item);
                }
            }
        });
    }

    public abstract String getItemText(E e);

    /**
     * Finds the row container, the checkable text and a dot TextView by id in
     * item_base_filter_text_adapter.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout checkedContainer;
        public FilterCheckedTextView checkedText;
        public TextView illegalNumDot;

        public ViewHolder(View view) {
            super(view);
            checkedContainer = (LinearLayout) view.findViewById(R.id.filter_bar_checked_ll);
            checkedText = (FilterCheckedTextView) view.findViewById(R.id.filter_bar_checked_tv);
            illegalNumDot = (TextView) view.findViewById(R.id.filter_illegal_num_red_dot);
        }
    }
    /**
     * 通过选中的item位置设置选中
     */
    public void setCheckedPosition(int position) {
        // For a position from 0 to size-1, exactly one item ends up checked. For example, position
        // 2 in a list of four gives false, false, true, false. Any other position unchecks all
        // items.
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                ((BaseFilterType) mList.get(i)).isChecked = true;
            } else {
                ((BaseFilterType) mList.get(i)).isChecked = false;
            }
        }
        // Rebinds every row, since any of them may have changed state.
        notifyItemRangeChanged(0, getItemCount());
    }
}
