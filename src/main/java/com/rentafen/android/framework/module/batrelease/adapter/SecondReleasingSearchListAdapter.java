/*
 * Shows a list of houses still waiting to be published, with the same search highlighting as its
 * base adapter. Each holder inflates a pre-publish row and bindHouse fills in title, community,
 * layout, price, area, a completeness label, the last update time and the cover, then attaches the
 * row's button listeners. Edit opens the register page. Publish opens the publish selection page
 * only when the house needs no completing; otherwise the adapter's showDialog explains why it
 * cannot. Delete asks for confirmation, sends a delete request, and on success removes the house
 * from the adapter's data and redraws the list.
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
import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.MassPublishHouseData;
import com.rentafen.android.framework.http.result.BatReleasedHouseListSecondDeleteResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.dialog.BatReleaseCommonAlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class SecondReleasingSearchListAdapter extends SearchAbsBaseHolderAdapter<MassPublishHouseData> {

    private Context context;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;
    private Activity activity;
    private boolean initialFlag;

    public SecondReleasingSearchListAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
        inflater = LayoutInflater.from(context);
        // One formatter is reused for every row; it uses the device's default locale and time
        // zone.
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        initialFlag = false;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<MassPublishHouseData> createViewHolder() {
        // Each call returns a new holder with its own view references.
        return new SecondHouseListDeputeViewHolder();
    }

    class SecondHouseListDeputeViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {

        private TextView nameText, communityText, layoutText, areaText, priceText, publishText, improveText, editText, deleteText, timeText;
        SimpleDraweeView coverImage;
        CheckBox checkBox;

        @Override
        protected void bindData(Object item) {
            // The cast is unchecked, so items must be MassPublishHouseData.
            bindHouse((MassPublishHouseData) item);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_mass_pre_publish, parent, false);

            coverImage = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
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

        protected void bindHouse(final MassPublishHouseData house) {
            // Non-search rows show the abbreviated title and plain community. Search rows
            // highlight the query's longest match as HTML, applied after abbreviation.
            if (!isSearchMode()) {
                nameText.setText(HouseConstantUtil.abbreviateTo14(house.getTitle()));
                communityText.setText(house.getCommunityName());
            } else {
                nameText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name, HouseConstantUtil.abbreviateTo14(house.getTitle()))));
                communityText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name, house.getCommunityName())));
            }

            layoutText.setText(activity.getString(R.string.bat_release_house_layout, house.getRoom(), house.getHall()));
            priceText.setText(activity.getString(R.string.bat_release_detail_price, house.getPrice()));
            areaText.setText(activity.getString(R.string.bat_release_detail_area, house.getArea()));
            boolean improve = house.isNeedImprove();
            improveText.setBackgroundResource(improve ? R.drawable.mass_publish_list_label_orange_bg : R.drawable.mass_publish_list_label_green_bg);
            improveText.setText(improve ? R.string.bat_release_adapter_item_need_complete : R.string.bat_release_adapter_item_can_pub);
            // getUpdateTime is read as epoch milliseconds; for example, 3,600,000 shows as "01-01
            // 01:00" in UTC.
            String updateTimeStr = dateFormat.format(new Date(house.getUpdateTime()));
            timeText.setText(updateTimeStr);
            Uri uri = Uri.parse(CommonUtils.resizeImageUrl(house.getCover(), "480x320n"));
            FrescoUtil.displayResizedImage(coverImage, uri, FrescoSize.LIST_COVER_SIZE, FrescoSize.LIST_COVER_SIZE);
            // Listeners are rebound on every bind so that recycled rows act on the house now
            // shown.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    ARouter.getInstance().build("/workbench/second_house_register")
                            .withString("pageId", LogAction.logCode3170000)
                            .withString("house_id", house.getId())
                            .navigation();
                }
            });
            publishText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // The flag is read when the button is clicked, not when the row was bound, so
                    // it reflects the house object's current state.
                    if (!house.isNeedImprove()) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("pageId", LogAction.logCode3170000);
                        mBundle.putInt("batReleaseHouseType", 1);
                        // Unlike the released list's continue-publish bundle, this one also
                        // carries operation_type_key 102 alongside the single selected id.
                        mBundle.putInt("operation_type_key", 102);
                        mBundle.putStringArray("SelectedIdsSplitedByComma", new String[]{house.getId()});
                        ARouter.getInstance()
                                .build("/workbench/bat_release_select_web")
                                .with(mBundle)
                                .navigation();
                    } else {
                        showDialog();
                    }
                }
            });
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // A fresh confirm dialog is built on each click. The left button confirms the
                    // delete and the right button cancels it; tapping outside also closes it.
                    final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(context, 11100);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOpText(context.getString(R.string.bat_release_del_dialog_tip_q_confirm_del));
                    dialog.setLeftButton(context.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            // The dialog closes before the request is sent, so a failed delete
                            // only produces a toast and the user must start again.
                            dialog.dismiss();
                            Map<String, Object> paramMap = HouseConstantUtil.createAccountParams();
                            // The one-element id array is added to the account parameters from
                            // createAccountParams under house_ids.
                            paramMap.put("house_ids", new String[]{house.getId()});
                            CommonApi.deleteBatReleasingHouse(paramMap, new RequestCallback<BatReleasedHouseListSecondDeleteResult>() {
                                @Override
                                public void onSuccess(BatReleasedHouseListSecondDeleteResult result) {
                                    // The house object captured at bind time is removed from the
                                    // adapter's data, and the whole list is redrawn.
                                    getData().remove(house);
                                    notifyDataSetChanged();
                                    PopupUtils.showShortToast(R.string.request_submited_to_server);
                                }

                                @Override
                                public void onError(ErrorInfo error) {
                                    // The callback's default error handling runs first, then the
                                    // server's error message is toasted.
                                    super.onError(error);
                                    PopupUtils.showShortToast(error.getErrorMsg());
                                }
                            });
                        }
                    });
                    dialog.setRightButton(context.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Opened from publish when the house still needs completing. It has a single dismiss button
     * and no action, and because it lives on the adapter it uses the adapter's context.
     */
    private void showDialog() {
        final BatReleaseCommonAlertDialog dialog = new BatReleaseCommonAlertDialog(context, 11000);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOpText(context.getString(R.string.bat_release_upgrade1_single_info_complete));
        dialog.setRightButton(context.getString(R.string.bat_release_del_result_btn_i_knew), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
