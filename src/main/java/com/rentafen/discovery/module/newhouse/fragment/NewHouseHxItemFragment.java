/*
 * Shows one floor-plan image in a zoomable view, usually as a page of a pager. The caller must
 * pass the floor plan through setHuxing before the view is created. onCreateView then loads a
 * resized copy of the image, and a long press offers to save the full image. Double tap toggles
 * zoom, and zoom is reset whenever the page stops being visible to the user.
 */
package com.rentafen.discovery.module.newhouse.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.NewHouseDistributionDetailData;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.view.dialog.SaveImageFromHouseDetailDialog;
import com.rentafen.android.framework.view.photoview.ZoomableDraweeView;
import com.rentafen.discovery.R;

public class NewHouseHxItemFragment extends BaseFragment {

    private ZoomableDraweeView imageView;

    /**
     * Set only through setHuxing. If it is still null when the view is created, no image is
     * loaded.
     */
    private NewHouseDistributionDetailData.FxloupanBean.HuxingBean huxing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_house_hx_item, container, false);
        imageView = view.findViewById(R.id.hx_detail_img_iv);

        if (huxing != null) {
            // The image URL is rewritten to the 480x320n size variant before Fresco resizes it
            // again to FrescoSize.IMAGE_SIZE on both sides.
            Uri draweeUri = Uri.parse(CommonUtils.resizeImageUrl(huxing.getHuxingImage(), "480x320n"));
            FrescoUtil.displayResizedImage(imageView, draweeUri, FrescoSize.IMAGE_SIZE, FrescoSize.IMAGE_SIZE);

        }
        imageView.setOnLongPressListener(new ZoomableDraweeView.OnLongPressListener() {
            @Override
            public void onLongPress() {
                // Does nothing unless setHuxing has been called.
                if (huxing == null) {
                    return;
                }
                // The save dialog gets the original image URL, not the resized one shown on
                // screen.
                SaveImageFromHouseDetailDialog dialog = new SaveImageFromHouseDetailDialog(getContext(), huxing.getHuxingImage());
                dialog.show();
            }

            @Override
            public void onDoubleTap() {
                imageView.toggleZoom();
            }
        });


        return view;
    }

    /**
     * Has to be called before onCreateView to show an image. A later call only affects the
     * long-press save, because the image is loaded once when the view is created.
     */
    public void setHuxing(NewHouseDistributionDetailData.FxloupanBean.HuxingBean huxing) {
        this.huxing = huxing;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resetting on hide means a page swiped away and back always comes back unzoomed.
        if (!isVisibleToUser) {
            // The visibility hint can arrive before onCreateView, when the image view does not
            // exist yet.
            if (imageView != null) {
                imageView.reset();
            }

        }
    }

}
