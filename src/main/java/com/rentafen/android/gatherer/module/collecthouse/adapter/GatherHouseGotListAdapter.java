/*
 * Shows rows of houses that have already been gathered, one GatherHouseSecondDeputeModel per row,
 * with its cover, source tag, community name, layout, area, price and publish time.
 * createViewHolder gives the base adapter a GotListHolder. Its inflateViews finds the views of the
 * row layout, and bindData casts each item for bindModel. bindModel writes every field, so a
 * recycled row keeps no text from an earlier item.
 */
package com.rentafen.android.gatherer.module.collecthouse.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class GatherHouseGotListAdapter extends AbsBaseHolderAdapter<GatherHouseSecondDeputeModel> {
	private Context context;

	public GatherHouseGotListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Fields are filled only by inflateViews, which must run on the same holder before bindModel.
	 */
	class GotListHolder extends AbsBaseHolderAdapter.BaseViewHolder {

		SimpleDraweeView coverImage;
		TextView nameText;
		TextView tabText;
		TextView typeText;
		TextView areaText;
		TextView priceText;
		TextView checkTimeText;

		@Override
		protected void bindData(Object obj) {
			bindModel((GatherHouseSecondDeputeModel)obj);
		}

		@Override
		protected View inflateViews(ViewGroup parent) {
			View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_got_list, parent, false);
			coverImage = (SimpleDraweeView) convertView.findViewById(R.id.house_imageView);
			nameText = (TextView) convertView.findViewById(R.id.house_name_tv);
			tabText = (TextView) convertView.findViewById(R.id.little_tab_tv);
			typeText = (TextView) convertView.findViewById(R.id.house_type_tv);
			areaText = (TextView) convertView.findViewById(R.id.house_area_tv);
			priceText = (TextView) convertView.findViewById(R.id.house_price_tv);
			checkTimeText = (TextView) convertView.findViewById(R.id.check_house_time_tv);
			return convertView;
		}

		protected void bindModel(GatherHouseSecondDeputeModel m) {
			// A null cover string makes Uri.parse throw, so each model needs one.
			Uri uri = Uri.parse(m.getCover());
			FrescoUtil.showImage(coverImage, uri, ImageSizes.LIST_IMAGE_SIZE, ImageSizes.LIST_IMAGE_SIZE);
			tabText.setText(m.getSource());
			nameText.setText(m.getCommunity_name());
			// Suffixes are appended to the raw values. For example, room 3 and hall 2 give "3室2厅",
			// and price 150 gives "150万".
			typeText.setText(m.getRoom() + "室" + m.getHall() + "厅");
			areaText.setText(m.getArea() + "平");
			priceText.setText(m.getPrice() + "万");
			// Unlike the community search list, the publish time stays a string here and is passed
			// through truncateTo14; it is not parsed to a number.
			String time = HouseConstantUtil.truncateTo14(m.getPublish_time());
			checkTimeText.setText(time);
		}
	}

	@Override
	protected AbsBaseHolderAdapter.BaseViewHolder<GatherHouseSecondDeputeModel> createViewHolder() {
		return new GotListHolder();
	}
}
