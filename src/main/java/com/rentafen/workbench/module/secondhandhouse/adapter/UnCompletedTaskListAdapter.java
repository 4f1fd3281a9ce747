/*
 * Binds uncompleted tasks into list rows that show a formatted follow time, a display title and
 * joined house and customer lines taken from getHouses and getLookCustomer. Each holder finds its
 * views once when the row is created and reuses them on every bind.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.UncompletedTaskListItem;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;

public class UnCompletedTaskListAdapter extends SearchAbsBaseHolderAdapter<UncompletedTaskListItem> {
    /**
     * Used only to inflate rows.
     */
    private Context context;
    public UnCompletedTaskListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<UncompletedTaskListItem> createViewHolder() {
        return new SubViewHolder();
    }

    public class SubViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<UncompletedTaskListItem>  {
        TextView timeTextView;
        TextView titleTextView;
        TextView line1TextView;
        TextView line2TextView;
        TextView line3TextView;

        @Override
        protected View createItemView(ViewGroup viewGroup) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_uncompleted_task, viewGroup, false);
            timeTextView = (TextView) convertView.findViewById(R.id.time_textView);
            titleTextView = (TextView) convertView.findViewById(R.id.title_textView);
            line1TextView = (TextView) convertView.findViewById(R.id.line1_textView);
            line2TextView = (TextView) convertView.findViewById(R.id.line2_textView);
            line3TextView = (TextView) convertView.findViewById(R.id.line3_textView);
            return convertView;
        }

        @Override
        protected void onBindData(UncompletedTaskListItem item) {
            bindData(item);
        }

        protected void bindData(UncompletedTaskListItem item) {
            // Lines start hidden on each bind, so a recycled row drops its previous item's lines;
            // line3 is not shown again here.
            line1TextView.setVisibility(View.GONE);
            line2TextView.setVisibility(View.GONE);
            line3TextView.setVisibility(View.GONE);

            // The follow time string is parsed as a long and formatted to the minute on a 24-hour
            // clock. Long.valueOf accepts only an optional sign and decimal digits, and any other
            // text, null included, raises NumberFormatException.
            timeTextView.setText(HouseConstantUtil.formatDate(Long.valueOf(item.getFollowTime()),"yyyy-MM-dd HH:mm"));
            titleTextView.setText(item.getShowTitle());
            // Both lines use the same prefixed join helper as the full task list, one for houses
            // and one for customers.
            HouseConstantUtil.setJoinedListText(line1TextView,item.getHouses(),"房源：");
            HouseConstantUtil.setJoinedListText(line2TextView,item.getLookCustomer(),"客源：");
        }
    }
}
