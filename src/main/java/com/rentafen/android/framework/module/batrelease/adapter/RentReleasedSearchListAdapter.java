/*
 * Binds rows of already-published rent houses in a list that can switch into search mode, where
 * the house title and community name are highlighted against the searched name. The adapter makes
 * one view holder per row. createView inflates the row and tags four site icons with site ids, and
 * bindData then fills the text, cover image, status label and icons from a
 * MassPublishRentHouseData. Each bind also reattaches the edit, continue-publish and take-offline
 * click handlers, which go to workbench pages with the house id and this list's page id. The
 * holder reads the adapter's inflater, context, activity and icon margin offset.
 */
package com.rentafen.android.framework.module.batrelease.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.MassPublishRentHouseData;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.List;

public class RentReleasedSearchListAdapter extends SearchAbsBaseHolderAdapter<MassPublishRentHouseData> {

    /**
     * Shared by every row holder: the activity is used for result navigation, the context for
     * strings, and the inflater for row views.
     */
    private Activity activity;
    private Context context;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;
    private boolean searchHighlight;
    private int marginOffset;

    public RentReleasedSearchListAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        // Negated so that each site icon shown after the first is pulled left by the dimension's
        // size and overlaps its neighbour; if the dimension resolved to 6 px this holds -6.
        marginOffset = -context.getResources().getDimensionPixelOffset(R.dimen.mass_publish_icons_margin);
        searchHighlight = false;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<MassPublishRentHouseData> createViewHolder() {
        // Each call makes a new holder that owns its own set of row views.
        return new SecondHouseListDeputeViewHolder();
    }

    /**
     * Keeps the row's child views, found once in createView, so bindHouse can refill them for
     * whichever house the row shows next.
     */
    class SecondHouseListDeputeViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {
        SimpleDraweeView houseImage;
        CheckBox        checkBox;
        LinearLayout    timeLayout;

        ImageView       icon58;
        ImageView       iconAjk;
        ImageView       iconGj;
        ImageView       iconSf;

        private TextView nameText;
        private TextView communityText;
        private TextView layoutText;
        private TextView areaText;
        private TextView priceText;
        private TextView improveText;

        private TextView continuePublishText;
        private TextView editText;
        private TextView offlineText;

        @Override
        protected View createView(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_mass_published, parent, false);

            houseImage = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
            checkBox = (CheckBox) view.findViewById(R.id.check_house_cb);

            continuePublishText = (TextView) view.findViewById(R.id.continuePublish_TextView);
            editText = (TextView) view.findViewById(R.id.edit_TextView);
            offlineText = (TextView) view.findViewById(R.id.offline_TextView);

            nameText = (TextView) view.findViewById(R.id.house_name_tv);
            communityText = (TextView) view.findViewById(R.id.house_xq_tv);

            layoutText = (TextView) view.findViewById(R.id.layoutText);
            areaText = (TextView) view.findViewById(R.id.areaText);
            priceText = (TextView) view.findViewById(R.id.priceText);
            improveText = (TextView) view.findViewById(R.id.need_improve_tv);

            timeLayout = (LinearLayout) view.findViewById(R.id.timeText);
            icon58 = (ImageView) view.findViewById(R.id.pic_list_58_s);
            iconAjk = (ImageView) view.findViewById(R.id.pic_list_ajk_s);
            iconGj = (ImageView) view.findViewById(R.id.pic_list_gj_s);
            iconSf = (ImageView) view.findViewById(R.id.pic_list_sf_s);

            // tags are the site ids matched against the house's published sites
            icon58.setTag(2);
            iconAjk.setTag(1);
            iconGj.setTag(3);
            iconSf.setTag(5);
            return view;
        }

        @Override
        protected void bindData(Object data) {
            // The cast relies on the base adapter handing this holder only
            // MassPublishRentHouseData items, as its generic type declares.
            bindHouse((MassPublishRentHouseData) data);
        }

        protected void bindHouse(final MassPublishRentHouseData house) {
            // Outside search mode the abbreviated title and community name are shown as plain
            // text. In search mode both pass through the highlighter with the searched name, and
            // the result is parsed as HTML so the match shows as styled text.
            if (!isSearchMode()) {
                nameText.setText(HouseConstantUtil.abbreviateTo14(house.getTitle()));
                communityText.setText(house.getCommunityName());
            }else {
                // Highlighting runs on the already abbreviated title, so a match that lies only in
                // the cut-off part is not shown.
                nameText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name,
                    HouseConstantUtil.abbreviateTo14(house.getTitle()))));

                communityText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name,
                    house.getCommunityName())));
            }

            // The cover URL is rewritten with the 480x320n size before Fresco loads it into the
            // fixed list image size.
            Uri uri = Uri.parse(CommonUtils.resizeImageUrl(house.getCover(), "480x320n"));

            FrescoUtil.displayResizedImage(houseImage,uri,
                FrescoSize.LIST_IMAGE_SIZE, FrescoSize.LIST_IMAGE_SIZE);

            layoutText.setText(context.getString(R.string.bat_release_house_layout, house.getRoom(), house.getHall()));
            // Area and price are turned into strings with "" + before they fill the format
            // resource.
            areaText.setText(context.getString(R.string.bat_release_detail_area, "" + house.getArea()));
            priceText.setText(context.getString(R.string.bat_release_detail_price, "" + house.getPrice()));
            // needImprove sets both the label colour and its text: orange with the need-complete
            // text when true, green with the can-publish text when false.
            boolean needImprove = house.isNeedImprove();
            improveText.setBackgroundResource(needImprove ? R.drawable.mass_publish_list_label_orange_bg
                : R.drawable.mass_publish_list_label_green_bg);
            improveText.setText(needImprove ? R.string.bat_release_adapter_item_need_complete
                : R.string.bat_release_adapter_item_can_pub);

            showSiteIcons(house);

            // Listeners are set again on every bind because row views are reused, so each click
            // acts on the house the row shows now rather than an earlier one.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    // Opens the rent house register page for this house id, tagged with this
                    // list's page id.
                    ARouter.getInstance().build("/workbench/rent_house_register")
                            .withString("pageId", LogAction.logCode3360000)
                            .withString("house_id", house.getId())
                            .navigation();
                }
            });

            continuePublishText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    // Continue-publish sends house type 2 and a one-element id array under the
                    // comma-named key to the site selection page.
                    Bundle bundle = new Bundle();
                    bundle.putString("pageId", LogAction.logCode3360000);
                    bundle.putInt("batReleaseHouseType", 2);
                    bundle.putStringArray("SelectedIdsSplitedByComma", new String[]{house.getId()});
                    ARouter.getInstance().build("/workbench/bat_release_select_web").with(bundle).navigation();
                }
            });

            offlineText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    Bundle bundle = new Bundle();
                    bundle.putString("pageId", LogAction.logCode3360000);
                    bundle.putInt("batReleaseHouseType", 2);
                    bundle.putStringArray("SelectedIdsSplitedByComma", new String[]{house.getId()});

                    // Started for a result with Activity.RESULT_FIRST_USER as the request code, so
                    // the hosting activity receives the outcome in onActivityResult.
                    ARouter.getInstance().build("/workbench/bat_release_un_publish_select_web")
                            .with(bundle)
                            .navigation(activity, Activity.RESULT_FIRST_USER);
                }
            });
        }


        /**
         * 显示发布站点
         */

        private void showSiteIcons(MassPublishRentHouseData house) {
            // Walks every child of timeLayout and shows an icon only if its Integer tag is in the
            // house's site list, hiding the rest. Each child must carry an Integer tag, which
            // createView sets on the four icons.
            List<Integer> sites = house.getSites();
            View tmpView = null;
            int count = timeLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View siteView = timeLayout.getChildAt(i);
                if (sites.contains(((Integer) siteView.getTag()).intValue())) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) siteView.getLayoutParams();
                    // tmpView records whether an icon has already been shown in this pass. The
                    // first visible icon's margin is reset to zero because a reused row may still
                    // hold a negative margin from a previous house.
                    if (tmpView == null) {
                        // 第一个显示的，左侧不用偏移
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        // Later visible icons get the negative offset. For a house whose sites are
                        // only 1 and 5, the first of those two icons in layout order gets margin
                        // 0, the second gets marginOffset, and the icons tagged 2 and 3 are GONE.
                        params.setMargins(marginOffset, 0, 0, 0);
                    }
                    siteView.setVisibility(View.VISIBLE);
                    tmpView = siteView;
                } else {
                    siteView.setVisibility(View.GONE);
                }
            }
        }
    }
}
