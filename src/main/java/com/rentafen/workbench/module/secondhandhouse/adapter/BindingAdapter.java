/*
 * Holds static helpers that write model data into views. Each helper returns early and leaves the
 * view as it was when its input is null or empty. It also has one list check, which is true only
 * for a non-null list with at least one element.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchModel;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsDayData;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsInfoData;
import com.rentafen.workbench.module.secondhandhouse.widget.ItemFollowUpRecordsWidget;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class BindingAdapter {
    /**
     * A null or empty url leaves the view unchanged, so a reused view keeps its previous image.
     */
    public static void setImageUri(SimpleDraweeView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        view.setImageURI(Uri.parse(url));
    }

    public static void setFollowInfo(TextView textView, FollowUpHouseSearchModel dataBean) {
        if (dataBean == null) {
            return;
        }
        // Stays empty if the time formatting or either getter throws, and the view then shows
        // empty text rather than failing.
        String info = "";
        try {
            // The elapsed-time text and the operation are joined with no separator between them.
            info = HouseConstantUtil.formatElapsedTime(dataBean.getFollowTime()) + dataBean.getFollowOperation();
        } catch (Exception e) {
            // 出错时显示空文本
        }
        textView.setText(info);
    }

    public static void setFollowUpRecordsDay(ItemFollowUpRecordsWidget itemFollowUpRecordsWidget, FollowUpRecordsDayData dataBean) {
        if (dataBean == null) {
            return;
        }
        itemFollowUpRecordsWidget.setFollowUpRecordsDayData(dataBean);
    }

    /**
     * False for null and for a list of size 0; true otherwise.
     */
    public static boolean isNotEmpty(ArrayList<?> arrayList) {
        return arrayList != null && arrayList.size() != 0;
    }

    /**
     * Only the house list may be null or empty, which leaves the text unchanged;
     * followUpRecordsInfoData itself must not be null.
     */
    public static void setHousesText(TextView textView, FollowUpRecordsInfoData followUpRecordsInfoData) {
        if (followUpRecordsInfoData.getHouses() == null || followUpRecordsInfoData.getHouses().size() == 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Entries are numbered from 1; for houses "A" and "B" the result is "带看房源1:  A", a blank
        // line, then "带看房源2:  B", with no trailing newline after the last entry.
        for (int i = 0, size = followUpRecordsInfoData.getHouses().size(); i < size; i++) {
            stringBuilder.append("带看房源" + (i + 1) + ":  ");
            stringBuilder.append(followUpRecordsInfoData.getHouses().get(i));

            if (i < size - 1) {
                stringBuilder.append("\n\n");
            }
        }
        textView.setText(stringBuilder.toString());
    }
}
