/*
 * Shows one camera photo in a single-column grid, uploads it in the background and lets the user
 * retry, preview or drop it. Tapping a camera-type cell asks for the camera permission, and
 * openCamera writes the shot to a timestamped cache file. onActivityResult with code 0x101 wraps
 * that file as an EditableImage, makes it currentImage and the only entry of imageList, then calls
 * uploadWithNetworkCheck, which may first ask before using mobile data. uploadImage runs an
 * UploadImageTask on the serial executor, and ImageUploadListener writes the server reply or the
 * failure back into the image and refreshes its adapter. getImages turns the adapter's uploaded
 * images into HouseImage records for callers.
 */
package com.rentafen.workbench.module.base.photo.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.http.ApiHostUtil;
import com.rentafen.android.framework.http.data.ImageUploadData;
import com.rentafen.android.framework.http.result.ImageUploadResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.utils.FileProviderUtil;
import com.rentafen.android.framework.utils.PermissionUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.UploadImageTask;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.NoScrollGridView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.pick.ImageUploadStatus;
import com.rentafen.workbench.module.base.photo.upload.CheckInImageUploadAdapter;
import com.rentafen.workbench.module.task.activity.CheckinImagePreviewActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传多媒体组件
 */
public class PhotoUploadFragment extends BaseFragment implements CheckInImageUploadAdapter.DeleteListener {
    //是否允许使用移动网络上传
    private boolean mobileAllowed = false;
    //是否只使用Wi-Fi上传
    private boolean mobileUploadEnabled = Preference.isImageUploadOnlyWifi();

    /**
     * Single-column grid; captured images carry this view as their tag so the upload listener can
     * find the grid and its adapter.
     */
    private NoScrollGridView gridView;
    /**
     * Each task is added when it starts and removed in the listener on success with a non-empty
     * reply or in onUploadCancelled, so one that finishes either way leaves the deque.
     */
    private ArrayDeque<UploadImageTask> uploadTasks; //记录上传任务防止被垃圾回收
    /**
     * The capture and retry paths clear this list before adding one image, so those two paths
     * leave it holding just the photo being worked on.
     */
    private ArrayList<EditableImage> imageList;
    /**
     * Set to true by AdapterDataSetObserver whenever the adapter reports a change.
     */
    private boolean dataChanged;
    /**
     * Kept as a field because the button listeners inside showMobileNetDialog must dismiss it.
     */
    private CommonDoubleButtonDialog cellularDialog;

    /**
     * The image that uploadWithNetworkCheck and the dialog's continue button upload; it is set by
     * the capture result and cleared when the preview returns an empty list.
     */
    private EditableImage currentImage;
    private AdapterDataSetObserver dataSetObserver;
    /**
     * The camera branch of the click listener replaces this with the adapter of the grid that was
     * tapped.
     */
    private CheckInImageUploadAdapter adapter; //当前选中的adapter
    /**
     * Set by openCamera before the camera starts and read back in onActivityResult, where the
     * camera has written the photo.
     */
    private File captureFile; //拍照文件
    private View rootView;

    /**
     * Checked by the click listener to pick the preview mode for a finished upload.
     */
    private String pageType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews reads rootView, so the layout must be inflated before it runs.
        rootView = inflater.inflate(R.layout.fragment_photo_upload, container, false);
        initViews();
        return rootView;
    }

    /**
     * imageList is passed to the adapter here, so the capture and retry paths can change the list
     * and then call notifyDataSetChanged to update the grid.
     */
    private void initViews() {
        gridView = (NoScrollGridView)rootView.findViewById(R.id.gridView);
        uploadTasks = new ArrayDeque<>();
        imageList = new ArrayList<>();
        dataSetObserver = new AdapterDataSetObserver();
        adapter = new CheckInImageUploadAdapter(getContext(), 1, 1);
        adapter.setDeleteListener(this);
        adapter.registerDataSetObserver(dataSetObserver);
        adapter.setImageList(imageList);
        adapter.setEditable(true);
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener());
        setupListeners();
    }

    //在上传图片之前进行网络状态检查
    private void uploadWithNetworkCheck() {
        // Reads the active network only once, so each call decides on the state at that moment.
        NetworkInfo networkInfo = getNetworkInfo();
        // A null active network means no connection; the upload still starts, and if it fails the
        // item ends in state UPLOAD_ERROR, which a tap retries.
        if (networkInfo == null) {
            //未连接网络时提示后仍尝试上传
            PopupUtils.showShortToast(R.string.image_upload_no_net);
            uploadImage(currentImage);
        } else {
            // On mobile data there are three outcomes: with mobileUploadEnabled true and no
            // consent yet the dialog appears, with consent the upload starts, and with it false a
            // toast is shown and the upload starts anyway.
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (mobileUploadEnabled) {
                    // mobileAllowed is set only by the dialog's continue button and never cleared
                    // in this class, so after one consent later mobile uploads in this fragment
                    // skip the dialog.
                    if (mobileAllowed){
                        //已允许使用移动网络，直接上传
                        uploadImage(currentImage);
                    } else {
                        showMobileNetDialog();
                    }
                } else {
                    // The toast only warns; the upload still runs on the line that follows.
                    PopupUtils.showShortToast(R.string.image_upload_current_mobile_net);
                    uploadImage(currentImage);                }
            }
            else { // wifi or another non-mobile network
                uploadImage(currentImage);
            }
        }
    }

    /**
     * Reads the system service through getContext(), so it needs the fragment to be attached.
     */
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager conn = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return conn.getActiveNetworkInfo();
    }

    /**
     * The image's tag must be a GridView whose adapter is a CheckInImageUploadAdapter, because the
     * listener constructor casts both. With SERIAL_EXECUTOR, queued uploads run one after another
     * in the order started.
     */
    private void uploadImage(EditableImage image) {
        UploadImageTask uploadTask = new UploadImageTask(ApiHostUtil.uploadUrl, null);
        uploadTask.setListener(new ImageUploadListener(uploadTask, image));
        uploadTasks.offer(uploadTask); //保存任务防止被gc
        uploadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, image);
    }

    /**
     * A new dialog is built on each call, and touches outside it are ignored, so the user must
     * pick continue or cancel.
     */
    private void showMobileNetDialog() {
        cellularDialog = new CommonDoubleButtonDialog(getContext());
        cellularDialog.setCanceledOnTouchOutside(false);
        cellularDialog.setTitle(getString(R.string.image_upload_current_use_mobile_net));
        cellularDialog.setContent(getString(R.string.image_upload_recommend_connect_wifi));
        cellularDialog.setLeftButton(getString(R.string.image_upload_continue_upload), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                cellularDialog.dismiss();
                // Remembering consent before uploading means later uploads in this fragment skip
                // the dialog.
                mobileAllowed = true;
                uploadImage(currentImage);
            }
        });
        cellularDialog.setRightButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                cellularDialog.dismiss();
                // Cancel drops the pending photo without uploading; the adapter is handed
                // imageList before it is cleared, since clearing first would give removeImages an
                // empty list.
                adapter.removeImages(imageList);
                adapter.notifyDataSetChanged();
                imageList.clear();
            }
        });
        cellularDialog.show();
    }

    /**
     * One listener per task, bound to its task and image. The grid and adapter are looked up from
     * the image's tag when it is built, so results update the adapter that owns the image.
     */
    private class ImageUploadListener implements UploadImageTask.UploadResourceListener {

        UploadImageTask task;
        EditableImage image;
        GridView gridView;
        CheckInImageUploadAdapter adapter;

        ImageUploadListener(UploadImageTask task, EditableImage image) {
            this.task = task;
            this.image = image;
            this.gridView = (GridView)image.getTag();
            this.adapter = (CheckInImageUploadAdapter)gridView.getAdapter();
        }

        @Override
        public void onUploadSuccess(Object taskObject, String responseString) {
            // An empty or null reply is treated as a failure and sent to onUploadCancelled.
            if (!TextUtils.isEmpty(responseString)) {
                uploadTasks.remove(task);
                try {
                    Gson gson = new Gson();
                    ImageUploadResult result = gson.fromJson(responseString, ImageUploadResult.class);
                    // Any status other than "ok" also goes to onUploadCancelled, so every failure
                    // ends in the same state.
                    if (result.getStatus().equals("ok")) {
                        //更新图片信息，图片上传成功
                        ImageUploadData imageData = result.getImage();
                        // The server's hash, host and size are stored on the image; getImages
                        // later copies them into HouseImage records.
                        image.setHash(imageData.getHash());
                        image.setHost(imageData.getHost());
                        image.setWidth(imageData.getWidth());
                        image.setHeight(imageData.getHeight());
                        image.setExif(imageData.getExif());
                        // The category comes from the adapter that owns the image, not from the
                        // server reply.
                        image.setCategory(adapter.getCategory());
                        // UPLOAD_SUCCESS marks a finished upload; only images in this state are
                        // offered to the preview.
                        image.setUploadStatus(ImageUploadStatus.UPLOAD_SUCCESS);
                        adapter.notifyDataSetChanged();
                    } else {
                        onUploadCancelled(taskObject, responseString);
                    }
                } catch (Exception e) {
                    // A parse error or missing status lands here, so the image is shown as failed
                    // instead of staying at UPLOADING.
                    onUploadCancelled(taskObject, responseString);
                }
            } else {
                onUploadCancelled(taskObject, responseString);
            }
        }

        @Override
        public void onUploadProgress(Object taskObject, int progress, int total) {
            // Finds the image's position through the fragment's adapter field and marks it
            // UPLOADING on every tick, so a preview result that arrives mid-upload sees it as
            // still running.
            int firstVisiblePosition = PhotoUploadFragment.this.adapter.getPosition(image);
            image.setUploadStatus(ImageUploadStatus.UPLOADING);
            updateItemProgress(gridView, firstVisiblePosition, progress, total);
        }

        @Override
        public void onUploadCancelled(Object taskObject, String responseString) {
            // Resets the percent to 0 and marks UPLOAD_ERROR, which makes a later tap on the item
            // retry the upload.
            uploadTasks.remove(task);
            //更新图片信息，图片上传失败
            image.setUploadPercent(0);
            image.setUploadStatus(ImageUploadStatus.UPLOAD_ERROR);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns an adapter position into a child index of the visible rows and updates that row's bar
     * and label. Example: position 5 with first visible 3 gives child 2; a negative offset means
     * the row is scrolled above the view and is skipped.
     */
    public void updateItemProgress(GridView gridView, int firstVisiblePosition, int progress, int total) {
        int offSet = firstVisiblePosition - gridView.getFirstVisiblePosition();
        if (offSet >= 0) {
            View view = gridView.getChildAt(offSet);
            CheckInImageUploadAdapter.ViewHolder viewHolder = (CheckInImageUploadAdapter.ViewHolder)view.getTag();

            //进度条与进度的比例关系
            viewHolder.progressBar.setMax(total);
            viewHolder.progressBar.setProgress(progress);
            // Uses float division, so 512 of 2048 gives 25.0 and the label "25%"; with total 0 the
            // division gives NaN or Infinity before the int cast.
            viewHolder.progressText.setText((int)(progress * 100.0F / total) + "%");
        }
    }

    private void setupListeners() {

    }

    private void requestCameraPermission() {
        // RxPermissions emits whether the camera permission was granted; only a grant opens the
        // camera, otherwise a dialog names the app and the missing permission.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        openCamera();
                    } else {
                        String message = getString(R.string.permission_tips, getString(R.string.app_name), getString(R.string.permission_camera));
                        PermissionUtils.showPermissionDialog(getActivity(), message, false);
                    }
                });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Each call makes a new file name, so a new shot never writes over the previous capture.
        captureFile = new File(getCachePath());
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//设置Action为拍照
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果是7.0以上的系统，需要添加这个配置
            uri = FileProvider.getUriForFile(getContext(), FileProviderUtil.getAuthority(getContext()), captureFile);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(captureFile);
        }
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//将获取的URI传递过去
        // The request code 0x101 is the one onActivityResult matches to add the captured photo.
        startActivityForResult(captureIntent, 0x101);
    }

    /**
     * Prefers the external cache directory and falls back to the internal one when it is
     * unavailable; the name is the current time in milliseconds plus ".jpg", so two calls in the
     * same millisecond produce the same path.
     */
    private String getCachePath() {
        String uri;
        if (getContext().getExternalCacheDir() != null) {//判断缓存目录是否可用
            //获取缓存目录的路径
            uri = getContext().getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        } else {
            //获取内部缓存目录的路径
            uri = getContext().getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        }
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled camera or preview leaves the
        // list as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x101 && adapter != null && captureFile != null) {
                //拍照添加图片
                imageList.clear();
                String imagePath = captureFile.getAbsolutePath();
                EditableImage editableImage = new EditableImage();
                // Type 8738 is what the click listener checks to offer retry or preview for a
                // captured photo.
                editableImage.setType(8738);
                // The upload listener reads the grid and its adapter from this tag.
                editableImage.setTag(gridView);
                editableImage.setCover(false);
                // getImages later copies this file URI into both src and thumb.
                editableImage.setUri("file://" + imagePath);
                editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_NEW);
                currentImage = editableImage;
                imageList.add(editableImage);
                adapter.setImageList(imageList);
                adapter.notifyDataSetChanged();
                // The new image is already currentImage, which is what uploadWithNetworkCheck
                // uploads.
                uploadWithNetworkCheck();
            }
            // 0x103 is the request code the click listener uses when it opens the preview.
            if (requestCode == 0x103) {
                //判断用户在列表页有无删除图片
                ArrayList<EditableImage> result = data.getParcelableArrayListExtra("imageList");
                // Only an empty returned list acts here; a missing or non-empty list leaves the
                // current image in place.
                if (result != null && result.size() == 0) {
                    int uploadStatus = currentImage.getUploadStatus();
                    // Only an image still waiting or uploading is marked cancelled; finished or
                    // failed ones have no upload left to stop.
                    if (uploadStatus == ImageUploadStatus.UPLOAD_NEW || uploadStatus == ImageUploadStatus.UPLOADING) {
                        currentImage.setCancelUpload(true);
                    }
                    // The old items are removed from the adapter before imageList is pointed at
                    // the preview's empty list; the next capture hands the list back to the
                    // adapter through setImageList.
                    adapter.removeImages(imageList);
                    currentImage = null;
                    imageList = result;
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Returns a new list holding the same EditableImage objects the adapter reports as uploaded.
     */
    public List<EditableImage> getAllUploadedImages() {
        List<EditableImage> list = new ArrayList<>();
        list.addAll(adapter.getUploadedImages());
        return list;
    }

    /**
     * Maps each uploaded image to a HouseImage: the cover flag becomes 1 or 0, and the local URI
     * fills both src and thumb.
     */
    public List<HouseImage> getImages() {
        List<EditableImage> editableImages = getAllUploadedImages();
        List<HouseImage> houseImages = new ArrayList<>();
        for (EditableImage item : editableImages) {
            HouseImage image = new HouseImage();
            image.setHost(item.getHost());
            image.setHash(item.getHash());
            image.setCategory(item.getCategory());
            image.setIs_cover(item.isCover() ? 1 : 0);
            image.setSrc(item.getUri());
            image.setThumb(item.getUri());
            image.setHeight(item.getHeight());
            image.setWidth(item.getWidth());
            houseImages.add(image);
        }
        return houseImages;
    }

    @Override
    public void onDelete() {
    }

    /**
     * Every notifyDataSetChanged on the adapter reaches onChanged and sets dataChanged.
     */
    private class AdapterDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            dataChanged = true;
        }
    }

    private class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WmdaAgent.onItemClick(parent, view, position, id);
            // Uses the adapter of the grid that was clicked rather than the field, and the camera
            // branch stores it so the capture result goes to that grid.
            CheckInImageUploadAdapter adapter = (CheckInImageUploadAdapter)parent.getAdapter();
            EditableImage editableImage = adapter.getImage(position);
            // A cell of type 4369 starts the camera flow instead of showing an image.
            if (editableImage.getType() == 4369) {
                PhotoUploadFragment.this.adapter = adapter;
                requestCameraPermission();
            } else if (editableImage.getType() == 8738) {
                // Tapping a failed item resets it to UPLOAD_NEW and uploads it again; a finished
                // one opens the preview instead.
                if (adapter.getUploadStatus(position) == ImageUploadStatus.UPLOAD_ERROR) {
                    editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_NEW);
                    imageList.clear();
                    imageList.add(editableImage);
                    uploadWithNetworkCheck();
                } else if (adapter.getUploadStatus(position) == ImageUploadStatus.UPLOAD_SUCCESS) {
                    // The preview is started for a result with code 0x103, so a deletion made
                    // there comes back through onActivityResult.
                    Intent previewIntent = LogUtils.createPageIdIntent(LogAction.logCode16130000);
                    previewIntent.setClass(getContext(), CheckinImagePreviewActivity.class);
                    if(pageType == "1") {
                        previewIntent.putExtra("what_is_type_you_want", CheckinImagePreviewActivity.TYPE_READONLY);
                    }else {
                        previewIntent.putExtra("what_is_type_you_want", CheckinImagePreviewActivity.TYPE_EDITABLE);
                    }
                    previewIntent.putParcelableArrayListExtra("imageList", imageList);
                    startActivityForResult(previewIntent, 0x103);
                }
            }else {
                // Any other item type opens the preview read-only, so it cannot be edited from
                // there.
                Intent previewIntent = LogUtils.createPageIdIntent(LogAction.logCode16130000);
                previewIntent.setClass(getContext(), CheckinImagePreviewActivity.class);
                previewIntent.putExtra("what_is_type_you_want", CheckinImagePreviewActivity.TYPE_READONLY);
                previewIntent.putParcelableArrayListExtra("imageList", imageList);
                startActivityForResult(previewIntent, 0x103);
            }

        }
    }

    /**
     * Only the adapter's images are replaced; imageList, currentImage and any running upload task
     * keep their values.
     */
    public void reset() {
        adapter.replaceImages(new ArrayList<EditableImage>());
        adapter.notifyDataSetChanged();
    }
}
