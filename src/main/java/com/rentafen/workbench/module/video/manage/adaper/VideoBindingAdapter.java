/*
 * Static helpers that fill video list widgets from a VideoModel: a cover image, an upload-state
 * text color and an edit-mode checkbox. Each returns at once when the model is null, leaving the
 * widget unchanged.
 */
package com.rentafen.workbench.module.video.manage.adaper;

import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rentafen.workbench.R;
import com.rentafen.workbench.module.video.manage.model.VideoModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoBindingAdapter {

    public static void setCoverImage(SimpleDraweeView simpleDraweeView, VideoModel model) {
        if (model == null) {
            return;
        }
        // A non-empty cover URL wins. Only without one is the model's bitmap used, and with
        // neither the view is left as it was.
        if (TextUtils.isEmpty(model.getCoverUrl())) {
            if (model.getBitmap() == null) {
                return;
            }
            try {
                // insertImage may return null. Uri.parse then throws, and the catch below clears
                // the image.
                String path = MediaStore.Images.Media.insertImage(simpleDraweeView.getContext().getContentResolver(), model.getBitmap(), null, null);
                simpleDraweeView.setImageURI(Uri.parse(path));
            } catch (Exception e) {
                e.printStackTrace();
                simpleDraweeView.setImageURI((Uri) null);
            }
        } else {
            simpleDraweeView.setImageURI(model.getCoverUrl());
        }
    }

    public static void setUploadStateColor(TextView textView, VideoModel model) {
        if (model == null) {
            return;
        }
        // States 0, 1 and 2 pick brokerMediumGrayColor, jkjOGColor and brokerRedColor. Any other
        // value leaves the current text color in place.
        switch (model.getUploadState()) {
            case 0:
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.brokerMediumGrayColor));
                break;
            case 1:
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.jkjOGColor));
                break;
            case 2:
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.brokerRedColor));
                break;
        }
    }

    public static void bindCheckBox(CheckBox checkBox, final VideoModel model) {
        if (model == null) {
            return;
        }
        if (model.isEdit()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // A new listener replaces any earlier one on a reused checkbox, so toggles always write to
        // the model bound now. The box's checked state itself is not read from the model here.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    model.setChecked(true);
                } else {
                    model.setChecked(false);
                }
            }
        });
    }
}
