/*
 * Binds batch-release log entries into list rows, labelling each row's status with an operation
 * name looked up in filter-bar data. The constructor parses that data from the JSON string
 * returned by HouseConstantUtil.getFilterBarConfig(). When that string is empty, it requests the
 * data through CommonApi.loadFilterBar and stores it in filterBarData on success. Rows are built
 * by the inner view holder, which reads the adapter's context, priceUnitType and filterBarData and
 * calls formatTime and getOperationEnumId while binding. In search mode, title and community text
 * are highlighted against the search name and rendered as HTML.
 */
package com.rentafen.android.framework.module.batrelease.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.http.result.FilterBarResult;
import com.rentafen.android.framework.model.batrelease.BatReleaseHouseLogSecondData;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BatReleaseHouseLogAdapter extends SearchAbsBaseHolderAdapter<BatReleaseHouseLogSecondData.LogsBean> {

    private Context context;
    /**
     * One Date and one SimpleDateFormat are shared by every formatTime call, and each call
     * overwrites both, so formatTime must not run on two threads at once.
     */
    private Date date = new Date();
    private SimpleDateFormat dateFormat = new SimpleDateFormat();
    private FilterBarData filterBarData;
    /**
     * Field initializers run before the constructor body, so this string is already read when the
     * constructor tests it; a null value would throw at that test.
     */
    private String json = HouseConstantUtil.getFilterBarConfig();

    /**
     * 1 gives prices a 万元 suffix and any other value gives 元; the constructor always replaces this
     * default with its argument.
     */
    private int priceUnitType = 1;

    public BatReleaseHouseLogAdapter(Context context, int priceUnitType) {
        this.context = context;

        // On an empty string, filterBarData stays null until the callback's onSuccess runs; rows
        // bound before then get an empty operation name, so status 2 shows "[成功]".
        if (json.isEmpty()) {
            loadFilterData(context);
        } else {
            // The non-empty path parses the stored JSON with no network call; malformed JSON makes
            // fromJson throw out of this constructor.
            Gson gson = new Gson();
            filterBarData = gson.fromJson(json, FilterBarData.class);
        }
        this.priceUnitType = priceUnitType;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<BatReleaseHouseLogSecondData.LogsBean> createViewHolder() {
        return new SecondHouseListDeputeViewHolder();
    }

    /**
     * Sets the shared Date to the millisecond value and picks the pattern: month-day plus 24-hour
     * time when isIncludeTime is true, otherwise month-day only, both in the default time zone; a
     * null time throws when unboxed.
     */
    public String formatTime(Long time, boolean isIncludeTime) {
        date.setTime(time);
        if (isIncludeTime) {
            dateFormat.applyPattern("MM-dd HH:mm");
        } else {
            dateFormat.applyPattern("MM-dd");
        }
        return dateFormat.format(date);
    }

    /**
     * Requests only the seven filter groups named in action for the current city id; the outcome
     * arrives in createFilterCallback's handlers, not as a return value.
     */
    public void loadFilterData(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", HouseConstantUtil.getCityId()); // 城市ID
        String action = "district,price,area,layout,site,opState,operation";
        params.put("action", action);
        CommonApi.loadFilterBar(params, createFilterCallback());
    }

    private RequestCallback<FilterBarResult> createFilterCallback() {
        return new RequestCallback<FilterBarResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // Shows the error message as a short toast after the base handling; filterBarData
                // is left as it was, so status labels stay unnamed.
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }

            @Override
            public void onSuccess(FilterBarResult result) {
                // Replaces the adapter's filter data for later binds and passes it to
                // saveFilterBarConfig; rows already shown are not rebound here.
                filterBarData = result.getData();
                HouseConstantUtil.saveFilterBarConfig(filterBarData);
            }
        };
    }

    /**
     * Inner, non-static class, so it reads the adapter's context, priceUnitType and filterBarData;
     * createView must run before bindData, which writes to the views it looks up.
     */
    class SecondHouseListDeputeViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {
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
        protected View createView(ViewGroup viewGroup) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bat_release_house_log, viewGroup, false);
            errorTv = view.findViewById(R.id.error_tv);
            titleTv = view.findViewById(R.id.title_tv);
            usernameTv = view.findViewById(R.id.username_tv);
            communityTv = view.findViewById(R.id.community_tv);
            areaTv = view.findViewById(R.id.area_tv);
            floorTv = view.findViewById(R.id.floor_tv);
            priceTv = view.findViewById(R.id.price_tv);
            stateTv = view.findViewById(R.id.state_tv);
            timeTv = view.findViewById(R.id.time_tv);
            iconIv = view.findViewById(R.id.icon_iv);

            return view;
        }

        @Override
        protected void bindData(Object o) {
            // Raw-typed entry point from the base holder; the cast throws ClassCastException for
            // any item that is not a LogsBean.
            bindData((BatReleaseHouseLogSecondData.LogsBean) o);
        }

        protected void bindData(BatReleaseHouseLogSecondData.LogsBean data) {
            // Search mode shortens the title with abbreviateTo14 before highlighting, and normal
            // mode uses abbreviateWithEllipsis with 23; highlighted strings go through
            // Html.fromHtml, so markup in the data is rendered, not shown literally.
            if (!isSearchMode()) {
                titleTv.setText(HouseConstantUtil.abbreviateWithEllipsis(data.getTitle(),23));
                communityTv.setText(data.getCommunity_name());
            }else {
                titleTv.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name,HouseConstantUtil.abbreviateTo14(data.getTitle()))));
                communityTv.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name,data.getCommunity_name())));
            }

            areaTv.setText(data.getArea() + "平米");
            usernameTv.setText(data.getUser_name());
            // Joins current and total floors, so 5 and 18 give "5/18层".
            floorTv.setText(data.getFloor() + "/" + data.getAll_floor() + "层");

            // With priceUnitType 1, a price of 150 shows as "150万元"; any other type shows "150元"
            // for the same number.
            if (priceUnitType == 1) {
                priceTv.setText(data.getPrice() + "万元");
            } else {
                priceTv.setText(data.getPrice() + "元");
            }

            // Hidden before the status switch, so only status 3 makes it visible, showing the
            // failure message.
            errorTv.setVisibility(View.GONE);
            String opEnumId = getOperationEnumId(data);
            // Statuses 1, 2 and 3 append 中, 成功 or 失败 to the operation name with their own color;
            // any other status leaves whatever text and color the view already had.
            switch (data.getStatus()){
                case 1:
                    stateTv.setText("["+opEnumId+"中]");
                    stateTv.setTextColor(context.getResources().getColor(R.color.log_error_tv_ff6600));
                    break;
                case 2:
                    stateTv.setText("["+opEnumId+"成功]");
                    stateTv.setTextColor(context.getResources().getColor(R.color.jkjGNColor));
                    break;
                case 3:
                    stateTv.setText("["+opEnumId+"失败]");
                    stateTv.setTextColor(context.getResources().getColor(R.color.jkjRDColor));

                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText(data.getFail_msg());
                    break;
            }
            timeTv.setText(formatTime(data.getOperation_time(), true));

            // Sites 1, 2, 3 and 5 each map to an icon. Other values clear it.
            switch (data.getSite()) {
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

    private String getOperationEnumId(BatReleaseHouseLogSecondData.LogsBean data) {
        // Walks every operation and keeps the last one whose numeric enumValue equals the row's
        // operation, so a later duplicate wins; with no match, no filter data yet, or a null
        // operation list (its exception is caught), the result is the empty string.
        String opEnumId = "";
        if (filterBarData == null) {
            return opEnumId;
        }

        try{
            for (SelectModel sm : filterBarData.getOperations()) {
                if (data.getOperation() == Integer.parseInt(sm.getEnumValue())) {
                    opEnumId = sm.getEnumId();
                }
            }
        }catch (Exception e){
            // keep the last match found before the failure
        }
        return opEnumId;
    }
}
