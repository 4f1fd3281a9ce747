/*
 * Shows batch-release operation log entries in a list, one row per log, with title, community,
 * area, floor, price, operation status, time and site icon. The constructor loads the
 * operation-name table (filterBarData) from the cached JSON, or asks the server for it when the
 * cache is empty; the request callback then stores the result and caches it. Each row holder looks
 * up the operation name in that table through setOp and formats the timestamp through formatTime.
 * Rows bound before the server answers therefore show an empty operation name. In search mode the
 * title and community are rendered with the keyword highlighted.
 */
package com.rentafen.android.gatherer.module.batrelease.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.BatReleaseHouseLogSecondData;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.http.data.SelectModel;
import com.rentafen.android.gatherer.http.result.FilterBarResult;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

// 批量发布房源 记录
public class BatReleaseHouseLogAdapter extends SearchAbsBaseHolderAdapter<BatReleaseHouseLogSecondData.LogsBean> {

    private Context context;
    /**
     * Every call to formatTime shares this Date and the formatter below, and each call overwrites
     * their time and pattern before formatting, so a result never depends on the previous call.
     */
    private Date date = new Date();
    private SimpleDateFormat sd = new SimpleDateFormat();

    /**
     * Stays null until the cached JSON is parsed or the filter-bar request succeeds; setOp treats
     * null as having no operation names.
     */
    private FilterBarData filterBarData;
    private String json;//本地化机制，向服务器获取各种条目信息，并存入json

    /**
     * Only chooses the price unit: 1 means second-hand listings and any other value means rentals.
     */
    private int houseType;

    public BatReleaseHouseLogAdapter(Context context, int houseType) {
        this.context = context;
        json = HouseConstantUtil.getFilterBarPreference(context);
        // An empty cache starts the network request, which fills filterBarData asynchronously;
        // otherwise the cached JSON is parsed right away.
        if (json.isEmpty()) {
            getFilterBarForBatReleaseHouseLog(context);
        } else {
            filterBarData = new Gson().fromJson(json, FilterBarData.class);
        }

        this.houseType = houseType;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<BatReleaseHouseLogSecondData.LogsBean> createViewHolder() {

        return new LogItemHolder();
    }

    /**
     * Holds the views of one log row: inflateViews runs once for each row view, and bindData runs
     * for every item shown in that view.
     */
    class LogItemHolder extends AbsBaseHolderAdapter.ViewHolder {

        private TextView errorTv;
        private TextView titleTv;
        private TextView usernameTv;
        private TextView communityTv;
        private TextView areaTv;
        private TextView floorTv;
        private TextView priceTv;
        private TextView stateTv;
        private TextView timeTv;
        private ImageView iconIv;

        @Override
        protected void bindData(Object o) {
            fillData((BatReleaseHouseLogSecondData.LogsBean) o);
        }

        @Override
        protected View inflateViews(ViewGroup parentView) {

            View v = LayoutInflater.from(context).inflate(R.layout.item_bat_release_house_log, parentView, false);

            errorTv = (TextView) v.findViewById(R.id.error_tv);
            titleTv = (TextView) v.findViewById(R.id.title_tv);
            usernameTv = (TextView) v.findViewById(R.id.username_tv);
            communityTv = (TextView) v.findViewById(R.id.community_tv);
            areaTv = (TextView) v.findViewById(R.id.area_tv);
            floorTv = (TextView) v.findViewById(R.id.floor_tv);
            priceTv = (TextView) v.findViewById(R.id.price_tv);
            stateTv = (TextView) v.findViewById(R.id.state_tv);
            timeTv = (TextView) v.findViewById(R.id.time_tv);
            iconIv = (ImageView) v.findViewById(R.id.icon_iv);

            return v;
        }

        /**
         * Normal mode truncates the title through truncate with 23. Search mode truncates through
         * truncateTo14 instead and wraps both title and community in highlight HTML for the
         * current keyword.
         */
        protected void fillData(final BatReleaseHouseLogSecondData.LogsBean logItem) {

            if (!isSearchAdapter()) {
                titleTv.setText(HouseConstantUtil.truncate(logItem.getTitle(), 23));
                communityTv.setText(logItem.getCommunity_name());
            } else {
                titleTv.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(), HouseConstantUtil.truncateTo14(logItem.getTitle()))));
                communityTv.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getmKeyword(), logItem.getCommunity_name())));
            }

            areaTv.setText(logItem.getArea() + "平米");
            usernameTv.setText(logItem.getUser_name());
            // Shows the floor over the total number of floors, e.g. floor 5 of 18 gives "5/18层".
            floorTv.setText(logItem.getFloor() + "/" + logItem.getAll_floor() + "层");

            //houseType:1为二手房数据、2为租房数据
            if (houseType == 1) {
                priceTv.setText(logItem.getPrice() + "万元");
            } else {
                priceTv.setText(logItem.getPrice() + "元");
            }

            // Hidden first because row views are reused; only status 3 below makes it visible
            // again, with the failure message.
            errorTv.setVisibility(View.GONE);

            String op = setOp(logItem);//获取各种操作对应标签名的函数
            // Status 1 shows the operation as in progress, 2 as succeeded and 3 as failed, each in
            // its own color. With an operation name X the label reads "[X中]", "[X成功]" or "[X失败]".
            switch (logItem.getStatus()) {
                case 1:
                    stateTv.setText("[" + op + "中" + "]");
                    stateTv.setTextColor(context.getResources().getColor(R.color.log_error_tv_ff6600));

                    break;
                case 2:
                    stateTv.setText("[" + op + "成功" + "]");
                    stateTv.setTextColor(context.getResources().getColor(R.color.jkjGNColor));

                    break;
                case 3:
                    stateTv.setText("[" + op + "失败" + "]");
                    stateTv.setTextColor(context.getResources().getColor(R.color.jkjRDColor));
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText(logItem.getFail_msg());

                    break;
            }

            // operation_time is a string parsed to a Long and used as milliseconds; passing true
            // adds hour and minute to month and day.
            timeTv.setText(formatTime(Long.valueOf(logItem.getOperation_time()), true));

            // Sites 1, 2, 3 and 5 each have an icon. Any other value clears it.
            switch (logItem.getSite()) {
                case 1:
                    iconIv.setBackgroundResource(R.drawable.icon_ajk);
                    break;

                case 2:
                    iconIv.setBackgroundResource(R.drawable.icon_58);
                    break;

                case 3:
                    iconIv.setBackgroundResource(R.drawable.icon_gj);
                    break;

                case 5:
                    iconIv.setBackgroundResource(R.drawable.icon_sfw);
                    break;

                default:
                    iconIv.setBackgroundResource(0);
                    break;
            }
        }
    }

    /**
     * 设置操作
     */
    private String setOp(BatReleaseHouseLogSecondData.LogsBean operation) {
        // Scans every operation model and keeps the enumId of the last one whose enumValue, parsed
        // as an integer, equals the log's operation code. For example, code 2 and a model with
        // enumValue "2" return that model's enumId. A null table or no match gives the empty
        // string. A parse exception stops the scan and keeps whatever matched before it.
        String op = "";
        if (filterBarData != null) {
            try {
                for (SelectModel selectModel : filterBarData.getOperations()) {
                    op = operation.getOperation() == Integer.parseInt(selectModel.getEnumValue()) ? selectModel.getEnumId() : op;
                }
            } catch (Exception ex) {

            }
        }
        return op;
    }

    /**
     * 格式化时间
     */
    public String formatTime(Long dateTime, boolean isShowTime) {

        // Reuses the shared Date and SimpleDateFormat; setTime and applyPattern replace their
        // state on each call.
        date.setTime(dateTime);

        if (isShowTime) {//判断条件是true表示时间精确到某天的时和分，否者只精确到某月份的某日
            sd.applyPattern("MM-dd HH:mm");
        } else {
            sd.applyPattern("MM-dd");
        }

        return sd.format(date);
    }

    public void getFilterBarForBatReleaseHouseLog(Context context) {

        // Asks for the district, price, area, layout, site, opState and operation lists for the
        // current city; setOp reads only the operation list.
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", HouseConstantUtil.getCityId());
        params.put("action", "district,price,area,layout,site,opState,operation");

        HouseApi.getFilterBar(params, createFilterRequestCallback());
    }

    /**
     * A successful result replaces filterBarData and saves it through saveFilterBarData. A result
     * that is not a success changes nothing, and a network error shows a toast and leaves
     * filterBarData unchanged.
     */
    private ResponseCallback<FilterBarResult> createFilterRequestCallback() {
        return new ResponseCallback() {

            @Override
            public void onResponse(BaseResult baseResult) {
                handleResult((FilterBarResult) baseResult);
            }

            @Override
            public void onErrorResponse() {
                ToastUtil.showToast("网络开小差了，请稍后重试");
            }

            public void handleResult(FilterBarResult filterBarResult) {
                if (filterBarResult.isSuccess()) {
                    filterBarData = filterBarResult.getData();
                    HouseConstantUtil.saveFilterBarData(context, filterBarData);
                }
            }
        };
    }

}
