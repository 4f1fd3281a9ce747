/*
 * Shows a list of house items, one row per item, each with a cover image, community name, layout,
 * area, price and publish time. The base adapter asks createViewHolder for a holder. The holder's
 * createView inflates the row and caches its child views. bindData then hands each item to
 * bindHouse, which fills those views using the stored Context's string resources. Two static
 * helpers turn a millisecond timestamp into a relative label or a month-day date.
 */
package com.rentafen.discovery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.result.NewestPersonalHouseResult;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkSpaceHouseListAdapter extends AbsBaseHolderAdapter<NewestPersonalHouseResult.DataBean.HousesBean> {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the Context for the format strings in bindHouse and builds the inflater from it once.
     */
    public WorkSpaceHouseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected BaseViewHolder<NewestPersonalHouseResult.DataBean.HousesBean> createViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<NewestPersonalHouseResult.DataBean.HousesBean> {

        SimpleDraweeView coverImage;
        TextView communityNameText;
        TextView layoutText;
        TextView areaText;
        TextView priceText;
        TextView timeText;

        @Override
        protected View createView(ViewGroup viewGroup) {
            // Passing false for attachToRoot lets the parent's layout params apply without adding
            // the row to the parent here.
            View view = inflater.inflate(R.layout.work_space_list_item, viewGroup, false);
            coverImage = (SimpleDraweeView) view.findViewById(R.id.my_image_view);
            communityNameText = (TextView) view.findViewById(R.id.communityNameText);
            layoutText = (TextView) view.findViewById(R.id.layoutText);
            areaText = (TextView) view.findViewById(R.id.areaText);
            priceText = (TextView) view.findViewById(R.id.priceText);
            timeText = (TextView) view.findViewById(R.id.timeText);
            return view;
        }

        @Override
        protected void bindData(NewestPersonalHouseResult.DataBean.HousesBean o) {
            bindHouse(o);
        }

        protected  void bindHouse(NewestPersonalHouseResult.DataBean.HousesBean h) {
            // The cover is requested at LIST_COVER in both dimensions, so the list gets a resized
            // image instead of full-size sources.
            FrescoUtil.displayResizedImage(coverImage, Uri.parse(h.getCover()), FrescoSize.LIST_COVER, FrescoSize.LIST_COVER);
            communityNameText.setText(h.getCommunityName());
            // Room and hall counts fill the two arguments of the layout string. The area and price
            // strings below each take one argument.
            String layout = context.getString(R.string.workspace_house_layout, h.getRoom(), h.getHall());
            layoutText.setText(layout);
            String area = context.getString(R.string.workspace_house_area, h.getArea());
            areaText.setText(area);
            String price = context.getString(R.string.workspace_house_price, h.getPrice());
            priceText.setText(price);
            String pubTime = formatRelativeTime(h.getPublishTime());
            timeText.setText(pubTime);
        }
    }

    /**
     * Picks a label by age. Over a day gives "MM-dd", over an hour gives whole hours, over a
     * minute gives whole minutes, and anything else gives "刚刚". For example, 9,000,000 ms divided
     * by 3,600,000 is 2, shown as "2小时前", because long division truncates before Math.round sees
     * the value. Exactly 86,400,000 ms is not over a day, so it shows "24小时前". A future timestamp
     * gives a negative difference and falls through to "刚刚".
     */
    public static String formatRelativeTime(long time){
        String strTime;
        long diffTime = System.currentTimeMillis() - time;
        long hour = 60*60*1000;
        long day = 24*60*60*1000;
        if(diffTime > day){
            strTime = formatPublishDate(time, false);
        } else if(diffTime>hour){
            strTime = Math.round(diffTime / hour) + "小时前";
        } else if(diffTime > 60*1000){
            strTime = Math.round(diffTime / (60*1000)) + "分钟前";
        } else {
            strTime = "刚刚";
        }
        return strTime;
    }

    /**
     * @param chb
     *         需要显示时分则传入true
     * @brief 格式化时间戳，显示需求格式为"mm-dd hh:mm"或"mm-dd"
     */
    public static String formatPublishDate(Long timeStamp, boolean chb) {
        Date date = new Date(timeStamp);
        SimpleDateFormat format;
        // Each call builds a new formatter that uses the device's default locale and time zone.
        if (chb) {
            format = new SimpleDateFormat("MM-dd HH:mm");
        } else {
            format = new SimpleDateFormat("MM-dd");
        }
        return format.format(date);
    }

}
