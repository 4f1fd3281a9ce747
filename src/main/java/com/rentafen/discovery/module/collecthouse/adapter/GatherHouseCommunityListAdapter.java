/*
 * Binds SearchHouseSecondModel items into rows of item_search_house_list_second. The base adapter
 * asks createViewHolder for a holder; createView inflates the row and caches its views, and
 * bindData fills them from one model. Every text view is written on each bind, so a reused row
 * gets all its text replaced.
 */
package com.rentafen.discovery.module.collecthouse.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.SearchHouseSecondModel;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GatherHouseCommunityListAdapter extends SearchAbsBaseHolderAdapter<SearchHouseSecondModel> {
    /**
     * Used only to inflate rows.
     */
    private Context context;

    public GatherHouseCommunityListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<SearchHouseSecondModel> createViewHolder() {
        return new CommunityViewHolder();
    }

    /**
     * Views are looked up once in createView and kept here for later binds of the same row.
     */
    class CommunityViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<SearchHouseSecondModel> {
        SimpleDraweeView houseImageView;
        private TextView littleTabTv, houseNameTv, houseTypeTv, houseAreaTv, housePriceTv;
        private TextView restNumTv, checkHouseTimeTv;


        @Override
        protected void bindData(SearchHouseSecondModel data) {
            bindHouse(data);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_search_house_list_second, parent, false);
            houseImageView = (SimpleDraweeView) convertView.findViewById(R.id.house_imageView);
            littleTabTv = (TextView) convertView.findViewById(R.id.little_tab_tv);
            houseNameTv = (TextView) convertView.findViewById(R.id.house_name_tv);
            houseTypeTv = (TextView) convertView.findViewById(R.id.house_type_tv);
            houseAreaTv = (TextView) convertView.findViewById(R.id.house_area_tv);
            housePriceTv = (TextView) convertView.findViewById(R.id.house_price_tv);
            restNumTv = (TextView) convertView.findViewById(R.id.rest_num_tv);
            checkHouseTimeTv = (TextView) convertView.findViewById(R.id.check_house_time_tv);
            return convertView;
        }


        protected void bindHouse(final SearchHouseSecondModel model) {
            // The cover string is parsed as a URI and the image is loaded resized to
            // FrescoSize.LIST_IMAGE_SIZE in both dimensions.
            Uri linkUri = Uri.parse(model.getCover());
            FrescoUtil.displayResizedImage(houseImageView, linkUri, FrescoSize.LIST_IMAGE_SIZE, FrescoSize.LIST_IMAGE_SIZE);
            littleTabTv.setText(model.getSource());
            houseNameTv.setText(model.getCommunity_name());
            // Values are joined with unit text: for example, room 3 and hall 2 give "3室2厅", area
            // 89 gives "89平" and price 150 gives "150万".
            houseTypeTv.setText(model.getRoom() + "室" + model.getHall() + "厅");
            houseAreaTv.setText(model.getArea() + "平");
            housePriceTv.setText(model.getPrice() + "万");
            // Appending "" turns remain into a string; if remain is an int, this keeps setText
            // from treating it as a resource id.
            restNumTv.setText(model.getRemain() + "");
            // publish_time must be a decimal number string, because Long.parseLong throws
            // NumberFormatException on anything else, including null; the parsed value is boxed
            // before it goes to formatMonthDay.
            checkHouseTimeTv.setText(HouseConstantUtil.formatMonthDay(Long.valueOf(Long.parseLong(model.getPublish_time())), false));
        }

    }
}
