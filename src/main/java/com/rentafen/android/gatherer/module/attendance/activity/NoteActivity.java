/*
 * Runs the screen where a worker writes, or reads back, an attendance explanation note with at
 * most one attached photo. onCreate builds the views and the image adapter, then reads the intent
 * extras; in view mode it fetches the saved note and shows it read-only. In edit mode the user
 * types up to 100 characters and may take a photo, which is queued as an UploadImageTask. A
 * connectivity receiver and the Wi-Fi-only preference decide whether that upload runs or waits.
 * The hand-in menu item checks the upload and the text, then posts the note and closes the screen
 * on success. editableImage, pickList, the task deque and the adapter hold the state shared
 * between these paths.
 */
package com.rentafen.android.gatherer.module.attendance.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.error.NetworkError;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.AppConfig;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.ImageUploadData;
import com.rentafen.android.gatherer.http.result.ApiResult;
import com.rentafen.android.gatherer.module.attendance.http.data.NoteDetailsData;
import com.rentafen.android.gatherer.module.attendance.http.result.NoteDetailsResult;
import com.rentafen.android.gatherer.module.attendance.http.service.AttendGatherApis;
import com.rentafen.android.gatherer.module.base.photo.pick.EditableImage;
import com.rentafen.android.gatherer.module.base.photo.upload.ImageUploadAdapter;
import com.rentafen.android.gatherer.module.task.activity.CheckinImagePreviewActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ToastHelper;
import com.rentafen.android.gatherer.utils.UploadImageTask;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ImageUploadAdapter.DeleteListener so the adapter can report a removed photo; onDelete
 * then drops the shared image so it is no longer submitted.
 */
public class NoteActivity extends AppBarActivity implements ImageUploadAdapter.DeleteListener {
    /**
     * Intent extra keys read by getPreviousData; EDIT and VIEW are the two values of NOTE_OPERATE
     * that the code acts on.
     */
    public static final String ILLUSTRATION_ID = "illustrationId";
    public static final String ATTENDANCE_ID = "attendanceId";
    /**
     * Key of the optional time extra; its value goes both into the details request and into the
     * submitted note.
     */
    public static String TIME = "time";
    public static final String WORK_TIME = "workTime";
    public static final String NOTE_OPERATE = "noteOperate";
    public static final String EDIT = "2";
    public static final String VIEW = "1";

    public static final String WORK_ON = "1";
    public static final String WORK_OFF = "2";

    /**
     * Request codes that let onActivityResult tell a camera result apart from a return from the
     * preview screen.
     */
    private final static int REQUEST_CODE_CAPTURE = 0x101;
    private final static int REQUEST_CODE_PREVIEW = 0x103;

    private TextView countTv;// 字数
    private EditText contentEt;// 情况说明

    private GridView gridView;// 图片网格

    /**
     * First item of the inflated menu (the hand-in action), cached so onWindowFocusChanged can
     * hide it in view mode.
     */
    private MenuItem item;

    /**
     * Grid adapter created in initData; the click listener reassigns it to the adapter of the
     * clicked grid before starting the camera.
     */
    private ImageUploadAdapter currentAddAdapter;
    /**
     * Backing list shared with the adapter and passed to the preview screen; the capture and retry
     * paths clear it before adding, so each leaves it with one entry.
     */
    private ArrayList<EditableImage> pickList;

    /**
     * Destination handed to the camera app, read back when the capture result arrives.
     */
    private File captureFile;

    private String attendanceId;

    /**
     * Stays null when the intent has no time extra; sent with both the details request and the
     * hand-in.
     */
    private String time;

    /**
     * Set only in edit mode and submitted as the "type" parameter.
     */
    private String workTime;

    /**
     * VIEW or EDIT from the intent; drives menu visibility, the unsaved-content prompt and the
     * preview mode.
     */
    private String operateType;

    private DataSetChangeObserver dataObserver;

    /**
     * Set by DataSetChangeObserver on any adapter change and never reset; the back button reads it
     * to decide whether to warn.
     */
    private boolean isDataSetChanged;

    /**
     * Created on the first back press that needs a prompt, then reused.
     */
    private MessageDialog dialog;

    /**
     * initView must run before initData, which attaches the adapter to the grid found there.
     * getPreviousData runs after both, since the details callback fills pickList and the adapter.
     * The receiver registered last is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        setTitle("情况说明");
        initView();
        initData();

        EventTracker.trackWithFrom(TrackEvents.NOTE_PAGE_SHOW, IntentFactory.getFromCode(getIntent()));

        getPreviousData();
        registerNetStatusReceiver();
    }

    /**
     * Reapplied on every focus change: the hand-in action is hidden when the note is only being
     * viewed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (operateType.equals(VIEW)) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
    }

    /**
     * A VIEW request with a non-empty illustration id loads the saved note, while EDIT only
     * records the work time. Without a NOTE_OPERATE extra, operateType stays unset and nothing is
     * fetched.
     */
    private void getPreviousData() {
        Intent intent = getIntent();
        String illustrationId = intent.getStringExtra(ILLUSTRATION_ID);
        attendanceId = intent.getStringExtra(ATTENDANCE_ID);
        if (intent.hasExtra(TIME)) {
            time = intent.getStringExtra(TIME);
        }
        if (intent.hasExtra(NOTE_OPERATE)) {
            operateType = intent.getStringExtra(NOTE_OPERATE);
            switch (operateType) {
                case VIEW:
                    if (!TextUtils.isEmpty(illustrationId)) {
                        requestNoteDetails(illustrationId);
                    }
                    break;
                case EDIT:
                    workTime = intent.getStringExtra(WORK_TIME);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The callback casts the reply to NoteDetailsResult; error handling is left entirely to the
     * HttpCallback base.
     */
    private void requestNoteDetails(String illId) {
        AttendGatherApis.requestNoteDetails(illId, time, new HttpCallback(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                handleDetailsResult((NoteDetailsResult) result);
            }

            // Runs the base handling first, and fills the page only when the result reports
            // success.
            public void handleDetailsResult(NoteDetailsResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    updateUI(result.getData());
                }
            }

            @Override
            public void onErrorResponse(NetworkError networkErrorResult) {
                super.onErrorResponse(networkErrorResult);
            }
        });
    }

    /**
     * Null data leaves the page untouched. A note without an image hides the grid; otherwise the
     * server image becomes the only picked item. In both cases the text is shown and the editor is
     * disabled.
     */
    private void updateUI(NoteDetailsData data) {
        if (data != null) {
            if (TextUtils.isEmpty(data.getImageUrl())) {
                gridView.setVisibility(View.GONE);
            } else {
                // Stored in the shared field, so handInNote and getSubmitNoteData see it as the
                // current image.
                editableImage = new EditableImage();
                editableImage.setCover(false);
                // image loaded from the server
                editableImage.setType(13107);
                editableImage.setUri(data.getImageUrl());
                pickList.add(editableImage);
                currentAddAdapter.addData(pickList);
                currentAddAdapter.notifyDataSetChanged();
            }
            contentEt.setText(data.getContent());
            contentEt.setEnabled(false);

        }
    }

    /**
     * The observer is registered before the list is attached, so later notifications from the
     * adapter mark the page as changed.
     */
    private void initData() {
        tasks = new ArrayDeque<>();
        pickList = new ArrayList<>();
        dataObserver = new DataSetChangeObserver();
        currentAddAdapter = new ImageUploadAdapter(this, 1, 1);
        currentAddAdapter.setDeleteListener(this);
        currentAddAdapter.registerDataSetObserver(dataObserver);
        currentAddAdapter.addData(pickList);

        gridView.setAdapter(currentAddAdapter);

        gridView.setOnItemClickListener(new ItemClickListener());
    }

    /**
     * The back arrow closes the page at once when the note is not being edited, or when the text
     * is empty and the images never changed; otherwise it asks for confirmation first.
     */
    private void initView() {
        customTitleBarHome(R.drawable.tool_bar_back, new TitleBarClickListener() {

            @Override
            public void onTitleBarHomeClick(MenuItem item) {
                // Example: in EDIT mode with "abc" typed, the first clause is false and
                // operateType equals EDIT, so the prompt appears; in VIEW mode the page always
                // just closes.
                if ((TextUtils.isEmpty(contentEt.getText()) && !isDataSetChanged)
                        || !operateType.equals(EDIT)) {
                    finish();
                } else {
                    if (dialog == null) {
                        dialog = new MessageDialog(NoteActivity.this);
                        dialog.setTitleText("提示").setMessageText("还有内容未保存，确定离开？")
                        .setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismissDialog();
                            }
                        });
                    }
                    dialog.showDialog();

                }
            }
        });
        countTv = (TextView) findViewById(R.id.count_tv);
        contentEt = (EditText) findViewById(R.id.content_et);
        gridView = (GridView) findViewById(R.id.gridView);
        // The watcher only counts and warns: typing 105 characters shows "105/100" plus a toast
        // but keeps the text, and handInNote enforces the limit.
        contentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countTv.setText(s.length() + "/100");
                if (s.length() > 100) {
                    ToastHelper.show("最多只能100个字哦");
                }
            }
        });
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; between those two points it adjusts
     * the running upload on each connectivity broadcast.
     */
    private BroadcastReceiver netStatusReceiver;

    private void registerNetStatusReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Queries the current active network when the broadcast arrives instead of reading
                // the intent's extras; null means no network.
                NetworkInfo netInfo = getNetworkInfo();

                if (netInfo == null) {
                    ToastUtil.show(R.string.image_upload_net_error);
                } else {
                    int currentNetType = netInfo.getType();
                    // Looks at the oldest task not yet removed by a result or an error; tasks
                    // further back in the deque are not touched.
                    UploadImageTask currentTask = tasks.peek();
                    if (currentTask != null) {
                        // Mobile data pauses the running upload only when uploads are limited to
                        // Wi-Fi and mobile use was not allowed; Wi-Fi resumes it. Other
                        // network types leave it as it is.
                        if (currentNetType == ConnectivityManager.TYPE_MOBILE) {
                            // Example: with Wi-Fi-only on and no earlier consent, this pauses the
                            // task; after the user chose to continue on mobile, tempAllowMobile is
                            // true and the task runs.
                            currentTask.setPaused(uploadImageOnlyWIFI && !tempAllowMobile);
                        } else if (currentNetType == ConnectivityManager.TYPE_WIFI) {
                            currentTask.setPaused(false);
                        }
                    }
                }
            }
        };

        registerReceiver(netStatusReceiver, filter);
    }

    /**
     * Caches the first menu item for onWindowFocusChanged.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_note, menu);
        item = menu.getItem(0);
        return true;
    }

    /**
     * Every selection, the hand-in action included, still falls through to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.hand_in:

                EventTracker.track(TrackEvents.NOTE_HAND_IN_CLICK);

                handInNote();

                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in a fixed order. A captured image whose upload has not reached status 258 blocks
     * submission before the text is examined. The trimmed text must then be non-empty and at most
     * 100 characters. The request is built from getSubmitNoteData plus content, time, attendance
     * id and work time.
     */
    private void handInNote() {
        // Only locally captured images (type 8738) are checked; an image loaded from the server
        // passes straight through.
        if (editableImage != null && editableImage.getType() == 8738
                && editableImage.getUploadStatus() != 258) {
            ToastHelper.show("图片还未上传完成");
            return;
        }
        Map<String, Object> params = getSubmitNoteData();

        // Trimming happens before the length check: 103 characters with 4 trailing spaces trim to
        // 99 and are accepted.
        String content = contentEt.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            if (content.length() <= 100) {
                params.put("content", content);
                params.put("time", time);
                params.put("attendance_id", attendanceId);
                params.put("type", workTime);
                AttendGatherApis.handInNote(params, createHandInNoteCallback());
            } else {
                ToastHelper.show("最多只能100个字哦");
            }
        } else {
            ToastHelper.show("情况说明还没有内容哦");
        }
    }

    private HttpCallback handinNoteCallback;

    /**
     * Builds one callback on first use and returns it for every later hand-in. Success shows a
     * toast and closes the page. A non-success reply and a network error both show the retry
     * toast.
     */
    private HttpCallback createHandInNoteCallback() {
        if (handinNoteCallback == null) {
            handinNoteCallback = new HttpCallback(this, true) {

                @Override
                public void onResponse(BaseResult result) {
                    super.onResponse(result);
                    if (result.isSuccess()) {
                        ToastHelper.show("保存成功");
                        finish();
                    } else {
                        ToastHelper.show("保存失败，请重试");
                    }
                }

                @Override
                public void onErrorResponse(NetworkError networkErrorResult) {
                    super.onErrorResponse(networkErrorResult);
                    ToastHelper.show("保存失败，请重试");
                }

            };
        }
        return handinNoteCallback;
    }

    /**
     * Returns a new map holding only the image entry, or an empty map when no image is set;
     * handInNote adds the text fields afterwards.
     */
    private Map<String, Object> getSubmitNoteData() {
        Map<String, Object> params = new HashMap<>();
        HouseImageUploaded image;
        if (editableImage != null) {
            image = new HouseImageUploaded();
            // The image is sent as a JSON string with a fixed category of 1 and the hash, size and
            // host recorded by the upload listener.
            image.setCategory(1);
            image.setHash(editableImage.getHash());
            image.setWidth(editableImage.getWidth());
            image.setHeight(editableImage.getHeight());
            image.setHost(editableImage.getHost());

            params.put("image", HouseConstantUtil.toJsonString(image));

        }
        return params;
    }

    /**
     * Each capture gets a fresh file; the camera writes to it and the result returns to
     * onActivityResult with REQUEST_CODE_CAPTURE.
     */
    private void captureImage() {

        captureFile = new File(getCachePath());
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE);
    }

    /**
     * Prefers the external cache directory and falls back to the internal one; at a clock reading
     * of 12345 ms the name would be ".../12345.jpg".
     */
    private String getCachePath() {
        return getExternalCacheDir() != null ? getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg"
                : this.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis()
                + ".jpg";
    }

    /**
     * The one current image, shared by the capture, upload, preview, delete and hand-in paths;
     * null means the note carries no image.
     */
    private EditableImage editableImage;

    /**
     * Results other than RESULT_OK are ignored, so cancelling the camera or the preview keeps the
     * current image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE && currentAddAdapter != null) {
                // A new capture replaces any earlier image; the tag set below is what
                // UploadResultListener needs to find the grid and its adapter.
                pickList.clear();
                String capturePath = captureFile.getAbsolutePath();

                EditableImage image = new EditableImage();
                // locally captured image
                image.setType(8738);
                // the upload listener reads the grid view back from this tag
                image.setTag(gridView);
                image.setCover(false);
                image.setUri("file://" + capturePath);
                // waiting for upload
                image.setUploadStatus(256);
                editableImage = image;
                pickList.add(image);
                currentAddAdapter.addData(pickList);
                currentAddAdapter.notifyDataSetChanged();
                checkAndUpload();
            }
            // Returning from the preview with an empty list means the image was removed there.
            if (requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<EditableImage> newList = data
                        .getParcelableArrayListExtra("imageList");
                // A pending or running upload is flagged as cancelled; a finished or failed one
                // needs no flag.
                if (newList != null && newList.size() == 0) {
                    switch (editableImage.getUploadStatus()) {

                        // waiting for upload or uploading
                        case 256:
                        case 257:
                            editableImage.setCancelUpload(true);
                            break;
                        default:
                            break;
                    }
                    // The old entries are removed from the adapter before pickList is replaced by
                    // the empty list the preview returned.
                    currentAddAdapter.delData(pickList);
                    editableImage = null;
                    pickList = newList;
                    currentAddAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Always uploads editableImage. With no network it warns but still queues the task. On mobile
     * data with Wi-Fi-only set and no consent yet, the dialog decides and no task starts here. On
     * unrestricted mobile data it warns and uploads, and any other network uploads at once.
     */
    private void checkAndUpload() {
        NetworkInfo netInfo = getNetworkInfo();
        if (netInfo == null) {
            ToastUtil.show(R.string.image_upload_no_net);
            createUploadTask(editableImage);
        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (uploadImageOnlyWIFI) {
                if (tempAllowMobile) {
                    createUploadTask(editableImage);
                } else {

                    showMobileAlert();
                }
            } else {

                ToastUtil.show(R.string.image_upload_current_mobile_net);
                createUploadTask(editableImage);

            }
        } else { // wifi or another non-mobile network
            createUploadTask(editableImage);
        }
    }

    /**
     * Becomes true once the user picks "continue" in the mobile-data dialog and stays true for the
     * rest of the page's life.
     */
    private boolean tempAllowMobile = false;
    /**
     * The preference is read once when the activity object is built, so changing it later has no
     * effect on this page.
     */
    private boolean uploadImageOnlyWIFI = SharedPrefs.isUploadImageOnlyWifi();

    /**
     * Returns the active network, or null when there is none; both the receiver and checkAndUpload
     * depend on that null.
     */
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        return netInfo;
    }

    private MessageDialog mobileNetDialog;

    /**
     * Every call makes a new task whose listener is bound to that task and image.
     */
    private void createUploadTask(EditableImage image) {
        UploadImageTask task = new UploadImageTask(AppConfig.appContext, null);
        task.setListener(new UploadResultListener(task, image));
        // Queued before it starts, so the connectivity receiver can find it and pause it.
        tasks.offer(task);
        // The serial executor runs the uploads one after another in the order they were queued.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, image);
    }

    /**
     * Left empty: removing a cover needs no work on this page.
     */
    @Override
    public void onCoverDelete() {
    }

    /**
     * Clearing the image means the next hand-in carries no photo.
     */
    @Override
    public void onDelete() {
        editableImage = null;
    }

    /**
     * Builds a new non-cancelable dialog on each call, so the user must pick one of its two
     * buttons.
     */
    private void showMobileAlert() {

        mobileNetDialog = new MessageDialog(this);
        // "Continue" records consent and starts the upload; "cancel" drops the image and empties
        // the grid.
        mobileNetDialog.setDialogCancelable(false);
        mobileNetDialog.setTitleText(getString(R.string.image_upload_current_use_mobile_net));
        mobileNetDialog.setMessageText(getString(R.string.image_upload_recommend_connect_wifi));
        mobileNetDialog.setPositiveButton(getString(R.string.image_upload_continue_upload), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNetDialog.dismissDialog();
                tempAllowMobile = true;
                createUploadTask(editableImage);
            }
        });
        mobileNetDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNetDialog.dismissDialog();
                // The adapter removes the current entries before pickList is emptied, the same
                // order used after an empty preview result.
                editableImage = null;
                currentAddAdapter.delData(pickList);
                currentAddAdapter.notifyDataSetChanged();
                pickList.clear();
            }
        });
        mobileNetDialog.showDialog();

    }

    /**
     * Created in initData. Tasks are added by createUploadTask and removed by the listener on a
     * result or an error; the receiver only ever looks at the head.
     */
    private ArrayDeque<UploadImageTask> tasks;

    /**
     * Listens to one upload task and writes its progress and result into the matching image. The
     * constructor requires the image tag to be the grid whose adapter is an ImageUploadAdapter,
     * which the capture path sets up.
     */
    private class UploadResultListener implements UploadImageTask.UploadResourceListener {
        UploadImageTask task;
        EditableImage image;
        GridView gridView;
        ImageUploadAdapter adapter;

        UploadResultListener(UploadImageTask uploadTask, EditableImage editableImage) {
            task = uploadTask;
            image = editableImage;
            gridView = (GridView) editableImage.getTag();
            adapter = (ImageUploadAdapter) gridView.getAdapter();
        }

        /**
         * An empty reply, a status other than "ok", and a parse error all end in onError. On "ok"
         * the upload's hash, host, size and EXIF are copied into the image, which is marked 258
         * and redrawn.
         */
        @Override
        public void onResult(Object caller, String result) {
            if (!TextUtils.isEmpty(result)) {
                // Any non-empty reply ends the task, even one whose status is not "ok". Such a
                // reply marks the upload as failed.
                tasks.remove(task);
                try {
                    Gson gson = new Gson();

                    ApiResult apiResult = gson.fromJson(result, ApiResult.class);
                    if (apiResult.getStatus().equals("ok")) {
                        ImageUploadData uploadData = apiResult.getData();
                        image.setHash(uploadData.getHash());
                        image.setHost(uploadData.getHost());
                        image.setWidth(uploadData.getWidth());
                        image.setHeight(uploadData.getHeight());
                        image.setExif(uploadData.getExif());
                        image.setCategory(adapter.getCategory());
                        // uploaded successfully
                        image.setUploadStatus(258);
                        adapter.notifyDataSetChanged();
                    } else {
                        onError(caller, result);
                    }
                } catch (Exception e) {
                    // A reply that fails to parse is logged as a custom analytics event with the
                    // raw text, then treated as a failed upload.
                    Answers.getInstance().logCustom(
                            new CustomEvent("Image_Upload_Error").putCustomAttribute("Image_Upload_Error"
                                    + "resultString", result));
                    onError(caller, result);
                }
            } else {
                onError(caller, result);
            }
        }

        /**
         * The position is looked up on each call, so it follows the image if the list changes.
         * Example: 512 of 2048 bytes shows 25%.
         */
        @Override
        public void onUploadProgress(Object caller, int current, int total) {
            int pos = currentAddAdapter.indexOf(image);
            // uploading
            image.setUploadStatus(257);
            updateProgressView(gridView, pos, current, total);
        }

        /**
         * Removing the task a second time after onResult already did is harmless, because
         * ArrayDeque.remove returns false when the element is gone. Status 259 lets a tap on the
         * item retry the upload.
         */
        @Override
        public void onError(Object caller, String result) {
            tasks.remove(task);
            image.setUploadPercent(0f);
            // upload failed
            image.setUploadStatus(259);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the visible cell directly instead of notifying the adapter, so only the bar and the
     * percent text change.
     */
    public void updateProgressView(GridView gridView, int position, int progress, int total) {
        int visiblePosition = gridView.getFirstVisiblePosition();
        // The child index is relative to the first visible row: position 3 with row 1 first gives
        // child 2. A negative offset, including indexOf's -1 when the first visible row is 0, is
        // skipped.
        int offset = position - visiblePosition;
        if (offset >= 0) {
            View progressView = gridView.getChildAt(offset);
            ImageUploadAdapter.ViewHolder holder = (ImageUploadAdapter.ViewHolder) progressView
                    .getTag();
            holder.progressBar.setMax(total);
            holder.progressBar.setProgress(progress);
            // The float keeps the division from truncating early: 3 of 7 gives 42 rather than 0.
            int percent = (int) ((progress * 100f) / total);
            holder.progressText.setText(percent + "%");
        }
    }

    /**
     * Acts on the clicked item's type. The add item opens the camera, and a captured image retries
     * when failed or opens the preview when uploaded. Pending or uploading images ignore the tap,
     * and any other type opens a read-only preview.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            ImageUploadAdapter adapter = (ImageUploadAdapter) parent.getAdapter();
            EditableImage image = adapter.getItem(position);
            // 4369: the add item, 8738: a locally captured image
            if (image.getType() == 4369) {
                // The camera result will be added to the adapter of the grid that was tapped.
                currentAddAdapter = adapter;

                EventTracker.track(TrackEvents.NOTE_TAKE_PHOTO_CLICK);

                captureImage();
            } else if (image.getType() == 8738) {
                // A failed upload is reset to waiting and sent again through checkAndUpload, which
                // uploads editableImage.
                if (adapter.getItemUploadStatus(position) == 259) {
                    image.setUploadStatus(256);
                    pickList.clear();
                    pickList.add(image);
                    checkAndUpload();
                } else if (adapter.getItemUploadStatus(position) == 258) {

                    // The preview may edit the image only when the note is not in VIEW mode; its
                    // result returns with REQUEST_CODE_PREVIEW.
                    Intent previewIntent = IntentFactory.createIntent(TrackEvents.NOTE_PAGE_FROM);
                    previewIntent.setClass(NoteActivity.this, CheckinImagePreviewActivity.class);
                    if (VIEW.equals(operateType)) {
                        previewIntent.putExtra("what_is_type_you_want",
                                CheckinImagePreviewActivity.VIEW_TYPE_SHOW);
                    } else {
                        previewIntent.putExtra("what_is_type_you_want",
                                CheckinImagePreviewActivity.VIEW_TYPE_EDIT);
                    }

                    previewIntent.putParcelableArrayListExtra(
                            "imageList", pickList);
                    startActivityForResult(previewIntent, REQUEST_CODE_PREVIEW);
                }
            } else {

                // Images that were not captured locally, such as a server image in view mode, are
                // always previewed read-only.
                Intent previewIntent = IntentFactory.createIntent(TrackEvents.NOTE_PAGE_FROM);
                previewIntent.setClass(NoteActivity.this, CheckinImagePreviewActivity.class);
                previewIntent.putExtra("what_is_type_you_want",
                        CheckinImagePreviewActivity.VIEW_TYPE_SHOW);
                previewIntent.putParcelableArrayListExtra(
                        "imageList", pickList);
                startActivityForResult(previewIntent, REQUEST_CODE_PREVIEW);
            }
        }
    }

    /**
     * Unregisters the receiver from onCreate and dismisses the back-button prompt if it was ever
     * created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(netStatusReceiver);
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    /**
     * Marks the page dirty on any adapter change, which makes the back button ask before
     * discarding the edits.
     */
    private class DataSetChangeObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            isDataSetChanged = true;
        }
    }
}
