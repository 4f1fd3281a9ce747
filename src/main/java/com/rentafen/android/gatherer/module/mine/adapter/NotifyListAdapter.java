/*
 * Builds the rows of a notification category list, where each row shows the category name,
 * content, time, a category icon and an unread marker. A tap on a row opens the detail screen for
 * that category. The base adapter passes the row position when creating a holder, and inflateViews
 * uses it to choose whether the divider shows. bindData refills the texts, icon, marker and click
 * listener for each item. The category read in bindData drives the icon, the tracking event and
 * the intent extra stored under MessageFragment.CATEGORY.
 */
package com.rentafen.android.gatherer.module.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderWithPositionAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.TopMessages;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.home.fragment.MessageFragment;
import com.rentafen.android.gatherer.module.message.activity.NotifyDetailsActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotifyListAdapter extends
        AbsBaseHolderWithPositionAdapter<TopMessages> {

    /**
     * These are state values from getState(): only 1 shows the unread marker, and any other state,
     * 2 included, hides it.
     */
    private final int STATUS_HAS_READ = 2;
    private final int STATUS_NEW_NOTIFY = 1;

    /**
     * These are category values from getCategory(); they pick the icon and the tracking event, and
     * other values fall back to a default icon.
     */
    private final int CATEGORY_SYSTEM = 2;
    private final int CATEGORY_JIKEJIA = 1;


    private Context mContext;
    private LayoutInflater inflater;

    public NotifyListAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected ViewHolder<TopMessages> createViewHolder(final int position) {
        // position is captured when the holder is created, so inflateViews compares that
        // creation-time position with getCount().
        return new ViewHolder<TopMessages>() {

            private RelativeLayout rootView;
            private TextView titleView;
            private TextView contentView;
            private TextView timeView;
            private SimpleDraweeView iconView;
            private SimpleDraweeView flagView;
            private View lineView;

            @Override
            protected View inflateViews(ViewGroup parent) {
                // The layout's root has to be a RelativeLayout for this cast.
                rootView = (RelativeLayout) inflater.inflate(
                        R.layout.listitem_notifylist, parent,
                        false);

                titleView = (TextView) rootView.findViewById(R.id.title_tv);
                contentView = (TextView) rootView.findViewById(R.id.content_tv);
                timeView = (TextView) rootView.findViewById(R.id.time_tv);
                iconView = (SimpleDraweeView) rootView.findViewById(R.id.icon_sv);
                flagView = (SimpleDraweeView) rootView.findViewById(R.id.flag_sv);
                lineView = rootView.findViewById(R.id.line);
                // no divider below the last item
                if (position == getCount() - 1) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }

                return rootView;
            }

            @Override
            protected void bindData(final TopMessages item) {
                // The title line shows the category name, not a per-message title.
                titleView.setText(item.getCategory_name());
                contentView.setText(item.getContent());

                // The value is read as epoch milliseconds and formatted in the device's default
                // time zone.
                long creatTime = item.getCreateTime();
                Date date = new Date(creatTime);
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                timeView.setText(dateFormat.format(date));

                // It is final so the click listener below can read it.
                final int category = item.getCategory();
                int status = item.getState();
                // For example, category 1 gets icon_xx_jkj, 2 gets icon_xx_xtxx, and 0 or 3 falls
                // through to icon_xx_md.
                if (category == CATEGORY_JIKEJIA) {
                    iconView.setBackgroundResource(R.drawable.icon_xx_jkj);
                } else if (category == CATEGORY_SYSTEM) {
                    iconView.setBackgroundResource(R.drawable.icon_xx_xtxx);
                } else {
                    iconView.setBackgroundResource(R.drawable.icon_xx_md);
                }

                // Both branches set the visibility, so a reused row never keeps the marker of its
                // previous item.
                if (status == STATUS_NEW_NOTIFY) {
                    flagView.setBackgroundResource(R.drawable.icon_tip_s);
                    flagView.setVisibility(View.VISIBLE);
                } else {
                    flagView.setVisibility(View.GONE);
                }

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Categories other than 1 and 2 open the screen without sending a tracking
                        // event.
                        if (category == CATEGORY_JIKEJIA){
                            EventTracker.track(TrackEvents.NOTIFY_JIKEJIA_CLICK);
                        } else if (category == CATEGORY_SYSTEM){
                            EventTracker.track(TrackEvents.NOTIFY_SYSTEM_CLICK);
                        }
                        Intent i = IntentFactory.create(TrackEvents.NOTIFY_LIST_PAGE);
                        i.setClass(mContext, NotifyDetailsActivity.class);
                        // The detail screen receives only the category, not the tapped message.
                        i.putExtra(MessageFragment.CATEGORY, category);
                        // NEW_TASK allows starting from a non-activity context.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(i);
                    }
                });


            }
        };
    }
}
