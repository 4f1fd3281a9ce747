/*
 * Shows one zoomable image for a single HuxingBean as one page of a paged view. The bean must be
 * given through setmHuxingBean before onCreateView for the image to load. A long press opens
 * ImageActionDialog for the bean's image URL and a double tap zooms, and the zoom is reset
 * whenever the fragment stops being visible to the user.
 */
package com.rentafen.android.gatherer.module.newhouse.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.http.data.NewHouseDistributionDetailData;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.dialog.ImageActionDialog;
import com.rentafen.android.gatherer.view.photoview.ZoomableDraweeView;

public class NewHouseHxItemFragment extends BaseFragment {

    private ZoomableDraweeView hx_detail_img_iv;
    /**
     * Stays null until setmHuxingBean is called; while null no image loads and long presses do
     * nothing.
     */
    private NewHouseDistributionDetailData.FxloupanBean.HuxingBean mHuxingBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_house_hx_item, container, false);
        hx_detail_img_iv = (ZoomableDraweeView) view.findViewById(R.id.hx_detail_img_iv);

        if (mHuxingBean != null) {
            // Displays a sized variant of the image URL, while the long-press dialog receives the
            // unsized URL.
            Uri uri = Uri.parse(ImageUrlUtil.getSizedUrl(mHuxingBean.getHuxingImage(), "480x320n"));
            FrescoUtil.showImage(hx_detail_img_iv, uri, ImageSizes.DEFAULT_IMAGE, ImageSizes.DEFAULT_IMAGE);
        }

        hx_detail_img_iv.setOnLongPressListener(new ZoomableDraweeView.OnLongPressListener() {
            @Override
            public void onLongPress() {
                if (mHuxingBean != null) {
                    new ImageActionDialog(getContext(), mHuxingBean.getHuxingImage()).showDialog();
                }
            }

            @Override
            public void onDoubleTap() {
                hx_detail_img_iv.zoomOnDoubleTap();
            }
        });

        return view;
    }

    public NewHouseDistributionDetailData.FxloupanBean.HuxingBean getmHuxingBean() {
        return mHuxingBean;
    }

    public void setmHuxingBean(NewHouseDistributionDetailData.FxloupanBean.HuxingBean mHuxingBean) {
        this.mHuxingBean = mHuxingBean;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view is null before onCreateView, since this hint can arrive first; leaving the page
        // resets its zoom so it reappears unzoomed.
        if (!isVisibleToUser && hx_detail_img_iv != null) {
            hx_detail_img_iv.reset();
        }
    }
}
