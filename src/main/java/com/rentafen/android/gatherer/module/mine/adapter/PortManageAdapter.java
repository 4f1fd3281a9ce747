/*
 * Lists accounts grouped by site, each row with a site icon, site name, account name, an optional
 * failure text and an unbind button. setData copies the incoming list, and getView builds a row or
 * reuses one. It caches a ViewHolder and an UnbindClickListener as tags on the row view. Each bind
 * points that listener at the row's current account. A tap on unbind forwards the account to the
 * UnbindListener given through setUnbindListener, if one is set.
 */
package com.rentafen.android.gatherer.module.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.PortListAccounts;

import java.util.ArrayList;
import java.util.List;

public class PortManageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor and setData each assign a list here, so the getters can call size() and
     * get() directly.
     */
    private List<PortListAccounts> dataList;
    private UnbindListener unbindListener;

    public PortManageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dataList = new ArrayList<PortListAccounts>(0);
    }

    /**
     * Copies the list so later changes to the caller's list do not alter the rows; an empty input
     * gives an empty list. No refresh is triggered here, so the caller has to notify the list
     * itself.
     */
    public void setData(List<PortListAccounts> list) {
        if (CollectionUtil.isEmpty(list)) {
            dataList = new ArrayList<PortListAccounts>(0);
        } else {
            dataList = new ArrayList<PortListAccounts>(list);
        }
    }

    /**
     * This may stay null, in which case unbind taps do nothing.
     */
    public void setUnbindListener(UnbindListener listener) {
        unbindListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public PortListAccounts getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and shift after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PortListAccounts accounts = dataList.get(position);
        ViewHolder holder;
        UnbindClickListener listener;

        // A new row gets a fresh holder and listener; a recycled row brings both back from its two
        // tags.
        if (convertView == null) {
            holder = new ViewHolder();
            listener = new UnbindClickListener();

            convertView = inflater.inflate(R.layout.listitem_portmanage, parent,
                    false);
            holder.siteIconView = (ImageView) convertView.findViewById(R.id.siteIcon);
            holder.siteNameView = (TextView) convertView.findViewById(R.id.siteNameText);
            holder.accountView = (TextView) convertView.findViewById(R.id.accountText);
            holder.unbindView= (TextView) convertView.findViewById(R.id.unbindText);
            holder.failedView= (TextView) convertView.findViewById(R.id.failedText);
            holder.dividerView = convertView.findViewById(R.id.dividerView);

            convertView.setTag(holder);
            // the click listener is reused together with the row view
            convertView.setTag(R.id.unbind_port_listener, listener);
        } else {
            holder = (ViewHolder) convertView.getTag();
            listener = (UnbindClickListener) convertView.getTag(R.id.unbind_port_listener);
        }

        // This has to run on every bind, because a recycled row's listener still points at the
        // account it showed before.
        listener.setAccount(accounts);

        int siteId = accounts.getSiteId();
        String siteName = accounts.getSiteName();
        String accountName = accounts.getAccountName();
        String accountInfo = accounts.getAccountInfo();

        // Only site ids 1, 2, 3 and 5 set an icon. Other ids clear the background.
        if ( 1 == siteId ) {
            holder.siteIconView.setBackgroundResource(R.drawable.pic_list_ajk_l);
        } else if ( 2 == siteId ) {
            holder.siteIconView.setBackgroundResource(R.drawable.pic_list_58_l);
        } else if (3 == siteId) {
            holder.siteIconView.setBackgroundResource(R.drawable.pic_list_gj_l);
        } else if (5 == siteId) {
            holder.siteIconView.setBackgroundResource(R.drawable.pic_list_sf_l);
        } else {
            // Resource 0 removes any icon left over from the previous item in a reused row.
            holder.siteIconView.setBackgroundResource(0);
        }

        holder.siteNameView.setText(siteName);
        holder.accountView.setText(accountName);

        // With no accountInfo the failure line is hidden; any text is shown after a fixed label.
        if (TextUtils.isEmpty(accountInfo)) {
            holder.failedView.setVisibility(View.GONE);
        } else {
            holder.failedView.setVisibility(View.VISIBLE);
            holder.failedView.setText("失败原因：" + accountInfo);
        }

        holder.unbindView.setOnClickListener(listener);
        // For example, with 4 rows, position 3 hides its divider with INVISIBLE, which keeps its
        // space, while positions 0 to 2 show it.
        holder.dividerView.setVisibility( (getCount() - 1 == position) ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    class ViewHolder {
        ImageView siteIconView;
        TextView siteNameView;
        TextView accountView;
        TextView unbindView;
        TextView failedView;
        View dividerView;
    }

    /**
     * There is one per row view; it reads unbindListener at click time, so a listener set after
     * rows exist still gets clicks.
     */
    class UnbindClickListener implements View.OnClickListener {

        private PortListAccounts account;

        public void setAccount(PortListAccounts a) {
            account = a;
        }

        @Override
        public void onClick(View v) {
            if (unbindListener != null) {
                unbindListener.onUnbindClick(account);
            }
        }
    }

    /**
     * The callback receives the account last bound to the tapped row.
     */
    public interface UnbindListener {

        void onUnbindClick(PortListAccounts account);
    }
}
