/*
 * Recycler adapter for call-log rows that adds one behaviour to the base binding adapter. A tap on
 * a row's source icon is reported to the inherited item click listener, with the parent and the
 * row's position.
 */
package com.rentafen.workbench.module.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.refresh.adapter.BaseRecyclerViewBindingAdapter;
import com.rentafen.android.framework.refresh.adapter.BaseViewHolder;
import com.rentafen.workbench.databinding.ItemContactsCallLogBinding;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class ContactsCallLogAdapter extends BaseRecyclerViewBindingAdapter {

    public ContactsCallLogAdapter(Context context, List data, int brVariableId, int layoutId) {
        super(context, data, brVariableId, layoutId);
    }

    /**
     * The listener is attached once per holder, at creation. It reads the position with
     * getAdapterPosition at click time, so the value follows the row after rebinding. If the
     * binding is not an ItemContactsCallLogBinding, the cast throws, the exception is swallowed
     * and the holder is returned without the listener.
     */
    @Override
    public BaseViewHolder createBindingViewHolder(final ViewGroup parent, int viewType, boolean isLoadMore) {
        final BaseViewHolder holder = super.createBindingViewHolder(parent, viewType, isLoadMore);
        try {
            ((ItemContactsCallLogBinding) holder.getBinding()).sourceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(parent, holder.getAdapterPosition());
                    }
                }
            });
        } catch (Exception exception) {
            //do nothing
        }
        return holder;
    }
}
