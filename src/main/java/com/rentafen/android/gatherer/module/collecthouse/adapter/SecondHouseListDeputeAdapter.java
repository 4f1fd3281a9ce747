/*
 * Binds rows of a second-hand house list on a search-capable holder adapter. createViewHolder
 * hands out a fresh DeputeViewHolder; inflateViews inflates the row layout and finds its views,
 * and bindData casts the item and passes it to fillModel. fillModel loads the cover thumbnail
 * through FrescoUtil, shows the source, the community name, room and hall counts, area, price,
 * remaining count and a shortened publish time. In search mode the name is shortened and the
 * keyword highlighted as HTML.
 */
package com.rentafen.android.gatherer.module.collecthouse.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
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
public class SecondHouseListDeputeAdapter extends SearchAbsBaseHolderAdapter<GatherHouseSecondDeputeModel> {

	// 上下文
	private Context context;
	/**
	 * The context is used by the inner holder's inflateViews to obtain a LayoutInflater.
	 */
	public SecondHouseListDeputeAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/*
	 * 创建ViewHolder
	 */
	@Override
	protected AbsBaseHolderAdapter.ViewHolder<GatherHouseSecondDeputeModel> createViewHolder() {
		// Called by the base adapter; each call returns a new holder bound to this adapter's
		// context.
		return new DeputeViewHolder();
	}
	
	
	// 二手房列表展示的ViewHolder
	class DeputeViewHolder extends AbsBaseHolderAdapter.ViewHolder {
		
		SimpleDraweeView coverImage;				// 封面图片视图
		private TextView littleTabText;				// 小标签text
		private TextView houseNameText;				// 房子名字text
		private TextView houseTypeText;				// 房子类型text
		private TextView houseAreaText;				// 房子面积text
		private TextView housePriceText;			// 房子价格text
		private TextView restNumText;				// 剩余数text
		private TextView checkTimeText;
		

		/**
		 * The item is cast without a check, so the adapter's data must be
		 * GatherHouseSecondDeputeModel.
		 */
		@Override
		protected void bindData(Object data) {
			fillModel((GatherHouseSecondDeputeModel)data);
		}

		@Override
		protected View inflateViews(ViewGroup parent) {
			// Inflated against the parent with attachToRoot false, so layout params apply but the
			// base adapter decides where the view goes.
			View  view = LayoutInflater.from(context).inflate(R.layout.item_gather_house_list_second_depute, parent, false);
			
			// 各控件赋值
			coverImage = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
			littleTabText = (TextView) view.findViewById(R.id.little_tab_tv);
			houseNameText = (TextView) view.findViewById(R.id.house_name_tv);
			houseTypeText = (TextView) view.findViewById(R.id.house_type_tv);
			houseAreaText = (TextView) view.findViewById(R.id.house_area_tv);
			housePriceText = (TextView) view.findViewById(R.id.house_price_tv);
			restNumText = (TextView)view.findViewById(R.id.rest_num_tv);
			checkTimeText = (TextView) view.findViewById(R.id.check_house_time_tv);
			
			return view;
		}
		
		/*
		 * 使用model数据给各个控件赋值
		 * @param data 二手房数据对象
		 */
		protected void fillModel(GatherHouseSecondDeputeModel data) {
			
			// The cover is shown at the thumbnail size in both dimensions.
			Uri  uri = Uri.parse(data.getCover());
			FrescoUtil.showImage(coverImage, uri, ImageSizes.THUMBNAIL_SIZE, ImageSizes.THUMBNAIL_SIZE);
			littleTabText.setText(data.getSource());
			houseNameText.setText(data.getCommunity_name());
			// Outside search mode the full name is shown; in search mode it is first shortened
			// with truncateTo14, then every keyword match is marked up and the result is rendered
			// with Html.fromHtml.
			if(!isSearchAdapter()){
				houseNameText.setText(data.getCommunity_name());
			} else {
				houseNameText.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(), 
						HouseConstantUtil.truncateTo14(data.getCommunity_name()))));
			}
			// Example: room 3 and hall 2 give "3室2厅".
			houseTypeText.setText(data.getRoom() + "室" + data.getHall() + "厅");
			Log.d("housetype",""+data.getRoom());
			houseAreaText.setText(data.getArea() + "平");
			housePriceText.setText(data.getPrice() + "万");
			// Concatenating with "" makes setText receive text rather than a number.
			restNumText.setText(data.getRemain()+"");
			// The publish time goes through the same truncateTo14 helper as the searched name.
			String s=HouseConstantUtil.truncateTo14(data.getPublish_time());
			checkTimeText.setText(s);
		}
		
	}

}
