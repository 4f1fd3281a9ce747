/*
 * Shows a buy listing's price range, room range, block names, commission, partner count and
 * new-message flag in the shared ping row. When the row's match area is tapped, it opens the match
 * screen for that listing. BuyViewHolder fills the row and picks its open or closed look from the
 * status. BuySubListener logs a tracking event and starts MyPingMatchActivity with the buy
 * resource id.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.data.MyPingBuyListItem;
import com.rentafen.android.gatherer.module.ping.activity.MyPingMatchActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class MyPingListBuyAdapter extends MyPingListBaseAdapter<MyPingBuyListItem> {

	public MyPingListBuyAdapter(Activity act) {
		super(act);
	}

	@Override
	protected AbsBaseHolderAdapter.ViewHolder<MyPingBuyListItem> createViewHolder() {
		return new BuyViewHolder();
	}

	class BuyViewHolder extends PingViewHolder<MyPingBuyListItem> {

		@Override
		public void bindData2View(MyPingBuyListItem myPingBuyListItem) {
			fillViews(myPingBuyListItem);
		}

		@Override
		public SubListener<MyPingBuyListItem> createListener() {
			return new BuySubListener();
		}

		public void fillViews(MyPingBuyListItem buyItem) {
			// Example: price range "200-300", unit "万" and room range "2-3" give "200-300万  2-3室".
			house_name_textview.setText(
					buyItem.getPriceRange() + buyItem.getPrice_unit() + "  " + buyItem.getRoomRange() + "室");
			// Block names are joined with " | " between them.
			house_address_textview.setText(HouseConstantUtil.join(buyItem.getBlockNames(), " | "));
			house_yongjing_textview.setText(buyItem.getCommissionRate() + "%佣金");
			corpnumber_textview.setText(HouseConstantUtil.smallSuffixSpan("" + buyItem.getCooperativeResourceNum(), "人合作"));
			if (buyItem.isNewMessageHint()) {
				new_flag_textview.setVisibility(View.VISIBLE);
			} else {
				new_flag_textview.setVisibility(View.GONE);
			}
			// Status 1 is open; 2 and 3 are closed with pic_ygb, and 4 is closed with pic_ysc. The
			// drawable is set after changeItemStatus because that method only toggles visibility
			// and colors.
			switch (buyItem.getStatus()) {
			case 1:
				changeItemStatus(false);
				break;
			case 2:
			case 3:
				changeItemStatus(true);
				status_imageview
						.setImageDrawable(getActivity().getResources()
								.getDrawable(R.drawable.pic_ygb));
				break;
			case 4:
				changeItemStatus(true);
				status_imageview
						.setImageDrawable(getActivity().getResources()
								.getDrawable(R.drawable.pic_ysc));
				break;
				
			}
			// The closing note shows only for status 3, even though statuses 2 and 3 share the
			// same badge.
			if (buyItem.getStatus() == 3) {
				close_info_textview.setVisibility(View.VISIBLE);
			} else {
				close_info_textview.setVisibility(View.GONE);
			}
		}
		
	}
	
	class BuySubListener extends SubListener<MyPingBuyListItem> {

		@Override
		public void matchAction(MyPingBuyListItem myPingBuyListItem) {
			launchMatch(myPingBuyListItem);
		}
		
		public void launchMatch(MyPingBuyListItem myPingBuyListItem) {
			EventTracker.track(TrackEvents.BUY_MATCH_CLICK);
			// The intent carries the buy resource id with match_result_type 2, and setClass makes
			// it explicit for MyPingMatchActivity.
			Intent intent = IntentFactory.create(TrackEvents.BUY_MATCH_PAGE);
			intent.putExtra("resourceid", myPingBuyListItem.getBuyResourceId());
			intent.putExtra("match_result_type", 2);
			intent.setClass(getActivity(), MyPingMatchActivity.class);
			getActivity().startActivity(intent);
		}
	}

	
}
