/*
 * Static helpers that format contact and call-log values into views: durations, source labels,
 * joined lists, house type, call summary and time, and price ranges. Each takes the target view
 * first and a raw string, list or model bean second. On empty or null input a method either
 * returns early, leaving the view as it was, or shows the 暂无 placeholder, depending on the method.
 * Numeric strings are parsed inside try blocks, so malformed values fall back to raw text or are
 * ignored instead of throwing.
 */
package com.rentafen.workbench.module.contacts.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DateUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ContactsBindingAdapter {

    public static void setDraweeImage(SimpleDraweeView draweeView, String imageUrl) {

        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        draweeView.setImageURI(imageUrl);

    }

    /**
     * Parses the text as a long and shows HouseConstantUtil.formatElapsedTime of it. Any parse or
     * format exception shows the raw string instead, so "abc" is displayed as "abc".
     */
    public static void setFormattedNumber(TextView textView, String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        try {
            textView.setText(HouseConstantUtil.formatElapsedTime(Long.parseLong(number)));
        } catch (Exception exception) {
            textView.setText(number);
        }
    }

    /**
     * Codes "1", "2" and "3" each pick their label drawable and show the view, and any other
     * non-empty code hides it. An empty code returns before touching the view, so it keeps
     * whatever background and visibility it had.
     */
    public static void setLabelBackground(ImageView imageView, final String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if (TextUtils.equals(number, "1")) {
            imageView.setBackgroundResource(R.drawable.lbl_list_ajk);
            imageView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(number, "2")) {
            imageView.setBackgroundResource(R.drawable.lbl_list_58);
            imageView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(number, "3")) {
            imageView.setBackgroundResource(R.drawable.lbl_list_gj);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * Joins entries with commas, so ["A","B"] becomes "A,B". The placeholder appears for a null or
     * empty list, or when the first entry is empty; empty entries after the first are still
     * joined.
     */
    public static void setJoinedList(TextView textView, List<String> stringList) {
        if (stringList == null || stringList.size() == 0 || TextUtils.isEmpty(stringList.get(0))) {
            textView.setText("暂无");
        } else {
            StringBuilder stringBuilder = new StringBuilder("");
            for (int i = 0; i < stringList.size(); i++) {
                stringBuilder.append(stringList.get(i));
                if (i < stringList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            textView.setText(stringBuilder.toString());
        }
    }

    /**
     * Like setJoinedList, but each entry gets the 室 suffix, so ["2","3"] becomes "2室,3室". Only a
     * null or empty list gives the placeholder.
     */
    public static void setRoomList(TextView textView, List<String> stringList) {
        if (stringList == null || stringList.size() == 0) {
            textView.setText("暂无");
        } else {
            StringBuilder stringBuilder = new StringBuilder("");
            for (int i = 0; i < stringList.size(); i++) {
                stringBuilder.append(stringList.get(i) + "室");
                if (i < stringList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            textView.setText(stringBuilder.toString());
        }
    }

    /**
     * An empty code shows the placeholder, and "1" and "2" pick their labels. Any other code
     * leaves the view's existing text unchanged.
     */
    public static void setHouseType(TextView textView, final String houseType) {
        if (TextUtils.isEmpty(houseType)) {
            textView.setText("暂无");
            return;
        }
        if (TextUtils.equals(houseType, "1")) {
            textView.setText("二手房");
        } else if (TextUtils.equals(houseType, "2")) {
            textView.setText("租房");
        }
    }

    public static void setCallSummary(TextView textView, ContactsCallLogDetailResult.DataBean.CallHistoryBean bean) {
        if (bean == null) {
            return;
        }
        String calLabel = "主动打出";
        // Call type "2" selects the incoming label; every other value, null included, keeps the
        // outgoing label.
        if (TextUtils.equals(bean.getCallType(), "2")) {
            calLabel = "用户主动打入";
        }
        String durationStr = "未接听";
        // An empty or "0" duration keeps the unanswered label. A whole number of seconds is split
        // into minutes and seconds: "125" gives 125/60 = 2 and 125%60 = 5, so "2分5秒". A
        // non-integer such as "12.5" throws and is shown as "12.5秒".
        if (!TextUtils.isEmpty(bean.getDuration()) && !TextUtils.equals(bean.getDuration(), "0")) {
            try {
                int duration = Integer.parseInt(bean.getDuration());
                durationStr = duration / 60 + "分" + duration % 60 + "秒";
            } catch (Exception exception) {
                durationStr = bean.getDuration() + "秒";
            }
        }
        textView.setText(calLabel + "(" + durationStr + ")");
    }

    public static void setCallTime(TextView textView, ContactsCallLogDetailResult.DataBean.CallHistoryBean bean) {
        if (bean == null) {
            return;
        }
        // The call time string is parsed as a long and passed to DateUtils: calls from today show
        // a time, older ones a month and day. A null or non-numeric value throws, and the view
        // keeps its previous text.
        try {
            long time = Long.parseLong(bean.getCallTime());
            if (DateUtils.isToday(time)) {
                textView.setText(DateUtils.formatTime(time));
            } else {
                textView.setText(DateUtils.formatMonthDay(time));
            }
        } catch (Exception exception) {
            //do nothing
        }
    }

    public static void setPriceRange(TextView textView, ContactsCallLogDetailResult.DataBean.PreferenceBean bean) {
        if (bean == null) {
            textView.setText("暂无");
        } else {
            // When both bounds are present the text is the minimum, a dash, the maximum, then the
            // unit, so min 2000 and max 3000 give "2000-3000" followed by the unit. When only one
            // bound is present, that one is shown with the unit.
            String mixPrice = bean.getMaxPrice();
            String maxPrice = bean.getMinPrice();
            if (TextUtils.isEmpty(mixPrice) && TextUtils.isEmpty(maxPrice)) {
                textView.setText("暂无");
            } else if (!TextUtils.isEmpty(mixPrice) && TextUtils.isEmpty(maxPrice)) {
                textView.setText(mixPrice + bean.getPriceUnit());
            } else if (TextUtils.isEmpty(mixPrice) && !TextUtils.isEmpty(maxPrice)) {
                textView.setText(maxPrice + bean.getPriceUnit());
            } else {
                textView.setText(maxPrice + "-" + mixPrice + bean.getPriceUnit());
            }
        }
    }

}
