/*
 * Fills the rows of a house search result list. Each SearchHouseSecondModel becomes one row
 * showing its cover image, source tag, community name, layout, area, price, remaining count and
 * publish time. The base adapter gets a CommunityListHolder from createViewHolder. The holder's
 * inflateViews finds the row's views, and bindData casts each item and hands it to bindModel.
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
import com.rentafen.android.gatherer.http.data.SearchHouseSecondModel;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class GatherHouseCommunityListAdapter extends SearchAbsBaseHolderAdapter<SearchHouseSecondModel> {
	private Context context;
	private String keyword;

	public GatherHouseCommunityListAdapter(Context context) {
		this.context = context;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Its view fields are set only in inflateViews, so that call must have run on the same holder
	 * before bindModel runs.
	 */
	class CommunityListHolder extends AbsBaseHolderAdapter.BaseViewHolder {

		SimpleDraweeView coverImage;
		private TextView tabText;
		private TextView nameText;
		private TextView typeText;
		private TextView areaText;
		private TextView priceText;
		private TextView restNumText;
		private TextView checkTimeText;


		@Override
		protected void bindData(Object obj) {
			bindModel((SearchHouseSecondModel)obj);
		}

		@Override
		protected View inflateViews(ViewGroup parent) {
			View convertView = LayoutInflater.from(context).inflate(R.layout.item_search_house_list_second, parent, false);
			coverImage = (SimpleDraweeView) convertView.findViewById(R.id.house_imageView);
			tabText = (TextView) convertView.findViewById(R.id.little_tab_tv);
			nameText = (TextView) convertView.findViewById(R.id.house_name_tv);
			typeText = (TextView) convertView.findViewById(R.id.house_type_tv);
			areaText = (TextView) convertView.findViewById(R.id.house_area_tv);
			priceText = (TextView) convertView.findViewById(R.id.house_price_tv);
			restNumText = (TextView) convertView.findViewById(R.id.rest_num_tv);
			checkTimeText = (TextView) convertView.findViewById(R.id.check_house_time_tv);
			return convertView;
		}

		protected void bindModel(SearchHouseSecondModel model) {
			// Uri.parse throws on a null string, so every model needs a cover value.
			Uri uri = Uri.parse(model.getCover());
			FrescoUtil.showImage(coverImage, uri, ImageSizes.LIST_IMAGE_SIZE, ImageSizes.LIST_IMAGE_SIZE);
			tabText.setText(model.getSource());
			nameText.setText(model.getCommunity_name());
			// Raw values are joined with unit suffixes. For example, room 2 and hall 1 give
			// "2室1厅", area 89 gives "89平" and price 300 gives "300万".
			typeText.setText(model.getRoom() + "室" + model.getHall() + "厅");
			areaText.setText(model.getArea() + "平");
			priceText.setText(model.getPrice() + "万");
			// Appending an empty string turns the value into a string, so setText shows it as
			// text; an int passed on its own would be taken as a string resource id.
			restNumText.setText(model.getRemain()+"");
			// The publish time must be a decimal number string. A null or non-numeric value makes
			// Long.parseLong throw, and the row fails to bind.
			checkTimeText.setText(HouseConstantUtil.formatShortDateTime(Long.parseLong(model.getPublish_time()), false));
		}
	}

	@Override
	protected AbsBaseHolderAdapter.BaseViewHolder<SearchHouseSecondModel> createViewHolder() {
		return new CommunityListHolder();
	}
}
