/*
 * Renders rows for a list of rental houses that are not yet published, optionally as a search
 * result with keyword highlighting. ReleasingViewHolder fills each row with the title, community,
 * layout, price, area, an improvement label, the last update time and the cover. It also wires
 * three actions to that row's house: edit, publish and delete. Publishing is blocked by showDialog
 * while the house still needs improvement. Deleting asks for confirmation, calls HouseApi.delete,
 * and on a success code removes the item from the adapter's data and refreshes the list.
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
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.config.ImageSizes;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.MassPublishRentHouseData;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseSelectWebActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.RentHouseRegisterActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.CommonDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

/**
 * Adapter for unpublished rent houses; the holder uses isSearchAdapter() and getmKeyword() from
 * SearchAbsBaseHolderAdapter to choose between plain and highlighted text.
 */
public class RentReleasingSearchListAdapter extends SearchAbsBaseHolderAdapter<MassPublishRentHouseData> {
    private Context context;
    private Activity activity;

    /**
     * Formats update times as month-day hour:minute for the time label of each row.
     */
    private SimpleDateFormat dateFormat;
    private LayoutInflater inflater;

    private Set<MassPublishRentHouseData> selectedSet;

    private boolean editMode;

    public RentReleasingSearchListAdapter(Activity activity) {
        this.activity = activity;
        context = activity;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        editMode = false;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<MassPublishRentHouseData> createViewHolder() {
        return new ReleasingViewHolder();
    }

    /**
     * Tells the user that the house information must be completed first; the publish button shows
     * it instead of opening the site-selection screen. Its only button dismisses it.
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
     * Caches the widgets of one row in inflateViews and refills them for a new house on each
     * bindData call.
     */
    class ReleasingViewHolder extends AbsBaseHolderAdapter.ViewHolder {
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
        private TextView timeText;
        private TextView publishText;
        private TextView editText;
        private TextView deleteText;

        @Override
        protected View inflateViews(ViewGroup parent) {
            View convertView = inflater
                    .inflate(R.layout.item_mass_pre_publish, parent, false);
            coverImage = (SimpleDraweeView)convertView.findViewById(R.id.house_imageView);
            opLayout = (LinearLayout)convertView.findViewById(R.id.single_op_ll);
            radioLayout = (FrameLayout)convertView.findViewById(R.id.house_radio_fl);
            checkBox = (CheckBox)convertView.findViewById(R.id.check_house_cb);

            publishText = (TextView)convertView.findViewById(R.id.publish_TextView);
            editText = (TextView)convertView.findViewById(R.id.edit_TextView);
            deleteText = (TextView)convertView.findViewById(R.id.delete_TextView);

            nameText = (TextView)convertView.findViewById(R.id.house_name_tv);
            communityText = (TextView)convertView.findViewById(R.id.house_xq_tv);
            layoutText = (TextView)convertView.findViewById(R.id.layoutText);
            areaText = (TextView)convertView.findViewById(R.id.areaText);
            priceText = (TextView)convertView.findViewById(R.id.priceText);
            improveText = (TextView)convertView.findViewById(R.id.need_improve_tv);
            timeText = (TextView)convertView.findViewById(R.id.timeText);

            return convertView;
        }

        @Override
        protected void bindData(Object data) {
            fillData((MassPublishRentHouseData) data);
        }

        protected void fillData(final MassPublishRentHouseData data) {
            // In search mode the title and community are wrapped by highlightAllMatches and
            // rendered with Html.fromHtml; otherwise they are shown as plain text.
            if(!isSearchAdapter()){
                nameText.setText(HouseConstantUtil.truncateTo14(data.getTitle()));
                communityText.setText(data.getCommunityName());
            }else{
                // Truncation happens before highlighting, so only matches inside the first part of
                // the title that is kept can be highlighted.
                nameText.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(),HouseConstantUtil.truncateTo14(data.getTitle()))));
                communityText.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(),data.getCommunityName())));
            }
            layoutText.setText(activity.getString(R.string.bat_release_house_layout,
                    data.getRoom(), data.getHall()));
            priceText.setText(activity.getString(R.string.bat_release_detail_price, data.getPrice()+""));
            areaText.setText(activity.getString(R.string.bat_release_detail_area, data.getArea()+""));
            // One flag selects both the label's colour and its text: orange with need-complete
            // when the house needs improvement, green with can-publish otherwise.
            boolean selfNeedImprove = data.isNeedImprove();
            improveText.setBackgroundResource(selfNeedImprove ? R.drawable.mass_publish_list_label_orange_bg
                    : R.drawable.mass_publish_list_label_green_bg);
            improveText.setText(selfNeedImprove ? R.string.bat_release_adapter_item_need_complete
                    : R.string.bat_release_adapter_item_can_pub);

            // getUpdateTime() is taken as epoch milliseconds by the Date constructor; the format
            // carries no year, so times from different years look alike.
            String time = dateFormat.format(new Date(data.getUpdateTime()));
            timeText.setText(time);


            Uri uri = Uri.parse(ImageUrlUtil.resizeUrl(data.getCover(), "480x320n"));
            FrescoUtil.showImage(coverImage, uri, ImageSizes.size, ImageSizes.size);

            // Listeners are re-created on each bind, so a reused row acts on the house it
            // currently shows rather than the one it showed before.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentFactory.create(TrackEvents.releasingEvent);
                    intent.putExtra("THIS_IS_HOUSE_ID", data.getId());
                    intent.setClass(context, RentHouseRegisterActivity.class);
                    activity.startActivity(intent);
                }
            });
            publishText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read when the button is clicked, not when the row is bound, so
                    // the check uses the current state of the data object.
                    if(data.isNeedImprove()){
                        showDialog();
                    }else{
                    Intent intent = IntentFactory.create(TrackEvents.releasingEvent);
                    intent.setClass(context, BatReleaseSelectWebActivity.class);
                    intent.putExtra("batReleaseHouseType", 2);
                    // Unlike the published list, this launch also passes operation type 102,
                    // together with house type 2 and a one-element id array holding just this
                    // house.
                    intent.putExtra("operation_type_key", 102);
                    intent.putExtra("SelectedIdsSplitedByComma",
                            new String[]{data.getId()});
                    activity.startActivity(intent);
                }
                }
            });

            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion needs confirmation; nothing is sent to the server unless the
                    // positive button is pressed.
                    final CommonDialog dialog = new CommonDialog(context, 11100);
                    dialog.setCancelable(true);
                    dialog.setMessage(context
                            .getString(R.string.bat_release_del_dialog_tip_q_confirm_del));
                    dialog.setPositiveButton(context.getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is dismissed before the request starts, so the
                                    // user gets no dialog while waiting; the toasts are the only
                                    // result feedback.
                                    dialog.dismiss();
                                    String[] ids = new String[1];
                                    ids[0] = data.getId();
                                    // The request carries the session user id and token and a
                                    // one-element id array, so exactly one house is deleted per
                                    // confirmation.
                                    HouseApi.delete(UserSession.getUserId(), UserSession
                                            .getToken(), ids, new ResponseCallback<BaseResult>() {
                                        @Override
                                        public void onErrorResponse() {
                                            // Shown when the request itself fails, as opposed to a
                                            // reply whose code signals failure, which is handled
                                            // in onResponse.
                                            ToastUtil.show(R.string.request_submited_to_server_error);
                                        }

                                        @Override
                                        public void onResponse(BaseResult response) {
                                            // The item is removed from the list only when
                                            // isSuccessStatus accepts the response code; any other
                                            // code leaves the list unchanged and shows an error
                                            // toast.
                                            if (HouseConstantUtil.isSuccessStatus(response.getCode())) {
                                                // Removes the house from the adapter's backing list
                                                // by object equality, and notifyDataSetChanged then
                                                // redraws the list without it, with no new request
                                                // to the server.
                                                getData().remove(data);
                                                notifyDataSetChanged();
                                                ToastUtil.show(R.string.request_submited_to_server);
                                            } else {
                                                ToastUtil.showError(R.string.request_submited_to_server_error);
                                            }
                                        }
                                    });
                                }
                            });
                    dialog.setNegativeButton(context.getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            });
        }
    }
}
