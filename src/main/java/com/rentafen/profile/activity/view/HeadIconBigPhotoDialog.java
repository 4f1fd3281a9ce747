/*
 * Shows the avatar image enlarged in a full-width dialog 220 dp tall that closes when touched
 * outside. The image is loaded during construction, before the Dialog is created, using
 * MineFragment's loader with headIconBigSize for both dimensions. The class exposes no dismiss
 * method of its own.
 */
package com.rentafen.profile.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.profile.MineFragment;
import com.rentafen.profile.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeadIconBigPhotoDialog {

    private Context mContext;
    private Dialog dialog;
    private View rootView;

    private String photoUrl;

    public HeadIconBigPhotoDialog(Context context, String photoUrl) {
        mContext = context;
        this.photoUrl = photoUrl;
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        // MATCH_PARENT passes through unchanged as the width. The height is converted from 220 dp,
        // for example 440.5 truncated to 440 px at density 2.0.
        DialogUtils.setDialogPosition(dialog, Gravity.CENTER, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 220));
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_headicon_bigphoto, null);
        SimpleDraweeView headIconSV = (SimpleDraweeView) rootView.findViewById(R.id.icon_sv);
        // An empty URL skips loading, so the view keeps whatever its layout shows.
        if (photoUrl.length() != 0) {
            MineFragment.loadImage(headIconSV, Uri.parse(photoUrl), MineFragment.headIconBigSize, MineFragment.headIconBigSize);
        }
    }

    public void show() {
        dialog.show();
    }


}
