/*
 * A vertical compound view that shows a grid of images and uploads new or failed ones. The grid's
 * ImageUploadAdapter is created once, in the constructor. Tapping the "add" cell opens a bottom
 * dialog. Its camera path asks for permission and then starts a capture into a cache file (request
 * 257, sent to the activity). Its gallery path starts the picker through the host fragment
 * (request 256). Tapping a failed image resets it and passes it to connectNetTip, which uploads at
 * once or first asks when on mobile data. Each upload runs as an UploadImageTask whose
 * ImageUploadListener writes the server's answer back into the image and refreshes the grid.
 */
package com.rentafen.workbench.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.http.ApiHostUtil;
import com.rentafen.android.framework.http.data.ImageUploadData;
import com.rentafen.android.framework.http.result.ImageUploadResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.FileProviderUtil;
import com.rentafen.android.framework.utils.PermissionUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.UploadImageTask;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.NoScrollGridView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.pick.GalleryPickActivity;
import com.rentafen.workbench.module.base.photo.pick.ImageUploadStatus;
import com.rentafen.workbench.module.base.photo.upload.ImageUploadAdapter;
import com.rentafen.workbench.module.task.fragment.TaskBuildFollowUpFragment;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Compound view showing an image grid with upload support. Images come from the camera or the
 * gallery picker and upload one at a time. Upload statuses written here: UPLOAD_NEW is set before
 * a retry is re-queued, UPLOADING on every progress callback, UPLOAD_SUCCESS on an "ok" result,
 * and UPLOAD_ERROR on any failure.
 */
public class ImgupView extends LinearLayout {

    private boolean hasInit = false;
    private Context mContext;
    private LinearLayout titlelay;
    private TextView title1;
    private TextView title1Limited;
    private TextView title2;
    private NoScrollGridView imgGridView;
    private ImageUploadAdapter imgAdapter;
    private AdapterDataSetObserver gridAdapterObserver;
    private boolean itemsChanged;
    /**
     * Images built from urlList in initAdapter and handed to the adapter as its starting content.
     */
    List<EditableImage> editableImages;
    /**
     * Upload tasks in flight: a task is added before it runs and removed when its listener gets
     * any answer, successful or not.
     */
    private ArrayDeque<UploadImageTask> uploadTasks;
    private View rootView;
    private TaskBuildFollowUpFragment taskBuildFollowUpFragment;
    /**
     * Default limit of 10 images; -1 means no limit (see isMaxLimit). The adapter reads this value
     * only once, in init, so setMaxNumber afterwards changes only what showTitle displays.
     */
    private int maxNum = 10;
    /**
     * Read once, when the view is built. When true, an upload over mobile data first shows the
     * confirm dialog.
     */
    private boolean isMobileNetOn = Preference.isImageUploadOnlyWifi();
    /**
     * Images that the next uploadImage() call sends. The mobile-data dialog's cancel button
     * removes them from the grid.
     */
    private List<EditableImage> uploadImageChoiceFromMobile;
    /**
     * Set once the user picks "continue" in the mobile-data dialog, so later mobile uploads from
     * this view skip the dialog.
     */
    private boolean hasClick = false;
    /**
     * Target file of the camera capture; openCamera gives it a new time-stamped name on each call.
     */
    private File capture = null;
    /**
     * When true, the gallery picker also receives the adapter's category.
     */
    private boolean haveCategory = false;
    /**
     * Picks which title is shown: titlelay with the count text when true, title2 alone when false.
     */
    private boolean isEnable = true;
    /**
     * Prefilled, already uploaded images; initAdapter uses it only if it is non-null when
     * initAdapter runs.
     */
    ArrayList<HouseImage> urlList;

    public ImgupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ImgupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setTaskBuildFollowUpFragment(TaskBuildFollowUpFragment taskBuildFollowUpFragment) {
        this.taskBuildFollowUpFragment = taskBuildFollowUpFragment;
    }

    /**
     * Builds the view tree and state once per constructor call. initAdapter must run before
     * setDeleteListener, because it creates imgAdapter, which setDeleteListener uses.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        // Inflated without a parent and then added by addView below, so the layout becomes this
        // view's only child.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.imgupview_lay, null);
        titlelay = rootView.findViewById(R.id.titlelay);
        title1 = rootView.findViewById(R.id.title);
        title1Limited = rootView.findViewById(R.id.limited);
        title2 = rootView.findViewById(R.id.title2);
        imgGridView = rootView.findViewById(R.id.imgGridView);

        editableImages = new ArrayList<>();
        uploadTasks = new ArrayDeque<>();
        uploadImageChoiceFromMobile = new ArrayList<>();
        gridAdapterObserver = new AdapterDataSetObserver();

        initAdapter();
        addView(rootView);
        setDeleteListener();

    }

    private void initAdapter() {

        // The limit passed here is maxNum as it stands at this point, 10 unless the field was
        // changed before.
        imgAdapter = new ImageUploadAdapter(mContext, 1, maxNum);
        if (urlList != null) {
            for (HouseImage image : urlList) {
                EditableImage editableImage = new EditableImage();
                editableImage.setWidth(image.getWidth());
                editableImage.setHeight(image.getHeight());
                editableImage.setHash(image.getHash());

                editableImage.setHost(image.getHost());
                editableImage.setUri(image.getThumb());
                editableImage.setThumb(image.getSrc());
                // 8738: ordinary image cell, already uploaded
                editableImage.setType(8738);
                // Marked as uploaded, so tapping it never starts a retry; only UPLOAD_ERROR cells
                // retry.
                editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_SUCCESS);
                editableImages.add(editableImage);
            }
            imgAdapter.addImages(editableImages);
        }
        imgGridView.setAdapter(imgAdapter);
        imgGridView.setOnItemClickListener(new GridItemClickListener());
    }

    private void setDeleteListener() {
        imgAdapter.setDeleteListener(new ImageUploadAdapter.DeleteListener() {
            @Override
            public void onDelete() {

            }

            @Override
            public void onCoverDelete() {

            }
        });
    }

    public void setMaxNumber(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setTitle(String name) {
        title1.setText(name);
        title2.setText(name);
    }

    /**
     * Stores the mode and redraws the titles at once.
     */
    public void setType(boolean isEnabled) {
        this.isEnable = isEnabled;
        showTitle();
    }

    /**
     * Branches on the tapped cell's type: 4369 opens the source chooser, and 8738 retries only
     * when its upload failed.
     */
    private class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            WmdaAgent.onItemClick(adapterView, view, position, l);
            ImageUploadAdapter imageUploadAdapter = (ImageUploadAdapter) adapterView.getAdapter();
            EditableImage detailImage = imageUploadAdapter.getImage(position);
            // 4369: the "add image" cell
            if (detailImage.getType() == 4369) {
                // Keeps the grid that was actually tapped, in case the view holds more than one.
                imgGridView = (NoScrollGridView) adapterView;
                showChoiceDialog();
            } else if (detailImage.getType() == 8738) {
                int status = imageUploadAdapter.getUploadStatus(position);
                // upload failed, retry it
                if (status == ImageUploadStatus.UPLOAD_ERROR) {
                    // Resetting the status first lets the upload task treat the image as new
                    // again.
                    detailImage.setUploadStatus(ImageUploadStatus.UPLOAD_NEW);
                    // Clearing the list first means a retry sends only this one image, not an
                    // earlier batch.
                    uploadImageChoiceFromMobile.clear();
                    uploadImageChoiceFromMobile.add(detailImage);
                    connectNetTip();
                } else {
                    imageUploadAdapter.getUploadStatus(position);
                }
            }
        }
    }

    /**
     * Count text example: 3 images with maxNum 10 formats upload_image_count_limit with 3 and 10.
     * When maxNum is -1 the text is left as it was.
     */
    private void showTitle() {
        if (isEnable) {
            titlelay.setVisibility(VISIBLE);
            title2.setVisibility(GONE);
            if (isMaxLimit(maxNum)) {
                title1Limited.setText(mContext.getString(R.string.upload_image_count_limit, imgAdapter.getImageCount(), maxNum));
            }
        } else {
            titlelay.setVisibility(GONE);
            title2.setVisibility(VISIBLE);
        }
    }

    /**
     * The chooser is a full-width dialog at the bottom of the screen; touching outside it closes
     * it with no action.
     */
    private void showChoiceDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_no_title_full_screen);
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.image_chooser_layout, null);
        TextView tvCapture = view.findViewById(R.id.captureTextView);
        TextView tvChoose = view.findViewById(R.id.chooseTextView);
        // Both options share one listener class that branches on the clicked view's id.
        tvCapture.setOnClickListener(new DialogClickListener(dialog));
        tvChoose.setOnClickListener(new DialogClickListener(dialog));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    CommonDoubleButtonDialog moblieNetDialog;

    /**
     * Closes the chooser before starting the permission request or the picker, so the dialog does
     * not stay open behind the next screen.
     */
    private class DialogClickListener implements OnClickListener {
        private Dialog dialog;

        DialogClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            int mId = v.getId();
            if (mId == R.id.captureTextView) {
                dialog.dismiss();
                requestCameraPermission();
            } else if (mId == R.id.chooseTextView) {
                dialog.dismiss();
                openImageMultipleChooser();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        // mContext must be a FragmentActivity, or this cast throws. The result arrives
        // asynchronously in onCameraPermissionResult.
        new RxPermissions((FragmentActivity) mContext).request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> onCameraPermissionResult(aBoolean));
    }

    /**
     * If the permission is denied, a dialog is shown whose text is built from the app name and the
     * camera permission's label.
     */
    private void onCameraPermissionResult(Boolean success) throws Exception {
        if (success) {
            openCamera();
        } else {
            String tips = mContext.getString(R.string.permission_tips, mContext.getString(R.string.app_name), mContext.getString(R.string.permission_camera));
            PermissionUtils.showPermissionDialog((FragmentActivity) mContext, tips, false);
        }
    }

    private void openImageMultipleChooser() {
        int max = imgAdapter.getMax();
        // The number of images still allowed, e.g. max 10 with 4 images gives 6. With max -1 the
        // value is negative, and the flag below tells the picker there is no limit.
        int allowPickCountLimit = max - imgAdapter.getImageCount();
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3280000);
        intent.setClass(mContext, GalleryPickActivity.class);
        intent.putExtra("pickAction", "luminous.ACTION_MULTIPLE_PICK");
        intent.putExtra("pickNum", allowPickCountLimit);
        intent.putExtra("Is_the_pic_num_limited", isMaxLimit(max));
        if (haveCategory) {
            intent.putExtra("category", imgAdapter.getCategory());
        }
        // Started through the fragment, so its onActivityResult gets code 256;
        // setTaskBuildFollowUpFragment must be called first, or this throws NullPointerException.
        taskBuildFollowUpFragment.startActivityForResult(intent, 256);
    }

    private class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            itemsChanged = true;
        }
    }

    /**
     * The capture file gets its name before the model check, even when the camera is not opened.
     */
    private void openCamera() {
        capture = new File(getCachePath());

        String mPhoneModel = Build.MODEL;

        // the camera is not used on these two models
        if ((TextUtils.equals(mPhoneModel, "SM-N9008V")) || (TextUtils.equals(mPhoneModel, "SM-N9006"))) {
            PopupUtils.showShortToast("拍照功能维护中，请使用相册");
        } else {
            // Asks a camera app to write the full-size photo to the URI given as EXTRA_OUTPUT.
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, FileProviderUtil.getAuthority(mContext), capture);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(capture);
            }
            // The result goes to the activity with code 257, not to the fragment that gets the
            // gallery result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ((Activity)mContext).startActivityForResult(intent, 257);
        }
    }

    /**
     * Uses external cache storage when it is available and internal cache otherwise. The file is
     * named by the current time in milliseconds, e.g. <millis>.jpg.
     */
    private String getCachePath() {
        if (mContext.getExternalCacheDir() != null) {
            return mContext.getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        }
        return mContext.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Draws progress straight on the cell's ViewHolder instead of rebuilding the grid, which would
     * be too costly on every callback.
     */
    public void updateUploadProgress(GridView gridView, int position, int progress, int max) {
        int visiblePosition = gridView.getFirstVisiblePosition();
        int offset = position - visiblePosition;
        // Only visible positions have a child view. A negative offset means the cell is scrolled
        // above the top, so nothing is drawn.
        if (offset >= 0) {
            View imageCover = gridView.getChildAt(offset);
            ImageUploadAdapter.ViewHolder holder = (ImageUploadAdapter.ViewHolder) imageCover.getTag();
            holder.progressBar.setMax(max);
            holder.progressBar.setProgress(progress);
            // Float division avoids integer truncation to 0, e.g. 512 of 2048 gives 25%.
            int percent = (int) (progress * 100.0f / max);
            holder.progressText.setText(percent + "%");
        }
    }

    /**
     * The dialog cannot be closed by touching outside it, so the user must choose continue or
     * cancel.
     */
    private void showTransparentNetTip() {
        moblieNetDialog = new CommonDoubleButtonDialog(mContext);
        moblieNetDialog.setCanceledOnTouchOutside(false);
        moblieNetDialog.setTitle(mContext.getString(R.string.image_upload_current_use_mobile_net));
        moblieNetDialog.setContent(mContext.getString(R.string.image_upload_recommend_connect_wifi));
        // Continue sets hasClick, so this prompt does not appear again, and then sends the batch.
        moblieNetDialog.setLeftButton(mContext.getString(R.string.image_upload_continue_upload), new OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                moblieNetDialog.dismiss();
                hasClick = true;
                uploadImage();
            }
        });
        moblieNetDialog.setRightButton(mContext.getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                moblieNetDialog.dismiss();
                // Cancel takes the batch's images out of the grid and empties the batch.
                imgAdapter.removeImages(uploadImageChoiceFromMobile);
                imgAdapter.notifyDataSetChanged();
                uploadImageChoiceFromMobile.clear();

            }
        });
        moblieNetDialog.show();
    }

    /**
     * Sends each image in the batch. The batch is not cleared here.
     */
    private void uploadImage() {
        for (EditableImage editableImage : uploadImageChoiceFromMobile) {
            uploadImage(editableImage);
        }
    }

    /**
     * One listener per task. It keeps its task, so it can remove that task from uploadTasks, and
     * the image whose state it updates.
     */
    private class ImageUploadListener implements UploadImageTask.UploadResourceListener {
        UploadImageTask uploadImageTask;
        EditableImage editableImage;
        GridView adapterView;
        ImageUploadAdapter uploadAdapter;

        ImageUploadListener(UploadImageTask uploadImageTask, EditableImage editableImage) {
            this.uploadImageTask = uploadImageTask;
            this.editableImage = editableImage;
            // The image's tag must be the GridView showing it, or this cast or the adapter lookup
            // fails.
            this.adapterView = (GridView) editableImage.getTag();
            this.uploadAdapter = (ImageUploadAdapter) adapterView.getAdapter();
        }

        @Override
        public void onUploadSuccess(Object obj, String jsonData) {
            if (!TextUtils.isEmpty(jsonData)) {
                // The task is removed before parsing, so it leaves the deque whatever the result;
                // the error path removes it again without harm.
                uploadTasks.remove(uploadImageTask);
                try {
                    Gson gson = new Gson();
                    ImageUploadResult uploadResult = gson.fromJson(jsonData,
                            ImageUploadResult.class);
                    // A missing status throws here and is caught below, so it ends as an upload
                    // error.
                    if (uploadResult.getStatus().equals("ok")) {
                        ImageUploadData data = uploadResult.getImage();
                        editableImage.setHash(data.getHash());
                        editableImage.setHost(data.getHost());
                        editableImage.setWidth(data.getWidth());
                        editableImage.setHeight(data.getHeight());
                        editableImage.setExif(data.getExif());
                        editableImage.setCategory(uploadAdapter.getCategory());
                        editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_SUCCESS);
                        uploadAdapter.notifyDataSetChanged();
                        showTitle();
                    } else {
                        onUploadCancelled(obj, jsonData);
                    }
                } catch (Exception e) {
                    // Malformed JSON is treated as a failed upload, so the image is marked
                    // UPLOAD_ERROR and can be tapped to retry.
                    onUploadCancelled(obj, jsonData);
                }
            } else {
                // An empty response counts as a failure.
                onUploadCancelled(obj, jsonData);
            }
        }

        @Override
        public void onUploadProgress(Object obj, int progress, int max) {
            // Looked up on each callback, because the image's position in the adapter can change
            // while it uploads.
            int position = uploadAdapter.getPosition(editableImage);
            editableImage.setUploadStatus(ImageUploadStatus.UPLOADING);

            // The status is set without notifying the adapter; the cell is updated in place by
            // updateUploadProgress.
            updateUploadProgress(adapterView, position, progress, max);
        }

        @Override
        public void onUploadCancelled(Object obj, String errorData) {
            uploadTasks.remove(uploadImageTask);
            // Progress is reset and the grid refreshed, so the cell shows the error state and can
            // be tapped to retry.
            editableImage.setUploadPercent(0.0f);
            editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_ERROR);
            uploadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides whether to upload now or prompt first. With no network it still uploads after a
     * toast. Network types other than mobile upload like Wi-Fi.
     */
    private void connectNetTip() {
        NetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo == null) {
            PopupUtils.showShortToast(R.string.image_upload_no_net);
            uploadImage();

        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

            // With the Wi-Fi-only preference off, a toast notes the mobile network and the upload
            // goes ahead at once.
            if (isMobileNetOn) {

                // ask once before uploading over the mobile network
                if (hasClick) {
                    uploadImage();
                } else {
                    showTransparentNetTip();
                }

            } else {
                PopupUtils.showShortToast(R.string.image_upload_current_mobile_net);
                uploadImage();

            }

        } else { // wifi or another non-mobile network
            uploadImage();
        }
    }

    private NetworkInfo getNetworkInfo() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, which connectNetTip treats as offline.
        return mConnectivityManager.getActiveNetworkInfo();
    }

    /**
     * Queues one image for upload.
     */
    private void uploadImage(final EditableImage editableImage) {
        UploadImageTask uploadTask = new UploadImageTask(ApiHostUtil.uploadUrl, null);
        uploadTask.setListener(new ImageUploadListener(uploadTask, editableImage));
        // The task is put in the deque before it starts, so a fast callback can already find and
        // remove it.
        uploadTasks.offer(uploadTask);
        // SERIAL_EXECUTOR runs the app's tasks one after another, so images upload one at a time.
        uploadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, editableImage);
    }

    /**
     * Returns a new list, so callers can change it without changing the adapter's own list.
     */
    private List<EditableImage> getAllUploadedImages() {
        List<EditableImage> resources = new ArrayList<>();
        resources.addAll(imgAdapter.getUploadedImages());
        return resources;
    }

    /**
     * -1 is the value that means no limit; any other value, 0 included, counts as a limit.
     */
    private boolean isMaxLimit(int limit) {
        return limit != -1;
    }
}
