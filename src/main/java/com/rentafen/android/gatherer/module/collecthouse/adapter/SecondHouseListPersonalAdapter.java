/*
 * Binds rows of a second-hand house list from the same model and base adapter as the entrusted
 * list, but inflates a different row layout that has no remaining-count view. fillModel shows the
 * cover thumbnail through FrescoUtil, the community name (shortened and keyword-highlighted as
 * HTML in search mode), a fixed source label, room and hall counts, area, price and a shortened
 * publish time. createViewHolder hands out a fresh PersonalViewHolder for each row the base
 * adapter builds.
 */
package com.rentafen.android.gatherer.module.collecthouse.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.config.ImageSizes;
import com.rentafen.android.gatherer.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/*
 * 展示采集页面出来的二手房房列表
 */
public class SecondHouseListPersonalAdapter extends SearchAbsBaseHolderAdapter<GatherHouseSecondDeputeModel> {

	/**
	 * Used by PersonalViewHolder.inflateViews for its LayoutInflater.
	 */
	private Context context;
	
	public SecondHouseListPersonalAdapter(Context context) {
		super();
		this.context = context;
	}

	/*
	 * 创建ViewHolder
	 */
	@Override
	protected AbsBaseHolderAdapter.ViewHolder<GatherHouseSecondDeputeModel> createViewHolder() {
		// Each call returns a new holder bound to this adapter's context.
		return new PersonalViewHolder();
	}
	
	
	// 二手房列表展示的ViewHolder
	class PersonalViewHolder extends AbsBaseHolderAdapter.ViewHolder {
		
		SimpleDraweeView coverImage;				// 封面图片视图
		private TextView littleTabText;				// 小标签text
		private TextView houseNameText;				// 房子名字text
		private TextView houseTypeText;				// 房子类型text
		private TextView houseAreaText;				// 房子面积text
		private TextView housePriceText;			// 房子价格text
		private TextView checkTimeText;				// 时间text

		/**
		 * The cast assumes every item is a GatherHouseSecondDeputeModel.
		 */
		@Override
		protected void bindData(Object data) {
			fillModel((GatherHouseSecondDeputeModel)data);
		}

		@Override
		protected View inflateViews(ViewGroup parent) {
			// This layout differs from the entrusted list's and has no rest-count view, so none is
			// looked up here.
			View  view = LayoutInflater.from(context).inflate(R.layout.item_gather_house_got_list, parent, false);
			
			// 各控件赋值
			coverImage = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
			littleTabText = (TextView) view.findViewById(R.id.little_tab_tv);
			houseNameText = (TextView) view.findViewById(R.id.house_name_tv);
			houseTypeText = (TextView) view.findViewById(R.id.house_type_tv);
			houseAreaText = (TextView) view.findViewById(R.id.house_area_tv);
			housePriceText = (TextView) view.findViewById(R.id.house_price_tv);
			checkTimeText = (TextView) view.findViewById(R.id.check_house_time_tv);
			
			return view;
		}
		
		/*
		 * 使用model数据给各个控件赋值
		 * @param data 二手房数据对象
		 */
		protected void fillModel(GatherHouseSecondDeputeModel data) {
					
			// Loads the cover into the drawee at the thumbnail width and height.
			Uri  uri = Uri.parse(data.getCover());
			FrescoUtil.showImage(coverImage, uri, ImageSizes.THUMBNAIL_SIZE, ImageSizes.THUMBNAIL_SIZE);
			// In search mode the name is cut with truncateTo14 before highlighting, so matches
			// past the cut are not shown.
			if(!isSearchAdapter()){
				houseNameText.setText(data.getCommunity_name());
			} else {
				houseNameText.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(), 
						HouseConstantUtil.truncateTo14(data.getCommunity_name()))));
			}
			// The source label is a fixed string, not data.getSource() as in the entrusted list.
			littleTabText.setText("互联网");
			// Example: room 2 and hall 1 give "2室1厅".
			houseTypeText.setText(data.getRoom() + "室" + data.getHall() + "厅");
			houseAreaText.setText(data.getArea() + "平");
			housePriceText.setText(data.getPrice() + "万");
			// The publish time is shortened with truncateTo14 before display.
			String s=HouseConstantUtil.truncateTo14(data.getPublish_time());
			checkTimeText.setText(s);
		}
		
	}
	
}
