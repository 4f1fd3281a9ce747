/*
 * Shows a list of notification messages, each row with its creation time, title and content, and
 * turns a tap on the content area into a screen change. The holder's inflateViews builds the row
 * and keeps its views in fields, so it has to run before bindData, which hands each item to
 * fillData. fillData formats the time, fills the texts and installs a click listener. That
 * listener records a tracking event and starts an activity chosen by the message flag, adding the
 * extras that some of those screens receive.
 */
package com.rentafen.android.gatherer.module.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ExtraKeys;
import com.rentafen.android.gatherer.http.data.TopMessages;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseNewLogActivity;
import com.rentafen.android.gatherer.module.collecthouse.activity.MassHouseCollectActivity;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.module.message.activity.NotifyDetailsHtmlActivity;
import com.rentafen.android.gatherer.module.newhouse.activity.NewHouseDistributionActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotifyDetailsAdapter extends
        AbsBaseHolderAdapter<TopMessages> {

    /**
     * Used both to inflate rows and, later inside onClick, to start the chosen activity.
     */
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The inflater is taken from the same context that is kept for starting activities.
     */
    public NotifyDetailsAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected ViewHolder<TopMessages> createViewHolder() {
        // Each holder keeps its own view references, so one holder serves exactly one row view.
        return new ViewHolder<TopMessages>() {

            private LinearLayout rootView;
            private TextView timeView;
            private TextView titleView;
            private TextView contentView;
            private LinearLayout contentLayout;

            @Override
            protected void bindData(TopMessages item) {
                fillData(item);
            }

            @Override
            protected View inflateViews(ViewGroup parent) {
                // Inflated with attachToRoot false so the list attaches the row itself; the
                // layout's root has to be a LinearLayout for this cast.
                rootView = (LinearLayout) inflater.inflate(
                        R.layout.listitem_notifydetals_list,
                        parent, false);

                timeView = (TextView) rootView.findViewById(R.id.time_tv);
                titleView = (TextView) rootView.findViewById(R.id.title_tv);
                contentView = (TextView) rootView.findViewById(R.id.content_tv);
                // Only contentLayout gets a click listener in this adapter, so taps elsewhere on
                // the row open nothing from here.
                contentLayout = (LinearLayout) rootView.findViewById(R.id.content_rl);


                return rootView;
            }

            protected void fillData(final TopMessages item) {

                // The value is used as milliseconds since the epoch, which is what Date expects;
                // for example, 0 renders as 1970-01-01 00:00 in UTC, shifted by the device time
                // zone.
                long creatTime = item.getCreateTime();

                Date date = new Date(creatTime);
                // The formatter uses the device's default locale and time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                timeView.setText(dateFormat.format(date));
                titleView.setText(item.getTitle());
                contentView.setText(item.getContent());

                // The listener captures this item, so rebinding a reused row replaces it with a
                // listener for the new item.
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the flag selects the page the notification opens
                        int flag = item.getFlag();
                        // The id is sent as text, so an id of 42 is tracked as "42".
                        EventTracker.track(TrackEvents.NOTIFY_DETAIL_ITEM_CLICK,item.getId()+"");
                        // The intent comes from the factory tagged with the page name; the switch
                        // below only sets its target class and extras.
                        Intent i = IntentFactory
                                .create(TrackEvents.NOTIFY_DETAIL_PAGE);
                        // NEW_TASK lets startActivity work when mContext is not an activity, such
                        // as an application context.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        switch (flag) {
                            case 0:
                                i.setClass(mContext,
                                        MainActivity.class);
                                break;
                            // Flags 13 and 17 open the same log screen and differ only in
                            // batReleaseHouseType, which is 1 here and 2 below.
                            case 13:
                                i.setClass(mContext,
                                        BatReleaseNewLogActivity.class);
                                i.putExtra(
                                        "batReleaseHouseType",
                                        1);
                                break;
                            case 16:
                                i.setClass(mContext,
                                        NewHouseDistributionActivity.class);
                                break;
                            case 17:
                                i.setClass(mContext,
                                        BatReleaseNewLogActivity.class);
                                i.putExtra(
                                        "batReleaseHouseType",
                                        2);
                                break;
                            // Flag 12 opens the collection screen with collectHouseType 1 on tab
                            // index 0.
                            case 12:
                                i.setClass(
                                        mContext,
                                        MassHouseCollectActivity.class);
                                i.putExtra(
                                        "collectHouseType",
                                        1);
                                i.putExtra(
                                        "collectTabIndex",
                                        0);
                                break;
                            case 11:
                                // Flag 11 passes the URL from the message's ext data to the HTML
                                // detail screen.
                                i.setClass(mContext, NotifyDetailsHtmlActivity.class);
                                i.putExtra(ExtraKeys.URL, item.getExt().getUrl());
                                break;
                            default:
                                break;
                        }

                        mContext.startActivity(i);
                    }
                });

            }
        };
    }
}
