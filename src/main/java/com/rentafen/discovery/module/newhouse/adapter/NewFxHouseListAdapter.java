/*
 * Builds rows for a list of single units on sale. createViewHolder gives each row a
 * SecondHouseListDeputeViewHolder, whose createView inflates the row and caches its views.
 * bindData casts the item and hands it to fillData. fillData loads the cover image and chooses the
 * commission text. It also shows either a status badge image or a status text tag, depending on
 * the numeric sale status, and composes the unit address line and the layout/area/price line.
 */
package com.rentafen.discovery.module.newhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.NewFxHouseListData;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 分销房源列表适配器
 *
 */

public class NewFxHouseListAdapter extends SearchAbsBaseHolderAdapter<NewFxHouseListData> {

    private Activity activity;

    private Context context;

    /**
     * Both fields hold the same Activity; context is the one read for inflation and string
     * lookups.
     */
    public NewFxHouseListAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<NewFxHouseListData> createViewHolder() {
        return new SecondHouseListDeputeViewHolder();
    }

    class SecondHouseListDeputeViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {
        TextView littleTabTv;
        TextView houseNameTv;
        TextView ldetailTv;
        TextView commissionTv;
        TextView titleCommissionTv;
        SimpleDraweeView houseImageView;
        ImageView coverIv;

        @Override
        protected void bindData(Object o) {
            fillData((NewFxHouseListData) o);
        }

        @Override
        protected View createView(ViewGroup parent) {
            final View v = LayoutInflater.from(context).inflate(R.layout.item_new_fx_house_list, parent, false);
            littleTabTv = (TextView) v.findViewById(R.id.little_tab_tv);
            houseNameTv = (TextView) v.findViewById(R.id.house_name_tv);
            ldetailTv = (TextView) v.findViewById(R.id.house_ldetail_tv);
            commissionTv = (TextView) v.findViewById(R.id.house_commission_tv);
            titleCommissionTv = (TextView) v.findViewById(R.id.title_commission_tv);
            houseImageView = (SimpleDraweeView) v.findViewById(R.id.house_imageView);
            coverIv = (ImageView) v.findViewById(R.id.image_cover_iv);

            return v;
        }

        protected void fillData(final NewFxHouseListData houseData) {
            // 设置封面图
            final Uri uri = Uri.parse(CommonUtils.resizeImageUrl(houseData.getImgUrl(), "480x320n"));
            // The image URL is passed through CommonUtils.resizeImageUrl with the "480x320n" token
            // before being parsed.
            houseImageView.setImageURI(uri);

            context.getString(R.string.new_house_distribution_no_data_default);

            // getYongjin must not return null, since trim is called on it. A blank or
            // whitespace-only value clears the commission title and shows the no-commission
            // default.
            if (TextUtils.isEmpty(houseData.getYongjin().trim())) {
                titleCommissionTv.setText("");
                commissionTv.setText(context.getString(R.string.new_house_distribution_no_yong_jin_default));
            } else {
                titleCommissionTv.setText(context.getString(R.string.new_house_distribution_title_commission));
                commissionTv.setText(houseData.getYongjin());
            }

            // Status 4 and status 3 hide the text tag and show a badge image. Every other value,
            // including whatever parseIntOrZero returns for unparsable text, hides the badge and
            // shows the tag.
            int saleStatus = HouseConstantUtil.parseIntOrZero(houseData.getSaleStatus());
            switch (saleStatus) {
                case 4:
                    coverIv.setVisibility(View.VISIBLE);
                    littleTabTv.setVisibility(View.GONE);
                    coverIv.setImageResource(R.drawable.icon_list_yz);
                    break;
                case 3:
                    coverIv.setVisibility(View.VISIBLE);
                    littleTabTv.setVisibility(View.GONE);
                    coverIv.setImageResource(R.drawable.icon_list_rock);
                    break;
                default:
                    coverIv.setVisibility(View.GONE);
                    littleTabTv.setVisibility(View.VISIBLE);
                    break;
            }

            //楼盘名-楼号-房源信息
            String houseInfo = houseData.getLoupanName() + " " + houseData.getBuilding() + "-" +
                    (TextUtils.isEmpty(houseData.getUnitNum()) ? "" : houseData.getUnitNum() + "单元-") +
                    houseData.getPropFloor() + "层" +
                    (TextUtils.isEmpty(houseData.getPropNum()) ? "" : "-" + houseData.getPropNum());

            // For example, project "A", building "3", unit "2", floor "5" and room "501" give "A
            // 3-2单元-5层-501". With empty unit and room it becomes "A 3-5层".
            houseNameTv.setText(houseInfo);

            //户型 面积 总价
            String combineHouseText = context.getString(R.string.new_fx_loupan_house_list_ldetail,
                    houseData.getHousetype(),
                    houseData.getArea(),
                    HouseConstantUtil.getStringOrDefault(houseData.getPrice(), "售价待定"));

            // The format string receives the layout type, the area and the price; a price missing
            // per getStringOrDefault is replaced with "售价待定".
            ldetailTv.setText(combineHouseText);
            // The tag text is set on every bind, even while the tag is hidden, so a recycled row
            // never keeps an older status.
            littleTabTv.setText(houseData.getSaleStatusName());
        }
    }
}
