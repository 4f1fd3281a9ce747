/*
 * Lists rental houses that have already been released, showing cover image, title, community,
 * layout, price, area, a completeness badge and an icon for each site the house is on. In
 * single-operation mode each row offers continue-release and off-shelve buttons, which open site
 * selection screens for that one house. In batch mode each row shows a checkbox instead. Every
 * check change and every bind recounts the selected items through checkSelectedItem, which tells
 * the listener whether all rows are selected and how many are. Selection is stored on the house
 * items, so it survives view reuse, and it is cleared when batch mode is turned off.
 */
package com.rentafen.android.gatherer.module.batrelease.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.config.ImageSizes;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.data.BatReleasedHouseListSecondData;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseUnPublishSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.listener.BatOpItemSelectedCounterListener;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:已发布出租房源列表
 */
public class RentReleasedHouseListAdapter extends SearchAbsBaseHolderAdapter<BatReleasedHouseListSecondData.HousesBean> {

    /**
     * Indexed by site number minus one, so only sites 1 to 5 are valid, and site 4 uses the same
     * icon as site 1; any other number throws an index exception.
     */
    private static int[] listIcons = new int[]{R.drawable.pic_list_ajk_s, R.drawable.pic_list_58_s,
            R.drawable.pic_list_gj_s, R.drawable.pic_list_ajk_s, R.drawable.pic_list_sf_s};

    private Context context;
    /**
     * Read on every bind to choose between the single-operation buttons and the checkbox.
     */
    private boolean is_batop = false;
    private BatOpItemSelectedCounterListener batOpItemSelectedCounterListener;
    private Activity activity;

    /**
     * The activity serves as the context for inflation and resources, and it starts the site
     * selection screens.
     */
    public RentReleasedHouseListAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<BatReleasedHouseListSecondData.HousesBean> createViewHolder() {
        return new HouseItemHolder();
    }

    /**
     * 统计选中项并通知监听器是否全选
     */
    private void checkSelectedItem() {
        // Counts selected items across all getCount() positions, and nothing happens without a
        // listener. All-selected needs at least one item, so an empty list reports selectedNotAll
        // and then selectedCounter(0, 0). With 3 of 3 selected it calls selectedAll and then
        // selectedCounter(3, 3); with 2 of 3 it calls selectedNotAll and then selectedCounter(2,
        // 3).
        if (batOpItemSelectedCounterListener != null) {
            int selectCount = 0;
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).isSelected()) {
                    selectCount++;
                }
            }
            if (selectCount == getCount() && selectCount != 0) {
                batOpItemSelectedCounterListener.selectedAll();
            } else {
                batOpItemSelectedCounterListener.selectedNotAll();
            }
            batOpItemSelectedCounterListener.selectedCounter(selectCount, getCount());
        }
    }

    public boolean is_batop() {
        return is_batop;
    }

    /**
     * Leaving batch mode unselects every item, so re-entering it starts with no checked rows;
     * entering it keeps the current flags.
     */
    public void setIs_batop(boolean is_batop) {
        this.is_batop = is_batop;

        if (!is_batop) {
            clearSelected();
        }
    }

    private void clearSelected() {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setSelected(false);
        }
    }


    public void setBatOpItemSelectedCounterListener(BatOpItemSelectedCounterListener batOpItemSelectedCounterListener) {
        this.batOpItemSelectedCounterListener = batOpItemSelectedCounterListener;
    }

    /**
     * Holds one row's views, including four site icon slots that are filled starting from the end
     * of the house's site list.
     */
    class HouseItemHolder extends AbsBaseHolderAdapter.ViewHolder {

        private SimpleDraweeView houseImage;
        private TextView nameTv, xqTv, typeTv, areaTv, priceTv, needImproveTv;
        private List<ImageView> sitesIcons;
        private RelativeLayout conReleaseLayout, offShelveLayout;
        private LinearLayout singleOpLayout;
        private FrameLayout houseRadioLayout;
        private CheckBox checkBox;

        @Override
        protected void bindData(Object o) {
            fillData((BatReleasedHouseListSecondData.HousesBean) o);
        }

        @Override
        protected View inflateViews(ViewGroup parentView) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_released_house_list_second, parentView, false);
            sitesIcons = new ArrayList<>();
            houseImage = (SimpleDraweeView) v.findViewById(R.id.house_imageView);
            singleOpLayout = (LinearLayout) v.findViewById(R.id.single_op_ll);
            houseRadioLayout = (FrameLayout) v.findViewById(R.id.house_radio_fl);
            checkBox = (CheckBox) v.findViewById(R.id.check_house_cb);
            conReleaseLayout = (RelativeLayout) v.findViewById(R.id.con_release_rl);
            offShelveLayout = (RelativeLayout) v.findViewById(R.id.off_shelve_rl);
            nameTv = (TextView) v.findViewById(R.id.house_name_tv);
            xqTv = (TextView) v.findViewById(R.id.house_xq_tv);
            typeTv = (TextView) v.findViewById(R.id.house_type_tv);
            areaTv = (TextView) v.findViewById(R.id.house_area_tv);
            priceTv = (TextView) v.findViewById(R.id.house_price_tv);
            needImproveTv = (TextView) v.findViewById(R.id.need_improve_tv);
            // Slots are filled in this add order whatever site each id names; fillData sets the
            // image of each slot itself.
            sitesIcons.add((ImageView) v.findViewById(R.id.pic_list_sf_s));
            sitesIcons.add((ImageView) v.findViewById(R.id.pic_list_gj_s));
            sitesIcons.add((ImageView) v.findViewById(R.id.pic_list_ajk_s));
            sitesIcons.add((ImageView) v.findViewById(R.id.pic_list_58_s));
            return v;
        }

        /**
         * Normal mode truncates the title through truncateTo14. Search mode also wraps title and
         * community in highlight HTML for the current keyword.
         */
        protected void fillData(final BatReleasedHouseListSecondData.HousesBean house) {
            if (!isSearchAdapter()) {
                nameTv.setText(HouseConstantUtil.truncateTo14(house.getTitle()));
                xqTv.setText(house.getCommunityName());
            } else {
                nameTv.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(), HouseConstantUtil.truncateTo14(house.getTitle()))));
                xqTv.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(), house.getCommunityName())));
            }
            // Room and hall counts, price and area are formatted through string resources.
            typeTv.setText(activity.getString(R.string.bat_release_house_layout, house.getRoom(), house.getHall()));
            priceTv.setText(activity.getString(R.string.bat_release_detail_price, house.getPrice()));
            areaTv.setText(activity.getString(R.string.bat_release_detail_area, house.getArea()));

            // A house that needs improvement gets the need-complete text on a yellow background;
            // any other house gets the can-publish text on green.
            if (house.isNeedImprove()) {
                needImproveTv.setText(R.string.bat_release_adapter_item_need_complete);
                needImproveTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yellow1_corner_tv_bg));
            } else {
                needImproveTv.setText(R.string.bat_release_adapter_item_can_pub);
                needImproveTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green1_corner_tv_bg));
            }

            // Walks the site list backwards into slots starting from the first, so a house can
            // list at most four sites. For example, sites [1, 2] put listIcons[1] into slot 0 and
            // listIcons[0] into slot 1.
            int j = 0;
            for (int i = house.getSites().size() - 1; i >= 0; i--) {
                sitesIcons.get(j).setImageResource(listIcons[house.getSites().get(i) - 1]);
                sitesIcons.get(j).setVisibility(View.VISIBLE);
                j++;
            }

            // Hides the slots left over, e.g. slots 2 and 3 for a two-site house, so a reused row
            // shows no icons from an earlier house.
            for (int i = j; i < sitesIcons.size(); i++) {
                sitesIcons.get(i).setVisibility(View.GONE);
            }

            // Batch mode hides the per-house buttons and shows the checkbox; single mode does the
            // reverse.
            if (is_batop) {
                singleOpLayout.setVisibility(View.GONE);
                houseRadioLayout.setVisibility(View.VISIBLE);
            } else {
                singleOpLayout.setVisibility(View.VISIBLE);
                houseRadioLayout.setVisibility(View.GONE);
            }

            // The cover URL is built with a "480x320n" size suffix, and the image is loaded at the
            // list item size.
            Uri uri = Uri.parse(ImageUrlUtil.buildUrl(house.getCover(), "480x320n"));
            FrescoUtil.showImage(houseImage, uri, ImageSizes.LIST_ITEM_SIZE, ImageSizes.LIST_ITEM_SIZE);

            // The listener is replaced before setChecked below, so its callback writes into this
            // house rather than the house this reused row showed before. Each check change stores
            // the flag on the item and recounts.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    house.setSelected(isChecked);

                    checkSelectedItem();
                }
            });

            // Setting the stored state fires the new listener only when the checkbox state
            // actually changes; the listener then writes the same value back and recounts.
            if (house.isSelected()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // Continue release opens the site selection screen for this house alone, passing type
            // 2 and the house id as a one-element array.
            conReleaseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(TrackEvents.CLICK_CONTINUE_RELEASE);
                    Intent intent = IntentFactory.createIntent(TrackEvents.SELECT_WEB_ENTRY);
                    intent.setClass(context, BatReleaseSelectWebActivity.class);
                    intent.putExtra("batReleaseHouseType", 2);
                    intent.putExtra("SelectedIdsSplitedByComma", new String[]{house.getId()});
                    activity.startActivity(intent);
                }
            });

            // Off shelve opens the unpublish site selection screen for this house with request
            // code 1, so the activity receives the outcome in onActivityResult.
            offShelveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(TrackEvents.CLICK_OFF_SHELVE);
                    Intent intent = IntentFactory.createIntent(TrackEvents.SELECT_WEB_ENTRY);
                    intent.setClass(context, BatReleaseUnPublishSelectWebActivity.class);
                    intent.putExtra("batReleaseHouseType", 2);
                    intent.putExtra("SelectedIdsSplitedByComma", new String[]{house.getId()});
                    activity.startActivityForResult(intent, 1);
                }
            });

            // Recounts on every bind, so the listener's count and all-selected state follow the
            // current list contents.
            checkSelectedItem();
        }
    }
}
