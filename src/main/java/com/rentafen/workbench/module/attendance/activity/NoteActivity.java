/*
 * Lets a user read or write an attendance explanation note with at most one photo. onCreate
 * restores the camera file path, builds the views and the one-image adapter, then reads the
 * intent: mode "1" loads an existing note from AttendGatherApis and shows it locked, and mode "2"
 * lets the user type text, take a photo and submit. A photo goes from the camera result into
 * currentImage and imageList, then into an UploadImageTask queued in uploadTasks. A network
 * broadcast receiver and a mobile-data dialog can pause or hold that upload. submitNote sends the
 * trimmed text plus the uploaded image's hash, size and host, and finishes the activity on
 * success.
 */
package com.rentafen.workbench.module.attendance.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.ApiHostUtil;
import com.rentafen.android.framework.http.data.ImageUploadData;
import com.rentafen.android.framework.http.result.ImageUploadResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.FileProviderUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PermissionUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.utils.UploadImageTask;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.http.data.NoteDetailsData;
import com.rentafen.workbench.module.attendance.http.result.NoteDetailsResult;
import com.rentafen.workbench.module.attendance.http.service.AttendGatherApis;
import com.rentafen.workbench.module.base.photo.pick.ImageUploadStatus;
import com.rentafen.workbench.module.base.photo.upload.ImageUploadAdapter;
import com.rentafen.workbench.module.task.activity.CheckinImagePreviewActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 考勤打卡-情况说明
 */

public class NoteActivity extends AppBarActivity implements ImageUploadAdapter.DeleteListener {
    /**
     * Intent extra key for the time value. The same value goes to the detail request and to the
     * "time" field of a submission.
     */
    public static String TIME = "time";
    private GridView imageGridView;
    /**
     * The file the camera app writes into. It is kept in the saved instance state so the path
     * survives if the activity is recreated while the camera is open.
     */
    private File cameraFile;
    private MenuItem saveMenuItem;
    /**
     * The single image shown, or null when there is none. Camera results, loaded details, deletes,
     * preview removal and the mobile dialog's cancel all change it, and submitNote and
     * buildImageParams read it.
     */
    private EditableImage currentImage;
    private ImageUploadAdapter imageAdapter;
    /**
     * Set by AdapterDataSetObserver on every adapter notify and never reset. The back handler uses
     * it to decide whether to ask before leaving.
     */
    private boolean contentChanged;
    private ArrayList<EditableImage> imageList;
    /**
     * Uploads that have started and not yet finished. The network receiver only touches the head,
     * and each listener removes its own task on success or failure.
     */
    private ArrayDeque<UploadImageTask> uploadTasks;
    private BroadcastReceiver networkReceiver;
    /**
     * Becomes true once the user taps continue in the mobile-data dialog and stays true for the
     * life of the activity.
     */
    private boolean mobileUploadAllowed = false;
    /**
     * Read once from Preference.isImageUploadOnlyWifi() when the activity object is created. When
     * true, mobile uploads need confirmation or get paused.
     */
    private boolean mobileUploadEnabled = Preference.isImageUploadOnlyWifi();
    private CommonDoubleButtonDialog mobileNetDialog;
    private AdapterDataSetObserver adapterObserver;
    private EditText contentEditText;
    private TextView countTextView;
    /**
     * Mode from the intent: "1" shows a note and "2" edits one. It stays null when the extra is
     * absent.
     */
    private String noteOperate;
    private RequestLoadingCallback saveCallback;
    private String attendanceId;
    private CommonDoubleButtonDialog exitDialog;
    private String time;
    /**
     * Read only in mode "2" and sent as the "type" field on submit.
     */
    private String workTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is restored before the views are built, so a camera result that arrives after
        // recreation still finds the photo.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        setContentView(R.layout.activity_note);
        setTitle("情况说明");
        // This order matters. initView finds the views, initData binds the adapter to the grid,
        // and only then can getPreviousData start a detail load whose result uses both.
        initView();
        initData();
        UserUtil.trackPageWithBp(LogAction.logCode16130001, LogUtils.getPageId(getIntent()));
        getPreviousData();
        // Paired with unregisterReceiver in onDestroy.
        registerNetworkReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each focus change. It hides the save item in mode "1" and shows it
        // otherwise, using saveMenuItem from onCreateOptionsMenu and noteOperate from
        // getPreviousData.
        if (noteOperate.equals("1")) {
            saveMenuItem.setVisible(false);
        } else {
            saveMenuItem.setVisible(true);
        }
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        // Only used in mode "1" to fetch an existing note.
        String illustrationId = intent.getStringExtra("illustrationId");
        attendanceId = intent.getStringExtra("attendanceId");
        if (intent.hasExtra(TIME)) {
            time = intent.getStringExtra(TIME);
        }
        if (intent.hasExtra("noteOperate")) {
            noteOperate = intent.getStringExtra("noteOperate");
            switch (noteOperate) {
                case "1"://查看
                    // In view mode with no id, nothing is loaded and the screen stays empty.
                    if (!TextUtils.isEmpty(illustrationId)) {
                        loadNoteDetails(illustrationId);
                    }
                    break;
                case "2"://新增/编辑
                    workTime = intent.getStringExtra("workTime");
                    break;
            }
        }

    }

    private void loadNoteDetails(String noteId) {
        // time is passed as read from the intent and may be null if the extra was missing.
        AttendGatherApis.loadNoteDetails(noteId, time, new RequestLoadingCallback<NoteDetailsResult>(this, true) {
            @Override
            public void onSuccess(NoteDetailsResult result) {
                super.onSuccess(result);
                showNoteDetails(result.getData());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are left to the base callback, with no local handling.
                super.onError(errorInfo);
            }
        });
    }

    private void showNoteDetails(NoteDetailsData data) {
        if (data == null) {
            return;
        }
        // With no image URL the grid is hidden entirely, so a viewed note shows no add cell.
        if (TextUtils.isEmpty(data.getImageUrl())) {
            imageGridView.setVisibility(View.GONE);
        } else {
            currentImage = new EditableImage();
            currentImage.setCover(false);
            // Type 13107 is neither 4369 nor 8738, so GridItemClickListener sends a tap on this
            // image to the read-only preview. The submitNote upload check also skips it.
            currentImage.setType(13107);
            currentImage.setUri(data.getImageUrl());
            currentImage.setThumb(data.getImageUrl());
            // This notify also fires the observer and sets contentChanged. That has no effect
            // here, because the back prompt requires mode "2".
            imageList.add(currentImage);
            imageAdapter.setImageList(imageList);
            imageAdapter.notifyDataSetChanged();
        }
        contentEditText.setText(data.getContent());
        // The text is locked in view mode, so the loaded content cannot be edited.
        contentEditText.setEnabled(false);
    }

    private void initData() {
        uploadTasks = new ArrayDeque<>();
        imageList = new ArrayList<>();
        adapterObserver = new AdapterDataSetObserver();
        // 目前仅支持一张
        imageAdapter = new ImageUploadAdapter(this, 1, 1);
        imageAdapter.setDeleteListener(this);
        // The observer is registered before any list is set. From then on every
        // notifyDataSetChanged, including those after upload success or failure, marks the content
        // as changed.
        imageAdapter.registerDataSetObserver(adapterObserver);

        imageAdapter.setImageList(imageList);
        imageGridView.setAdapter(imageAdapter);
        imageGridView.setOnItemClickListener(new GridItemClickListener());
    }

    private void initView() {
        customTitleBarHome(R.drawable.tool_bar_back, new TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem menuItem) {
                // The prompt appears only in mode "2", and only if there is text or the adapter
                // changed. For example, an empty note with no photo finishes at once, while taking
                // a photo sets contentChanged and brings up the dialog.
                if ((!TextUtils.isEmpty(contentEditText.getText()) || contentChanged) && noteOperate.equals("2")) {
                    // The dialog is built once and reused on later back presses. onDestroy
                    // dismisses it.
                    if (exitDialog == null) {
                        exitDialog = new CommonDoubleButtonDialog(NoteActivity.this);
                        exitDialog.setTitle("提示")
                                .setContent("还有内容未保存，确定离开？")
                                .setLeftButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WmdaAgent.onViewClick(v);
                                        finish();
                                    }
                                })
                                .setRightButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WmdaAgent.onViewClick(v);
                                        exitDialog.dismiss();
                                    }
                                });
                    }
                    exitDialog.show();
                } else {
                    finish();
                }
            }
        });
        countTextView = (TextView) findViewById(R.id.count_tv);
        contentEditText = (EditText) findViewById(R.id.content_et);
        imageGridView = (GridView) findViewById(R.id.gridView);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing is not blocked past 100 characters. At 101 the counter reads "101/100"
                // and the toast repeats on each edit, while submitNote enforces the limit on the
                // trimmed text.
                countTextView.setText(s.length() + "/100");
                if (s.length() > 100) {
                    TipUtil.showToast("最多只能100个字哦");
                }
            }
        });
    }

    /**
     * 注册网络状态变化的接收器
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Connectivity is read fresh from ConnectivityManager rather than from the
                // broadcast's extras.
                NetworkInfo networkInfo = getNetworkInfo();

                // A null result means no active network. Only a toast is shown and queued tasks
                // are left as they are.
                if (networkInfo == null) {
                    PopupUtils.showShortToast(R.string.image_upload_net_error);
                } else {
                    int type = networkInfo.getType();
                    // Only the head of the queue is paused or resumed: pause on mobile data when
                    // uploads are limited to Wi-Fi and mobile use was not allowed, resume on
                    // Wi-Fi. Other network types leave it as it is.
                    UploadImageTask uploadTask = uploadTasks.peek();
                    if (uploadTask == null)
                        return;

                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        // For example, with the Wi-Fi-only preference on and no confirmation yet,
                        // this pauses the task. After the user taps continue in the dialog it
                        // passes false, so the task runs on mobile.
                        uploadTask.setPaused(mobileUploadEnabled && !mobileUploadAllowed);
                    } else if (type == ConnectivityManager.TYPE_WIFI) {
                        uploadTask.setPaused(false);
                    }
                }
            }
        };
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // The first item of menu_save is the one whose visibility onWindowFocusChanged controls.
        saveMenuItem = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.hand_in) {
            UserUtil.trackPageView(LogAction.logCode16130002);
            submitNote();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 提交情况说明
     */
    private void submitNote() {
        // Only camera photos (type 8738) must finish uploading first. Any status other than
        // success blocks submission, including waiting, uploading and failed.
        if (currentImage != null && currentImage.getType() == 8738
                && currentImage.getUploadStatus() != ImageUploadStatus.UPLOAD_SUCCESS) {
            TipUtil.showToast("图片还未上传完成");
            return;
        }
        // The image entry is put in first, and the text fields are added to the same map.
        Map<String, Object> paramsMap = buildImageParams();
        // The text is trimmed before checking, so whitespace alone counts as empty. For example,
        // 100 characters plus trailing spaces still pass the length check.
        String content = contentEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            if (content.length() <= 100) {
                paramsMap.put("content", content);
                // time, attendanceId and workTime go into the map as read from the intent, even if
                // they are null.
                paramsMap.put("time", time);
                paramsMap.put("attendance_id", attendanceId);
                paramsMap.put("type", workTime);
                // On success the shared callback shows a toast and closes the activity.
                AttendGatherApis.handInNote(paramsMap, getSaveCallback());
            } else {
                TipUtil.showToast("最多只能100个字哦");
            }
        } else {
            TipUtil.showToast("情况说明还没有内容哦");
        }

    }

    private RequestLoadingCallback getSaveCallback() {
        // The callback is created on the first submit and reused by later ones.
        if (saveCallback == null) {
            saveCallback = new RequestLoadingCallback<BaseResult>(this, true) {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    super.onSuccess(baseResult);
                    TipUtil.showToast("保存成功");
                    NoteActivity.this.finish();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    // The server's message is shown after the base class has handled the error.
                    TipUtil.showToast(errorInfo.getErrorMsg());
                }
            };
        }
        return saveCallback;
    }

    private Map<String, Object> buildImageParams() {
        // With no image the map stays empty, so the request carries only the text fields.
        Map<String, Object> params = new HashMap<>();
        if (currentImage != null) {
            // Only the fields filled by a successful upload are copied. The category is fixed at 1
            // here, whatever the adapter's category is.
            HouseImage image = new HouseImage();
            image.setCategory(1);
            image.setHash(currentImage.getHash());
            image.setWidth(currentImage.getWidth());
            image.setHeight(currentImage.getHeight());
            image.setHost(currentImage.getHost());

            params.put("image", HouseConstantUtil.toFastJsonString(image));
        }
        return params;
    }

    /**
     * 打开系统相机
     */
    private void openCamera() {
        Uri uri;
        // Each capture gets a new timestamped file, and the earlier reference is replaced.
        cameraFile = new File(getCachePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, FileProviderUtil.getAuthority(this), cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 257 is matched in onActivityResult.
        startActivityForResult(intent, 257);
    }

    private String getCachePath() {
        // The external cache is used when available, and the internal cache otherwise. The name is
        // the current time in milliseconds plus ".jpg".
        if (getExternalCacheDir() != null)
            return getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        else
            return getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling the camera or the preview keeps
        // the current image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 257:
                    if (imageAdapter != null) {
                        // Clearing first keeps at most one image, so a new photo replaces the
                        // previous one in the list.
                        imageList.clear();

                        String path = cameraFile.getAbsolutePath();

                        EditableImage editableImage = new EditableImage();
                        editableImage.setType(8738);
                        // The grid is stored as the tag. ImageUploadListener reads it back to find
                        // the grid and its adapter.
                        editableImage.setTag(imageGridView);
                        editableImage.setCover(false);
                        editableImage.setUri("file://" + path);
                        editableImage.setThumb("file://" + path);
                        // UPLOAD_NEW marks the image as waiting. The same value is checked when
                        // the preview removes the image.
                        editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_NEW);
                        currentImage = editableImage;
                        imageList.add(editableImage);
                        imageAdapter.setImageList(imageList);
                        imageAdapter.notifyDataSetChanged();

                        // The upload is decided right after the image is shown, which may mean
                        // asking about mobile data first.
                        checkNetworkAndUpload();

                    }
                    break;
                case 259:
                    // Request 259 is the preview. Only an empty returned list is acted on, which
                    // means the preview removed the image.
                    ArrayList<EditableImage> images = data.getParcelableArrayListExtra("imageList");
                    if (images != null && images.size() == 0) {
                        int uploadStatus = currentImage.getUploadStatus();
                        // An image whose status is still UPLOAD_NEW (set before upload) or
                        // UPLOADING (set on progress) is flagged so its running upload stops.
                        if (uploadStatus == ImageUploadStatus.UPLOAD_NEW || uploadStatus == ImageUploadStatus.UPLOADING) {
                            currentImage.setCancelUpload(true);
                        }
                        // The adapter drops the old items before imageList is replaced by the
                        // empty list from the preview.
                        imageAdapter.removeImages(imageList);
                        currentImage = null;
                        imageList = images;
                        imageAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 检查网络状态并上传图片
     */
    private void checkNetworkAndUpload() {
        NetworkInfo networkInfo = getNetworkInfo();

        // With no network a toast is shown, but the upload task is still started.
        if (networkInfo == null) {
            PopupUtils.showShortToast(R.string.image_upload_no_net);

            uploadImage(currentImage);
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // With the Wi-Fi-only preference on, the first mobile upload waits for the dialog.
            // After continue is tapped, later mobile uploads start directly.
            if (mobileUploadEnabled) {
                if (mobileUploadAllowed) {
                    uploadImage(currentImage);
                } else {
                    showMobileNetDialog();
                }
            } else {
                // With the preference off, mobile data is used after a notice toast.
                PopupUtils.showShortToast(R.string.image_upload_current_mobile_net);

                uploadImage(currentImage);
            }
        } else {
            // Wi-Fi and any other non-mobile network upload at once.
            uploadImage(currentImage);
        }
    }

    private NetworkInfo getNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active. Both callers check for that.
        return connectivityManager.getActiveNetworkInfo();
    }

    private void uploadImage(EditableImage editableImage) {
        UploadImageTask uploadTask = new UploadImageTask(ApiHostUtil.uploadUrl, null);
        uploadTask.setListener(new ImageUploadListener(uploadTask, editableImage));
        // The task is queued before it starts, so the network receiver can pause it right away.
        uploadTasks.offer(uploadTask);
        // SERIAL_EXECUTOR runs uploads one at a time in the order they were started.
        uploadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, editableImage);
    }

    @Override
    public void onDelete() {
        // The adapter handles its own list, so this only drops the reference that submitNote and
        // buildImageParams read.
        currentImage = null;
    }

    @Override
    public void onCoverDelete() {

    }

    /**
     * 显示移动网络上传的对话框
     */
    private void showMobileNetDialog() {
        // A new dialog is built on each call.
        mobileNetDialog = new CommonDoubleButtonDialog(this);
        // Touching outside does not close it, so the user must pick continue or cancel.
        mobileNetDialog.setCanceledOnTouchOutside(false);

        mobileNetDialog.setTitle(getString(R.string.image_upload_current_use_mobile_net));
        mobileNetDialog.setContent(getString(R.string.image_upload_recommend_connect_wifi));
        mobileNetDialog.setLeftButton(getString(R.string.image_upload_continue_upload), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                mobileNetDialog.dismiss();
                mobileUploadAllowed = true;
                // Confirming starts the upload of the image that was held back and stops later
                // pauses on mobile data.
                uploadImage(currentImage);
            }
        });
        mobileNetDialog.setRightButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                mobileNetDialog.dismiss();
                // Cancel discards the photo without creating an upload task.
                currentImage = null;
                imageAdapter.removeImages(imageList);
                imageAdapter.notifyDataSetChanged();
                imageList.clear();
            }
        });
        mobileNetDialog.show();
    }

    /**
     * Maps an adapter position to a child of the grid, since children are indexed from the first
     * visible row. For example, position 3 with first visible 1 gives child 2, and 512 of 2048
     * bytes shows "25%". A negative offset means the item is scrolled off above, and it is
     * skipped.
     */
    public void updateUploadProgress(GridView gridView, int position, int uploadedBytes, int totalBytes) {
        int visiblePosition = gridView.getFirstVisiblePosition();
        int offset = position - visiblePosition;
        if (offset >= 0) {
            View view = gridView.getChildAt(offset);
            ImageUploadAdapter.ViewHolder holder = (ImageUploadAdapter.ViewHolder) view.getTag();
            holder.progressBar.setMax(totalBytes);
            holder.progressBar.setProgress(uploadedBytes);
            holder.progressText.setText((int) (uploadedBytes * 100.0F / totalBytes) + "%");
        }
    }

    /**
     * One listener is made per task. It is bound to that task and its image, and takes the task
     * out of uploadTasks when the upload ends either way.
     */
    private class ImageUploadListener implements UploadImageTask.UploadResourceListener {
        UploadImageTask uploadTask;
        EditableImage editableImage;
        GridView imageGridView;
        ImageUploadAdapter imageAdapter;

        ImageUploadListener(UploadImageTask uploadTask, EditableImage editableImage) {
            this.uploadTask = uploadTask;
            this.editableImage = editableImage;

            // The tag is the grid set in onActivityResult, and its adapter is the one notified on
            // success or failure.
            imageGridView = (GridView) editableImage.getTag();
            imageAdapter = (ImageUploadAdapter) imageGridView.getAdapter();
        }

        @Override
        public void onUploadSuccess(Object tag, String result) {
            // An empty response, one that fails to parse or one whose status is not "ok" is
            // handled like a cancel. The task leaves the queue and the image gets UPLOAD_ERROR so a
            // tap can retry.
            if (!TextUtils.isEmpty(result)) {
                // The task leaves the queue before parsing. The failure path removes it again,
                // which ArrayDeque allows for an absent element.
                uploadTasks.remove(uploadTask);
                try {
                    Gson gson = new Gson();
                    ImageUploadResult uploadResult = gson.fromJson(result, ImageUploadResult.class);
                    if (uploadResult.getStatus().equals("ok")) {
                        ImageUploadData imageData = uploadResult.getImage();
                        editableImage.setHash(imageData.getHash());
                        editableImage.setHost(imageData.getHost());
                        editableImage.setWidth(imageData.getWidth());
                        editableImage.setHeight(imageData.getHeight());
                        editableImage.setExif(imageData.getExif());
                        // The category comes from the adapter. buildImageParams does not send it.
                        editableImage.setCategory(imageAdapter.getCategory());
                        // UPLOAD_SUCCESS marks a finished upload. Tapping the image then opens the
                        // preview instead of retrying.
                        editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_SUCCESS);
                        // This notify also fires the observer and sets contentChanged.
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        onUploadCancelled(tag, result);
                    }
                } catch (Exception e) {
                    onUploadCancelled(tag, result);
                }
            } else {
                onUploadCancelled(tag, result);
            }
        }

        @Override
        public void onUploadProgress(Object tag, int currentLength, int totalLength) {
            // The position is looked up through the activity's adapter field, not this listener's
            // copy.
            int position = NoteActivity.this.imageAdapter.getImagePosition(editableImage);
            // UPLOADING is set on every progress callback, so a deletion during upload can cancel
            // the task.
            editableImage.setUploadStatus(ImageUploadStatus.UPLOADING);
            updateUploadProgress(imageGridView, position, currentLength, totalLength);
        }

        @Override
        public void onUploadCancelled(Object tag, String result) {
            uploadTasks.remove(uploadTask);
            // The percentage is reset, so a retry starts its progress display from zero.
            editableImage.setUploadPercent(0);
            editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_ERROR);
            imageAdapter.notifyDataSetChanged();
        }
    }

    private class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Any adapter notify counts as an edit, including upload results and image removal.
            contentChanged = true;
        }
    }

    private class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WmdaAgent.onItemClick(parent, view, position, id);

            ImageUploadAdapter imageUploadAdapter = (ImageUploadAdapter) parent.getAdapter();
            EditableImage imageData = imageUploadAdapter.getImageItem(position);

            // An item of type 4369 starts the camera flow after the permission request.
            if (imageData.getType() == 4369) {
                // The activity's adapter field is set to the adapter of the clicked grid.
                imageAdapter = imageUploadAdapter;

                UserUtil.trackPageView(LogAction.logCode16130003);

                requestCameraPermission();
            } else if (imageData.getType() == 8738) {
                // UPLOAD_ERROR means the last upload was cancelled or failed. The tap resets it to
                // waiting and retries, leaving only this image in the list.
                if (imageUploadAdapter.getItemUploadStatus(position) == ImageUploadStatus.UPLOAD_ERROR) {
                    imageData.setUploadStatus(ImageUploadStatus.UPLOAD_NEW);
                    imageList.clear();
                    imageList.add(imageData);
                    checkNetworkAndUpload();
                } else if (imageUploadAdapter.getItemUploadStatus(position) == ImageUploadStatus.UPLOAD_SUCCESS) {
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode16130000);
                    intent.setClass(NoteActivity.this, CheckinImagePreviewActivity.class);
                    if ("1".equals(noteOperate)) {
                        intent.putExtra("what_is_type_you_want", CheckinImagePreviewActivity.TYPE_READONLY);
                    } else {
                        intent.putExtra("what_is_type_you_want", CheckinImagePreviewActivity.TYPE_EDITABLE);
                    }
                    // The preview gets the whole list and returns its result under request 259.
                    intent.putParcelableArrayListExtra("imageList", imageList);
                    startActivityForResult(intent, 259);
                }
            } else {
                // Any other type, such as the server image from showNoteDetails, always opens the
                // preview read-only.
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode16130000);
                intent.setClass(NoteActivity.this, CheckinImagePreviewActivity.class);
                intent.putExtra("what_is_type_you_want", CheckinImagePreviewActivity.TYPE_READONLY);
                intent.putParcelableArrayListExtra("imageList", imageList);
                startActivityForResult(intent, 259);
            }
        }
    }

    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The observable emits whether the camera permission was granted, and the lambda forwards
        // that result.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(integer -> onCameraPermissionResult(integer));
    }

    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            openCamera();
        } else {
            // On denial a dialog explains that the app needs the camera permission, and the photo
            // flow stops.
            PermissionUtils.showPermissionDialog(this, getString(R.string.permission_tips, getString(R.string.app_name), getString(R.string.permission_camera)),
                    false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate and dismisses the exit dialog so no window
        // outlives the activity.
        unregisterReceiver(networkReceiver);
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }
}
