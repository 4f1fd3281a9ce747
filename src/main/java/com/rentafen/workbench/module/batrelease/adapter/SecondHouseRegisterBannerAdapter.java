/*
 * Page adapter for an endlessly scrolling banner of house images. setData copies the given images
 * into a fresh list and refreshes the pager. getView loads each image through Fresco at a fixed
 * square size and stores the data position in the view's tag. The adapter is also the click
 * listener for every page: onClick reads that tag back and forwards the position to an optional
 * OnItemClickListener.
 */
package com.rentafen.workbench.module.batrelease.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.autoviewpager.InfinitePagerAdapter;
import com.rentafen.workbench.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class SecondHouseRegisterBannerAdapter extends InfinitePagerAdapter implements View.OnClickListener {

    /**
     * This list is null until setData is called, so setData must run before the pager asks for the
     * item count.
     */
    private List<HouseImage> dataList;
    private LayoutInflater inflater;
    private int itemLayout = R.layout.reg_house_banner_pic;
    /**
     * A single dimension is used for both width and height, so images are decoded as squares of
     * galleryPreviewImageSize pixels.
     */
    private int imageSize;
    private Activity activity;
    private OnItemClickListener itemClickListener;

    public SecondHouseRegisterBannerAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        imageSize = this.activity.getResources().getDimensionPixelSize(R.dimen.galleryPreviewImageSize);
    }

    public void setData(List<HouseImage> dataList) {
        // A new list is built on every call, so later changes to the caller's list do not reach
        // the banner. Null or empty input leaves an empty list and a count of 0.
        this.dataList = new ArrayList<>();
        if (!ListUtils.isEmpty(dataList)) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed, so
        // notifyDataSetChanged rebuilds all pages instead of keeping stale images.
        return POSITION_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseImage housePic = dataList.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(itemLayout, parent, false);
        }
        SimpleDraweeView imageView = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view);
        Uri uri = Uri.parse(housePic.getSrc());
        FrescoUtil.displayResizedImage(imageView, uri, imageSize, imageSize);
        // The tag holds the index into dataList, and onClick casts it back to int.
        convertView.setTag(position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int position = (int) v.getTag();
        // Without a listener a click is still reported to WmdaAgent but goes nowhere else.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
