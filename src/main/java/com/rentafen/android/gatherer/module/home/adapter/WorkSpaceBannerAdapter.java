/*
 * Feeds banner entries to an auto-scrolling pager. setData replaces the adapter's own list, and
 * getView inflates or reuses a page and loads the banner image through Fresco. Each image gets a
 * click listener bound to that page's banner. A click records a tracking event with the banner id.
 * For a banner whose flag is 11 and whose ext carries a non-empty URL, the click also opens
 * AdvWebActivity with that URL and the id. setData makes no refresh call of its own.
 */
package com.rentafen.android.gatherer.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.data.BannersData;
import com.rentafen.android.gatherer.module.login.activity.AdvWebActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.view.autoviewpager.AutoViewPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class WorkSpaceBannerAdapter extends AutoViewPagerAdapter {
    private Context context;
    /**
     * Created once in the constructor and never replaced, so setData copies the caller's entries
     * in rather than keeping the caller's list.
     */
    private List<BannersData> dataList;

    public WorkSpaceBannerAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Clears first so repeated calls replace rather than append; for example three banners
     * followed by a null or empty list leaves getItemCount at zero.
     */
    public void setData(List<BannersData> data) {
        dataList.clear();
        if (!CollectionUtil.isEmpty(data)) {
            dataList.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position must lie between 0 and getItemCount() - 1, or the list lookup throws.
        final BannersData bannersData = dataList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.work_space_banner_item, parent, false);
        }
        final SimpleDraweeView myImageView = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view);
        FrescoUtil.showImage(myImageView, Uri.parse(bannersData.getSource()), ImageSizes.BANNER_SIZE, ImageSizes.BANNER_SIZE);
        // A fresh listener is set on every bind, so a reused page never keeps the previous
        // banner's click target.
        myImageView.setOnClickListener(new BannerClickListener(bannersData));

        return convertView;
    }


    private class BannerClickListener implements View.OnClickListener {
        private BannersData bannerData;

        public BannerClickListener(BannersData bannerData) {
            this.bannerData = bannerData;
        }

        @Override
        public void onClick(View v) {
            EventTracker.trackWithParam(TrackEvents.WORKSPACE_BANNER_CLICK, bannerData.getId() + "");
            // Only flag 11 leads anywhere; banners with any other flag are tracked but open
            // nothing.
            if (bannerData.getFlag() == 11) {
                if (!TextUtils.isEmpty(bannerData.getExt().getUrl())) {
                    Intent intent = IntentFactory.createIntent(TrackEvents.WORKSPACE_PAGE);
                    intent.setClass(context, AdvWebActivity.class);
                    intent.putExtra("url", bannerData.getExt().getUrl());
                    intent.putExtra("advID", bannerData.getId());
                    context.startActivity(intent);
                }
            }
        }
    }

}
