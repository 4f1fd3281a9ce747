/*
 * Binds rows of rent houses that are not yet published, in a list that can switch into search mode
 * where the title and community are highlighted against the searched name. Each holder inflates
 * the pre-publish row. Every bind fills the text, last update time, status label and cover image,
 * then reattaches the edit, publish and delete handlers for the row's house. Publish either shows
 * a completion notice, when the house still needs improvement, or goes to the site selection page.
 * Delete asks for confirmation, calls the delete API, and on success removes the house from the
 * adapter's data and refreshes the list.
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
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.MassPublishRentHouseData;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.dialog.BatReleaseCommonAlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RentReleasingSearchListAdapter extends SearchAbsBaseHolderAdapter<MassPublishRentHouseData> {

    private Activity activity;
    private Context context;

    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;
    private boolean searchHighlight;

    /**
     * The activity also serves as the context for the inflater, strings and dialogs. dateFormat
     * uses the device's default locale and time zone.
     */
    public RentReleasingSearchListAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        searchHighlight = false;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<MassPublishRentHouseData> createViewHolder() {
        // Each call returns a fresh holder with its own row views.
        return new SecondHouseListDeputeViewHolder();
    }

    /**
     * Keeps the pre-publish row's views, looked up once, so bindHouse can refill them whenever the
     * row is reused for another house.
     */
    class SecondHouseListDeputeViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {
        SimpleDraweeView houseImage;
        CheckBox        checkBox;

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
        protected View createView(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_mass_pre_publish, parent, false);

            houseImage = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
            checkBox = (CheckBox) view.findViewById(R.id.check_house_cb);

            publishText = (TextView) view.findViewById(R.id.publish_TextView);
            editText = (TextView) view.findViewById(R.id.edit_TextView);
            deleteText = (TextView) view.findViewById(R.id.delete_TextView);

            nameText = (TextView) view.findViewById(R.id.house_name_tv);
            communityText = (TextView) view.findViewById(R.id.house_xq_tv);

            layoutText = (TextView) view.findViewById(R.id.layoutText);
            areaText = (TextView) view.findViewById(R.id.areaText);
            priceText = (TextView) view.findViewById(R.id.priceText);
            improveText = (TextView) view.findViewById(R.id.need_improve_tv);
            timeText = (TextView) view.findViewById(R.id.timeText);

            return view;
        }

        @Override
        protected void bindData(Object data) {
            // Assumes the base adapter passes only MassPublishRentHouseData items to this holder.
            bindHouse((MassPublishRentHouseData) data);
        }

        protected void bindHouse(final MassPublishRentHouseData house) {
            // In search mode the searched name from the base adapter is highlighted within the
            // abbreviated title and within the community name, and the HTML result is rendered as
            // styled text. Otherwise both are set as plain text.
            if (!isSearchMode()) {
                nameText.setText(HouseConstantUtil.abbreviateTo14(house.getTitle()));
                communityText.setText(house.getCommunityName());
            }else {
                nameText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name,
                    HouseConstantUtil.abbreviateTo14(house.getTitle()))));

                communityText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name,
                    house.getCommunityName())));
            }

            // Strings here are read through the activity, which is the same object as context.
            layoutText.setText(activity.getString(R.string.bat_release_house_layout, house.getRoom(), house.getHall()));
            priceText.setText(activity.getString(R.string.bat_release_detail_price, "" + house.getPrice()));
            areaText.setText(activity.getString(R.string.bat_release_detail_area, "" + house.getArea()));
            // The label is orange with the need-complete text when the house still needs
            // improvement, and green with the can-publish text otherwise.
            boolean needImprove = house.isNeedImprove();
            improveText.setBackgroundResource(needImprove ? R.drawable.mass_publish_list_label_orange_bg
                : R.drawable.mass_publish_list_label_green_bg);
            improveText.setText(needImprove ? R.string.bat_release_adapter_item_need_complete
                : R.string.bat_release_adapter_item_can_pub);

            // updateTime is passed to Date as epoch milliseconds and printed as month-day
            // hour:minute, so a time of 14:05 on 7 March shows as 03-07 14:05.
            String format = dateFormat.format(new Date((house.getUpdateTime())));
            timeText.setText(format);

            Uri uri = Uri.parse(CommonUtils.resizeImageUrl(house.getCover(), "480x320n"));
            FrescoUtil.displayResizedImage(houseImage,uri,
                FrescoSize.LIST_IMAGE_SIZE, FrescoSize.LIST_IMAGE_SIZE);

            // Rebinding replaces the listeners on reused views, so edit, publish and delete always
            // act on the house this row currently shows.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    ARouter.getInstance().build("/workbench/rent_house_register")
                            .withString("pageId", LogAction.logCode3350000)
                            .withString("house_id", house.getId())
                            .navigation();
                }
            });

            publishText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    // Checked at click time on the captured house. A house that still needs
                    // improvement only gets the notice dialog and never reaches the selection
                    // page.
                    if (house.isNeedImprove()) {
                        showDialog();
                    } else {

                        Bundle bundle = new Bundle();
                        bundle.putString("pageId", LogAction.logCode3350000);
                        bundle.putInt("batReleaseHouseType", 2);
                        // Unlike continue-publish on the published list, this bundle also carries
                        // operation_type_key 102 alongside house type 2 and the single id.
                        bundle.putInt("operation_type_key", 102);
                        bundle.putStringArray("SelectedIdsSplitedByComma", new String[]{house.getId()});

                        ARouter.getInstance().build("/workbench/bat_release_select_web")
                                .with(bundle)
                                .navigation();
                    }
                }
            });

            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    // A new confirmation dialog is built on each click. OK is the left button and
                    // Cancel the right, and tapping outside also closes it.
                    final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(context,
                        11100);

                    dialog.setCanceledOnTouchOutside(true);

                    dialog.setOpText(context.getString(R.string.bat_release_del_dialog_tip_q_confirm_del));

                    dialog.setLeftButton(context.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WmdaAgent.onViewClick(view);
                            // The dialog is closed before the request starts, so a slow or failed
                            // call leaves no dialog open.
                            dialog.dismiss();

                            final String[] ids = new String[]{house.getId()};

                            // Deletes only this house, for the current account and city.
                            CommonApi.deleteRentHouse(AppUserUtil.getAccountId(),
                                AppUserUtil.getCityId(), ids , new RequestCallback<BaseResult>() {

                                    @Override
                                    public void onSuccess(BaseResult result) {

                                        // On success the house is removed from the adapter's data
                                        // by equality and the list is redrawn. If the list no
                                        // longer holds that house, the removal changes nothing.
                                        getData().remove(house);
                                        notifyDataSetChanged();

                                        PopupUtils.showShortToast(R.string.request_submited_to_server);

                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo) {
                                        // The base callback's error handling runs first, then the
                                        // server's error message is shown as a toast; the row
                                        // stays in the list.
                                        super.onError(errorInfo);
                                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                                    }
                                });
                        }
                    });

                    dialog.setRightButton(context.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WmdaAgent.onViewClick(view);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });
        }
    }

    /**
     * Notice shown when publishing a house that still needs completing. It has only a right-hand
     * dismiss button, and tapping outside also closes it.
     */
    private void showDialog() {
        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(context,
            11000);

        dialog.setCanceledOnTouchOutside(true);

        dialog.setOpText(context.getString(R.string.bat_release_upgrade1_single_info_complete));

        dialog.setRightButton(context.getString(R.string.bat_release_del_result_btn_i_knew),
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    dialog.dismiss();
                }
            });

        dialog.show();
    }
}
