/*
 * Shows a list of houses that have already gone out in a mass publish, with a search mode in which
 * the query is highlighted in each row. createViewHolder gives each row a holder; the holder
 * inflates the row and tags the site icons in createView, then fills them through bindData →
 * bindHouse → updateSiteVisibility. Each row shows title, community, layout, area, price, a "needs
 * completing / can publish" label and one icon per site in the house's site list. Its edit,
 * continue-publish and offline buttons open other pages through ARouter, passing the house id.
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
import com.rentafen.android.framework.http.data.MassPublishHouseData;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The search-mode flag and the query name (isSearchMode, getNameAndIdInfo) come from
 * SearchAbsBaseHolderAdapter; rows use them to decide whether to highlight.
 */
public class SecondReleasedSearchListAdapter extends SearchAbsBaseHolderAdapter<MassPublishHouseData> {

    private Context context;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;
    private int iconMargin;
    private Activity activity;
    private boolean initialFlag;

    public SecondReleasedSearchListAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        // The dimension is negated so each visible icon after the first overlaps the one before
        // it. For example, a 6px dimension gives -6, and the second icon is pulled 6px left over
        // the first.
        iconMargin = -context.getResources().getDimensionPixelOffset(R.dimen.mass_publish_icons_margin);
        initialFlag = false;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<MassPublishHouseData> createViewHolder() {
        // A new holder is made on every call, and each holder keeps its own view references.
        return new SecondHouseListDeputeViewHolder();
    }

    class SecondHouseListDeputeViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {

        private TextView nameText, communityText, layoutText, areaText, priceText, improveText, editText, continuePublishText, offlineText;
        LinearLayout timeLayout;
        SimpleDraweeView coverImage;
        CheckBox checkBox;
        ImageView pic58Icon, picAjkIcon, picGjIcon, picSfIcon;

        @Override
        protected void bindData(Object item) {
            // The cast is unchecked: an item that is not a MassPublishHouseData throws
            // ClassCastException here.
            bindHouse((MassPublishHouseData) item);
        }

        @Override
        protected View createView(ViewGroup parent) {
            // attachToRoot is false, so the list attaches the row itself.
            View view = inflater.inflate(R.layout.item_mass_published, parent, false);

            coverImage = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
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
            pic58Icon = (ImageView) view.findViewById(R.id.pic_list_58_s);
            picAjkIcon = (ImageView) view.findViewById(R.id.pic_list_ajk_s);
            picGjIcon = (ImageView) view.findViewById(R.id.pic_list_gj_s);
            picSfIcon = (ImageView) view.findViewById(R.id.pic_list_sf_s);

            // site ids matched against MassPublishHouseData#getSites()
            pic58Icon.setTag(2);
            // updateSiteVisibility reads these Integer tags back from timeLayout's children and
            // matches them by value against the house's site list, so every child there needs an
            // Integer tag.
            picAjkIcon.setTag(1);
            picGjIcon.setTag(3);
            picSfIcon.setTag(5);

            return view;
        }

        protected void bindHouse(final MassPublishHouseData house) {
            // Outside search the title is cut with abbreviateTo14 and shown as plain text. In
            // search the longest match of the query is marked up as HTML, and the title is
            // abbreviated before highlighting, so a match in the cut-off part is not shown.
            if (!isSearchMode()) {
                nameText.setText(HouseConstantUtil.abbreviateTo14(house.getTitle()));
                communityText.setText(house.getCommunityName());
            } else {
                nameText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name, HouseConstantUtil.abbreviateTo14(house.getTitle()))));
                communityText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name, house.getCommunityName())));
            }

            // The cover URL is first rewritten with the "480x320n" size and then decoded at the
            // square LIST_COVER_SIZE.
            Uri uri = Uri.parse(CommonUtils.resizeImageUrl(house.getCover(), "480x320n"));
            FrescoUtil.displayResizedImage(coverImage, uri, FrescoSize.LIST_COVER_SIZE, FrescoSize.LIST_COVER_SIZE);

            layoutText.setText(context.getString(R.string.bat_release_house_layout, house.getRoom(), house.getHall()));
            areaText.setText(context.getString(R.string.bat_release_detail_area, house.getArea()));
            priceText.setText(context.getString(R.string.bat_release_detail_price, house.getPrice()));
            // needImprove true gives an orange "need complete" label; false gives a green "can
            // publish" label.
            boolean improve = house.isNeedImprove();
            improveText.setBackgroundResource(improve ? R.drawable.mass_publish_list_label_orange_bg : R.drawable.mass_publish_list_label_green_bg);
            improveText.setText(improve ? R.string.bat_release_adapter_item_need_complete : R.string.bat_release_adapter_item_can_pub);

            // Called on every bind because recycled rows still carry the icon state of the house
            // they showed before.
            updateSiteVisibility(house);

            // Listeners are replaced on every bind so that each one captures the house now in this
            // row, not the house from an earlier bind.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    ARouter.getInstance().build("/workbench/second_house_register")
                            .withString("pageId", LogAction.logCode3180000)
                            .withString("house_id", house.getId())
                            .navigation();
                }
            });
            continuePublishText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // Continue-publish and offline build the same bundle (page id, house type 1, a
                    // one-element id array); only the route differs.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("pageId", LogAction.logCode3180000);
                    mBundle.putInt("batReleaseHouseType", 1);
                    mBundle.putStringArray("SelectedIdsSplitedByComma", new String[]{house.getId()});
                    ARouter.getInstance()
                            .build("/workbench/bat_release_select_web")
                            .with(mBundle)
                            .navigation();
                }
            });

            offlineText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("pageId", LogAction.logCode3180000);
                    mBundle.putInt("batReleaseHouseType", 1);
                    mBundle.putStringArray("SelectedIdsSplitedByComma", new String[]{house.getId()});
                    ARouter.getInstance()
                            .build("/workbench/bat_release_un_publish_select_web")
                            .with(mBundle)
                            .navigation();
                }
            });
        }


        /**
         * 更新站点显示状况
         */
        private void updateSiteVisibility(MassPublishHouseData data) {
            // The site list must be non-null, because contains is called on it for every child.
            List<Integer> sites = data.getSites();
            // 判断每个站点显示与否
            View lastView = null;
            int childCount = timeLayout.getChildCount();
            View child;
            // Children are walked in layout order: a child whose tag is in sites becomes visible
            // with margin 0 if it is the first visible one, or iconMargin otherwise; any other
            // child is GONE and takes no space. For example, sites [1, 5] shows only the children
            // tagged 1 and 5, and the later of the two gets the negative margin.
            for (int i = 0; i < childCount; i++) {
                child = timeLayout.getChildAt(i);
                if (sites.contains((int) (Integer) child.getTag())) {
                    // The margins are written into the child's existing params object;
                    // setLayoutParams is not called.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    if (lastView == null) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(iconMargin, 0, 0, 0);
                    }
                    child.setVisibility(View.VISIBLE);
                    lastView = child;
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }
}
