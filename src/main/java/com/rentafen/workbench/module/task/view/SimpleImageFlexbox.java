/*
 * Shows a list of image URLs as fixed-size thumbnails in a flex layout and reports taps to a
 * listener. showImages stores the list and a selected index, then rebuilds one view per URL tagged
 * with its index. onClick sends the stored index together with the tapped one. setData only
 * replaces the stored list and does not rebuild the views.
 */
package com.rentafen.workbench.module.task.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.workbench.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * 使用showImages 传入数据和选中的索引，创建图片列表。
 * <p/>
 * 点击单张图片会触发TabClickListenser，传入选中的索引和点击的索引。
 */

public class SimpleImageFlexbox extends FlexboxLayout implements View.OnClickListener {

    /**
     * Reported as the "from" argument of every tap; showImages sets it, and tapping does not
     * change it.
     */
    private int selectedPosition = 0;
    private TabClickListenser tabClickListenser;
    private List<String> data;

    public SimpleImageFlexbox(Context context) {
        super(context);
    }

    public SimpleImageFlexbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageFlexbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface TabClickListenser {
        void onTabClick(int from, int to);
    }

    /**
     * Clears the existing children first, so each call replaces the thumbnails rather than
     * appending to them. Two URLs give two views tagged 0 and 1.
     */
    public void showImages(List<String> strings, int selectePosition) {
        data = strings;
        this.selectedPosition = selectePosition;
        removeAllViews();
        for (int i = 0; i < strings.size(); i++) {
            addView(createImageView(strings.get(i), i), getTabLp());
        }
    }

    /**
     * Same as showImages with selected index 0.
     */
    public void setImages(List<String> strings) {
        showImages(strings, 0);
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public TabClickListenser getTabClickListenser() {
        return tabClickListenser;
    }

    public void setTabClickListenser(TabClickListenser tabClickListenser) {
        this.tabClickListenser = tabClickListenser;
    }

    /**
     * Width and height start as WRAP_CONTENT but are then overwritten with the qd_upload_pic_size
     * dimension. Every thumbnail therefore has equal width and height, with right and bottom
     * spacing.
     */
    public LayoutParams getTabLp() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) getResources().getDimension(R.dimen.new_house_normal_margin6);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.new_house_normal_margin6);
        params.width = (int) getResources().getDimension(R.dimen.qd_upload_pic_size);
        params.height = (int) getResources().getDimension(R.dimen.qd_upload_pic_size);
        return params;
    }

    public SimpleDraweeView createImageView(String string, int i) {
        SimpleDraweeView image = new SimpleDraweeView(getContext());
        FrescoUtil.displayResizedImage(image,
                Uri.parse(CommonUtils.resizeImageUrl(string, "480x320n")),
                FrescoSize.THUMBNAIL_WIDTH,
                FrescoSize.THUMBNAIL_HEIGHT);
        image.setOnClickListener(this);
        // onClick casts this position tag back to int to know which image was tapped.
        image.setTag(i);
        return image;
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int postion = (int) view.getTag();
        // Without a listener, a tap does nothing beyond the WmdaAgent call.
        if (tabClickListenser != null) {
            tabClickListenser.onTabClick(selectedPosition, postion);
        }
    }
}
