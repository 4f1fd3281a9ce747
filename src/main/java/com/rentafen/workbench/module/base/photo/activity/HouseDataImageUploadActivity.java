package com.rentafen.workbench.module.base.photo.activity;

import android.os.Bundle;

import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.workbench.R;

import java.util.ArrayList;

/**
 * 资料图上传: the house image editor with only one grid, for the data photos (category 1) of a
 * house. The maximum comes from "maxIndoor"; the layout and outdoor grids are hidden. When the
 * user completes, finishWithResult receives the uploaded images and logUploadAction is called.
 */
public class HouseDataImageUploadActivity extends HouseImageUploadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.house_data_image_upload_title);
        findViewById(R.id.indoorTitle).setVisibility(android.view.View.GONE);
        findViewById(R.id.layoutSection).setVisibility(android.view.View.GONE);
        findViewById(R.id.outdoorSection).setVisibility(android.view.View.GONE);
    }

    @Override
    public void returnResult(ArrayList<HouseImage> imageList) {
        finishWithResult(imageList);
    }

    @Override
    public void logCompleteClick() {
        logUploadAction();
    }

    /**
     * Receives the uploaded data photos. By default they are returned to the caller under
     * RESULT_IMAGES.
     */
    public void finishWithResult(ArrayList<HouseImage> imageList) {
        super.returnResult(imageList);
    }

    /**
     * Log hook for the completed upload.
     */
    public void logUploadAction() {
    }
}
