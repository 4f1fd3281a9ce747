/*
 * Shows a one-column grid of captured photos, starts the camera, and uploads the latest capture to
 * the server, tracking each image's progress as a status on the EditableImage. A tap on the
 * capture item opens the camera. onActivityResult then wraps the new file in an EditableImage,
 * stores it in the editableImage field and pickList, adds it to the adapter and calls
 * checkAndUpload. checkAndUpload applies the wifi-only setting and may defer the upload to a
 * dialog; createUploadTask runs an UploadImageTask whose UploadResultListener writes the server's
 * answer back onto the image and refreshes the adapter. getImages later turns the adapter's
 * uploaded images into HouseImageUploaded items.
 */
package com.rentafen.android.gatherer.module.base.photo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.util.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppConfig;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.navigation.IntentFactory;
import com.rentafen.android.gatherer.navigation.TrackEvents;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.ImageUploadData;
import com.rentafen.android.gatherer.http.result.HttpResult;
import com.rentafen.android.gatherer.module.base.photo.pick.EditableImage;
import com.rentafen.android.gatherer.module.base.photo.upload.CheckInImageUploadAdapter;
import com.rentafen.android.gatherer.module.task.activity.CheckinImagePreviewActivity;
import com.rentafen.android.gatherer.utils.UploadImageTask;
import com.rentafen.android.gatherer.view.NoScrollGridView;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用的拍照上传页面
 */
public class PhotoUploadFragment extends BaseFragment implements CheckInImageUploadAdapter.DeleteListener {

    private NoScrollGridView gridView;
    /**
     * Holds upload tasks that are in flight: createUploadTask adds each one before it starts, and
     * its listener removes it on a result or an error.
     */
    private ArrayDeque<UploadImageTask> tasks;
    /**
     * Holds at most the current image, because it is cleared before each capture and each retry;
     * it is also the list sent to the preview screen.
     */
    private ArrayList<EditableImage> pickList;
    private DataChangeObserver dataObserver;
    private CheckInImageUploadAdapter currentAddAdapter;
    private View rootView;
    private boolean isDataSetChanged;
    private static final int REQUEST_CODE_CAPTURE = 0x101;
    private static final int REQUEST_CODE_PREVIEW = 0x103;
    private MessageDialog mobileNetDialog;
    private BroadcastReceiver netStatusReceiver;
    /**
     * Once the user taps continue in the mobile-network dialog, later uploads on mobile skip the
     * dialog for the life of this fragment instance.
     */
    private boolean tempAllowMobile = false;
    /**
     * Read once, when the fragment object is built, so a change to the setting made afterwards is
     * not seen by this instance.
     */
    private boolean uploadImageOnlyWIFI = SharedPrefs.isUploadImageOnlyWifi();
    /**
     * Path passed to the camera as its output file and read back in onActivityResult to build the
     * new image's uri.
     */
    private File captureFile;
    private String operateType;
    /**
     * The single image that checkAndUpload and the dialog's continue button upload; set on each
     * capture and set to null when the preview returns an empty list.
     */
    private EditableImage editableImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_upload, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        gridView = (NoScrollGridView) rootView.findViewById(R.id.gridView);
        /* init data */
        tasks = new ArrayDeque<>();
        pickList = new ArrayList<>();
        dataObserver = new DataChangeObserver();
        /* gridview, adapter */
        currentAddAdapter = new CheckInImageUploadAdapter(getContext(),
                1
                , 1);
        currentAddAdapter.setDeleteListener(this);
        currentAddAdapter.registerDataSetObserver(dataObserver);
        currentAddAdapter.addData(pickList);
        currentAddAdapter.setShowDelBtn(true);
        // One column, matching the single image this screen works with at a time.
        gridView.setNumColumns(1);
        gridView.setAdapter(currentAddAdapter);
        gridView.setOnItemClickListener(new ItemClickHandler());
        updateUI();
    }

    private void updateUI() {

    }

    /**
     * This always uploads the editableImage field, not pickList. With no network it still queues
     * the upload. Any network other than mobile is handled like wifi.
     */
    private void checkAndUpload() {
        // The upload is held back only in one case: a mobile network, the wifi-only setting on,
        // and no earlier consent; then the upload waits for the dialog's continue button.
        NetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo == null) { // no net:
            ToastUtil.showToast(R.string.image_upload_no_net);
            createUploadTask(editableImage);
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // use mobile
            if (uploadImageOnlyWIFI) {
                if (tempAllowMobile) {
                    createUploadTask(editableImage);
                } else {
                    showMobileAlert();
                }
            } else {
                ToastUtil.showToast(R.string.image_upload_current_mobile_net);
                createUploadTask(editableImage);
            }
        } else { // use wifi or another non-mobile network
            createUploadTask(editableImage);
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and checkAndUpload
     * treats that null as having no network.
     */
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) getContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        return info;
    }

    private void createUploadTask(EditableImage editableImage) {
        UploadImageTask uploadImageTask = new UploadImageTask(AppConfig.context, null);
        uploadImageTask.setListener(new UploadResultListener(uploadImageTask, editableImage));
        // The task is queued before it starts, so the listener's remove call finds it;
        // SERIAL_EXECUTOR runs tasks one at a time in the order they were submitted.
        tasks.offer(uploadImageTask);
        /* 上传开始逻辑 */
        uploadImageTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, editableImage);
    }

    @Override
    public void onDelete() {

    }

    private class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the adapter from the clicked grid, and makes it current only when the capture
            // item is tapped.
            CheckInImageUploadAdapter adapter = (CheckInImageUploadAdapter) parent.getAdapter();
            EditableImage editableImage = adapter.getItem(position);
            // Type 4369 items start the camera, and type 8738 is the type onActivityResult gives
            // to captured photos; any other type opens a show-only preview.
            if (editableImage.getType() == 4369) {
                // 点击了拍照按钮
                currentAddAdapter = adapter;
                captureImage();
            } else if (editableImage.getType() == 8738) {
                // 如果已经失败了
                if (adapter.getItemUploadStatus(position) == 259) {
                    // 准备重新上传
                    editableImage.setUploadStatus(256);
                    // Status 259 is the value onError sets, so a failed image is reset to 256 and
                    // sent again; checkAndUpload uploads the editableImage field, the latest
                    // capture, not this clicked item.
                    pickList.clear();
                    pickList.add(editableImage);
                    checkAndUpload();
                } else if (adapter.getItemUploadStatus(position) == 258) {
                    // Status 258 is the value set after a successful upload; the preview mode
                    // depends on operateType.
                    Intent intent = IntentFactory.create(TrackEvents.PREVIEW_IMAGE);
                    intent.setClass(getContext(), CheckinImagePreviewActivity.class);
                    if (operateType == "1") {
                        intent.putExtra("what_is_type_you_want", CheckinImagePreviewActivity.VIEW_TYPE_SHOW);
                    } else {
                        intent.putExtra("what_is_type_you_want", CheckinImagePreviewActivity.VIEW_TYPE_EDIT);
                    }
                    intent.putParcelableArrayListExtra("imageList", pickList);
                    // The preview returns its list in onActivityResult, where an empty list means
                    // the user removed the image.
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }

            } else {
                Intent intent = IntentFactory.create(TrackEvents.PREVIEW_IMAGE);
                intent.setClass(getContext(), CheckinImagePreviewActivity.class);
                intent.putExtra("what_is_type_you_want", CheckinImagePreviewActivity.VIEW_TYPE_SHOW);
                intent.putParcelableArrayListExtra("imageList", pickList);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }
    }

    private class DataChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Set to true on every adapter change notification; nothing in this class resets it.
            isDataSetChanged = true;
        }
    }

    private class UploadResultListener implements UploadImageTask.UploadResourceListener {

        UploadImageTask task;
        EditableImage image;
        GridView gridView;
        CheckInImageUploadAdapter adapter;

        UploadResultListener(UploadImageTask task, EditableImage image) {
            this.task = task;
            this.image = image;
            // Requires the image's tag to be a GridView whose adapter is a
            // CheckInImageUploadAdapter, as onActivityResult sets it up.
            this.gridView = (GridView) image.getTag();
            adapter = (CheckInImageUploadAdapter) gridView.getAdapter();
        }

        @Override
        public void onResult(Object id, String resultString) {
            // A null or empty response goes straight to onError, and the task is removed there.
            if (!TextUtils.isEmpty(resultString)) {
                tasks.remove(task);
                // 解析上传结果
                try {
                    Gson gson = new Gson();
                    // Malformed JSON, or a missing status or data field, throws here; the catch
                    // logs the raw response to Answers and treats it as a failed upload.
                    HttpResult httpResult = gson.fromJson(resultString, HttpResult.class);
                    // Only the status "ok" counts as success: the server's hash, host, size and
                    // exif are copied onto the image, the category comes from the adapter, and
                    // status 258 marks it uploaded.
                    if (httpResult.getStatus().equals("ok")) {
                        ImageUploadData resultData = httpResult.getData();
                        image.setHash(resultData.getHash());
                        image.setHost(resultData.getHost());
                        image.setWidth(resultData.getWidth());
                        image.setHeight(resultData.getHeight());
                        image.setExif(resultData.getExif());
                        image.setCategory(adapter.getCategory());
                        image.setUploadStatus(258);
                        adapter.notifyDataSetChanged();
                    } else {
                        onError(id, resultString);
                    }
                } catch (Exception e) {
                    Answers.getInstance().logCustom(new CustomEvent("Image_Upload_Error").putCustomAttribute("Image_Upload_ErrorresultString", resultString));
                    // 有可能因为json转换异常，业务上认为上传失败，重新处理
                    onError(id, resultString);
                }
            } else {
                onError(id, resultString);
            }
        }

        @Override
        public void onUploadProgress(Object id, int count, int totalSize) {
            // The position is looked up in currentAddAdapter but drawn in this listener's grid;
            // status 257 is set again on every progress callback.
            int pos = currentAddAdapter.indexOf(image);
            image.setUploadStatus(257);
            updateProgressView(gridView, pos, count, totalSize);
        }

        @Override
        public void onError(Object id, String message) {
            // Resets the percent and sets status 259, so a later tap on the item offers a retry
            // through ItemClickHandler.
            tasks.remove(task);
            image.setUploadPercent(0);
            image.setUploadStatus(259);
            adapter.notifyDataSetChanged();
        }
    }

    private void showMobileAlert() {
        // A new dialog is built on every call; it cannot be cancelled, so the user must tap
        // continue or cancel.
        mobileNetDialog = new MessageDialog(getContext());
        mobileNetDialog.setCancelable(false);
        mobileNetDialog.setMessage(getString(R.string.image_upload_current_use_mobile_net));
        mobileNetDialog.setTips(getString(R.string.image_upload_recommend_connect_wifi));
        mobileNetDialog.setPositiveButton(getString(R.string.image_upload_continue_upload), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNetDialog.dismiss();
                // Records consent before uploading, so checkAndUpload skips this dialog from now
                // on.
                tempAllowMobile = true;
                createUploadTask(editableImage);
            }
        });
        mobileNetDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNetDialog.dismiss();
                // Cancel removes the pending image from the adapter and empties pickList, but the
                // editableImage field keeps its value.
                currentAddAdapter.delData(pickList);
                currentAddAdapter.notifyDataSetChanged();
                pickList.clear();
            }
        });
        mobileNetDialog.show();
    }

    /**
     * 更新progress显示的进度条
     */
    public void updateProgressView(GridView gridView, int position, int count, int totalSize) {
        // Turns the adapter position into a child index of the visible rows; a row above the first
        // visible one is skipped.
        int visiblePosition = gridView.getFirstVisiblePosition();
        if (position - visiblePosition >= 0) {
            View view = gridView.getChildAt(position - visiblePosition);
            CheckInImageUploadAdapter.ViewHolder holder = (CheckInImageUploadAdapter.ViewHolder) view.getTag();
            holder.progressBar.setMax(totalSize);
            holder.progressBar.setProgress(count);
            // The float multiply keeps the int math from overflowing: count 512 of totalSize 2048
            // gives 51200f / 2048 = 25, shown as "25%".
            int percent = (int) ((count * 100f) / totalSize);
            holder.progressText.setText(percent + "%");
        }
    }

    private void captureImage() {
        // Each capture gets a new file named after the current time in milliseconds, so captures
        // do not overwrite each other.
        captureFile = new File(getCachePath());
        Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        startActivityForResult(camIntent, REQUEST_CODE_CAPTURE);
    }

    private String getCachePath() {
        String cacheFile = null;
        // Uses the external cache directory when one is available, else the app's internal cache,
        // for example "<cache dir>/<millis>.jpg".
        if (getContext().getExternalCacheDir() != null) {
            cacheFile = getContext().getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        } else {
            cacheFile = getContext().getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        }
        return cacheFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The new image is built only when both the adapter and the capture file are set.
            if (requestCode == REQUEST_CODE_CAPTURE && currentAddAdapter != null && captureFile != null) {
                pickList.clear();
                String captureFilePath = captureFile.getAbsolutePath();
                EditableImage editableImage = new EditableImage();
                editableImage.setType(8738);
                editableImage.setTag(gridView);
                editableImage.setCover(false);
                // The file uri is kept as is; getImages later sends it as both src and thumb.
                editableImage.setUri("file://" + captureFilePath);
                // 256 is the starting status before upload; the progress and result callbacks move
                // it to 257, 258 or 259.
                editableImage.setUploadStatus(256);
                this.editableImage = editableImage;
                pickList.add(editableImage);
                currentAddAdapter.addData(pickList);
                currentAddAdapter.notifyDataSetChanged();
                checkAndUpload();
            }
            if (requestCode == REQUEST_CODE_PREVIEW) {
                // An empty returned list means the user removed the image; a non-empty or null
                // list leaves everything as it was.
                ArrayList<EditableImage> secondList = data.getParcelableArrayListExtra("imageList");
                if (secondList != null && secondList.size() == 0) {
                    // Only an image still at 256 or 257, not yet finished or failed, is marked
                    // with the cancel flag.
                    switch (this.editableImage.getUploadStatus()) {
                        case 256:
                        case 257:
                            this.editableImage.setCancelUpload(true);
                            break;
                    }
                    currentAddAdapter.delData(pickList);
                    this.editableImage = null;
                    // pickList now refers to the empty list returned by the preview, not the list
                    // the adapter was first given.
                    pickList = secondList;
                    currentAddAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public List<EditableImage> getAllUploadedImages() {
        List<EditableImage> list = new ArrayList<>();
        // Returns a new list holding whatever the adapter reports as uploaded.
        list.addAll(currentAddAdapter.getUploadedImages());
        return list;
    }

    public List<HouseImageUploaded> getImages() {
        List<EditableImage> editableImageList = getAllUploadedImages();
        List<HouseImageUploaded> result = new ArrayList<>();
        for (EditableImage image : editableImageList) {
            HouseImageUploaded item = new HouseImageUploaded();
            item.setHost(image.getHost());
            item.setHash(image.getHash());
            item.setCategory(image.getCategory());
            // The cover flag becomes 1 or 0, and the local uri fills both src and thumb.
            item.setIs_cover(image.isCover() ? 1 : 0);
            item.setSrc(image.getUri());
            item.setThumb(image.getUri());
            item.setHeight(image.getHeight());
            item.setWidth(image.getWidth());
            result.add(item);
        }
        return result;
    }

    public void reset() {
        // Clears only the adapter's list; pickList and the editableImage field keep their values.
        currentAddAdapter.refreshList(new ArrayList<EditableImage>());
        currentAddAdapter.notifyDataSetChanged();
    }
}
