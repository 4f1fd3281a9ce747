/*
 * Supplies the shared row holder and click handling for ping list adapters whose rows use the
 * item_my_ping_sell layout. A subclass provides a PingViewHolder that fills the row in
 * bindData2View and a SubListener whose matchAction handles a tap on the match area. Each holder
 * creates one listener in inflateViews. On every bind it first fills the views and then hands that
 * listener the current item, so a tap acts on the item the row now shows. changeItemStatus
 * switches a row between open and closed styling.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;

public abstract class MyPingListBaseAdapter<T> extends AbsBaseHolderAdapter<T> {

	/**
	 * The same Activity serves as the context for inflating and colors and is exposed through
	 * getActivity for starting screens.
	 */
	private Activity activity;
	private Context context;
	

	public Activity getActivity() {
		return activity;
	}

	public MyPingListBaseAdapter(Activity act) {
		activity = act;
		this.context = activity;
	}

	/**
	 * Holds the item of the row it belongs to; the item stays null until the first bind.
	 */
	public abstract class SubListener<T> implements View.OnClickListener {

		private T myPingSellListItem;

		public T getMyPingSellListItem() {
			return myPingSellListItem;
		}

		public void setMyPingSellListItem(T myPingSellListItem) {
			this.myPingSellListItem = myPingSellListItem;
		}

		@Override
		public void onClick(View v) {

			// Only taps on the match area are handled, and inflateViews attaches this listener to
			// that view alone.
			switch (v.getId()) {
			case R.id.sell_match_linearlayout:
				matchAction(myPingSellListItem);
				break;
			default:
				break;
			}
		}

		public abstract void matchAction(T myPingSellListItem);

	}

	public abstract class PingViewHolder<T> extends ViewHolder<T> {

		public TextView house_name_textview;//标题：
		public TextView house_address_textview;//地址
		public TextView house_yongjing_textview;//佣金
		public TextView corpnumber_textview;//合作人
		public TextView close_info_textview;
		public TextView new_flag_textview;
		public ImageView status_imageview;
		public LinearLayout sell_match_linearlayout;
		public SubListener subListener;

		
		@Override
		protected View inflateViews(ViewGroup viewGroup) {
			View convertView = LayoutInflater.from(context).inflate(R.layout.item_my_ping_sell, viewGroup, false);

			house_name_textview = (TextView) convertView.findViewById(R.id.house_name_textview);
			house_address_textview = (TextView) convertView.findViewById(R.id.house_address_textview);
			house_yongjing_textview = (TextView) convertView.findViewById(R.id.house_yongjing_textview);
			corpnumber_textview = (TextView) convertView.findViewById(R.id.corpnumber_textview);
			new_flag_textview = (TextView) convertView.findViewById(R.id.new_flag_textview);
			close_info_textview = (TextView) convertView.findViewById(R.id.close_info_textview);
			status_imageview = (ImageView) convertView.findViewById(R.id.status_imageview);
			sell_match_linearlayout = (LinearLayout) convertView.findViewById(R.id.sell_match_linearlayout);
			// Must be created here, before any bind, because bindData sets the current item on
			// this listener.
			subListener = createListener();
			sell_match_linearlayout.setOnClickListener(subListener);
			
			return convertView;
		}

		public abstract SubListener createListener();

		@Override
		protected void bindData(T myPingSellListItem) {
			bindData2View(myPingSellListItem);
			// Set after the views are filled, so the listener points to the item just shown.
			subListener.setMyPingSellListItem(myPingSellListItem);
		}

		public abstract void bindData2View(T myPingSellListItem);

		/**
		 * Closed rows show the status image, hide the match area and grey all four texts. Open
		 * rows reverse this and restore the title, detail and partner-count colors. Callers set
		 * the status image's drawable themselves.
		 */
		public void changeItemStatus(boolean isClosed) {
			if (isClosed) {
				status_imageview.setVisibility(View.VISIBLE);
				sell_match_linearlayout.setVisibility(View.GONE);
				house_name_textview.setTextColor(context.getResources()
						.getColor(R.color.jkjH4GYColor));
				house_address_textview.setTextColor(context.getResources()
						.getColor(R.color.jkjH4GYColor));
				house_yongjing_textview.setTextColor(context.getResources()
						.getColor(R.color.jkjH4GYColor));
				corpnumber_textview.setTextColor(context.getResources()
						.getColor(R.color.jkjH4GYColor));
				
			} else {
				status_imageview.setVisibility(View.GONE);
				sell_match_linearlayout.setVisibility(View.VISIBLE);
				house_name_textview.setTextColor(context.getResources()
						.getColor(R.color.jkjH1GYColor));
				house_address_textview.setTextColor(context.getResources()
						.getColor(R.color.jkjH3GYColor));
				house_yongjing_textview.setTextColor(context.getResources()
						.getColor(R.color.jkjH3GYColor));
				corpnumber_textview.setTextColor(context.getResources()
						.getColor(R.color.jkjPinkColor));
			}
		}

	}

	

}
