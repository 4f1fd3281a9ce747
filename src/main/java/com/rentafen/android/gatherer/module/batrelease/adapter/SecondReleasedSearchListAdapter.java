/*
 * Binds published houses into list rows that also serve as search results. In search mode the
 * title and community name are highlighted with the adapter's keyword and rendered as HTML;
 * otherwise they are shown plain. Each row also shows a cover thumbnail, layout, area, price, a
 * label saying whether the listing needs completing, and a row of site icons filtered to the sites
 * the house is on. The three row buttons each start an activity for the bound house: edit the
 * registration, publish to sites, or take it offline. Every launch carries the released-house
 * tracking action.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.config.ImageSizes;
import com.rentafen.android.gatherer.http.data.MassPublishHouseData;
import com.rentafen.android.gatherer.http.data.MassPublishRentHouseData;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseUnPublishSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.SecondHouseRegisterActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.CommonDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

/**
 * Search mode and the keyword come from SearchAbsBaseHolderAdapter through isSearchAdapter and
 * getmKeyword. This class supplies only the row holder and its binding.
 */
public class SecondReleasedSearchListAdapter extends SearchAbsBaseHolderAdapter<MassPublishHouseData> {

    private Set<MassPublishRentHouseData> selectedSet;
    private Context context;

    private LayoutInflater inflater;
    private Activity activity;
    private SimpleDateFormat dateFormat;;
    /**
     * Stored negated, so using it as a left margin pulls each later visible site icon back over
     * the one before it.
     */
    private int iconsMarginLeft;
    private boolean editMode;

    public SecondReleasedSearchListAdapter(Activity activity) {
        this.activity = activity;
        context = activity;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        iconsMarginLeft = - context.getResources().getDimensionPixelOffset(R.dimen.mass_publish_icons_margin);
        editMode = false;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<MassPublishHouseData> createViewHolder() {
        return new ReleasedSearchHolder();
    }

    /**
     * Builds a cancelable CommonDialog whose only button is a negative one that just dismisses it.
     */
    private void showDialog(){
        final CommonDialog dialog = new CommonDialog(context,11000);
        dialog.setCancelable(true);

        dialog.setMessage(context.getString(R.string.bat_release_upgrade1_single_info_complete));
        dialog.setNegativeButton(context.getString(R.string.bat_release_del_result_btn_i_knew), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Holds the views of one row. inflateViews runs once per row view, while bindHouse runs on
     * every bind, so whatever bindHouse sets must be set on every path.
     */
    class ReleasedSearchHolder extends AbsBaseHolderAdapter.ViewHolder<MassPublishHouseData> {

        private TextView titleView;
        private TextView communityView;
        private TextView layoutView;
        private TextView areaView;
        private TextView priceView;
        private TextView improveView;
        private TextView continueButton;
        private TextView editButton;
        private TextView offlineButton;
        SimpleDraweeView photoView;
        LinearLayout opLayout;
        FrameLayout radioLayout;
        CheckBox checkBox;
        LinearLayout siteIconLayout;
        ImageView iconGj;
        ImageView iconAjk;
        ImageView icon58;
        ImageView iconSf;

        @Override
        protected void bindData(MassPublishHouseData data) {
            bindHouse(data);
        }
        @Override
        protected View inflateViews(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_mass_published, parent, false);
            photoView = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
            opLayout = (LinearLayout) view.findViewById(R.id.single_op_ll);
            radioLayout = (FrameLayout) view.findViewById(R.id.house_radio_fl);
            checkBox = (CheckBox) view.findViewById(R.id.check_house_cb);

            continueButton =(TextView) view.findViewById(R.id.continuePublish_TextView);
            editButton = (TextView) view.findViewById(R.id.edit_TextView);
            offlineButton = (TextView) view.findViewById(R.id.offline_TextView);

            titleView = (TextView) view.findViewById(R.id.house_name_tv);
            communityView = (TextView) view.findViewById(R.id.house_xq_tv);
            layoutView = (TextView) view.findViewById(R.id.layoutText);
            areaView = (TextView) view.findViewById(R.id.areaText);
            priceView = (TextView) view.findViewById(R.id.priceText);
            improveView = (TextView) view.findViewById(R.id.need_improve_tv);
            // The site icon container is found under this id. updateSiteIcons walks its children
            // by index.
            siteIconLayout = (LinearLayout) view.findViewById(R.id.timeText);

            icon58 = (ImageView) view.findViewById(R.id.pic_list_58_s);
            iconAjk = (ImageView) view.findViewById(R.id.pic_list_ajk_s);
            iconGj = (ImageView) view.findViewById(R.id.pic_list_gj_s);
            iconSf = (ImageView) view.findViewById(R.id.pic_list_sf_s);

            // site ids matched against the house's sites
            icon58.setTag(Integer.valueOf(2));
            iconAjk.setTag(Integer.valueOf(1));
            iconGj.setTag(Integer.valueOf(3));
            iconSf.setTag(Integer.valueOf(5));
            // Every child of the icon container must carry an Integer tag like these, because
            // updateSiteIcons casts each child's tag without checking it.
            return view;
        }

        protected void bindHouse(final MassPublishHouseData house) {
            // Search mode wraps both texts in highlightKeyword and Html.fromHtml. List mode shows
            // the formatted title and the raw community name.
            if (!isSearchAdapter()){
                titleView.setText(HouseConstantUtil.formatTitle(house.getTitle()));
                communityView.setText(house.getCommunityName());
            }else {
                titleView.setText(Html.fromHtml(HouseConstantUtil
                        .highlightKeyword(getmKeyword(), HouseConstantUtil.formatTitle(house
                                .getTitle()))));
                communityView.setText(Html.fromHtml(HouseConstantUtil.highlightKeyword(
                        getmKeyword(), house.getCommunityName())));
            }



            // The cover URL gets a size suffix from ImageUrlUtil before loading, and Fresco is
            // asked for a THUMB_SIZE square.
            Uri photoUrl = Uri.parse(ImageUrlUtil.appendSize(house.getCover(), "480x320n"));
            FrescoUtil.showImage(photoView, photoUrl, ImageSizes.THUMB_SIZE, ImageSizes.THUMB_SIZE);
            layoutView.setText(context.getString(R.string.bat_release_house_layout,
                    house.getRoom(), house.getHall()));

            // Area and price are turned into strings by concatenating them with an empty string,
            // then formatted into their resource templates.
            areaView.setText(context.getString(R.string.bat_release_detail_area, ""
                    + house.getArea()));
            priceView.setText(context.getString(R.string.bat_release_detail_price, ""
                    + house.getPrice()));

            // The flag picks both the label background and its text: orange with the need-complete
            // text when true, green with the can-publish text otherwise.
            final boolean needImprove = house.isNeedImprove();
            int upDrawable = needImprove ? R.drawable.mass_publish_list_label_orange_bg
                    : R.drawable.mass_publish_list_label_green_bg;
            int needImproveRes = needImprove ? R.string.bat_release_adapter_item_need_complete
                    : R.string.bat_release_adapter_item_can_pub;

            improveView.setBackgroundResource(upDrawable);
            improveView.setText(needImproveRes);

            updateSiteIcons(house);
            // Listeners are replaced on every bind so that each one captures the house now bound.
            // A reused row would otherwise act on the house it showed before.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = IntentFactory.create(TrackEvents.ACTION_RELEASED_HOUSE);
                    i.putExtra("THIS_IS_HOUSE_ID", house.getId());
                    i.setClass(context, SecondHouseRegisterActivity.class);
                    activity.startActivity(i);
                }
            });
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 直接发布
                    Intent intent = IntentFactory.create(TrackEvents.ACTION_RELEASED_HOUSE);
                    intent.setClass(context, BatReleaseSelectWebActivity.class);
                    intent.putExtra("batReleaseHouseType", 1);
                    // The id is sent as a one-element String array under
                    // SelectedIdsSplitedByComma, together with batReleaseHouseType 1.
                    intent.putExtra("SelectedIdsSplitedByComma", new String[]{house.getId()});
                    activity.startActivity(intent);
                }
            });
            // Uses the same extras as continue-publish but opens the unpublish selection screen.
            offlineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = IntentFactory.create(TrackEvents.ACTION_RELEASED_HOUSE);
                    intent.setClass(context, BatReleaseUnPublishSelectWebActivity.class);
                    intent.putExtra("batReleaseHouseType", 1);
                    intent.putExtra("SelectedIdsSplitedByComma", new String[]{house.getId()});
                    activity.startActivity(intent);
                }
            });
        }
        // shows only the icons of the house's sites, overlapping each after the first
        private void updateSiteIcons(MassPublishHouseData house) {
            // If the site list matches none of the tags, every icon is hidden. The contains calls
            // need a non-null list.
            List<Integer> sites = house.getSites();
            int childCount = siteIconLayout.getChildCount();
            View preIcon = null;
            for (int i =0; i<childCount; i++) {
                View child = siteIconLayout.getChildAt(i);
                int siteType = ((Integer) child.getTag()).intValue();
                // Example: for sites [1, 5], the first child tagged 1 or 5 gets a zero margin and
                // the next matching child gets iconsMarginLeft. Children tagged 2 and 3 are
                // hidden.
                if (sites.contains( Integer.valueOf(siteType))) {
                    // show icon
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child
                            .getLayoutParams();
                    // Margins are reset on every bind because the row may be reused, and an icon
                    // that used to come first may now follow another.
                    if (preIcon == null) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    }else {
                        layoutParams.setMargins(iconsMarginLeft, 0, 0, 0);
                    }
                    child.setVisibility(View.VISIBLE);
                    preIcon = child;
                }else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }
}
