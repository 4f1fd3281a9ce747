/*
 * Builds the rows of the notification category list. Each TopMessages item shows its category
 * name, its title, its time, a category icon and an unread marker, and a tap opens
 * NotifyDetailsActivity for that category. Holders are created per position through
 * createPositionViewHolder. createView inflates the row, caches its views and sets the divider;
 * bindData passes the item to bindMessage, which fills the row and sets the click listener.
 */
package com.rentafen.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderWithPositionAdapter;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.LogUtils;
import com.rentafen.message.MessageFragment;
import com.rentafen.message.R;
import com.rentafen.message.activity.NotifyDetailsActivity;
import com.rentafen.message.http.data.TopMessages;
import com.rentafen.message.log.LogAction;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息通知列表Adapter
 */
public class NotifyListAdapter extends AbsBaseHolderWithPositionAdapter<TopMessages> {

    /**
     * Category codes compared with message.getCategory(): 1 is JKJ, 2 is XTXX and 3 is MD.
     * CATEGORY_SYSTEM holds the same value as CATEGORY_XTXX, and a state equal to STATE_UNREAD
     * shows the unread marker.
     */
    private final int CATEGORY_XTXX = 2;
    private final int CATEGORY_JKJ = 1;
    private final int CATEGORY_MD = 3;
    private final int CATEGORY_SYSTEM = 2;
    private final int STATE_UNREAD = 1;
    private Context mContext;
    private LayoutInflater inflater;

    public NotifyListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected BaseViewHolder<TopMessages> createPositionViewHolder(final int position) {
        return new BaseViewHolder() {

            private RelativeLayout rootLayout;
            private TextView timeTv;
            private TextView titleTv;
            private TextView contentTv;
            private SimpleDraweeView iconView;
            private SimpleDraweeView flagView;
            private View line;

            @Override
            protected void bindData(Object data) {
                bindMessage((TopMessages) data);
            }

            @Override
            protected View createView(ViewGroup parent) {

                rootLayout = (RelativeLayout) inflater.inflate(R.layout.listitem_notifylist, parent, false);
                titleTv = (TextView) rootLayout.findViewById(R.id.title_tv);
                contentTv = (TextView) rootLayout.findViewById(R.id.content_tv);
                timeTv = (TextView) rootLayout.findViewById(R.id.time_tv);
                iconView = (SimpleDraweeView) rootLayout.findViewById(R.id.icon_sv);
                flagView = (SimpleDraweeView) rootLayout.findViewById(R.id.flag_sv);
                line = rootLayout.findViewById(R.id.line);

                // The divider is set once, from position and the item count at creation time. With
                // 5 items, position 4 hides it and positions 0 through 3 show it; bindMessage
                // never changes it.
                if (position == getCount() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }

                return rootLayout;
            }

            protected void bindMessage(TopMessages message) {

                // The row summarises a category: its name is the heading and the message title is
                // the body text.
                titleTv.setText(message.getCategory_name());
                contentTv.setText(message.getTitle());
                long createTime = message.getCreateTime();
                Date date = new Date(createTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                timeTv.setText(format.format(date));
                final int category = message.getCategory();
                int state = message.getState();

                // Every category other than 1 and 2 gets the MD icon, so category 3 and an unknown
                // category look the same.
                if (category == CATEGORY_JKJ) {
                    iconView.setBackgroundResource(R.drawable.icon_xx_jkj);
                } else if (category == CATEGORY_XTXX) {
                    iconView.setBackgroundResource(R.drawable.icon_xx_xtxx);
                } else if (category == CATEGORY_MD) {
                    iconView.setBackgroundResource(R.drawable.icon_xx_md);
                } else {
                    iconView.setBackgroundResource(R.drawable.icon_xx_md);
                }

                // Any state other than 1 hides the marker, so binding a read message clears a
                // marker left by an earlier bind.
                if (state == STATE_UNREAD) {
                    flagView.setBackgroundResource(R.drawable.icon_tip_s);
                    flagView.setVisibility(View.VISIBLE);
                } else {
                    flagView.setVisibility(View.GONE);
                }
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WmdaAgent.onViewClick(view);
                        // Only categories 1 and 2 log a click action; every category then opens
                        // the details screen.
                        if (category == CATEGORY_JKJ) {
                            UserUtil.logAction(LogAction.ACTION_110002);
                        } else if (category == CATEGORY_XTXX) {
                            UserUtil.logAction(LogAction.ACTION_110003);
                        }
                        // LogUtils builds the intent carrying page id ACTION_110000, and the
                        // target class is set afterwards. The tapped category goes to
                        // NotifyDetailsActivity under the MessageFragment.CATEGORY key.
                        Intent intent = LogUtils.buildPageIntent(LogAction.ACTION_110000);
                        intent.setClass(mContext, NotifyDetailsActivity.class);
                        intent.putExtra(MessageFragment.CATEGORY, category);
                        // Needed because mContext is only a Context, and Android requires this
                        // flag when an activity is started from a non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
            }
        };
    }
}
