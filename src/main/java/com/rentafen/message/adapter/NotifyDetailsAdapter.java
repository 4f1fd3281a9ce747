/*
 * Builds the rows of a notification detail list. Each row shows one TopMessages item's time, title
 * and content. A tap on the content area logs the message id and routes through ARouter to a
 * screen chosen by the message's flag. The adapter supplies an anonymous holder: createView
 * inflates and caches the row views once, and bindData casts the item and hands it to bindMessage,
 * which fills the text and installs a click listener for that message. Route arguments come from
 * the message's ext JSON object and travel in one Bundle that also carries the page id.
 */
package com.rentafen.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.FormatUtil;
import com.rentafen.message.R;
import com.rentafen.message.activity.NotifyDetailsHtmlActivity;
import com.rentafen.message.http.data.TopMessages;
import com.rentafen.message.log.LogAction;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息通知详情Adapter
 */
public class NotifyDetailsAdapter extends AbsBaseHolderAdapter<TopMessages> {

    /**
     * Used only in the constructor to get the LayoutInflater that every holder inflates its row
     * with.
     */
    private Context mContext;
    private LayoutInflater inflater;

    public NotifyDetailsAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Called by the base adapter for each new holder; the holder reaches the adapter's inflater
     * through the enclosing instance.
     */
    @Override
    protected BaseViewHolder<TopMessages> createViewHolder() {

        // Each holder looks up its row views once in createView, so bindData only sets text
        // and replaces the click listener.
        return new BaseViewHolder() {

            // These references are filled by createView, so bindMessage relies on createView
            // having run on this holder first; otherwise they are null.
            private LinearLayout rootLayout;
            private TextView timeTv;
            private TextView titleTv;
            private TextView contentTv;
            private LinearLayout contentRl;

            @Override
            protected void bindData(Object data) {
                bindMessage((TopMessages) data);
            }

            @Override
            protected View createView(ViewGroup parent) {

                rootLayout = (LinearLayout) inflater.inflate(R.layout.listitem_notifydetals_list, parent, false);
                timeTv = (TextView) rootLayout.findViewById(R.id.time_tv);
                titleTv = (TextView) rootLayout.findViewById(R.id.title_tv);
                contentTv = (TextView) rootLayout.findViewById(R.id.content_tv);
                contentRl = (LinearLayout) rootLayout.findViewById(R.id.content_rl);

                return rootLayout;
            }

            /**
             * 绑定消息内容，点击时按消息的 flag 跳转到对应页面
             */
            protected void bindMessage(final TopMessages message) {

                // createTime is read as milliseconds since the epoch and formatted in the device's
                // default time zone, so a value of 0 prints as 1970-01-01 00:00 on a device set to
                // UTC.
                long createTime = message.getCreateTime();

                Date date = new Date(createTime);
                // A new formatter is made on every bind, and it shows minutes but not seconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                timeTv.setText(format.format(date));
                titleTv.setText(message.getTitle());
                contentTv.setText(message.getContent());
                // ext is captured at bind time but read only when the row is tapped. Every case
                // except 0, 12, 13, 16 and 17 takes its route arguments from it.
                final JSONObject ext = message.getExt();
                // A new listener replaces the old one on every bind, so a reused row opens the
                // message it currently shows.
                contentRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WmdaAgent.onViewClick(view);
                        int flag = message.getFlag();
                        // This is logged before the switch, so every tap is recorded. That
                        // includes flags with no case, which then do nothing further.
                        UserUtil.logWithParam(LogAction.ACTION_120002, "" + message.getId());
                        // One bundle serves the whole switch, so values put in by an earlier case
                        // are still in it when control falls into a later case.
                        Bundle bundle = new Bundle();
                        bundle.putString("pageId", LogAction.ACTION_120000);
                        switch (flag) {
                            case 0:// 全民经纪人
                                // Flag 0 opens its route without the bundle, so the page id is not
                                // passed to that screen.
                                ARouter.getInstance().build("/gather/main")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .navigation();
                                break;
                            case 11://网页
                                // Without a url key the HTML page still opens, just with no
                                // EXTRA_URL in the bundle.
                                if (ext.containsKey("url")) {
                                    bundle.putString(NotifyDetailsHtmlActivity.EXTRA_URL, (String) ext.get("url"));
                                }
                                ARouter.getInstance().build("/message/notify_detail_html").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                                break;
                            case 12://房源收藏列表
                                // Fixed values select house type 1 and the first tab of the
                                // collection list; nothing from ext is used.
                                bundle.putInt("collectHouseType", 1);
                                bundle.putInt("collectTabIndex", 0);
                                ARouter.getInstance().build("/discovery/house_collect").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                                break;
                            case 13://批量发布日志
                                bundle.putInt("batReleaseHouseType", 1);
                                ARouter.getInstance().build("/workbench/bat_release_new_log").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                                break;
                            case 16:// 新房分发
                                ARouter.getInstance().build("/discovery/new_house_distribution").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                                // 继续打开批量发布日志
                            case 17:// 分配房源
                                //批量发布日志
                                bundle.putInt("batReleaseHouseType", 2);
                                // Reached by flag 17 and also by flag 16 after its distribution
                                // page opens. A flag-16 tap therefore starts two screens, and the
                                // log opens with type 2 in both cases.
                                ARouter.getInstance().build("/workbench/bat_release_new_log").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                                break;
                            case 20:// 其他 杭州小二派单 ,重庆经纪人系统
                            case 21:// 其他 杭州小二派单 ,重庆经纪人系统
                                // If work_id is missing, the task page is skipped, but control
                                // still continues into the house_id check below.
                                String id = (String) ext.get("work_id");
                                if (!TextUtils.isEmpty(id)) {
                                    bundle.putString("key_work_id", id);
                                    ARouter.getInstance().build("/workbench/task_detail").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                                }
                                // 继续按 house_id 打开二手房详情
                            case 22:// 工作台经纪人
                                // When reached from flag 20 or 21 with a work_id, the bundle
                                // already holds key_work_id, so the second-hand house detail
                                // receives it too. An empty house_id opens nothing here.
                                String secondHouseId = ext.getString("house_id");
                                if (!TextUtils.isEmpty(secondHouseId)) {
                                    bundle.putString("companyHouseId", secondHouseId);
                                    ARouter.getInstance().build("/workbench/second_house_detail").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                                }
                                break;
                            case 23:// 租房统一发布房源
                                // Uses the same house_id key as flag 22, but stores it as
                                // companyRentHouseId and routes to the rent house detail.
                                String rentHouseId = ext.getString("house_id");
                                if (!TextUtils.isEmpty(rentHouseId)) {
                                    bundle.putString("companyRentHouseId", rentHouseId);
                                    ARouter.getInstance().build("/workbench/rent_house_detail").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                                }
                                break;
                            case 26:
                            case 27:
                                String qunFaIdStr = ext.getString("house_id");
                                String typeStr = ext.getString("type");
                                String houseTypeStr = ext.getString("house_type");
                                // Only house_id decides whether navigation happens; type and
                                // house_type are passed through FormatUtil.parseInt whatever they
                                // contain.
                                if (!TextUtils.isEmpty(qunFaIdStr)) {
                                    bundle.putString("QunFaXiangQingIdKey", qunFaIdStr);
                                    bundle.putInt("type", FormatUtil.parseInt(typeStr));
                                    bundle.putInt("house_type", FormatUtil.parseInt(houseTypeStr));
                                    ARouter.getInstance().build("/discovery/route_house_collection_detail").with(bundle).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                                }
                                break;
                        }
                    }
                });
            }
        };
    }

}
