/*
 * Drives a list of bound platform accounts. Each row shows a site icon chosen by site id, the site
 * and account names, an optional failure reason and an unbind link. setData copies the given list,
 * or uses an empty one for null or empty input, and does not call notifyDataSetChanged itself.
 * getView recycles rows through a ViewHolder and a per-row UnbindClickListener kept as view tags,
 * and rebinds the listener's account on every call. Clicks therefore report the row's current
 * account to the UnbindListener given to setUnbindListener.
 */
package com.rentafen.profile.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.profile.R;
import com.rentafen.android.framework.http.data.PortListAccounts;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定port平台列表
 */
public class PortManageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<PortListAccounts> dataList;
    private UnbindListener unbindListener;

    public PortManageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Starts empty so getCount returns 0 before any setData.
        this.dataList = new ArrayList<>(0);
    }

    public void setData(List<PortListAccounts> list) {
        if (ListUtils.isEmpty(list)) {
            dataList = new ArrayList<>(0);
        } else {
            // Copies the list so later changes to the caller's list do not alter the rows.
            dataList = new ArrayList<>(list);
        }
    }

    public void setUnbindListener(UnbindListener listener) {
        unbindListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    public PortListAccounts getAccount(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PortListAccounts account = dataList.get(position);
        ViewHolder viewHolder = null;
        UnbindClickListener actionListener = null;
        // A new row gets one holder and one listener, kept in tags: the default tag holds the
        // ViewHolder, and key R.id.unbind_port_listener holds the listener.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            actionListener = new UnbindClickListener();
            convertView = inflater.inflate(R.layout.listitem_portmanage, parent, false);
            viewHolder.siteIcon = (ImageView) convertView.findViewById(R.id.siteIcon);
            viewHolder.siteNameText = (TextView) convertView.findViewById(R.id.siteNameText);
            viewHolder.accountText = (TextView) convertView.findViewById(R.id.accountText);
            viewHolder.unbindText = (TextView) convertView.findViewById(R.id.unbindText);
            viewHolder.failedText = (TextView) convertView.findViewById(R.id.failedText);
            viewHolder.dividerView = convertView.findViewById(R.id.dividerView);
            convertView.setTag(viewHolder);
            convertView.setTag(R.id.unbind_port_listener, actionListener);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            actionListener = (UnbindClickListener) convertView.getTag(R.id.unbind_port_listener);
        }
        // Recycled rows reuse their listener, so the account must be reset on each bind or a click
        // would report the row's previous account.
        actionListener.setAccount(account);

        int siteId = account.getSiteId();
        String siteName = account.getSiteName();
        String accountName = account.getAccountName();
        String accountInfo = account.getAccountInfo();

        // Site ids 1, 2, 3 and 5 have icons; any other, such as 4, clears the background with
        // resource 0 so a recycled row drops its old icon.
        if (siteId == 1) {
            viewHolder.siteIcon.setBackgroundResource(R.drawable.pic_list_ajk_l);
        } else if (siteId == 2) {
            viewHolder.siteIcon.setBackgroundResource(R.drawable.pic_list_58_l);
        } else if (siteId == 3) {
            viewHolder.siteIcon.setBackgroundResource(R.drawable.pic_list_gj_l);
        }  else if (siteId == 5) {
            viewHolder.siteIcon.setBackgroundResource(R.drawable.pic_list_sf_l);
        } else {
            viewHolder.siteIcon.setBackgroundResource(0);
        }
        viewHolder.siteNameText.setText(siteName);
        viewHolder.accountText.setText(accountName);

        // A non-empty accountInfo is shown as a failure reason; an empty one hides the line, which
        // also resets recycled rows.
        if (TextUtils.isEmpty(accountInfo)) {
            viewHolder.failedText.setVisibility(View.GONE);
        } else {
            viewHolder.failedText.setVisibility(View.VISIBLE);
            viewHolder.failedText.setText("失败原因：" + accountInfo);
        }
        viewHolder.unbindText.setOnClickListener(actionListener);

        // The divider is hidden on the last row only, keeping its space: with 3 items, position 2
        // gets INVISIBLE.
        viewHolder.dividerView.setVisibility(getCount() - 1 == position ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        ImageView siteIcon;
        TextView siteNameText;
        TextView accountText;
        TextView unbindText;
        TextView failedText;
        View dividerView;
    }

    /**
     * Holds its row's account; the outer unbindListener is read at click time, so it may be set
     * after rows are built.
     */
    class UnbindClickListener implements View.OnClickListener {

        private PortListAccounts account;

        public void setAccount(PortListAccounts account) {
            this.account = account;
        }

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // With no listener set, a click is only reported to WmdaAgent.
            if (unbindListener != null) {
                unbindListener.onAccountUnbind(account);
            }
        }
    }

    /**
     * Receives the PortListAccounts of the row whose unbind link was tapped.
     */
    public interface UnbindListener {
        void onAccountUnbind(PortListAccounts account);
    }
}
