/*
 * Binds houses still waiting to be published into list rows, which also serve as search results;
 * there the title and community name get the keyword highlight as HTML. Each row shows layout,
 * price, area, a need-complete or can-publish label, the last update time as month-day
 * hour:minute, and a cover thumbnail. Edit opens the registration screen for the house. Publish
 * shows a notice when the house still needs completing, and otherwise opens site selection. Delete
 * asks for confirmation, sends a delete request for that single id and, on a success code, removes
 * the house from the adapter's data and refreshes the list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.config.ImageSizes;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.MassPublishHouseData;
import com.rentafen.android.gatherer.http.data.MassPublishRentHouseData;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseListSecondDeleteResult;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.SecondHouseRegisterActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.CommonDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Keyword and search mode come from SearchAbsBaseHolderAdapter. Row data lives in the base
 * adapter's getData list, which the delete callback edits directly.
 */
public class SecondReleasingSearchListAdapter extends SearchAbsBaseHolderAdapter<MassPublishHouseData> {

    private Set<MassPublishRentHouseData> selectedSet;
    private Context context;

    private LayoutInflater inflater;
    private Activity activity;
    private SimpleDateFormat dateFormat;;
    private boolean editMode;

    public SecondReleasingSearchListAdapter(Activity activity) {
        this.activity = activity;
        context = activity;
        inflater = LayoutInflater.from(context);
        // Formats update times as month-day hour:minute using the default locale and time zone.
        // One instance is shared by every row.
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        editMode = false;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<MassPublishHouseData> createViewHolder() {
        return new ReleasingSearchHolder();
    }

    /**
     * Notice for houses that still need completing. It is cancelable and has a single negative
     * button that only dismisses it. The publish button shows it in place of starting the publish
     * flow.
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
     * every bind and resets text, label, image and all three listeners.
     */
    class ReleasingSearchHolder extends AbsBaseHolderAdapter.ViewHolder<MassPublishHouseData> {

        private TextView titleView;
        private TextView communityView;
        private TextView layoutView;
        private TextView areaView;
        private TextView priceView;
        private TextView improveView;
        private TextView timeView;
        private TextView publishButton;
        private TextView editButton;
        private TextView deleteButton;
        SimpleDraweeView photoView;
        LinearLayout opLayout;
        FrameLayout radioLayout;
        CheckBox checkBox;

        @Override
        protected void bindData(MassPublishHouseData data) {
            bindHouse(data);
        }
        @Override
        protected View inflateViews(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_mass_pre_publish,parent,false);
            photoView = (SimpleDraweeView)view.findViewById(R.id.house_imageView);
            opLayout = (LinearLayout) view.findViewById(R.id.single_op_ll);
            radioLayout = (FrameLayout) view.findViewById(R.id.house_radio_fl);
            checkBox = (CheckBox) view.findViewById(R.id.check_house_cb);

            publishButton = (TextView) view.findViewById(R.id.publish_TextView);
            editButton = (TextView) view.findViewById(R.id.edit_TextView);
            deleteButton = (TextView) view.findViewById(R.id.delete_TextView);

            titleView = (TextView) view.findViewById(R.id.house_name_tv);
            communityView = (TextView) view.findViewById(R.id.house_xq_tv);
            layoutView = (TextView) view.findViewById(R.id.layoutText);
            areaView = (TextView) view.findViewById(R.id.areaText);
            priceView = (TextView) view.findViewById(R.id.priceText);
            improveView = (TextView) view.findViewById(R.id.need_improve_tv);
            timeView = (TextView) view.findViewById(R.id.timeText);

            return view;
        }

        protected void bindHouse(final MassPublishHouseData house) {

            // Search mode wraps title and community in highlightKeyword and Html.fromHtml. List
            // mode shows the formatted title and the raw community name.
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
            //layout
            layoutView.setText(activity.getString(R.string.bat_release_house_layout,
                    house.getRoom(), house.getHall()));
            //price
            priceView.setText(activity.getString(R.string.bat_release_detail_price, ""
                    + house.getPrice()));
            //area
            areaView.setText(activity.getString(R.string.bat_release_detail_area, ""
                    + house.getArea()));
            //needImprove
            final boolean needImprove = house.isNeedImprove();
            // The flag picks both the label background and its text: orange with need-complete
            // when true, green with can-publish otherwise.
            int upDrawable = needImprove ? R.drawable.mass_publish_list_label_orange_bg : R.drawable.mass_publish_list_label_green_bg;
            int needImproveRes = needImprove ? R.string.bat_release_adapter_item_need_complete : R.string.bat_release_adapter_item_can_pub;
            improveView.setBackgroundResource(upDrawable);
            improveView.setText(needImproveRes);
            // Date takes milliseconds since the epoch, so getUpdateTime must be in that unit for
            // the shown month, day and time to be right.
            String timeStr = dateFormat.format(new Date(house.getUpdateTime()));
            timeView.setText(timeStr);
            // The cover URL gets a size suffix from ImageUrlUtil, and Fresco is asked for a
            // THUMB_SIZE square.
            Uri photoUrl = Uri.parse(ImageUrlUtil.appendSize(house.getCover(), "480x320n"));
            FrescoUtil.showImage(photoView, photoUrl,ImageSizes.THUMB_SIZE, ImageSizes.THUMB_SIZE);
            // Listeners are replaced on every bind so each one captures the house now bound rather
            // than the one a reused row showed before.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = IntentFactory.create(TrackEvents.ACTION_RELEASING_HOUSE);
                    i.putExtra("THIS_IS_HOUSE_ID", house.getId());
                    i.setClass(context, SecondHouseRegisterActivity.class);
                    activity.startActivity(i);
                }
            });
            publishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at click time from the captured house, so a house that
                    // needs completing never reaches site selection from this button.
                    if (house.isNeedImprove()) {
                        showDialog();
                    }else {
                        Intent intent = IntentFactory.create(TrackEvents.ACTION_RELEASING_HOUSE);
                        intent.setClass(context, BatReleaseSelectWebActivity.class);
                        intent.putExtra("batReleaseHouseType",1);
                        // Besides batReleaseHouseType 1, this launch also sets operation_type_key
                        // to 102, which the released list's continue button does not send.
                        intent.putExtra("operation_type_key", 102);
                        // 直接发布
                        String[] ids = new String[1];
                        ids[0] = house.getId();
                        // The single id travels as a one-element array under
                        // SelectedIdsSplitedByComma, the same shape the released list sends.
                        intent.putExtra("SelectedIdsSplitedByComma", ids);
                        activity.startActivity(intent);
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is sent unless the positive button of this confirmation dialog is
                    // tapped.
                    final CommonDialog d = new CommonDialog(context, 11100);
                    d.setCancelable(true);
                    d.setMessage(context.getString(R.string.bat_release_del_dialog_tip_q_confirm_del));
                    d.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the request is sent; the outcome is
                            // reported only by toast.
                            d.dismiss();
                            Map<String, Object> params = HouseConstantUtil.buildBaseParams();
                            String[] strings = new String[1];
                            strings[0] = house.getId();
                            // house_ids carries a one-element String array with this house's id,
                            // added on top of the base params from HouseConstantUtil.
                            params.put("house_ids",  strings);
                            HouseApi.deleteSecondHouse(params, new ResponseCallback() {
                                @Override
                                public void onResponse(BaseResult response) {
                                    // The response is cast without a check, so the API must
                                    // deliver a BatReleasedHouseListSecondDeleteResult here.
                                    onDeleteResult((BatReleasedHouseListSecondDeleteResult) response);
                                }
                                public void onDeleteResult(BatReleasedHouseListSecondDeleteResult  result) {
                                    if (HouseConstantUtil.isSuccessCode(result.getCode())) {
                                        // Removal uses the captured house object, so the correct
                                        // row disappears after notifyDataSetChanged even if the
                                        // list order has changed since the bind.
                                        getData().remove(house);
                                        notifyDataSetChanged();
                                        ToastUtil.showToast(R.string.request_submited_to_server);
                                    } else {
                                        // A non-success code and a failed request both end in an
                                        // error toast, and the list is left unchanged.
                                        ToastUtil.showError(R.string.request_submited_to_server_error);
                                    }
                                }
                                @Override
                                public void onErrorResponse() {
                                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                                }
                            });
                        }
                    });
                    // Cancel only dismisses the dialog, and no request is made.
                    d.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.dismiss();
                        }
                    });
                    d.show();
                }
            });
        }
    }
}
