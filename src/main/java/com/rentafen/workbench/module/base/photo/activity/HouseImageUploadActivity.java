/*
 * Lets the user edit house photos in three categories (indoor, layout, outdoor), each shown in a
 * GridView backed by its own ImageUploadAdapter. On create it reads per-category limits and
 * existing images from the Intent, sorts them into the adapters and marks duplicate hashes. New
 * images from the camera or gallery come back through onActivityResult into pickList;
 * checkAndUpload then checks the network type and either starts one UploadImageTask per image on
 * the serial executor or asks about mobile data first. UploadResultListener writes server data,
 * progress and the cover choice back into the shared EditableImage objects. The complete button
 * returns every uploaded image as a HouseImage list, or first offers to stop uploads still queued
 * in tasks.
 */
package com.rentafen.workbench.module.base.photo.activity;

import android.app.Dialog;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.DialogWindowUtils;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.ApiHostUtil;
import com.rentafen.android.framework.http.data.ImageUploadData;
import com.rentafen.android.framework.http.result.ImageUploadResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.utils.FileProviderUtil;
import com.rentafen.android.framework.utils.UploadImageTask;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.pick.GalleryPickActivity;
import com.rentafen.workbench.module.base.photo.pick.ImageUploadStatus;
import com.rentafen.workbench.module.base.photo.pick.LocalImage;
import com.rentafen.workbench.module.base.photo.upload.ImageUploadAdapter;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 房源图片编辑界面
 */
public class HouseImageUploadActivity extends AppBarActivity implements ImageUploadAdapter.DeleteListener {

    /**
     * The codes must differ from each other because onActivityResult tells the camera, gallery and
     * cover-preview results apart only by them.
     */
    private static final int REQUEST_CODE_PICK = 0x100;         // 图片选择请求码
    private static final int REQUEST_CODE_CAPTURE = 0x101;      // 拍照请求码
    private static final int REQUEST_CODE_PREVIEW = 0x103;      // 图片预览回调请求码

    /**
     * These values are the adapters' categories and are matched against HouseImage.getCategory in
     * initData. An incoming image with any other category goes into no list, so it is neither
     * shown nor returned.
     */
    public static final int HOUSE_TYPE_INDOOR = 1;     // 室内图
    public static final int HOUSE_TYPE_LAYOUT = 2;     // 户型图
    public static final int HOUSE_TYPE_OUTDOOR = 3;    // 外景图

    /**
     * A max of -1 makes isCountLimited false, so the count label uses the unlimited text and the
     * gallery picker gets Is_the_pic_num_limited set to false.
     */
    public static final int UNLIMITED_MAX_COUNT = -1;   // 图片没有数量的限制
    public static final int MAX_INDOOR_COUNT = 10;      // 室内图可以上传的最多图片数量
    public static final int MAX_LAYOUT_COUNT = 4;       // 户型图可以上传的最多图片数量
    public static final int MAX_OUTDOOR_COUNT = 10;     // 外景图可以上传的最多图片数量

    /**
     * These convert between EditableImage's boolean cover flag and HouseImage's int field in both
     * directions: initData reads it and finishAndSetResult writes it.
     */
    public static final int INT_UN_COVER = 0;           // 0为非封面图的整形值
    public static final int INT_IS_COVER = 1;           // 1为封面图的整形值

    /**
     * initIntentData reads these keys and falls back to the MAX_* constants when a key is absent.
     */
    public static final String INTENT_MAX_INDOOR = "maxIndoor";     // 室内图可以上传的最多图片数量的Intent键
    public static final String INTENT_MAX_LAYOUT = "maxLayout";     // 户型图可以上传的最多图片数量的Intent键
    public static final String INTENT_MAX_OUTDOOR = "maxOutdoor";   // 外景图可以上传的最多图片数量的Intent键
    public static final String INTENT_IMAGES = "intentImages";      // 传入Intent图片HouseImage的list的键
    public static final String RESULT_IMAGES = "resultImages";      // 返回Intent图片HouseImage的list的键
    /**
     * When this extra is true, jumpToGalleryPickActivity also sends the current adapter's category
     * to the picker.
     */
    public static final String IS_LIMIT_SIZE = "isLimitSize";      // 是否限制图片尺寸的标记，默认为false，不限制尺寸

    private GridView indoorGridView;    /// 室内图GridView
    private GridView layoutGridView;    /// 户型图GridView
    private GridView outdoorGridView;   /// 外景图GridView

    /*
     * 分别表示上传室内图，户型图，外景图的最多上传图片数量，各图的数量默认调用成员变量定义常量
     */
    private int maxIndoorNumber;
    private int maxLayoutNumber;
    private int maxOutdoorNumber;

    /**
     * setLimitText refreshes these after loading, deletions and each successful upload.
     */
    private TextView indoorLimit;
    private TextView layoutLimit;
    private TextView outdoorLimit;

    /**
     * Holds only the most recent batch: the pick, capture and retry paths clear it first.
     * startUpload makes one task per entry, and the cancel button in the mobile dialog removes
     * exactly these entries from currentAddAdapter.
     */
    private List<EditableImage> pickList;          // 处理返回结果图片的缓存list

    private ImageUploadAdapter indoorAdapter;      // 室内图Adapter
    private ImageUploadAdapter layoutAdapter;      // 户型图Adapter
    private ImageUploadAdapter outdoorAdapter;     // 外景图Adapter

    /**
     * GridItemClickListener sets this pair when the add entry is tapped. It keeps pointing at the
     * last grid used, and the pick and capture results add their images to it.
     */
    private ImageUploadAdapter currentAddAdapter;  // 当前点击添加图片的Adapter，用于区分是室内图，户型图或是外景图
    private GridView currentAddGridView;           // 对应当前点击添加图片的GridView对象

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private BroadcastReceiver netStatusReceiver;    // 网络状态广播接收器
    private HouseImageDataObserver dataObserver;    // adapter数据变化监听器

    private CommonDoubleButtonDialog stopUploadDialog;         // 停止上传dialog
    private CommonDoubleButtonDialog mobileNetDialog;          // 移动网络上传dialog

    /**
     * Each task is offered at the tail before it runs and is removed by its listener on success or
     * failure. Because tasks run one at a time in submit order, the head is the earliest
     * unfinished one, and it is the only task the network receiver pauses or resumes.
     */
    private ArrayDeque<UploadImageTask> tasks;      // 上传图片任务的队列，用于停止上传
    private final int MENU_ID_COMPLETE = 0x3333;    // 顶部完成按钮的id

    /**
     * HouseImageDataObserver sets this on every adapter notification. initData resets it after the
     * initial load so that loading alone does not trigger the unsaved-changes prompt.
     */
    private boolean isDataSetChanged;               // 标识数据是否变化，如果变化，返回时提示用户保存

    /**
     * Read once in the constructor, so a preference change made elsewhere has no effect on an open
     * page.
     */
    private boolean uploadImageOnlyWIFI;            // 是否设置仅在WIFI下上传图片
    private boolean isLimitSize = false;            // 是否限制图片尺寸，默认为false，不限制尺寸
    /**
     * Once the user taps continue in the mobile-data dialog this stays true for the activity's
     * life. Later batches then skip the dialog, and the receiver no longer pauses the head task on
     * mobile data.
     */
    private boolean tempAllowMobile = false;        // 标识用户是否已经选择继续移动网络上传，默认为false

    /**
     * captureImage sets this and the capture branch of onActivityResult reads its path.
     */
    private File captureFile;                       // 拍照时生成的文件

    /**
     * Tracks the single cover image. It is set from the Intent, by the first successful upload
     * when none exists, by the preview result, and by onCoverDelete.
     */
    private EditableImage coverImage;

    /**
     * Snapshot of the tapped adapter's uploaded images; the preview activity returns an index into
     * this list.
     */
    private ArrayList<EditableImage> previewList;    // 预览封面图传递的图片列表

    public HouseImageUploadActivity() {
        uploadImageOnlyWIFI = Preference.isImageUploadOnlyWifi();
    }

    /**
     * The order matters: initIntentData must run before initData because the adapters are built
     * with the max numbers, and initViews must run before it because initData attaches the
     * adapters to the grids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_image_edit);
        setTitle(R.string.image_upload_page_title);
        initViews();
        initIntentData();
        initData();
        registerNetStatusReceiver();
        logPageView();
    }

    /**
     * 初始化页面的View
     */
    private void initViews() {
        indoorGridView = (GridView) findViewById(R.id.indoorGridView);
        layoutGridView = (GridView) findViewById(R.id.layoutGridView);
        outdoorGridView = (GridView) findViewById(R.id.outdoorGridView);

        indoorGridView.setFocusable(false);
        layoutGridView.setFocusable(false);
        outdoorGridView.setFocusable(false);

        indoorLimit = (TextView) findViewById(R.id.indoorLimit);
        layoutLimit = (TextView) findViewById(R.id.layoutLimit);
        outdoorLimit = (TextView) findViewById(R.id.outdoorLimit);
    }

    /**
     * 处理页面跳转时传递的intent数据
     */
    private void initIntentData() {
        // With no extras, the limits are 10 indoor, 4 layout and 10 outdoor.
        Intent intent = getIntent();
        maxIndoorNumber = intent.getIntExtra(INTENT_MAX_INDOOR, MAX_INDOOR_COUNT);
        maxLayoutNumber = intent.getIntExtra(INTENT_MAX_LAYOUT, MAX_LAYOUT_COUNT);
        maxOutdoorNumber = intent.getIntExtra(INTENT_MAX_OUTDOOR, MAX_OUTDOOR_COUNT);
        isLimitSize = intent.getBooleanExtra(IS_LIMIT_SIZE,false);
    }

    /**
     * 初始化页面相关数据
     */
    private void initData() {
        tasks = new ArrayDeque<>();
        pickList = new ArrayList<>();
        dataObserver = new HouseImageDataObserver();

        // Each adapter knows its own category and maximum. Upload listeners read the category
        // back, and jumpToGalleryPickActivity reads the max.
        indoorAdapter = new ImageUploadAdapter(this, HOUSE_TYPE_INDOOR, maxIndoorNumber);
        layoutAdapter = new ImageUploadAdapter(this, HOUSE_TYPE_LAYOUT, maxLayoutNumber);
        outdoorAdapter = new ImageUploadAdapter(this, HOUSE_TYPE_OUTDOOR, maxOutdoorNumber);

        // Deletions inside the adapters call back into onDelete or onCoverDelete so that the
        // labels, cover and duplicate marks can be recomputed.
        indoorAdapter.setDeleteListener(this);
        layoutAdapter.setDeleteListener(this);
        outdoorAdapter.setDeleteListener(this);

        // One observer is shared by all three adapters, so any change in any grid counts as an
        // edit.
        indoorAdapter.registerDataSetObserver(dataObserver);
        layoutAdapter.registerDataSetObserver(dataObserver);
        outdoorAdapter.registerDataSetObserver(dataObserver);

        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_IMAGES)) {
            // Incoming images become EditableImages already marked as uploaded. They count toward
            // getRealCount and getUploadedImages and are never uploaded again.
            ArrayList<HouseImage> intentImages = intent.getParcelableArrayListExtra(INTENT_IMAGES);
            List<EditableImage> indoorList = new ArrayList<>();
            List<EditableImage> layoutList = new ArrayList<>();
            List<EditableImage> outdoorList = new ArrayList<>();

            if (intentImages != null) {
                for (HouseImage image : intentImages) {
                    EditableImage editableImage = new EditableImage();
                    editableImage.setHash(image.getHash());
                    editableImage.setHost(image.getHost());
                    editableImage.setUri(image.getSrc());
                    // This is the same type value that GridItemClickListener treats as an image
                    // entry, so these items can be previewed.
                    editableImage.setType(8738);
                    editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_SUCCESS);

                    // If several incoming images are flagged as cover, each keeps its flag and
                    // coverImage ends up as the last one in the list.
                    boolean isCover = image.getIs_cover() == INT_IS_COVER;
                    editableImage.setCover(isCover);

                    // 设置封面图
                    if (isCover) {
                        coverImage = editableImage;
                    }
                    switch (image.getCategory()) {
                        case HOUSE_TYPE_INDOOR:
                            editableImage.setCategory(HOUSE_TYPE_INDOOR);
                            indoorList.add(editableImage);
                            break;
                        case HOUSE_TYPE_LAYOUT:
                            editableImage.setCategory(HOUSE_TYPE_LAYOUT);
                            layoutList.add(editableImage);
                            break;
                        case HOUSE_TYPE_OUTDOOR:
                            editableImage.setCategory(HOUSE_TYPE_OUTDOOR);
                            outdoorList.add(editableImage);
                            break;
                    }
                }

                // The data is added before setAdapter, so the grids draw the full lists the first
                // time.
                indoorAdapter.addData(indoorList);
                layoutAdapter.addData(layoutList);
                outdoorAdapter.addData(outdoorList);
            }
        }
        indoorGridView.setAdapter(indoorAdapter);
        layoutGridView.setAdapter(layoutAdapter);
        outdoorGridView.setAdapter(outdoorAdapter);

        // The listener keeps no state and reads its adapter from the clicked parent, so one class
        // serves all three grids.
        indoorGridView.setOnItemClickListener(new GridItemClickListener());
        layoutGridView.setOnItemClickListener(new GridItemClickListener());
        outdoorGridView.setOnItemClickListener(new GridItemClickListener());

        // 图片上传成功数量提示
        setLimitText();

        // Marks duplicate hashes across all three categories and refreshes the grids. That refresh
        // fires the observer, which is why the changed flag is cleared only afterwards.
        repeatAndNotify(getAllUploadedImages());
        isDataSetChanged = false;
    }

    /**
     * 监测网络状态的广播接收器，用于在移动网络下暂停上传任务，网络断开时提示
     */
    private void registerNetStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver asks for the current active network instead of reading the
                // broadcast extras. A null result means there is no connection.
                NetworkInfo info = getNetworkInfo();
                if (info == null) {     // 网络断开
                    ToastUtil.show(R.string.image_upload_net_error);
                } else {
                    int type = info.getType();
                    // 移动网络下（仅WIFI上传且未临时允许时）暂停当前任务，WIFI下继续
                    UploadImageTask task = tasks.peek();
                    if (task != null) {
                        if (type == ConnectivityManager.TYPE_MOBILE) {
                            task.setPaused(uploadImageOnlyWIFI && !tempAllowMobile);
                        } else if (type == ConnectivityManager.TYPE_WIFI) {
                            task.setPaused(false);
                        }
                    }
                }
            }
        };
        registerReceiver(netStatusReceiver, filter);
    }

    /**
     * 注销网络广播接收器
     */
    private void unregisterNetStatusReceiver() {
        // Pairs with the registration in onCreate; unregisterReceiver throws if the receiver was
        // never registered.
        unregisterReceiver(netStatusReceiver);
    }

    /**
     * 得到网络信息
     */
    private NetworkInfo getNetworkInfo() {
        // Returns null when no network is active; both checkAndUpload and the receiver treat null
        // as no connection.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * 设置上传图片数量的Label显示
     */
    private void setLimitText() {
        // Each label gets the adapter's real image count, plus the maximum when the category is
        // limited. With -1 only the count is shown.
        if (isCountLimited(maxIndoorNumber)) {
            indoorLimit.setText(getString(R.string.upload_image_count_limit, indoorAdapter.getRealCount(), maxIndoorNumber));
        } else {
            indoorLimit.setText(getString(R.string.upload_image_count_unlimit, indoorAdapter.getRealCount()));
        }
        if (isCountLimited(maxLayoutNumber)) {
            layoutLimit.setText(getString(R.string.upload_image_count_limit, layoutAdapter.getRealCount(), maxLayoutNumber));
        } else {
            layoutLimit.setText(getString(R.string.upload_image_count_unlimit, layoutAdapter.getRealCount()));
        }
        if (isCountLimited(maxOutdoorNumber)) {
            outdoorLimit.setText(getString(R.string.upload_image_count_limit, outdoorAdapter.getRealCount(), maxOutdoorNumber));
        } else {
            outdoorLimit.setText(getString(R.string.upload_image_count_unlimit, outdoorAdapter.getRealCount()));
        }
    }

    /**
     * 点击添加图片时显示图片选择dialog
     */
    private void showImageChooserDialog() {
        // A full-width dialog anchored to the bottom of the screen; tapping outside cancels it
        // without choosing.
        final Dialog dialog = new Dialog(this, R.style.dialog_no_title_full_screen);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.image_chooser_layout, null);

        TextView captureText = (TextView) v.findViewById(R.id.captureTextView);
        TextView selectText = (TextView) v.findViewById(R.id.chooseTextView);

        // One listener class serves both options and tells them apart by view id.
        captureText.setOnClickListener(new CaptureChooserClickListener(dialog));
        selectText.setOnClickListener(new CaptureChooserClickListener(dialog));

        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);

        DialogWindowUtils.setWindowLayout(dialog, Gravity.BOTTOM, 0, 0,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * The listener dismisses the chooser before launching the camera or gallery, so the dialog is
     * gone when the result comes back.
     */
    private class CaptureChooserClickListener implements View.OnClickListener {
        private Dialog dialog;

        CaptureChooserClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.captureTextView:      // 拍照
                    dialog.dismiss();
                    captureImage();
                    break;
                case R.id.chooseTextView:       // 从照片库选择
                    dialog.dismiss();
                    jumpToGalleryPickActivity();
                    break;
            }
        }
    }

    /**
     * 获取图片缓存路径
     */
    private String getCachePath() {
        // The file is named by the current time in milliseconds. The external cache is used when
        // available; otherwise the internal cache is used.
        return getExternalCacheDir() != null ? getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg" :
                getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }


    /**
     * 跳转系统相机拍摄图片
     */
    private void captureImage() {
        captureFile = new File(getCachePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, FileProviderUtil.getAuthority(this), captureFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(captureFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    /**
     * 跳转luminous的选择多张照片Activity
     */
    private void jumpToGalleryPickActivity() {
        // The picker is allowed only the remaining slots: with max 4 and 1 real image, pickNumber
        // is 3. When unlimited, max is -1 and the value is negative, and it is sent together with
        // the flag false.
        int maxNumber = currentAddAdapter.getMax();
        int pickNumber = maxNumber - currentAddAdapter.getRealCount();

        Intent intent = LogUtils.createPageIdIntent(LogAction.GALLERY_PICK);
        intent.setClass(this, GalleryPickActivity.class);
        intent.putExtra("pickAction", "luminous.ACTION_MULTIPLE_PICK");
        intent.putExtra("pickNum", pickNumber);
        intent.putExtra("Is_the_pic_num_limited", isCountLimited(maxNumber));

        if (isLimitSize) {                                                  // 不限制图片尺寸，则不传category
            intent.putExtra("category", currentAddAdapter.getCategory());
        }

        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    /**
     * 回调函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled; a cancelled camera, picker or preview leaves every list
        // unchanged.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK:                    // 图片选择返回
                    if (currentAddAdapter != null) {
                        pickList.clear();
                        List<LocalImage> imageList = intent.getParcelableArrayListExtra("images");
                        for (LocalImage image : imageList) {
                            EditableImage editableImage = new EditableImage();
                            editableImage.setTag(currentAddGridView);
                            editableImage.setType(8738);
                            editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_NEW);
                            editableImage.setUri("file://" + image.getData());
                            pickList.add(editableImage);
                        }
                        // The batch must already be in the adapter and in pickList when
                        // checkAndUpload runs, because both startUpload and the mobile-dialog
                        // cancel act on pickList.
                        currentAddAdapter.addData(pickList);
                        currentAddAdapter.notifyDataSetChanged();
                        checkAndUpload();
                    }
                    break;
                case REQUEST_CODE_CAPTURE:                              // 拍照返回
                    if (currentAddAdapter != null) {
                        pickList.clear();
                        String imagePath = captureFile.getAbsolutePath();
                        EditableImage editableImage = new EditableImage();
                        editableImage.setTag(currentAddGridView);
                        editableImage.setType(8738);
                        editableImage.setUri("file://" + imagePath);
                        editableImage.setUploadStatus(ImageUploadStatus.UPLOAD_NEW);
                        pickList.add(editableImage);
                        currentAddAdapter.addData(pickList);
                        currentAddAdapter.notifyDataSetChanged();
                        checkAndUpload();
                    }
                    break;
                case REQUEST_CODE_PREVIEW:                              // 预览封面图返回
                    // The index defaults to 0 and refers to previewList as it was when the preview
                    // opened. The old cover is cleared only when it is a different object. All
                    // three grids refresh because the old cover may be in another category.
                    int resultPosition = intent.getIntExtra("resultPosition", 0);
                    EditableImage image = previewList.get(resultPosition);
                    image.setCover(true);
                    if (coverImage != null && coverImage != image) {
                        coverImage.setCover(false);
                    }

                    coverImage = image;

                    notifyAllList();
                    break;
            }
        }
    }

    /**
     * 监测网络状态，如果无网络，则提示失败
     */
    private void checkAndUpload() {
        NetworkInfo info = getNetworkInfo();
        if (info == null) {                 // 无网络，提示上传失败
            ToastUtil.show(R.string.image_upload_no_net);
            startUpload();
        } else {
            // On mobile data with Wi-Fi-only set and no temporary permission, no task starts and
            // the dialog decides. Otherwise tasks start at once, and a plain mobile connection
            // also shows a toast.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) { // 当前网络为移动网络
                if (uploadImageOnlyWIFI) {           // 仅WIFI上传图片
                    if (tempAllowMobile) {           // 允许用户临时允许移动网络上传
                        startUpload();
                    } else {                         // 未设置移动网络临时上传时提示
                        showMobileAlert();
                    }
                } else {
                    ToastUtil.show(R.string.image_upload_current_mobile_net);
                    startUpload();
                }
            } else {   // 当前网络为WIFI或其他非移动网络，直接开始上传图片
                startUpload();
            }
        }
    }

    /**
     * 当前网络为移动网络需要提示用户
     */
    private void showMobileAlert() {
        // A new dialog is built each time. Continue grants the temporary mobile permission and
        // uploads pickList. Cancel removes the pending batch from the current adapter.
        mobileNetDialog = new CommonDoubleButtonDialog(this);
        mobileNetDialog.setCanceledOnTouchOutside(false);
        mobileNetDialog.setTitle(getString(R.string.image_upload_current_use_mobile_net));
        mobileNetDialog.setContent(getString(R.string.image_upload_recommend_connect_wifi));
        mobileNetDialog.setLeftButton(getString(R.string.image_upload_continue_upload), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNetDialog.dismiss();
                tempAllowMobile = true;
                startUpload();
            }
        });

        mobileNetDialog.setRightButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNetDialog.dismiss();
                currentAddAdapter.delData(pickList);
                currentAddAdapter.notifyDataSetChanged();
                pickList.clear();
            }
        });
        mobileNetDialog.show();
    }

    /**
     * 开始上传，创建上传图片任务列表
     */
    private void startUpload() {
        // Creates one task per image in the current batch; the serial executor makes them upload
        // one after another.
        for (EditableImage image : pickList) {
            createUploadTask(image);
        }
    }

    /**
     * 创建图片上传任务并开始上传
     */
    private void createUploadTask(EditableImage image) {
        // The task is queued before it executes so that the listener's remove call and the network
        // receiver can find it. The image is the task's only argument.
        UploadImageTask uploadImageTask = new UploadImageTask(ApiHostUtil.uploadUrl, null);
        uploadImageTask.setListener(new UploadResultListener(uploadImageTask, image));
        tasks.offer(uploadImageTask);
        uploadImageTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, image);
    }

    /**
     * 图片上传结果回调监听器
     */
    private class UploadResultListener implements UploadImageTask.UploadResourceListener {
        /**
         * Binds a listener to one task and one image. It gets the grid from the image's tag and
         * the adapter from the grid, so the image must be tagged with a GridView whose adapter is
         * an ImageUploadAdapter.
         */
        UploadImageTask uploadTask;
        EditableImage image;
        GridView gridView;
        ImageUploadAdapter adapter;

        UploadResultListener(UploadImageTask task, EditableImage image) {
            this.uploadTask = task;
            this.image = image;
            this.gridView = (GridView) image.getTag();
            this.adapter = (ImageUploadAdapter) gridView.getAdapter();
        }

        @Override
        public void onUploadSuccess(Object tag, String resultString) {
            // An empty response, a status other than "ok" or a parsing exception all go through
            // onUploadCancelled and mark the image as failed. An exception is also reported as a
            // custom analytics event that includes the response text.
            if (!TextUtils.isEmpty(resultString)) {
                tasks.remove(uploadTask);
                try {
                    ImageUploadResult result = new Gson().fromJson(resultString, ImageUploadResult.class);

                    if (result.getStatus().equals("ok")) {                  // 图片上传成功
                        // 默认设置当前添加图片为封面图
                        if (coverImage == null) {
                            image.setCover(true);
                            coverImage = image;
                        }

                        ImageUploadData data = result.getImage();
                        image.setHash(data.getHash());
                        image.setHost(data.getHost());
                        image.setWidth(data.getWidth());
                        image.setHeight(data.getHeight());
                        image.setExif(data.getExif());

                        // The category comes from the adapter the image was added to, which
                        // finishAndSetResult later returns.
                        image.setCategory(adapter.getCategory());
                        image.setUploadStatus(ImageUploadStatus.UPLOAD_SUCCESS);

                        // The count labels show real counts, so they are refreshed after every
                        // successful upload.
                        adapter.notifyDataSetChanged();
                        setLimitText();
                    } else {
                        onUploadCancelled(tag,resultString);
                    }
                } catch (Exception e) {
                    Answers.getInstance().logCustom(new CustomEvent("Image_Upload_Error").putCustomAttribute("Image_Upload_ErrorresultString",resultString));
                    onUploadCancelled(tag,resultString);
                }
            } else {
                onUploadCancelled(tag,resultString);
            }
        }

        @Override
        public void onUploadProgress(Object tag, int curLength, int maxLength) {
            // The position is looked up on every callback rather than stored, so it follows the
            // current list.
            int position = adapter.indexOf(image);
            image.setUploadStatus(ImageUploadStatus.UPLOADING);
            updateProgressView(gridView, position, curLength, maxLength);
        }

        @Override
        public void onUploadCancelled(Object tag, String msg) {
            // Besides real cancellation, this also handles upload failures. Setting the error
            // state is what lets GridItemClickListener offer a retry on tap.
            tasks.remove(uploadTask);
            image.setUploadPercent(0);
            image.setUploadStatus(ImageUploadStatus.UPLOAD_ERROR);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCoverDelete() {
        setLimitText();
        coverImage = null;
        List<EditableImage> list = getAllUploadedImages();
        if (!CollectionUtil.isEmpty(list)) {
            EditableImage image = list.get(0);
            image.setCover(true);
            coverImage = image;
            setAllUnRepeat(false);
            repeatAndNotify(list);
        }
    }

    @Override
    public void onDelete() {
        setLimitText();
        List<EditableImage> list = getAllUploadedImages();
        if (!CollectionUtil.isEmpty(list)) {
            setAllUnRepeat(false);
            repeatAndNotify(list);
        }
    }

    /**
     * 获取当前可见的图片Item并更新其上传进度
     *
     * @param position    Item在GridView中的位置
     * @param uploadedLength 当前上传图片的字节数
     * @param maxLength   当前上传图片的总字节数
     */
    public void updateProgressView(GridView gridView, int position, int uploadedLength, int maxLength) {
        // Child views exist only for visible items. For example, position 12 with first visible 8
        // is child 4, and positions above the window are skipped. Uploading 512 of 2048 bytes
        // shows 25%.
        int visibleIndex = gridView.getFirstVisiblePosition();        // Item在屏幕中的位置索引
        if (position - visibleIndex >= 0) {
            View itemView = gridView.getChildAt(position - visibleIndex);       // 获得指定位置的Item
            if (itemView == null) {     // Item不在可见范围内
                return;
            }
            ImageUploadAdapter.ViewHolder holder = (ImageUploadAdapter.ViewHolder) itemView.getTag();

            holder.progressBar.setMax(maxLength);
            holder.progressBar.setProgress(uploadedLength);

            int result = (int) ((uploadedLength * 100.0f) / maxLength);
            String progress = result + "%";
            holder.progressText.setText(progress);                      // 显示Item的进度
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The complete item stays in the app bar instead of the overflow menu.
        menu.add(0, MENU_ID_COMPLETE, 0, R.string.complete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                result = onBackButtonClick();
                break;
            case MENU_ID_COMPLETE:
                // With tasks still queued, the user must first agree to stop them; otherwise the
                // result is built immediately.
                if (hasUploadTask()) {      // 仍有图片上传任务时需要提示用户是否停止上传
                    showStopUploadDialog();
                } else {
                    finishAndSetResult();
                    logCompleteClick();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver so it gets no broadcasts after the activity is gone.
        super.onDestroy();
        unregisterNetStatusReceiver();
    }

    /**
     * 判断onAction消耗点击事件：取消弹窗或停止Activity
     * 逻辑：存在移动网络上传提示Dialog，则取消它，否则需要判断图片编辑是否
     * 改变，有改变则提示保存，否则停止Activity
     */
    private boolean onBackButtonClick() {
        // Always returns true, so the back key and home button are handled here: they close the
        // mobile dialog first, then prompt if edits exist, and otherwise finish without a result.
        if (mobileNetDialog != null && mobileNetDialog.isShowing()) {
            mobileNetDialog.dismiss();
            return true;
        } else {
            if (isDataSetChanged) {   // 数据改变，提示用户保存
                showUnsaveDialog();
                return true;
            } else {
                finish();
                return true;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and sent through the same path as the home button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackButtonClick();
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * 判断是是否还有上传图片的任务
     */
    private boolean hasUploadTask() {
        return tasks != null && tasks.size() > 0;
    }

    /**
     * 数据改变，且未点保存提示用户是否保存
     */
    private void showUnsaveDialog() {
        // Confirming cancels any queued uploads and finishes without setting a result, so the
        // edits are discarded.
        final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(getString(R.string.image_upload_no_save_confirm));
        dialog.setLeftButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (hasUploadTask()) {
                    stopUploadTasks();
                }
                finish();
            }
        });

        dialog.setRightButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 用户点击完成按钮，但仍有几张图片仍在上传，提示用户点击停止
     */
    private void showStopUploadDialog() {
        // The dialog is built once and reused, and the isShowing check stops a second tap from
        // showing it twice.
        if (stopUploadDialog == null) {
            stopUploadDialog = new CommonDoubleButtonDialog(this);
            stopUploadDialog.setCanceledOnTouchOutside(false);
            stopUploadDialog.setContent(getString(R.string.image_upload_stop_upload_confirm));
            stopUploadDialog.setLeftButton(getString(R.string.image_upload_stop_upload), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopUploadDialog.dismiss();
                    stopUploadTasks();
                    finishAndSetResult();
                }
            });
            stopUploadDialog.setRightButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopUploadDialog.dismiss();
                }
            });
        }
        if (!stopUploadDialog.isShowing()) {
            stopUploadDialog.show();
        }
    }

    /**
     * 停止图片上传任务
     */
    private void stopUploadTasks() {
        // Pauses the head task, which is the one uploading, and then calls cancel(true) on every
        // queued task.
        UploadImageTask topTask = tasks.peek();     // 取出第一个任务并暂停
        if (topTask != null) {
            topTask.setPaused(true);

            for (UploadImageTask task : tasks) {
                task.cancel(true);
            }
        }
    }

    /**
     * 获取所有图片编辑数据
     */
    private List<EditableImage> getAllUploadedImages() {
        // The order indoor, layout, outdoor fixes which image onCoverDelete picks and the indexes
        // findRepeatIndexes returns.
        List<EditableImage> allImages = new ArrayList<>();
        ArrayList<EditableImage> indoorImages = indoorAdapter.getUploadedImages();
        ArrayList<EditableImage> layoutImages = layoutAdapter.getUploadedImages();
        ArrayList<EditableImage> outdoorImages = outdoorAdapter.getUploadedImages();
        allImages.addAll(indoorImages);
        allImages.addAll(layoutImages);
        allImages.addAll(outdoorImages);
        return allImages;
    }

    /**
     * 完成按钮，结束图片编辑模块，需要把数据返回给页面
     */
    private void finishAndSetResult() {
        ArrayList<HouseImage> pickedList = new ArrayList<>();

        // With no uploaded images a dialog asks for one. If duplicates exist, repeatImgShow marks
        // them and a toast blocks completion. Only a duplicate-free set is converted and returned.
        final List<EditableImage> uploadedImages = getAllUploadedImages();
        if (CollectionUtil.isEmpty(uploadedImages)) {
            showNoImageDialog();
        } else if (repeatImgShow(uploadedImages)) {
            ToastUtil.show(R.string.image_repeat_tip);
        } else {
            for (EditableImage image : uploadedImages) {
                HouseImage uploaded = new HouseImage();
                uploaded.setHost(image.getHost());
                uploaded.setHash(image.getHash());
                uploaded.setCategory(image.getCategory());
                uploaded.setIs_cover(image.isCover() ? INT_IS_COVER : INT_UN_COVER);
                // Both src and thumb get the image's uri.
                uploaded.setSrc(image.getUri());
                uploaded.setThumb(image.getUri());
                uploaded.setHeight(image.getHeight());
                uploaded.setWidth(image.getWidth());
                uploaded.setExif(image.getExif());
                pickedList.add(uploaded);
            }
            returnResult(pickedList);
        }
    }

    /**
     * 记录完成事件
     */
    public void logCompleteClick() {
        UserUtil.trackPageView(LogAction.PHOTO_UPLOAD_COMPLETE);
    }

    /**
     * 完毕处理返回数据. Subclasses that save the images themselves override this.
     */
    public void returnResult(ArrayList<HouseImage> pickedList) {
        // Finishes with RESULT_OK and the list under RESULT_IMAGES; the Javadoc says subclasses
        // that save images themselves override this.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(RESULT_IMAGES, pickedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showNoImageDialog() {
        final CommonSingleButtonDialog dialog=new CommonSingleButtonDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("请选择图片");
        dialog.setLeftButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void logPageView() {
        // Logs the page view together with the page id carried in the starting Intent.
        UserUtil.trackPageWithBp(LogAction.HOUSE_IMAGE_UPLOAD_VIEW, LogUtils.getPageId(getIntent()));
    }

    public void logAddClick() {
        // Logs an add tap with the category of the grid that was tapped.
        UserUtil.trackPageWithVpid(LogAction.HOUSE_IMAGE_ADD, String.valueOf(currentAddAdapter.getCategory()));
    }

    /**
     * Any change in any adapter marks the page as edited, which makes back navigation ask before
     * leaving.
     */
    private class HouseImageDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            isDataSetChanged = true;
        }
    }

    private class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ImageUploadAdapter adapter = (ImageUploadAdapter) parent.getAdapter();
            EditableImage image = adapter.getItem(position);
            // The add entry records which grid and adapter new images go to before the chooser
            // opens. A failed image retries alone through checkAndUpload, and an uploaded image
            // opens the cover preview with that adapter's uploaded images.
            if (image.getType() == 4369) {              // 添加图片项
                currentAddGridView = (GridView) parent;
                currentAddAdapter = adapter;
                showImageChooserDialog();
                logAddClick();
            } else if (image.getType() == 8738) {       // 图片项
                if (adapter.getItemUploadStatus(position) == ImageUploadStatus.UPLOAD_ERROR) {            // 上传失败，重新上传
                    image.setUploadStatus(ImageUploadStatus.UPLOAD_NEW);
                    pickList.clear();
                    pickList.add(image);
                    checkAndUpload();
                } else if (adapter.getItemUploadStatus(position) == ImageUploadStatus.UPLOAD_SUCCESS) {     // 上传成功，预览封面图
                    Intent intent = new Intent(HouseImageUploadActivity.this, HouseImageCoverPreviewActivity.class);
                    intent.putExtra("intentPosition", position);
                    previewList = adapter.getUploadedImages();
                    intent.putParcelableArrayListExtra("imageList", previewList);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }
        }
    }

    /**
     * 对图片进行同时重复检测，如果重复，则刷新三个列表
     */
    private void repeatAndNotify(List<EditableImage> list) {
        // When duplicates exist, repeatImgShow has already refreshed the grids, so either way the
        // lists are refreshed once.
        if (!repeatImgShow(list)) {
            notifyAllList();
        }
    }

    /**
     * 识别图片重复的元素，如果重复，则将重复图片标记为重复
     *
     * @return 如果存在重复图片，则返回true，否则返回false
     */
    private boolean repeatImgShow(List<EditableImage> imgList) {
        // Lists with fewer than two images are never checked. Every uploaded image whose hash
        // matches a repeated hash is marked, in whichever category it sits. Marks are only ever
        // set here, so callers clear them with setAllUnRepeat first.
        boolean isRepeated = false;
        if (imgList != null && imgList.size() >= 2) {
            HashSet<Integer> repeatIndexes = findRepeatIndexes(imgList);
            if (repeatIndexes != null && repeatIndexes.size() > 0) {
                isRepeated = true;
                ArrayList<EditableImage> indoorImages = indoorAdapter.getUploadedImages();
                ArrayList<EditableImage> layoutImages = layoutAdapter.getUploadedImages();
                ArrayList<EditableImage> outdoorImages = outdoorAdapter.getUploadedImages();

                int indoorSize = indoorImages.size();
                int layoutSize = layoutImages.size();
                int outdoorSize = outdoorImages.size();

                for (int index : repeatIndexes) {
                    for (int i = 0; i < indoorSize; i++) {
                        if (TextUtils.equals(imgList.get(index).getHash(), indoorImages.get(i).getHash())) {
                            indoorImages.get(i).setRepeat(true);
                        }
                    }
                    for (int i = 0; i < layoutSize; i++) {
                        if (TextUtils.equals(imgList.get(index).getHash(), layoutImages.get(i).getHash())) {
                            layoutImages.get(i).setRepeat(true);
                        }
                    }
                    for (int i = 0; i < outdoorSize; i++) {
                        if (TextUtils.equals(imgList.get(index).getHash(), outdoorImages.get(i).getHash())) {
                            outdoorImages.get(i).setRepeat(true);
                        }
                    }
                }
                notifyAllList();
            }
        }
        return isRepeated;
    }

    private boolean isCountLimited(int maxNumber) {
        // Only -1 means unlimited; any other value, including 0, counts as a limit.
        return maxNumber != UNLIMITED_MAX_COUNT;
    }

    private void setAllUnRepeat(boolean isRepeated) {
        // Sets the given repeat flag on every uploaded image in all three adapters.
        setRepeat(indoorAdapter.getUploadedImages(), isRepeated);
        setRepeat(layoutAdapter.getUploadedImages(), isRepeated);
        setRepeat(outdoorAdapter.getUploadedImages(), isRepeated);
    }

    private static void setRepeat(List<EditableImage> images, boolean isRepeated) {
        for (EditableImage image : images) {
            image.setRepeat(isRepeated);
        }
    }

    /**
     * Indexes of every image whose hash occurs more than once in the list (all copies).
     */
    private static HashSet<Integer> findRepeatIndexes(List<EditableImage> images) {
        // Compares each pair once, and images with an empty hash never match. For example, hashes
        // [a, b, a, a] give {0, 2, 3}.
        HashSet<Integer> indexes = new HashSet<>();
        for (int i = 0; i < images.size(); i++) {
            for (int j = i + 1; j < images.size(); j++) {
                if (!TextUtils.isEmpty(images.get(i).getHash())
                        && TextUtils.equals(images.get(i).getHash(), images.get(j).getHash())) {
                    indexes.add(i);
                    indexes.add(j);
                }
            }
        }
        return indexes;
    }

    private void notifyAllList() {
        // Each notification also fires the shared observer, which marks the page as changed.
        indoorAdapter.notifyDataSetChanged();
        layoutAdapter.notifyDataSetChanged();
        outdoorAdapter.notifyDataSetChanged();
    }

}
