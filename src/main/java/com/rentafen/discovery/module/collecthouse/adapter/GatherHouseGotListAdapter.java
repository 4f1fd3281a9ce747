/*
 * Binds GatherHouseSecondDeputeModel items into item_gather_house_got_list rows, the list of
 * collected houses already stored. The adapter-wide houseType picks the price unit. Each row also
 * shows a feedback icon, the floor, and a remaining-days label styled by its value. Because rows
 * are reused, createView records the time label's original size and colors, so bindHouse can
 * restore them after a "临期" row has changed them.
 */
package com.rentafen.discovery.module.collecthouse.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.discovery.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GatherHouseGotListAdapter extends AbsBaseHolderAdapter<GatherHouseSecondDeputeModel> {

    private Context context;
    /**
     * 1 shows prices in 万 and any other value in 元/月; it is read during each bind, so it applies
     * to rows bound after it is set.
     */
    private int houseType = 1;

    public GatherHouseGotListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseViewHolder<GatherHouseSecondDeputeModel> createViewHolder() {
        return new SecondHouseListDeputeViewHolder();
    }


    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    class SecondHouseListDeputeViewHolder extends BaseViewHolder<GatherHouseSecondDeputeModel> {
        SimpleDraweeView houseImageView;
        TextView titleTv, littleTabTv, houseFloorTv, houseTypeTv, houseAreaTv, housePriceTv, checkHouseTimeTv;
        TextView feedbackIconTv;
        /**
         * getTextSize reports this in pixels, which is why it is restored with COMPLEX_UNIT_PX.
         */
        float defaultTimeTextSize;
        ColorStateList defaultTimeTextColors;

        @Override
        protected void bindData(GatherHouseSecondDeputeModel data) {
            bindHouse(data);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_got_list, parent, false);
            houseImageView = (SimpleDraweeView) convertView.findViewById(R.id.house_imageView);
            titleTv = (TextView) convertView.findViewById(R.id.house_name_tv);
            littleTabTv = (TextView) convertView.findViewById(R.id.little_tab_tv);
            houseFloorTv = (TextView) convertView.findViewById(R.id.house_lc_tv);
            houseTypeTv = (TextView) convertView.findViewById(R.id.house_type_tv);
            houseAreaTv = (TextView) convertView.findViewById(R.id.house_area_tv);
            housePriceTv = (TextView) convertView.findViewById(R.id.house_price_tv);
            checkHouseTimeTv = (TextView) convertView.findViewById(R.id.check_house_time_tv);
            // Captured before any bind changes the label, so these are the layout's own values.
            defaultTimeTextSize = checkHouseTimeTv.getTextSize();
            defaultTimeTextColors = checkHouseTimeTv.getTextColors();
            feedbackIconTv = (TextView) convertView.findViewById(R.id.fk_imv);
            return convertView;
        }


        protected void bindHouse(final GatherHouseSecondDeputeModel model) {
            Uri linkUri = Uri.parse(model.getCover());
            FrescoUtil.displayResizedImage(houseImageView, linkUri, FrescoSize.LIST_IMAGE_SIZE, FrescoSize.LIST_IMAGE_SIZE);
            littleTabTv.setText(model.getSource());
            titleTv.setText(model.getCommunity_name());
            houseTypeTv.setText(model.getRoom() + "室" + model.getHall() + "厅");
            houseAreaTv.setText(model.getArea() + "平");
            // For example, price 150 shows "150万" for type 1 and "150元/月" for any other type.
            if (houseType == 1) {
                housePriceTv.setText(model.getPrice() + "万");
            } else {
                housePriceTv.setText(model.getPrice() + "元/月");
            }
            // Only the exact string "1" shows the icon; null or any other value hides it with
            // GONE, which also removes its space.
            if (TextUtils.equals(model.getFeedbackFlag(), "1")) {
                feedbackIconTv.setVisibility(View.VISIBLE);
            } else {
                feedbackIconTv.setVisibility(View.GONE);
            }

            // For example, floor 5 of 18 gives "5/18层".
            houseFloorTv.setText(model.getCurrentFloor() + "/" + model.getTotalFloor() + "层");

            // With null or empty remaining days, checkHouseTimeTv is cleared.
            if (!TextUtils.isEmpty(model.getRemainingDays())) {
                // "临期" is shown as it is, enlarged to 14dip and colored orange.
                if (TextUtils.equals("临期", model.getRemainingDays())) {
                    checkHouseTimeTv.setText(model.getRemainingDays());
                    checkHouseTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    checkHouseTimeTv.setTextColor(Color.parseColor("#FF6600"));
                } else {
                    // Resets any size and color left by an earlier "临期" bind of this reused view.
                    checkHouseTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTimeTextSize);
                    checkHouseTimeTv.setTextColor(defaultTimeTextColors);
                    // For example, "12" becomes "剩余12天", with only "12" at 20dip (the true flag
                    // means dip) and in orange.
                    SpannableStringBuilder checkTimeTv = new SpannableStringBuilder();
                    checkTimeTv.append("剩余");
                    Spannable days = new SpannableString(model.getRemainingDays());
                    days.setSpan(new AbsoluteSizeSpan(20, true), 0, model.getRemainingDays().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    days.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), 0,
                            model.getRemainingDays().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkTimeTv.append(days);
                    checkTimeTv.append("天");
                    checkHouseTimeTv.setText(checkTimeTv);
                }
            } else {
                checkHouseTimeTv.setText("");
            }
        }

    }
}
