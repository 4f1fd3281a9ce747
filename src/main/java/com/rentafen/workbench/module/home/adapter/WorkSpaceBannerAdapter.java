/*
 * Supplies banner pages to an InfinitePagerAdapter from a list the adapter owns, each page showing
 * a banner image and tracking taps. setData copies the given list into that list, and getView
 * binds the page at a position. A tap logs the banner id, then opens an H5 web page through
 * ARouter when the banner is an H5 ad with a URL.
 */
package com.rentafen.workbench.module.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.home.data.BannersData;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.view.autoviewpager.InfinitePagerAdapter;
import com.rentafen.workbench.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class WorkSpaceBannerAdapter extends InfinitePagerAdapter {

    private Context context;
    private List<BannersData> dataList;

    public WorkSpaceBannerAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setData(List<BannersData> list) {
        // Copies rather than keeps the caller's list; a null or empty list leaves no banners.
        dataList.clear();
        if (!ListUtils.isEmpty(list)) {
            dataList.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        BannersData bannerData = dataList.get(position);

        // Reuses a passed-in view and inflates only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.work_space_banner_item, container, false);
        }

        SimpleDraweeView draweeView = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view);
        // The image is requested at the banner size in both dimensions.
        FrescoUtil.displayResizedImage(draweeView, Uri.parse(bannerData.getSource()), FrescoSize.BANNER_SIZE, FrescoSize.BANNER_SIZE);

        // A new listener on each bind keeps the click tied to the banner now shown in this view.
        draweeView.setOnClickListener(new BannerClickListener(bannerData));

        return convertView;
    }

    private class BannerClickListener implements View.OnClickListener {
        private BannersData bannerData;

        public BannerClickListener(BannersData bannerData) {
            this.bannerData = bannerData;
        }

        @Override
        public void onClick(View view) {
            WmdaAgent.onViewClick(view);

            // Every tap is tracked with the banner id as a string, even when no page opens.
            UserUtil.trackPageWithVpid(LogAction.logCode1120002, "" + bannerData.getId());

            // Only H5 ad banners with a non-empty URL navigate; other banners just record the tap.
            if (bannerData.isAdvH5() && !TextUtils.isEmpty(bannerData.getExt().getUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("pageId", LogAction.logCode1120000);
                bundle.putString("extra_url", bannerData.getExt().getUrl());
                bundle.putInt("advID", bannerData.getId());
                ARouter.getInstance().build("/gather/adb_webview").with(bundle).navigation();
            }
        }
    }
}
