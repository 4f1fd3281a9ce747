/*
 * Supplies the pages of an auto-scrolling image banner from a list of uploaded house images,
 * loading each image through Fresco at a fixed square size. setData replaces the list and
 * refreshes the pager. getView inflates or reuses a page and stores its position as the view tag.
 * onClick reads that tag back and reports the tapped index to the optional listener.
 */
package com.rentafen.android.gatherer.module.batrelease.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.utils.CollectionUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.view.autoviewpager.AutoViewPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SecondHouseRegisterBannerAdapter extends AutoViewPagerAdapter implements View.OnClickListener{

    private int showLayout;

    private List<HouseImageUploaded> dataList;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private Activity context;

    /**
     * Edge length in pixels, read from galleryPreviewImageSize, and passed as both width and
     * height when each image is requested.
     */
    private int imageSize ;

    public SecondHouseRegisterBannerAdapter(Activity context) {
        showLayout = R.layout.reg_house_banner_pic;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        imageSize = context.getResources().getDimensionPixelSize(R.dimen.galleryPreviewImageSize);
    }

    /**
     *   显示数据前，先清除旧数据，再添加新数据
     */
    public void setData(List<HouseImageUploaded> dataList) {
        // A new list is built on every call, so later changes to the caller's list don't reach the
        // adapter.
        this.dataList = new ArrayList<>();
        if (!CollectionUtil.isEmpty(dataList)) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Throws if setData has not been called yet, because dataList starts out null.
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        HouseImageUploaded data = dataList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(showLayout, container,false);
        }
        SimpleDraweeView houseImage = (SimpleDraweeView)convertView.findViewById(R.id.my_image_view);
        FrescoUtil.showImage(houseImage, Uri.parse(data.getSrc()),imageSize, imageSize);

        // onClick reports the index from this tag. It is rewritten on every bind because a reused
        // view may have held another position.
        convertView.setTag(Integer.valueOf(position));
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild its pages after
        // notifyDataSetChanged instead of keeping the old ones.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(index);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
