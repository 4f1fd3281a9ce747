/*
 * Static helpers that push model data into views for data-binding layouts. They cover an image URL
 * into a drawee view, follow-up time text, a day's follow-up records into their widget, and
 * colleague and house lists joined into text, plus a non-empty check for list visibility. Most
 * setters leave the view as it was when there is nothing to show.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpHouseSearchModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpRecordsDayData;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpRecordsInfoData;
import com.rentafen.android.gatherer.module.secondhandhouse.widget.ItemFollowUpRecordsWidget;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * databinding 对data的适配
 */
public class BindingAdapter {

    /**
     * 列表图片
     */
    public static void setListItemImg(SimpleDraweeView sdv, String url) {
        // A null or empty URL is skipped, so the view keeps its previous image.
        if (!TextUtils.isEmpty(url))
            sdv.setImageURI(Uri.parse(url));
    }


    /**
     * 设置tv
     */
    public static void setFollowUpTime(TextView textView, FollowUpHouseSearchModel obj) {
        if (obj != null) {
            String followUpTime = "";
            try {
                // Any exception while building the text leaves followUpTime empty, so the view is
                // then cleared rather than left unchanged.
                followUpTime = HouseConstantUtil.truncateTo14(obj.getFollowTime()) + obj.getFollowOperation();//截取字串
            } catch (Exception e) {
            }
            textView.setText(followUpTime);
        }
    }


    /**
     * 设置ItemFollowUpRecordsWidget
     */
    public static void setItemFollowUpRecordsData(ItemFollowUpRecordsWidget ifw, FollowUpRecordsDayData obj) {
        // A null record leaves the widget showing its previous data.
        if (obj != null) {
            ifw.setFollowUpRecordsDayData(obj);
        }
    }

    /**
     * 拼接string
     */
    public static void setFollowUpColleagues(TextView textView, FollowUpRecordsInfoData obj) {
        // obj must be non-null, and a null or empty colleague list leaves the text unchanged. For
        // example, [A, B, C] becomes A、B、C, with no separator after the last name.
        if (obj.getColleagues() != null && obj.getColleagues().size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0, size = obj.getColleagues().size(); i < size; i++) {
                stringBuilder.append(obj.getColleagues().get(i));
                if (i < size - 1)
                    stringBuilder.append("、");
            }
            textView.setText(stringBuilder.toString());
        }
    }

    public static boolean ifArrayListDataShow(ArrayList<?> arrayListObj) {
        // True only for a non-null, non-empty list.
        if (arrayListObj != null && arrayListObj.size() != 0) {
            return true;
        } else {
            return false;
        }
    }


    public static void setFollowUpHouse(TextView followUpHouse, FollowUpRecordsInfoData obj) {
        // obj must be non-null. With houses X and Y the text is 带看房源1:  X, a blank line, then
        // 带看房源2:  Y.
        if ( obj.getHouse() != null && obj.getHouse().size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0, size = obj.getHouse().size(); i < size; i++) {
                stringBuilder.append("带看房源" + (i + 1) + ":  ");
                stringBuilder.append(obj.getHouse().get(i));
                if (i < size - 1)
                    stringBuilder.append("\n\n");
            }
            followUpHouse.setText(stringBuilder.toString());
        }
    }
}
