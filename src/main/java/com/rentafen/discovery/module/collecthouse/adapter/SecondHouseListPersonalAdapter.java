/*
 * Binds the same row model as the depute list into a shorter row layout. Each row shows a cover
 * thumbnail, a fixed source tag, the community name (highlighted in search mode), layout, area, a
 * price in 万, the elapsed publish time and an optional remaining count. Whether that count shows
 * is fixed per adapter by the constructor flag. The inner holder reads the flag and the context
 * from the enclosing adapter. createView inflates and caches the views once per row, and bind then
 * fills them for each item.
 */
package com.rentafen.discovery.module.collecthouse.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SecondHouseListPersonalAdapter extends SearchAbsBaseHolderAdapter<GatherHouseSecondDeputeModel> {

    private Context context;
    /**
     * Fixed at construction and has no setter, so showing or hiding the remaining count needs a
     * new adapter.
     */
    private boolean showRemain;

    /**
     * Delegates with false, so this form hides the remaining count.
     */
    public SecondHouseListPersonalAdapter(Context context) {
        this(context, false);
    }

    public SecondHouseListPersonalAdapter(Context context, boolean showRemain) {
        this.context = context;
        this.showRemain = showRemain;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<GatherHouseSecondDeputeModel> createViewHolder() {
        return new SecondHouseListDeputeViewHolder();
    }

    /**
     * Shares its simple name with the holder in SecondHouseListDeputeAdapter, but as an inner
     * class of this adapter it is a separate type bound to a different layout.
     */
    class SecondHouseListDeputeViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<GatherHouseSecondDeputeModel> {

        SimpleDraweeView houseImage;
        private TextView communityNameTv;
        private TextView houseTypeTv;
        private TextView houseAreaTv;
        private TextView priceTv;
        private TextView checkTimeTv;
        private TextView remainLabelTv;
        private TextView remainTv;
        private TextView littleTabTv;

        protected void bind(GatherHouseSecondDeputeModel item) {
            bindData(item);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_gather_house_got_list, parent, false);
            houseImage = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
            littleTabTv = (TextView) view.findViewById(R.id.little_tab_tv);
            communityNameTv = (TextView) view.findViewById(R.id.house_name_tv);
            houseTypeTv = (TextView) view.findViewById(R.id.house_type_tv);
            houseAreaTv = (TextView) view.findViewById(R.id.house_area_tv);
            priceTv = (TextView) view.findViewById(R.id.house_price_tv);
            checkTimeTv = (TextView) view.findViewById(R.id.check_house_time_tv);
            remainTv = (TextView) view.findViewById(R.id.remain);
            remainLabelTv = (TextView) view.findViewById(R.id.remain_label);
            return view;
        }

        protected void bindData(GatherHouseSecondDeputeModel itemData) {
            Uri uri = Uri.parse(itemData.getCover());
            FrescoUtil.displayResizedImage(houseImage, uri, FrescoSize.THUMBNAIL, FrescoSize.THUMBNAIL);
            // In search mode, the abbreviated name is marked up against the name from
            // getNameAndIdInfo and rendered by Html.fromHtml as styled text.
            if (!isSearchMode()) {
                communityNameTv.setText(itemData.getCommunity_name());
            } else {
                communityNameTv.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name, HouseConstantUtil.abbreviateTo14(itemData.getCommunity_name()))));
            }
            // The source tag is the same literal for every row and is not read from the model,
            // unlike the depute list.
            littleTabTv.setText("互联网");
            houseTypeTv.setText(itemData.getRoom() + "室" + itemData.getHall() + "厅");
            houseAreaTv.setText(itemData.getArea() + "平");
            // There is no price type switch here, so e.g. price 120 always gives "120万".
            priceTv.setText(itemData.getPrice() + "万");
            String time = HouseConstantUtil.formatElapsedTime(itemData.getPublish_time());
            checkTimeTv.setText(time);
            // Copying remainTv's visibility to the label keeps the pair together: both VISIBLE or
            // both GONE.
            remainTv.setVisibility(showRemain ? View.VISIBLE : View.GONE);
            remainLabelTv.setVisibility(remainTv.getVisibility());
            // When the count is hidden, its text is not updated, since neither view is on screen.
            if (showRemain) {
                remainTv.setText("" + itemData.getRemain());
            }
        }
    }
}
