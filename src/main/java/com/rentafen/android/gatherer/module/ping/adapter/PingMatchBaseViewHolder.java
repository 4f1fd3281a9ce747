/*
 * Looks up the nine text views and the status image of a match-list row by id and keeps them in
 * package-private fields. It mirrors InnerViewHolder's lookups, without the wrapper layout and the
 * click listener.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;

public class PingMatchBaseViewHolder extends RecyclerView.ViewHolder {

    TextView house_name_textview;

    TextView house_address_textview;

    TextView house_yongjing_textview;

    TextView corpnumber_textview;

    TextView release_user_textview;

    TextView user_company_textview;

    TextView release_time_textview;

    TextView new_flag_textview;

    TextView close_info_textview;

    /**
     * A field is null when the inflated layout has no view with that id, because findViewById
     * returns null in that case.
     */
    public PingMatchBaseViewHolder(View view) {
        super(view);
        house_name_textview = (TextView) view.findViewById(R.id.house_name_textview);
        house_address_textview = (TextView) view.findViewById(R.id.house_address_textview);
        house_yongjing_textview = (TextView) view.findViewById(R.id.house_yongjing_textview);
        corpnumber_textview = (TextView) view.findViewById(R.id.corpnumber_textview);
        release_user_textview = (TextView) view.findViewById(R.id.release_user_textview);

        user_company_textview = (TextView) view.findViewById(R.id.user_company_textview);
        release_time_textview = (TextView) view.findViewById(R.id.release_time_textview);
        new_flag_textview = (TextView) view.findViewById(R.id.new_flag_textview);
        close_info_textview = (TextView) view.findViewById(R.id.close_info_textview);
        // status_imageview is declared after the constructor; field order does not matter, and it
        // is assigned here like the others.
        status_imageview = (ImageView) view.findViewById(R.id.status_imageview);
    }

    ImageView status_imageview;

}
