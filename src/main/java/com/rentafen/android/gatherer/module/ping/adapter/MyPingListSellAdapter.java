/*
 * Shows a sell listing's community, rooms, halls, price, address, commission, partner count and
 * new-message flag in the shared ping row. When the row's match area is tapped, it opens the match
 * screen for that listing. SellViewHolder fills the row and picks its open or closed look from the
 * status. SellSubListener logs a tracking event and starts MyPingMatchActivity with the sale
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
import com.rentafen.android.gatherer.http.data.MyPingSellListItem;
import com.rentafen.android.gatherer.module.ping.activity.MyPingMatchActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class MyPingListSellAdapter extends MyPingListBaseAdapter<MyPingSellListItem> {

	public MyPingListSellAdapter(Activity act) {
		super(act);
	}

	@Override
	protected AbsBaseHolderAdapter.ViewHolder<MyPingSellListItem> createViewHolder() {
		return new SellViewHolder();
	}

	class SellViewHolder extends PingViewHolder<MyPingSellListItem> {

		@Override
		public void bindData2View(MyPingSellListItem myPingSellListItem) {
			fillViews(myPingSellListItem);
		}

		@Override
		public SubListener<MyPingSellListItem> createListener() {
			return new SellSubListener();
		}

		public void fillViews(MyPingSellListItem sellItem) {
			// Every part is appended without checks, so a room count of 0 appears as "0室".
			// Example: community "A", room 2, hall 1, price "300", unit "万" gives "A  2室 1厅  300万
			// ".
			house_name_textview.setText(
					sellItem.getCommunityName() + "  " + sellItem.getRoom() + "室 " + sellItem.getHall() + "厅  " + sellItem.getPrice() + sellItem.getPriceUnit() + " ");
			// The address is shown exactly as the item provides it.
			house_address_textview.setText(sellItem.getAddress());
			house_yongjing_textview.setText(sellItem.getCommissionRate() + "%佣金");
			corpnumber_textview.setText(HouseConstantUtil.smallSuffixSpan("" + sellItem.getCooperativeResourceNum(), "人合作"));
			if (sellItem.isNewMessageHint()) {
				new_flag_textview.setVisibility(View.VISIBLE);
			} else {
				new_flag_textview.setVisibility(View.GONE);
			}
			// Status 1 is open; 2 and 3 are closed with pic_ygb, and 4 is closed with pic_ysc. The
			// drawable must be set after changeItemStatus, which leaves the image itself alone.
			switch (sellItem.getStatus()) {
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
			// The closing note appears only for status 3, not for status 2.
			if (sellItem.getStatus() == 3) {
				close_info_textview.setVisibility(View.VISIBLE);
			} else {
				close_info_textview.setVisibility(View.GONE);
			}
		}
		
	}
	
	class SellSubListener extends SubListener<MyPingSellListItem> {

		@Override
		public void matchAction(MyPingSellListItem myPingSellListItem) {
			launchMatch(myPingSellListItem);
		}
		
		public void launchMatch(MyPingSellListItem myPingSellListItem) {
			EventTracker.track(TrackEvents.SELL_MATCH_CLICK);
			// match_result_type 1 goes with the sale resource id, and setClass makes the intent
			// explicit for MyPingMatchActivity. The screen is started from the adapter's Activity.
			Intent intent = IntentFactory.create(TrackEvents.SELL_MATCH_PAGE);
			intent.putExtra("match_result_type", 1);
			intent.putExtra("resourceid", myPingSellListItem.getSaleResourceId());
			intent.setClass(getActivity(), MyPingMatchActivity.class);
			getActivity().startActivity(intent);
		}
		
	}

	
}
