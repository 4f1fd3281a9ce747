package com.rentafen.android.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Bottom dialog offered on a long press on a house picture: "保存图片" saves the picture at the
 * url into the gallery, "取消" closes the dialog.
 */
public class SaveImageFromHouseDetailDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private String imageUrl;

    public SaveImageFromHouseDetailDialog(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_save_image, null);
        dialogView.findViewById(R.id.save_image_tv).setOnClickListener(this);
        dialogView.findViewById(R.id.save_image_cancel_tv).setOnClickListener(this);
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.save_image_tv) {
            saveImage();
            dismiss();
        } else if (id == R.id.save_image_cancel_tv) {
            dismiss();
        }
    }

    /**
     * Loads the full-size picture and inserts it into the gallery. The result is shown as a
     * toast on the main thread.
     */
    private void saveImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            PopupUtils.showShortToast(R.string.save_image_failed);
            return;
        }
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        FrescoUtil.loadBitmap(imageUrl, 0, 0, new FrescoUtil.LoadBitmapListener() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                String saved = null;
                if (bitmap != null) {
                    saved = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), bitmap,
                            "house_" + System.currentTimeMillis(), null);
                }
                final boolean success = saved != null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopupUtils.showShortToast(success ? R.string.save_image_success : R.string.save_image_failed);
                    }
                });
            }

            @Override
            public void onLoadFailed(String url) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopupUtils.showShortToast(R.string.save_image_failed);
                    }
                });
            }
        });
    }
}
