/*
 * Lists house images only: each HouseListItemModel row holds one SimpleDraweeView, loaded from the
 * item's image URL through FrescoUtil at the list image size. Rows are recycled through a holder
 * kept in the view tag. A selected position is kept beside the data for callers.
 */
package com.rentafen.android.gatherer.module.collecthouse.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.module.collecthouse.model.HouseListItemModel;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GatherHouseListSecondDeputeAdapter extends BaseAdapter {
	private List<HouseListItemModel> mData;
	private Context mContext;
	private int mSelectedPos = 0;

	public GatherHouseListSecondDeputeAdapter(Context context, List<HouseListItemModel> data) {
		mData = data;
		mContext = context;
	}

	/**
	 * An out-of-range stored value is reset to 0 when read. For example, with 4 items a stored -1
	 * returns 0, and an empty list also yields 0.
	 */
	public int getSelectedPos() {
		if (mSelectedPos < 0 || mSelectedPos >= getCount()) {
			mSelectedPos = 0;
		}
		return mSelectedPos;
	}

	public void setSelectedPos(int pos) {
		mSelectedPos = pos;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeputeViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gather_house_list_second_depute, parent, false);
			holder = new DeputeViewHolder();
			// A newly inflated row first gets a request for a fixed image; the item's own URL is
			// then shown on the same view below.
			Uri uri = Uri.parse("https://raw.githubusercontent.com/facebook/fresco/gh-pages/static/fresco-logo.png");
			holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.house_imageView);
			FrescoUtil.showImage(holder.imageView, uri, ImageSizes.LIST_IMAGE_SIZE, ImageSizes.LIST_IMAGE_SIZE);
			convertView.setTag(holder);
		} else {
			holder = (DeputeViewHolder) convertView.getTag();
		}

		// This runs for new and recycled rows alike, so a reused view is always pointed at the
		// current item's URL.
		Uri uri = Uri.parse(mData.get(position).getImgUrl());
		FrescoUtil.showImage(holder.imageView, uri, ImageSizes.LIST_IMAGE_SIZE, ImageSizes.LIST_IMAGE_SIZE);
		return convertView;
	}

	static class DeputeViewHolder {
		SimpleDraweeView imageView;
	}
}
