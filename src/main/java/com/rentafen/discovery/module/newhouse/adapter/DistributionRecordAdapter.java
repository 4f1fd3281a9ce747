/*
 * Shows one customer booking record per row. createViewHolder returns a holder whose createView
 * inflates the row layout once and caches its six TextViews. bindData then casts each item to
 * Customers and copies its fields into those cached views. createView must run before bindData,
 * because fillView writes straight into the cached fields.
 */
package com.rentafen.discovery.module.newhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.Customers;
import com.rentafen.discovery.R;

public class DistributionRecordAdapter extends AbsBaseHolderAdapter {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;

    public DistributionRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<Customers> createViewHolder() {
        // Raw BaseViewHolder, so bindData receives a plain Object and casts it itself.
        return new AbsBaseHolderAdapter.BaseViewHolder() {
            private TextView nameTv;
            private TextView phoneTv;
            private TextView loupanTv;
            private TextView bookcodeTv;
            private TextView bookstatusTv;
            private TextView booktimeTv;


            @Override
            protected void bindData(Object customer) {
                fillView((Customers) customer);
            }

            @Override
            protected View createView(ViewGroup parent) {
                final View v = LayoutInflater.from(context).inflate(R.layout.item_distribution_record, parent, false);
                nameTv = (TextView) v.findViewById(R.id.name_tv);
                phoneTv = (TextView) v.findViewById(R.id.phone_tv);
                loupanTv = (TextView) v.findViewById(R.id.loupan_tv);
                bookcodeTv = (TextView) v.findViewById(R.id.bookcode_tv);
                bookstatusTv = (TextView) v.findViewById(R.id.bookstatus_tv);
                booktimeTv = (TextView) v.findViewById(R.id.booktime_tv);
                return v;
            }

            protected void fillView(final Customers book) {
                nameTv.setText(book.getCustomerName());
                phoneTv.setText(book.getMobile());
                loupanTv.setText(book.getLoupanName());
                // getId is passed straight to setText, so it must return text; a numeric id would
                // be taken as a string resource id.
                bookcodeTv.setText(book.getId());
                bookstatusTv.setText(book.getStatusName());
                // Keeps characters 5 to 9 of the status time, e.g. a value shaped "yyyy-MM-dd
                // HH:mm" yields "MM-dd". The value must be non-null and at least 10 characters
                // long, or substring throws.
                booktimeTv.setText(book.getStatusTime().substring(5, 10));
            }
        };
    }
}
