/*
 * Renders rows for a list of already-published rental houses. The list is optionally a search
 * result, in which case the title and community name are highlighted with the current keyword.
 * createViewHolder supplies ReleasedViewHolder. Its inflateViews looks up the row widgets once and
 * tags each site icon with a site id. fillData then fills the text, cover image and site icons for
 * one house and sets click listeners that open the edit, publish-to-sites and take-offline screens
 * for that house's id. The adapter-level iconsMarginLeft is shared by all holders and used when
 * laying out the visible site icons.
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
import com.rentafen.android.gatherer.http.data.MassPublishRentHouseData;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseUnPublishSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.RentHouseRegisterActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.CommonDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

/**
 * Adapter for published rent houses, built on SearchAbsBaseHolderAdapter; the holder reads
 * isSearchAdapter() and getmKeyword() from that base class to decide whether to highlight.
 */
public class RentReleasedSearchListAdapter extends SearchAbsBaseHolderAdapter<MassPublishRentHouseData>{
    private Context context;
    private Activity activity;

    private SimpleDateFormat dateFormat;
    private LayoutInflater inflater;

    /**
     * Negative left margin, in pixels, applied to every visible site icon after the first, so that
     * consecutive icons overlap instead of sitting side by side.
     */
    private int iconsMarginLeft;

    private Set<MassPublishRentHouseData> selectedSet;

    private boolean editMode;

    public RentReleasedSearchListAdapter(Activity activity) {
        this.activity = activity;
        context = activity;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        // The dimension is read as a positive offset and negated here, so updateSiteIcons can pass
        // it straight to setMargins as a left margin.
        iconsMarginLeft = -context.getResources().getDimensionPixelOffset(
                R.dimen.mass_publish_icons_margin);
        editMode = false;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<MassPublishRentHouseData> createViewHolder() {
        return new ReleasedViewHolder();
    }

    /**
     * Shows a cancelable message whose single negative button only dismisses the dialog.
     */
    private void showDialog() {
        final CommonDialog dialog = new CommonDialog(context, 11000);
        dialog.setCancelable(true);
        dialog.setMessage(context.getString(R.string.bat_release_upgrade1_single_info_complete));
        dialog.setNegativeButton(context.getString(R.string.bat_release_del_result_btn_i_knew),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Holds the widgets of one row so they are looked up once in inflateViews and reused on every
     * later bindData call.
     */
    class ReleasedViewHolder extends AbsBaseHolderAdapter.ViewHolder {
        SimpleDraweeView coverImage;
        LinearLayout opLayout;
        FrameLayout radioLayout;
        CheckBox checkBox;

        private TextView nameText;
        private TextView communityText;
        private TextView layoutText;
        private TextView areaText;
        private TextView priceText;
        private TextView improveText;
        LinearLayout siteIconLayout;
        private TextView publishText;
        private TextView editText;
        private TextView offlineText;

        ImageView iconAjk;
        ImageView icon58;
        ImageView iconGj;
        ImageView iconSf;

        @Override
        protected View inflateViews(ViewGroup parent) {
            // Inflated with attachToRoot false so the list, not the inflater, adds the row to its
            // parent.
            View convertView = inflater
                    .inflate(R.layout.item_mass_published, parent, false);
            coverImage = (SimpleDraweeView)convertView.findViewById(R.id.house_imageView);
            opLayout = (LinearLayout)convertView.findViewById(R.id.single_op_ll);
            radioLayout = (FrameLayout)convertView.findViewById(R.id.house_radio_fl);
            checkBox = (CheckBox)convertView.findViewById(R.id.check_house_cb);

            publishText = (TextView)convertView.findViewById(R.id.continuePublish_TextView);
            editText = (TextView)convertView.findViewById(R.id.edit_TextView);
            offlineText = (TextView)convertView.findViewById(R.id.offline_TextView);

            nameText = (TextView)convertView.findViewById(R.id.house_name_tv);
            communityText = (TextView)convertView.findViewById(R.id.house_xq_tv);
            layoutText = (TextView)convertView.findViewById(R.id.layoutText);
            areaText = (TextView)convertView.findViewById(R.id.areaText);
            priceText = (TextView)convertView.findViewById(R.id.priceText);
            improveText = (TextView)convertView.findViewById(R.id.need_improve_tv);
            // The container looked up with this id holds the four site icons; its child order sets
            // the left-to-right order used by updateSiteIcons.
            siteIconLayout = (LinearLayout)convertView.findViewById(R.id.timeText);

            icon58 = (ImageView)convertView.findViewById(R.id.pic_list_58_s);
            iconAjk = (ImageView)convertView.findViewById(R.id.pic_list_ajk_s);
            iconGj = (ImageView)convertView.findViewById(R.id.pic_list_gj_s);
            iconSf = (ImageView)convertView.findViewById(R.id.pic_list_sf_s);

            // The tag is the site id matched against the house's published sites
            icon58.setTag(Integer.valueOf(2));
            iconAjk.setTag(Integer.valueOf(1));
            iconGj.setTag(Integer.valueOf(3));
            iconSf.setTag(Integer.valueOf(5));

            return convertView;
        }

        @Override
        protected void bindData(Object data) {
            fillData((MassPublishRentHouseData) data);
        }

        protected void fillData(final MassPublishRentHouseData data) {
            // Outside search the raw title and community name are shown; in search mode the text
            // is passed through highlightAllMatches and rendered with Html.fromHtml, so the markup
            // that method adds becomes styled text.
            if(!isSearchAdapter()){
                nameText.setText(HouseConstantUtil.truncateTo14(data.getTitle()));
                communityText.setText(data.getCommunityName());
            }else{
                // The title is truncated before highlighting, so a keyword that lies only in the
                // cut-off part of the title is not highlighted.
                nameText.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(),HouseConstantUtil.truncateTo14(data.getTitle()))));
                communityText.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(),data.getCommunityName())));
            }
            // The cover URL is rewritten by ImageUrlUtil.resizeUrl with the size string before
            // Fresco loads it into the fixed ImageSizes.size box.
            Uri uri = Uri.parse(ImageUrlUtil.resizeUrl(data.getCover(), "480x320n"));
            FrescoUtil.showImage(coverImage, uri, ImageSizes.size, ImageSizes.size);
            layoutText.setText(context.getString(R.string.bat_release_house_layout,
                    data.getRoom(), data.getHall()));
            // Concatenating with "" turns the numeric area and price into strings for the %s-style
            // format arguments of the resource strings.
            areaText.setText(context.getString(R.string.bat_release_detail_area, data.getArea()+""));
            priceText.setText(context.getString(R.string.bat_release_detail_price, data.getPrice()+""));
            // One flag drives both the label background and its text: orange with the
            // need-complete text when the house needs improvement, green with the can-publish text
            // otherwise.
            boolean selfNeedImprove = data.isNeedImprove();
            improveText.setBackgroundResource(selfNeedImprove ? R.drawable.mass_publish_list_label_orange_bg
                    : R.drawable.mass_publish_list_label_green_bg);
            improveText.setText(selfNeedImprove ? R.string.bat_release_adapter_item_need_complete
                    : R.string.bat_release_adapter_item_can_pub);

            updateSiteIcons(data);

            // Listeners are set on every bind because each captures this row's data; a reused row
            // must not keep acting on the house it showed before.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentFactory.create(TrackEvents.releasedEvent);
                    // The edit screen receives the house id under the "THIS_IS_HOUSE_ID" key.
                    intent.putExtra("THIS_IS_HOUSE_ID", data.getId());
                    intent.setClass(context, RentHouseRegisterActivity.class);
                    activity.startActivity(intent);
                }
            });
            publishText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentFactory.create(TrackEvents.releasedEvent);
                    intent.setClass(context, BatReleaseSelectWebActivity.class);
                    // Both publish and take-offline send the house type 2 and a one-element id
                    // array, so the selection screens handle just this house.
                    intent.putExtra("batReleaseHouseType", 2);
                    intent.putExtra("SelectedIdsSplitedByComma",
                            new String[]{data.getId()});
                    activity.startActivity(intent);
                }
            });

            offlineText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentFactory.create(TrackEvents.releasedEvent);
                    intent.setClass(context, BatReleaseUnPublishSelectWebActivity.class);
                    intent.putExtra("batReleaseHouseType", 2);
                    intent.putExtra("SelectedIdsSplitedByComma",
                            new String[] {data.getId()});
                    // Started for a result with request code 1, so the hosting activity's
                    // onActivityResult receives the outcome of taking the house offline.
                    activity.startActivityForResult(intent, 1);
                }
            });
        }

        /**
         * Shows only the icons whose tag is in the house's site list and hides the rest with GONE,
         * so hidden icons take no space. The first visible icon gets a zero left margin and each
         * later one gets iconsMarginLeft. For example, if the house lists sites 2 and 5, only the
         * icons tagged 2 and 5 show: the one that comes first in the layout gets margin 0, and the
         * next one is shifted left onto it.
         */
        private void updateSiteIcons(final MassPublishRentHouseData data) {
            final List<Integer> list = data.getSites();
            final int childCount = siteIconLayout.getChildCount();
            View lastShowedChild = null, child = null;
            LinearLayout.LayoutParams currentLp;
            for (int i = 0; i < childCount; i++) {
                child = siteIconLayout.getChildAt(i);
                // Every child of the container must carry an Integer tag, as set in inflateViews;
                // a child without one would fail this cast. The site list from getSites() must
                // also be non-null.
                if (list.contains(((Integer)child.getTag()).intValue())) {
                    currentLp = (LinearLayout.LayoutParams)child.getLayoutParams();
                    // lastShowedChild is still null only for the first icon that is shown,
                    // whatever its position among the children, so the overlap margin never
                    // applies to the leftmost visible icon.
                    if (lastShowedChild == null) {
                        currentLp.setMargins(0, 0, 0, 0);
                    } else {
                        // The margin is reset on every bind rather than only once, because a
                        // reused row may have given this icon a different position in the visible
                        // sequence for the previous house.
                        currentLp.setMargins(iconsMarginLeft, 0, 0, 0);
                    }
                    lastShowedChild = child;
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }
}
