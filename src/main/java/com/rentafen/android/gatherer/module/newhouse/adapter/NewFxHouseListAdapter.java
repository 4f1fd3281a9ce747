/*
 * Binds NewFxHouseListData rows for a search-style list. Each row shows a resized photo, a
 * commission line, a sale-status cover or tag, a composed house name and a detail line.
 * createViewHolder supplies a HouseViewHolder per row, and its inflateViews inflates
 * item_new_fx_house_list once and caches the views. bindData casts each item and calls bindHouse,
 * which resets the text and the cover and tag visibility on every call, so recycled rows carry no
 * earlier row's status.
 */
package com.rentafen.android.gatherer.module.newhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.NewFxHouseListData;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewFxHouseListAdapter
        extends SearchAbsBaseHolderAdapter<NewFxHouseListData> {

    /**
     * context serves both layout inflation and string lookup; the Activity constructor sets it to
     * the same object as activity.
     */
    private Context context;
    private Activity activity;

    public NewFxHouseListAdapter(Context context) {
        this.context = context;
    }


    public NewFxHouseListAdapter(Activity activity) {
        this.activity = activity;
        context = activity;
    }

    @Override protected AbsBaseHolderAdapter.ViewHolder<NewFxHouseListData> createViewHolder() {
        return new HouseViewHolder();
    }

    class HouseViewHolder extends AbsBaseHolderAdapter.ViewHolder {

        SimpleDraweeView houseImageView;
        TextView littleTabTv;
        TextView houseNameTv;
        TextView houseLdetailTv;
        TextView houseCommissionTv;
        TextView titleCommissionTv;
        ImageView imageCoverIv;

        @Override protected void bindData(Object data) {
            bindHouse((NewFxHouseListData) data);
        }

        @Override protected View inflateViews(ViewGroup parent) {
            View houseView = LayoutInflater.from(context)
                    .inflate(R.layout.item_new_fx_house_list, parent, false);
            littleTabTv =
                    (TextView) houseView.findViewById(R.id.little_tab_tv);
            houseNameTv =
                    (TextView) houseView.findViewById(R.id.house_name_tv);
            houseLdetailTv =
                    (TextView) houseView.findViewById(R.id.house_ldetail_tv);
            houseCommissionTv = (TextView) houseView
                    .findViewById(R.id.house_commission_tv);
            titleCommissionTv = (TextView) houseView
                    .findViewById(R.id.title_commission_tv);
            houseImageView = (SimpleDraweeView) houseView
                    .findViewById(R.id.house_imageView);
            imageCoverIv = (ImageView) houseView
                    .findViewById(R.id.image_cover_iv);
            return houseView;
        }

        protected void bindHouse(final NewFxHouseListData fxLoupan) {

            String houseImageUrl = fxLoupan.getImgUrl();
            // The image URL is rewritten by ImageUrlUtil with a size spec before Fresco loads it.
            houseImageUrl =
                    ImageUrlUtil.buildResizedUrl(houseImageUrl, "480x320n");
            Uri uri = Uri.parse(houseImageUrl);
            houseImageView.setImageURI(uri);
            String noDataDefault = context.getString(R.string.new_house_distribution_no_data_default);
            // A blank or whitespace-only commission clears the commission label and shows a fixed
            // no-commission text; otherwise the label is shown beside the raw value.
            if(TextUtils.isEmpty(fxLoupan.getYongjin().trim())){
                titleCommissionTv.setText("");
                houseCommissionTv
                        .setText(context.getString(R.string.new_house_distribution_no_yong_jin_default));
            }else{
                titleCommissionTv
                        .setText(context.getString(R.string.new_house_distribution_title_commission));
                houseCommissionTv.setText(fxLoupan.getYongjin());
            }

            // A non-numeric status parses to 0 and falls to the default branch. Statuses 3 and 4
            // each show their own cover image over the photo and hide the small tag. Every other
            // status hides the cover and shows the tag, whose text is set from the status name
            // below.
            switch (HouseConstantUtil.parseIntOrZero(fxLoupan.getSaleStatus())) {
                case 3:
                    imageCoverIv.setVisibility(View.VISIBLE);
                    littleTabTv.setVisibility(View.GONE);
                    imageCoverIv.setImageResource(R.drawable.icon_list_rock);
                    break;
                case 4:
                    imageCoverIv.setVisibility(View.VISIBLE);
                    littleTabTv.setVisibility(View.GONE);
                    imageCoverIv.setImageResource(R.drawable.icon_list_yz);
                    break;
                default:
                    imageCoverIv.setVisibility(View.GONE);
                    littleTabTv.setVisibility(View.VISIBLE);
                    break;

            }

            // Joins name, building, optional unit, floor and optional room number. For example,
            // name A, building 5, unit 2, floor 12 and number 1203 give "A 5-2单元-12层-1203"; with
            // empty unit and number the result is "A 5-12层".
            String houseName = "";
            houseName =  fxLoupan.getLoupanName() + " "
                    + fxLoupan.getBuilding() + "-"
                    + (TextUtils.isEmpty(fxLoupan.getUnitNum()) ?
                    "" : fxLoupan.getUnitNum() + "单元-")
                    + fxLoupan.getPropFloor() + "层"
                    + (TextUtils.isEmpty(fxLoupan.getPropNum()) ?
                    "" : "-" + fxLoupan.getPropNum());
            houseNameTv.setText(houseName);
            // The price goes through HouseConstantUtil.orDefault with a fixed fallback text, then
            // fills the string resource alongside house type and area.
            houseLdetailTv.setText(context.getString(R.string.new_fx_loupan_house_list_ldetail, fxLoupan.getHousetype(), fxLoupan.getArea(), HouseConstantUtil.orDefault(fxLoupan.getPrice(), "售价待定")));
            littleTabTv.setText(fxLoupan.getSaleStatusName());
        }
    }
}
