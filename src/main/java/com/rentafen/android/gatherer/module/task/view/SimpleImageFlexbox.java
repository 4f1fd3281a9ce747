/*
 * Lays out a wrapping grid of fixed-size image thumbnails, one per URL, and reports which
 * thumbnail was tapped. Calling reset rebuilds every child view from the list. Each view's tag
 * holds its index, and onClick reads that tag back and hands it, with the list position given to
 * reset, to the registered listener. The list position lets one listener serve many of these
 * views, for example one per row of a list.
 */
package com.rentafen.android.gatherer.module.task.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SimpleImageFlexbox extends FlexboxLayout implements View.OnClickListener {

    private List<String> data;
    private TabClickListenser tabClickListenser;
    public interface TabClickListenser {
        void imageClicked(int listPos, int position);
    }

    /**
     * Passed back unchanged on every click; it stays 0 unless reset is given a value.
     */
    private int listPos = 0;

    public SimpleImageFlexbox(Context context) {
        super(context);
    }

    public SimpleImageFlexbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageFlexbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes all existing children first, so repeated calls never stack thumbnails. data must not
     * be null, because its size is read directly.
     */
    public void reset(List<String> data, int listPos){
        this.data = data;
        this.listPos = listPos;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addView(getTabImageView(data.get(i), i), getTabLp());
        }
    }

    public void reset(List<String> data){
        reset(data, 0);
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Only stores the list; the views shown do not change until reset is called.
     */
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
     * Each thumbnail is a square whose side comes from the qd_upload_pic_size dimension, with the
     * same margin on the right and bottom to space items along and across wrapped lines.
     */
    public LayoutParams getTabLp() {
        LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) getResources().getDimension(R.dimen.new_house_normal_margin6);
        lp.bottomMargin = (int) getResources().getDimension(R.dimen.new_house_normal_margin6);
        lp.width = (int) getResources().getDimension(R.dimen.qd_upload_pic_size);
        lp.height = (int) getResources().getDimension(R.dimen.qd_upload_pic_size);
        return lp;
    }

    public SimpleDraweeView getTabImageView(String url, int pos) {
        SimpleDraweeView taDraweeView = new SimpleDraweeView(getContext());
        // The URL is first rewritten by ImageUrlUtil.getResizedUrl, then Fresco decodes it at
        // thumbnail size to keep memory low.
        FrescoUtil.showImage(taDraweeView, Uri.parse(ImageUrlUtil.getResizedUrl(url, "480x320n")), ImageSizes.THUMB_WIDTH, ImageSizes.THUMB_HEIGHT);
        taDraweeView.setOnClickListener(this);
        taDraweeView.setTag(pos);
        return taDraweeView;
    }

    @Override
    public void onClick(View view) {
        // The tag was set to the index in getTabImageView, so the cast to int unboxes that
        // Integer; no listener means the tap is ignored.
        int postion = (int) view.getTag();
        if(tabClickListenser != null){
            tabClickListenser.imageClicked(listPos, postion);
        }
    }

}
