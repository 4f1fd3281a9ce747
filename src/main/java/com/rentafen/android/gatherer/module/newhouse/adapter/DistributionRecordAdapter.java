/*
 * Renders distribution record rows, one Customers object per row, through AbsBaseHolderAdapter's
 * holder pattern. In inflateViews, each holder inflates item_distribution_record once and caches
 * its six text views. bindData then casts the row's data to Customers and fills name, mobile,
 * loupan name, record id, status name and a shortened status time.
 */
package com.rentafen.android.gatherer.module.newhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.Customers;

public class DistributionRecordAdapter extends AbsBaseHolderAdapter{
    /**
     * Used only to get a LayoutInflater for the row layout.
     */
    private Context context;
    public DistributionRecordAdapter(Context context){
        this.context = context;
    }

    @Override protected AbsBaseHolderAdapter.ViewHolder<Customers> createViewHolder() {
        return new AbsBaseHolderAdapter.ViewHolder() {

            private TextView nameTv;
            private TextView phoneTv;
            private TextView loupanTv;
            private TextView bookcodeTv;
            private TextView bookstatusTv;
            private TextView booktimeTv;

            // The superclass is used raw, so data arrives as Object, and every row item must be a
            // Customers instance or the cast fails.
            @Override protected void bindData(Object data) {
                bindCustomer((Customers) data);
            }

            @Override protected View inflateViews(ViewGroup parent) {
                View distributionView = LayoutInflater.from(context).inflate(R.layout.item_distribution_record, parent, false);
                nameTv = (TextView) distributionView.findViewById(R.id.name_tv);
                phoneTv = (TextView) distributionView.findViewById(R.id.phone_tv);
                loupanTv = (TextView) distributionView.findViewById(R.id.loupan_tv);
                bookcodeTv = (TextView) distributionView.findViewById(R.id.bookcode_tv);
                bookstatusTv = (TextView) distributionView.findViewById(R.id.bookstatus_tv);
                booktimeTv = (TextView) distributionView.findViewById(R.id.booktime_tv);
                return distributionView;
            }

           protected void bindCustomer(Customers customer) {
                nameTv.setText(customer.getCustomerName());
                phoneTv.setText(customer.getMobile());
                loupanTv.setText(customer.getLoupanName());
                bookcodeTv.setText(customer.getId());
                bookstatusTv.setText(customer.getStatusName());
                // Shows only the characters at indexes 5 to 9 of the status time, so that string
                // must be at least ten characters long; a shorter one makes substring throw.
                booktimeTv.setText(customer.getStatusTime().substring(5, 10));
            }
        };
    }
}
