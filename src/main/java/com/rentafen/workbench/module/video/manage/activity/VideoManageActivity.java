/*
 * Lists the videos attached to one resource, given as an id and a type from the launching intent,
 * and lets the user record or pick one video, upload it, pause or resume it, play it, or delete
 * it. loadVideoList fetches the server list, and when that list is empty it restores an upload
 * saved in VideoDaoHelper for the same resourceId, so an interrupted upload reappears as a paused
 * row. A new upload runs uploadFile, then requestUploadInfo, then startUpload. After that, the
 * VideoUpCallBackListener callbacks update the upload row's text, colour and progress and persist
 * its state. Row updates write straight to the binding of list child 0. The status field drives
 * the options menu through invalidateOptionsMenu, and canRefresh controls whether pull-to-refresh
 * reloads.
 */
package com.rentafen.workbench.module.video.manage.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.XRefreshView;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.module.photo.model.BaseImage;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.view.RefreshHeader;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.FileUtils;
import com.rentafen.android.framework.utils.NetworkUtil;
import com.rentafen.android.framework.utils.PermissionUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.view.ToastDialog;
import com.rentafen.broker.widget.BrokerDialog;
import com.rentafen.video.activity.VideoDisplayActivity;
import com.rentafen.video.upload.VideoComfirmEvent;
import com.rentafen.video.upload.util.UploadHelper;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityVideoManageBinding;
import com.rentafen.workbench.databinding.ItemVideoListBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.home.model.ScanParams;
import com.rentafen.workbench.module.video.manage.adaper.VideoManageAdapter;
import com.rentafen.workbench.module.video.manage.listener.NetChangeListener;
import com.rentafen.workbench.module.video.manage.listener.VideoUpCallBackListener;
import com.rentafen.workbench.module.video.manage.model.VideoListResult;
import com.rentafen.workbench.module.video.manage.model.VideoModel;
import com.rentafen.workbench.module.video.manage.model.VideoSaveModel;
import com.rentafen.workbench.module.video.manage.model.VideoUpInfoModel;
import com.rentafen.workbench.module.video.manage.model.VideoUpInfoResult;
import com.rentafen.workbench.module.video.manage.utils.NetWorkChangReceiver;
import com.rentafen.workbench.module.video.manage.utils.UploadUtils;
import com.rentafen.workbench.module.video.manage.utils.VideoDaoHelper;
import com.rentafen.workbench.module.video.utils.BundleKeyUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dortefen.wos.WError;
import com.dortefen.wos.WUploadManager;
import com.dortefen.wos.api.WUploader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * init registers this activity on RxBus and registers a network receiver; onDestroy removes both,
 * so the two methods must stay paired.
 */
public class VideoManageActivity extends AppBarActivity {

    /**
     * Inflated in onCreate; every view in the screen is reached through this binding.
     */
    ActivityVideoManageBinding binding;
    private NetWorkChangReceiver netChangeReceiver;
    /**
     * Backs the adapter, but loadVideoList replaces the whole list object with the server's list,
     * which is why the adapter is rebuilt after each load instead of only being notified.
     */
    private List<VideoModel> videoModels;
    private VideoManageAdapter videoAdapter;
    private RxPermissions rxPermissions;
    /**
     * Reused confirmation for resuming on mobile data. Its continue branch calls requestUploadInfo
     * with hasNetCheck false because the user has already agreed to use mobile data.
     */
    private BrokerDialog retryDialog;
    /**
     * Changed only through setMenuStatus, so the menu is rebuilt whenever this value changes.
     */
    private int status = 0; // 0:初始状态, 1:可编辑状态, 2:编辑状态
    private MenuInflater menuInflater;
    /**
     * Server upload info for the current file. While it is null, the resume paths request it again
     * instead of calling startUpload.
     */
    private VideoUpInfoModel videoUpInfoModel;

    private String resourceId, type;

    private UploadUtils uploadUtils;
    private ToastDialog loadingDialog;
    /**
     * File of the current upload, set in uploadFile or rebuilt from the saved path; every resume
     * path uploads this file again.
     */
    private File videoFile;
    /**
     * Id returned by UploadUtils.startUpload. An empty value makes requestUploadInfo show the
     * empty state and makes the network listener skip pausing.
     */
    private String uploadTaskId;
    /**
     * Looked up by task id from WUploadManager only to test isRunning.
     */
    private WUploader wUploader;
    private String cameraPermissionTip;
    private String storagePermissionTip;
    private String micPermissionTip;
    private String locationPermissionTip;

    // for speed
    private long lastSpeedTime = 0;
    /**
     * State of the last accepted progress sample. While lastUploadedBytes is 0, the reported speed
     * is 0, so the first sample of an upload always shows 0.
     */
    private long lastUploadedBytes = 0;

    /**
     * Row model of the local upload. updateUploadState and updateProgress write into it; it is
     * null when no upload row exists.
     */
    private VideoModel uploadVideoModel;
    /**
     * Cached binding of list child 0, filled by bindItemView and reused by updateProgress until it
     * is null.
     */
    private ItemVideoListBinding itemBinding;
    private String houseTitle = "";
    /**
     * Single instance filled and stored again by every saveUploadState call.
     */
    private VideoSaveModel videoSaveModel;
    /**
     * Lets onDestroy call unregisterReceiver only after init has registered the receiver.
     */
    private boolean receiverRegistered = false;
    /**
     * When not null, the screen is in scan mode: a finished upload, or a resource that already has
     * videos, shows a dialog whose button closes the activity. It is also passed to
     * UploadUtils.startUpload.
     */
    private ScanParams scanParams;
    /**
     * Pull-to-refresh reloads only while this is false. It is true while a list request is running
     * and while an upload row is shown, so a refresh cannot replace that row.
     */
    private boolean canRefresh = true;

    /**
     * Passes null scanParams, so none of the scan-mode branches run for screens opened this way.
     */
    public static void launch(Context context, String name, String id, String type) {
        VideoManageActivity.start(context, name, id, type, null);
    }

    public static void start(Context context, String name, String id, String type, ScanParams scanParams) {
        // With an empty id or type nothing is started and the caller gets no signal.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(type)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, VideoManageActivity.class);
        intent.putExtra(BundleKeyUtil.RESOURCE_ID, id);
        intent.putExtra(BundleKeyUtil.TYPE, type);
        intent.putExtra(BundleKeyUtil.TITLE, name);
        intent.putExtra(BundleKeyUtil.SCAN_PARAM, scanParams);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout with no parent, and its root view becomes the content
        // view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_video_manage, null, false);
        setContentView(binding.getRoot());
        initPermissionTips();
        init();
    }

    private void init() {
        // Registered before anything else so onVideoConfirmEvent can receive paths while the
        // screen is alive.
        RxBus.get().register(this);
        setTitle("视频管理");
        videoSaveModel = new VideoSaveModel();
        resourceId = getIntent().getStringExtra(BundleKeyUtil.RESOURCE_ID);
        type = getIntent().getStringExtra(BundleKeyUtil.TYPE);
        houseTitle = getIntent().getStringExtra(BundleKeyUtil.TITLE);
        scanParams = getIntent().getParcelableExtra(BundleKeyUtil.SCAN_PARAM);
        // Must exist before initListeners runs, because initListeners sets its callback listener;
        // without it that call would throw.
        uploadUtils = new UploadUtils(this, resourceId, type);

        rxPermissions = new RxPermissions(this);
        videoModels = new ArrayList<>();
        // Rows use item_video_list and get each VideoModel through the BR.videoModel variable.
        videoAdapter = new VideoManageAdapter(this, videoModels, R.layout.item_video_list, BR.videoModel);
        binding.videoListView.setAdapter(videoAdapter);
        menuInflater = getMenuInflater();

        netChangeReceiver = new NetWorkChangReceiver();
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        netFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Wi-Fi and connectivity broadcasts go to netChangeReceiver; the receiver's listener is
        // attached later in initListeners.
        registerReceiver(netChangeReceiver, netFilter);
        receiverRegistered = true;

        // 初始化dialog
        loadingDialog = new ToastDialog(this);
        loadingDialog.setType(2);
        // Shown before the first load; the loadVideoList callbacks hide it through
        // showLoading(false).
        loadingDialog.show();

        retryDialog = new BrokerDialog();
        retryDialog.setMessage("您正在使用2G/3G/4G网络，是否继续上传");
        retryDialog.setPrimaryText("继续上传");
        retryDialog.setSecondaryText("取消");
        retryDialog.setClickListener(new BrokerDialog.Interface.OnClickListener() {
            @Override
            public void onClick(BrokerDialog brokerDialog, int which) {
                // A which of -3 takes the continue branch, and any other value dismisses the
                // dialog. Without upload info, the info is fetched with hasNetCheck false so no
                // second warning appears. Otherwise row 0 is resumed, which assumes the upload row
                // is the first item.
                if (which == -3) {// 继续上传
                    if (videoUpInfoModel == null) {
                        requestUploadInfo(videoFile, false);
                    } else {
                        videoModels.get(0).setUploadState(0);
                        startUpload(videoFile);
                        updateUploadState("0KB/s", 0);
                    }
                } else {
                    brokerDialog.dismiss();
                }
            }
        });

        initRefreshView();

        initListeners();

        // The first load runs last, so its callbacks find the adapter, the dialogs and every
        // listener already set up.
        loadVideoList();
    }

    private void initRefreshView() {
        // Only pull-down refresh is enabled. The empty layout is attached here but stays hidden
        // until enableEmptyView(true) is called.
        binding.videoRefreshView.setPullRefreshEnable(true);
        binding.videoRefreshView.setPullLoadEnable(false);
        binding.videoRefreshView.setAutoRefresh(false);
        binding.videoRefreshView.setCustomHeaderView(new RefreshHeader(this));
        binding.videoRefreshView.setEmptyView(R.layout.view_video_empty);
        binding.videoRefreshView.enableEmptyView(false);
    }

    private void initListeners() {
        // 下拉刷新监听
        binding.videoRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                // Reloads only when canRefresh is false. If a load is in flight or an upload row
                // is showing, the spinner is stopped and nothing is fetched.
                if (!canRefresh) {
                    loadVideoList();
                } else {
                    binding.videoRefreshView.stopRefresh();
                }
            }
        });

        // 添加视频按钮
        binding.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooserDialog();
            }
        });

        // 删除视频按钮
        binding.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDeleteVideo();
            }
        });

        // 网络变化监听
        netChangeReceiver.setListener(new NetChangeListener() {
            @Override
            public void onNetChanged(int state) {
                // State 0 is treated as disconnected. The upload is paused only when the list is
                // not empty, a task id exists and the uploader for that id reports isRunning;
                // cancelAll then stops it, and the row shows 已暂停 with state 1.
                if (state == 0) {// 断网状态
                    if (videoModels == null || videoModels.size() == 0) {
                        return;
                    }

                    if (TextUtils.isEmpty(uploadTaskId)) {
                        return;
                    }

                    wUploader = WUploadManager.getInstance().getUploader(uploadTaskId);
                    if (wUploader != null && wUploader.isRunning()) {
                        WUploadManager.getInstance().cancelAll();
                        updateUploadState("已暂停", 1);
                    }
                }
            }
        });

        // 视频列表监听
        binding.videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The boolean isUploadState, set by createUploadModel, marks the local upload row
                // apart from server rows. Upload state 0 means running, so a click pauses it;
                // states 1 (paused) and 2 (error) resume it.
                if (videoModels.get(position).isUploadState()) {// 点击的是上传的视频。上传->暂停->上传
                    if (videoModels.get(position).getUploadState() == 0) {// 暂停上传
                        WUploadManager.getInstance().cancelAll();
                        updateUploadState("已暂停", 1);
                        videoModels.get(position).setUploadState(1);
                    } else {// 开始上传
                        // Without upload info the whole request runs again, with the mobile-data
                        // check. On mobile data retryDialog asks before resuming; on other
                        // networks the upload restarts right away at 0KB/s.
                        if (videoUpInfoModel == null) {
                            requestUploadInfo(videoFile, true);
                        } else {
                            if (NetworkUtil.isMobileNetwork(VideoManageActivity.this)) {
                                retryDialog.show(getFragmentManager(), "");
                            } else {
                                videoModels.get(position).setUploadState(0);
                                startUpload(videoFile);
                                updateUploadState("0KB/s", 0);
                            }
                        }
                    }
                } else {// 点击的是上传成功的视频，打开视频
                    // A server row without a video URL does nothing when clicked.
                    if (TextUtils.isEmpty(videoModels.get(position).getVideoUrl())) {
                        return;
                    }

                    // The player gets a one-item list holding the cover URI and video URL, opened
                    // at index 0.
                    ArrayList<BaseImage> images = new ArrayList<>();
                    BaseImage image = new BaseImage();
                    image.setUri(videoModels.get(position).getCoverUrl());
                    image.setVideoUrl(videoModels.get(position).getVideoUrl());
                    images.add(image);
                    startActivity(VideoDisplayActivity.createIntent(VideoManageActivity.this, images, 0));
                }
            }
        });

        // 上传监听
        uploadUtils.setCallBackListener(new VideoUpCallBackListener() {
            @Override
            public void onUploadSuccess(String taskId, WUploadManager.WosUrl wosUrl) {

                // Shows full progress and keeps the loading dialog up until onUploadComplete hides
                // it.
                updateUploadState("0KB/s", 0);
                updateProgress("0KB/s", 100);
                showLoading(true);
            }

            @Override
            public void onUploadComplete(String taskId, WUploadManager.WosUrl url) {
                // In scan mode the list is not reloaded; the dialog's button finishes the
                // activity.
                if (hasScanParams()) {
                    showLoading(false);
                    showMessageDialog("上传成功");
                    return;
                }

                // 更新列表界面
                canRefresh = false;
                showLoading(false);
                loadVideoList();

                // 更新保存的对象
                clearSavedModel();
            }

            @Override
            public void onRequestError(ErrorInfo error) {
                // A failed server request stops every upload, puts the row in error state 2, and
                // shows the server message. Clicking the row then takes the resume path.
                canRefresh = false;
                showLoading(false);
                WUploadManager.getInstance().cancelAll();
                updateUploadState("上传出错:请点击视频重新上传", 2);
                TipUtil.showToast(error.getErrorMsg());

            }

            @Override
            public void onUploadError(String taskId, WError error) {
                // Error -1002 is ignored completely, and the row keeps its current text and state.
                if (error.getErrorCode() == -1002) return;
                // 更新UI
                updateUploadState(getUploadErrorMessage(error.getErrorCode(), error.getErrorMsg()), 2);

                // For -2000, the list, the saved state and both upload models are dropped, so
                // nothing is left that could resume the missing file.
                if (error.getErrorCode() == -2000) {
                    TipUtil.showToast("手机内已无此视频");
                    videoModels.clear();
                    videoAdapter.notifyDataSetChanged();
                    clearSavedModel();
                    uploadVideoModel = null;
                    videoUpInfoModel = null;
                    showEmptyState();
                }
            }

            @Override
            public void onUploadProgress(String taskId, long uploaded, long total) {
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - lastSpeedTime;
                // At most one update per second. Progress events inside that window change
                // nothing, not even the percent.
                if (duration > 1000) {
                    // Capped at 100 so the bar never overflows.
                    int percent = UploadHelper.getProgressPercent(total, uploaded);
                    percent = percent >= 100 ? 100 : percent;

                    // Bytes since the last sample, clamped at 0. For example, a previous sample of
                    // 200000 and 700000 now after 1250 ms passes 500000 and 1250 to
                    // getUploadSpeedDecimal. If lastUploadedBytes was still 0, the speed is forced
                    // to 0.
                    long uploadedBytes = uploaded - lastUploadedBytes;
                    uploadedBytes = uploadedBytes < 0 ? 0 : uploadedBytes;
                    double uploadSpeed = (lastUploadedBytes == 0) ? 0 : UploadHelper.getUploadSpeedDecimal(uploadedBytes, duration);
                    String fileSize = uploadSpeed + " kb/s";

                    lastSpeedTime = currentTime;
                    lastUploadedBytes = uploaded;

                    updateProgress(fileSize, percent);

                    // 更新最近上传状态
                    saveUploadState();
                }
            }
        });
    }

    private boolean hasScanParams() {
        return scanParams != null;
    }

    private void loadVideoList() {
        // Set before the request so a pull-to-refresh during the request only stops the spinner;
        // both callbacks set it back to false.
        canRefresh = true;
        WorkbenchApi.getVideoList(resourceId, type, new RequestCallback<VideoListResult>() {
            @Override
            public void onSuccess(VideoListResult videoListResult) {
                super.onSuccess(videoListResult);
                canRefresh = false;
                binding.videoRefreshView.stopRefresh();
                showLoading(false);
                if (videoListResult != null) {
                    // The server list replaces videoModels itself, so each branch below must
                    // rebuild the adapter to show it.
                    videoModels = videoListResult.getData().getList();
                    if (videoModels == null || videoModels.size() == 0) {// 原先没有视频
                        if (videoModels == null) {
                            videoModels = new ArrayList<>();
                        }
                        // An empty server list falls back to an upload saved for this resource, if
                        // there is one.
                        VideoSaveModel savedModel = loadSavedModel();
                        if (savedModel == null) {// 也没有保存的上传数据
                            showEmptyState();
                        } else {
                            // The stored resource id is compared again; if it differs, the upload
                            // fields are cleared and the empty state is shown.
                            if (!TextUtils.equals(savedModel.getResourceId(), resourceId)) {// 传入的id和本地的id不一样
                                uploadVideoModel = null;
                                videoUpInfoModel = null;
                                showEmptyState();
                            } else {// 本地保存的数据和传进来的id一样
                                // Rebuilds the file from the canonical path stored by
                                // requestUploadInfo. If that file is gone, the saved record is
                                // deleted so it is not offered again.
                                videoUpInfoModel = savedModel.getVideoUpInfoModel();
                                videoFile = new File(videoUpInfoModel.getFilePath());
                                if (videoFile == null || !videoFile.exists()) {// 对应的视频不存在
                                    clearSavedModel();
                                    uploadVideoModel = null;
                                    videoUpInfoModel = null;
                                    showEmptyState();
                                } else {// 文件存在, 进行显示
                                    // The restored row is always shown as paused and deletable,
                                    // and canRefresh stays true so pull-to-refresh cannot reload
                                    // over it.
                                    canRefresh = true;
                                    uploadVideoModel = savedModel.getUploadVideoModel();
                                    uploadVideoModel.setUploadState(1);
                                    uploadVideoModel.setVideoState("已暂停");
                                    uploadVideoModel.setDeleteAble("1");

                                    // If WUploadManager still has a running uploader for the saved
                                    // task id, the row is switched back to uploading and
                                    // startUpload is called again with the same file.
                                    wUploader = WUploadManager.getInstance().getUploader(videoUpInfoModel.getTaskId());
                                    videoModels.add(uploadVideoModel);
                                    videoAdapter = new VideoManageAdapter(VideoManageActivity.this, videoModels, R.layout.item_video_list, BR.videoModel);
                                    binding.videoListView.setAdapter(videoAdapter);
                                    videoAdapter.notifyDataSetChanged();
                                    showListState();

                                    updateUploadState("已暂停", 1);

                                    if (wUploader != null && wUploader.isRunning()) {
                                        uploadVideoModel.setUploadState(0);
                                        updateUploadState("0KB/s", 0);
                                        startUpload(videoFile);
                                    }
                                }
                            }
                        }
                    } else { // 原先已经有视频
                        // In scan mode a resource that already has videos gets a dialog that
                        // closes the screen; the list is still filled behind it.
                        if (hasScanParams()) {
                            showMessageDialog("该房源已有视频，不能继续上传");
                        }
                        videoAdapter = new VideoManageAdapter(VideoManageActivity.this, videoModels, R.layout.item_video_list, BR.videoModel);
                        binding.videoListView.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();
                        showListState();
                    }
                } else {
                    // A null result only shows the empty view; the menu, buttons and canRefresh
                    // keep their values.
                    binding.videoRefreshView.enableEmptyView(true);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // On failure, the empty view is shown, the menu is cleared and the error message
                // is shown as a toast.
                canRefresh = false;

                binding.videoRefreshView.enableEmptyView(true);
                binding.videoRefreshView.stopRefresh();
                showLoading(false);
                setMenuStatus(0);
                binding.videoRefreshView.setVisibility(View.VISIBLE);
                TipUtil.showToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * One-button dialog that back or outside touches cannot dismiss; its click always ends in
     * onDialogFinish, which finishes the activity.
     */
    private void showMessageDialog(String msg) {
        BrokerDialog dialog = BrokerDialog.newInstance();
        dialog.setCancelable(false);
        dialog.setMessage(msg)
                .setPrimaryText("确定")
                .setClickListener((brokerDialog, which) -> onDialogFinish(brokerDialog, which))
                .show(getFragmentManager(), "");
    }

    private void onDialogFinish(BrokerDialog brokerDialog, int which) {
        finish();
    }

    /**
     * Silently skips a null or missing file, and shows a toast and stops when there is no network.
     * videoFile is set before the request so every later resume path uses this file.
     */
    private void uploadFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            TipUtil.showToast("网络异常");
            return;
        }

        showLoading(true);
        videoFile = file;
        requestUploadInfo(file, true);
    }

    private void requestUploadInfo(File file, boolean hasNetCheck) {
        // Upload info is requested for the file's extension, taken from its name by uploadUtils.
        WorkbenchApi.getVideoUpInfo(uploadUtils.getFileExtension(file.getName()), new RequestCallback<VideoUpInfoResult>() {
            @Override
            public void onSuccess(VideoUpInfoResult videoUpInfoResult) {
                super.onSuccess(videoUpInfoResult);
                showLoading(false);
                if (videoUpInfoResult != null) {
                    try {
                        videoUpInfoModel = videoUpInfoResult.getData();
                        // The canonical path is stored in the upload info so a later loadVideoList
                        // can rebuild the File. This call can throw the IOException handled below.
                        videoUpInfoModel.setFilePath(file.getCanonicalPath());

                        // The upload starts before the row exists; the row is built only if a task
                        // id came back.
                        startUpload(file);// 开始上传

                        if (!TextUtils.isEmpty(uploadTaskId)) {
                            canRefresh = true;
                            showListState();

                            // 创建一个上传中的VideoModel
                            uploadVideoModel = createUploadModel(file.getName());
                            setMenuStatus(1);
                            // 获取第一帧,并保存成图片
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(file.getPath());
                            Bitmap bitmap = media.getFrameAtTime();
                            Uri bitmapUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                            media.release();
                            uploadVideoModel.setCoverUrl(bitmapUri.toString());

                            // 设置视频时长
                            String videoDuration = FileUtils.getVideoDuration(file.getPath());
                            if (!TextUtils.isEmpty(videoDuration)) {
                                // The duration string from FileUtils is parsed as a long and
                                // formatted by uploadUtils; an empty value leaves the time unset.
                                uploadVideoModel.setVideoTime(uploadUtils.formatDuration(Long.parseLong(videoDuration)));
                            }

                            // 添加到列表 刷新列表
                            videoModels.add(uploadVideoModel);
                            videoAdapter = new VideoManageAdapter(VideoManageActivity.this, videoModels, R.layout.item_video_list, BR.videoModel);
                            binding.videoListView.setAdapter(videoAdapter);
                            videoAdapter.notifyDataSetChanged();

                            // 更新当前视频的状态
                            updateUploadState("0KB/s", 0);

                            // Saved right away so the row survives a restart even before the first
                            // progress sample.
                            saveUploadState();

                            // On mobile data the upload that just started is cancelled and the row
                            // is marked paused. A new confirmation dialog then offers to restart
                            // videoFile. hasNetCheck false skips this whole block.
                            if (hasNetCheck) {
                                if (NetworkUtil.isMobileNetwork(VideoManageActivity.this)) {
                                    WUploadManager.getInstance().cancelAll();
                                    uploadVideoModel.setUploadState(1);
                                    BrokerDialog dialog = new BrokerDialog();
                                    dialog.setMessage("您正在使用2G/3G/4G网络，是否继续上传");
                                    dialog.setPrimaryText("继续上传");
                                    dialog.setSecondaryText("取消");
                                    dialog.setClickListener(new BrokerDialog.Interface.OnClickListener() {
                                        @Override
                                        public void onClick(BrokerDialog brokerDialog, int which) {
                                            if (which == -3) {
                                                uploadVideoModel.setUploadState(0);
                                                startUpload(videoFile);
                                                updateUploadState("0KB/s", 0);
                                            } else {
                                                brokerDialog.dismiss();
                                            }
                                        }
                                    });

                                    final BrokerDialog pendingDialog = dialog;
                                    // One-shot timer that cancels itself when it runs. After 500
                                    // ms it switches to the UI thread, shows 已暂停 and the dialog,
                                    // and does nothing if the activity is finishing.
                                    Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            timer.cancel();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    updateUploadState("已暂停", 1);
                                                    pendingDialog.show(getFragmentManager(), "");
                                                }
                                            });
                                        }
                                    }, 500);
                                }
                            }
                        } else {
                            // No task id means the upload did not start, so no row is added.
                            showEmptyState();
                        }
                    } catch (IOException e) {
                        // If the canonical path fails, nothing has started yet; the error is only
                        // logged.
                        e.printStackTrace();
                        canRefresh = false;
                    }

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                canRefresh = false;
                showLoading(false);
                TipUtil.showToast(error.getErrorMsg());
                updateUploadState("上传出错:请点击视频重新上传", 2);

            }
        });

    }

    // 开始上传
    private void startUpload(File file) {
        // Each call overwrites the task id with the newest one; scanParams are passed on to the
        // upload.
        uploadTaskId = uploadUtils.startUpload(file, videoUpInfoModel, scanParams);
    }

    // 打开视频选取
    private void openVideoPicker() {
        // Both branches use request code 256, which onActivityResult checks. When the FileUtils
        // check is true, ACTION_PICK on the external images URI is used with a video type.
        // Otherwise ACTION_GET_CONTENT is used below KitKat and an openable ACTION_OPEN_DOCUMENT
        // from KitKat on.
        if (FileUtils.isXiaomi()) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
            startActivityForResult(Intent.createChooser(pickIntent, "视频"), 256);
        } else {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
            }
            startActivityForResult(Intent.createChooser(intent, "视频"), 256);
        }
    }

    // 显示加载中
    private void showLoading(boolean show) {
        // Does nothing while finishing or before the dialog exists; exceptions from show or
        // dismiss are logged and ignored.
        if (!isFinishing() && loadingDialog != null) {
            try {
                if (show) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 菜单和视频列表编辑状态
    private void setEdit(boolean edit) {
        // Every row is also checked. This is why the single row counts as selected when the delete
        // button is pressed.
        int size = videoModels.size();
        for (int i = 0; i < size; i++) {
            videoModels.get(i).setEdit(edit);
            videoModels.get(i).setChecked(true);
        }
    }

    // 点击了删除按钮
    private void confirmDeleteVideo() {
        // Acts only when the list holds exactly one row; with more rows the button does nothing.
        if (videoModels == null || videoModels.size() == 0) {
            return;
        }
        if (videoModels.size() == 1) {
            final VideoModel videoModel = videoModels.get(0);
            // Only a deleteAble of "1" can be deleted, and an unchecked row gets no dialog.
            if (TextUtils.equals(videoModel.getDeleteAble(), "1")) {// 可删除
                if (videoModel.isChecked()) {// 该视频被选中，弹出确认对话框
                    BrokerDialog confirmDialog = new BrokerDialog();
                    confirmDialog.setMessage("确定要删除该视频吗？");
                    confirmDialog.setPrimaryText("确认");
                    confirmDialog.setSecondaryText("取消");
                    confirmDialog.setClickListener(new BrokerDialog.Interface.OnClickListener() {
                        @Override
                        public void onClick(BrokerDialog brokerDialog, int which) {
                            if (which == -3) {// 确认删除
                                // A local upload row is cancelled, its saved state removed and the
                                // list cleared locally, with no server call. A server row is
                                // deleted by videoId, and the list is cleared only when the result
                                // reports success.
                                if (videoModel.isUploadState()) {// 正在上传的视频
                                    WUploadManager.getInstance().cancelAll();
                                    clearSavedModel();
                                    videoModels.clear();
                                    videoAdapter.notifyDataSetChanged();
                                    showEmptyState();
                                    TipUtil.showToast("视频删除成功");
                                } else {// 已上传的视频
                                    WorkbenchApi.deleteVideo(resourceId, type, videoModel.getVideoId(), new RequestCallback<BaseResult>() {
                                        @Override
                                        public void onSuccess(BaseResult videoDeleteResult) {
                                            super.onSuccess(videoDeleteResult);
                                            if (videoDeleteResult.isSuccess()) {
                                                videoModels.clear();
                                                videoAdapter.notifyDataSetChanged();
                                                showEmptyState();
                                                TipUtil.showToast("视频删除成功");
                                            }
                                        }

                                        @Override
                                        public void onError(ErrorInfo error) {
                                            super.onError(error);

                                            TipUtil.showToast(error.getErrorMsg());
                                        }
                                    });
                                }
                            } else {// 取消删除
                                brokerDialog.dismiss();
                            }
                        }
                    });
                    confirmDialog.show(getFragmentManager(), "");
                }
            } else {// 不可删除
                // Rows that are not deletable get an informational dialog with no action.
                BrokerDialog deleteDialog = new BrokerDialog();
                deleteDialog.setMessage("视频正在处理中，暂不支持删除哦");
                deleteDialog.setPrimaryText("知道了");
                deleteDialog.show(getFragmentManager(), "");
            }
        }
    }

    // 请求摄像头权限
    private void requestCameraPermissions() {
        // requestEach emits one Permission for each of the four names, so handlePermission runs
        // once for each of them.
        rxPermissions
                .requestEach(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
                    handlePermission(permission);
                });
    }

    // 处理摄像头权限请求回调
    private void handlePermission(Permission permission) throws Exception {
        // Each granted permission calls openRecorder, and each denied one shows the tip for that
        // permission.
        if (permission.granted) {// 权限已允许
            openRecorder();
        } else {// 有未允许的权限
            if (Manifest.permission.CAMERA.equals(permission.name)) {// 提示摄像头无权限
                PermissionUtils.showPermissionDialog(this, cameraPermissionTip, false);
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission.name)) {// 提示文件读写无权限
                PermissionUtils.showPermissionDialog(this, storagePermissionTip, false);
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission.name)) {// 提示录制声音无权限
                PermissionUtils.showPermissionDialog(this, micPermissionTip, false);
            } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name)) {// 提示定位无权限
                PermissionUtils.showPermissionDialog(this, locationPermissionTip, false);
            }
        }
    }

    // 打开Recorder
    private void openRecorder() {
        // Routes to the recorder with min_time and max_time passed as int extras.
        ARouter.getInstance().build("/video/record/prop").withInt("min_time", 10000).withInt("max_time", 600000).navigation();
    }

    // 请求文件读写权限
    private void requestStoragePermission() {
        // Only read storage is needed to pick a file; true opens the picker.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                this::onStoragePermissionResult);
    }

    private void onStoragePermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            openVideoPicker();
        } else {// 提示读写无权限
            PermissionUtils.showPermissionDialog(this, storagePermissionTip, false);
        }
    }

    // 更新视频上传状态
    private void updateUploadState(String state, int uploadState) {
        // The model change reaches the row through the adapter when the list redraws. The direct
        // write to the first row's binding below makes the change show at once.
        if (uploadVideoModel != null) {
            uploadVideoModel.setUploadState(uploadState);
            uploadVideoModel.setVideoState(state);
            try {
                if (videoAdapter != null) {
                    videoAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 获取正在上传的item的binding对象
        try {
            // Rebinds child 0 on every call. If the list has no child yet, the method returns
            // after updating only the model.
            bindItemView();
            if (itemBinding == null) {
                return;
            }

            // 显示状态信息
            if (!TextUtils.isEmpty(state)) {
                itemBinding.titleText.setText(state);
            }

            // 设置文字颜色
            switch (uploadState) {
                case 2:
                    itemBinding.titleText.setTextColor(getResources().getColor(R.color.brokerRedColor));
                    break;
                case 1:
                    itemBinding.titleText.setTextColor(getResources().getColor(R.color.jkjOGColor));
                    break;
                case 0:
                    itemBinding.titleText.setTextColor(getResources().getColor(R.color.brokerMediumGrayColor));
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which reads the
     * new status.
     */
    private void setMenuStatus(int currentStatus) {
        status = currentStatus;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared each time and rebuilt with at most one item, id 291: none for status
        // 0, Edit for 1, Cancel for 2.
        if (menu != null) {
            menu.clear();
        }

        switch (status) {
            case 0:
                break;
            case 1://显示编辑按钮
                menu.add(Menu.NONE, 291, Menu.NONE, "编辑").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 2://显示取消按钮
                menu.add(Menu.NONE, 291, Menu.NONE, "取消").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            default:
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // 291 is the single item added in onPrepareOptionsMenu. Edit turns on edit mode; Cancel
        // turns it off and returns to the list or empty state, both of which set status again.
        if (itemId == 291) {
            switch (status) {
                case 0:
                    break;
                case 1://点击了编辑按钮
                    setEdit(true);
                    videoAdapter.notifyDataSetChanged();
                    showEditState();
                    break;
                case 2://点击了取消按钮
                    setEdit(false);
                    videoAdapter.notifyDataSetChanged();
                    if (videoModels == null || videoModels.size() == 0) {
                        showEmptyState();
                    } else {
                        showListState();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty state also sets canRefresh to false, so pull-to-refresh can load again.
     */
    private void showEmptyState() {// 显示 空页面+录制按钮
        canRefresh = false;
        setMenuStatus(0);
        binding.videoRefreshView.enableEmptyView(true);
        binding.videoRefreshView.setVisibility(View.VISIBLE);
        binding.rightButton.setVisibility(View.VISIBLE);
        binding.leftButton.setVisibility(View.GONE);
    }

    /**
     * Leaves canRefresh unchanged, so an upload row keeps refresh blocked.
     */
    private void showListState() {// 显示 list+编辑按钮
        binding.videoRefreshView.enableEmptyView(false);
        setMenuStatus(1);
        binding.videoRefreshView.setVisibility(View.VISIBLE);
        binding.rightButton.setVisibility(View.GONE);
        binding.leftButton.setVisibility(View.GONE);
    }

    /**
     * Only this state shows the delete button, which calls confirmDeleteVideo.
     */
    private void showEditState() {// 显示 list+删除按钮
        binding.videoRefreshView.enableEmptyView(false);
        setMenuStatus(2);
        binding.videoRefreshView.setVisibility(View.VISIBLE);
        binding.rightButton.setVisibility(View.GONE);
        binding.leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered on the main thread by RxBus. An empty path is ignored; any other path goes through
     * uploadFile.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onVideoConfirmEvent(VideoComfirmEvent event) {
        if (TextUtils.isEmpty(event.getPath())) {
            return;
        }
        uploadFile(new File(event.getPath()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 256 from openVideoPicker is handled, and only with RESULT_OK.
        if (requestCode == 256) {
            if (Activity.RESULT_OK == resultCode) {
                Uri dataUri = data.getData();
                // A file-scheme URI is checked and converted directly. Other schemes are resolved
                // by FileUtils.getFileAsync, whose callback silently ignores a null file.
                if (dataUri.getScheme().toLowerCase().startsWith("file")) {
                    if (!uploadUtils.isVideoFile(dataUri.toString())) {
                        toast("您选择的文件不是视频文件, 请重新选择");
                        return;
                    }
                    File file = FileUtils.getFileFromUri(dataUri);
                    if (file == null) {
                        TipUtil.showToast("file = null");
                        return;
                    }
                    uploadFile(file);
                } else {
                    FileUtils.getFileAsync(this, dataUri, file -> {
                        if (file != null) {
                            if (!uploadUtils.isVideoFile(file.getAbsolutePath())) {
                                toast("您选择的文件不是视频文件, 请重新选择");
                                return;
                            }
                            uploadFile(file);
                        }
                    });
                }
            }
        }
    }

    // 创建正在上传中的VideoModel
    private VideoModel createUploadModel(String title) {
        // The boolean overload marks the row as the local upload, and the int overload sets it to
        // 0, uploading. A null or empty title becomes "".
        VideoModel model = new VideoModel();
        model.setUploadState(true);
        model.setUploadState(0);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        model.setTitle(title);
        return model;
    }

    private void showChooserDialog() {
        // Full-width bottom sheet that closes on an outside touch; the three options share one
        // listener class.
        final Dialog dialog = new Dialog(this, R.style.dialog_no_title_full_screen);
        View view = LayoutInflater.from(this).inflate(R.layout.video_chooser_lay, null);
        TextView capture = (TextView) view.findViewById(R.id.captureTextView);
        TextView choose = (TextView) view.findViewById(R.id.chooseTextView);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        capture.setOnClickListener(new DialogClickListener(dialog));
        choose.setOnClickListener(new DialogClickListener(dialog));
        cancel.setOnClickListener(new DialogClickListener(dialog));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Tells the buttons apart by view id. Every branch dismisses the dialog; capture and choose
     * then ask for their permissions.
     */
    private class DialogClickListener implements View.OnClickListener {
        private Dialog dialog;

        DialogClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.captureTextView) {// 拍摄
                dialog.dismiss();
                requestCameraPermissions();
            } else if (id == R.id.chooseTextView) {// 从本地选择
                dialog.dismiss();
                requestStoragePermission();
            } else if (id == R.id.cancel) {// 取消
                dialog.dismiss();
            }
        }
    }

    // 获取权限提示
    private void initPermissionTips() {
        // Each tip fills the permission_tips template with the app name and one permission name.
        cameraPermissionTip = getString(R.string.permission_tips, getString(R.string.app_name), getString(R.string.permission_camera));
        storagePermissionTip = getString(R.string.permission_tips, getString(R.string.app_name), getString(R.string.permission_storage));
        micPermissionTip = getString(R.string.permission_tips, getString(R.string.app_name), getString(R.string.permission_micro));
        locationPermissionTip = getString(R.string.permission_tips, getString(R.string.app_name), getString(R.string.permission_location));
    }

    // 解析上传错误信息
    private String getUploadErrorMessage(int errorCode, String errMsg) {
        // Default text for any code. -1004 gets the network message, and -2000 shows a toast but
        // returns the default text.
        String uploadErrorMessage = "上传出错，请点击视频续传";

        switch (errorCode) {
            case -1004:
                uploadErrorMessage = "网络中断，恢复后可续传";
                break;
            case -2000://已经不存在此视频错误码
                TipUtil.showToast("手机内已无此视频");
                break;
            default:
                break;
        }

        return uploadErrorMessage;
    }

    // 更新上传进度
    private void updateProgress(String state, int percent) {
        // Needs uploadVideoModel to be non-null. A cached itemBinding is used as it is; child 0 is
        // bound again only when no binding is cached.
        uploadVideoModel.setProgress(percent);
        uploadVideoModel.setVideoState(state);
        if (itemBinding != null) {// 直接修改控件
            itemBinding.progressBar.setProgress(percent);
            itemBinding.titleText.setText(state);
            itemBinding.titleText.setTextColor(getResources().getColor(R.color.brokerMediumGrayColor));
        } else {// binding对象为空直接获取binding对象，获取不到就不改
            bindItemView();
            if (itemBinding != null) {
                itemBinding.progressBar.setProgress(percent);
                itemBinding.titleText.setText(state);
                itemBinding.titleText.setTextColor(getResources().getColor(R.color.brokerMediumGrayColor));
            }
        }
    }

    // 保存当前上传状态
    private void saveUploadState() {
        // Nothing is stored until both the row model and the upload info exist.
        if (uploadVideoModel == null || videoUpInfoModel == null) {
            return;
        }
        videoSaveModel.setResourceId(resourceId);
        videoSaveModel.setUploadVideoModel(uploadVideoModel);
        videoSaveModel.setVideoUpInfoModel(videoUpInfoModel);
        VideoDaoHelper.getInstance().saveOrUpdate(videoSaveModel);
    }

    // 读取保存的上传状态
    private VideoSaveModel loadSavedModel() {
        // Looked up by resourceId, so each resource has its own saved upload.
        return VideoDaoHelper.getInstance().getByResourceId(resourceId);
    }

    // 清除保存的上传状态
    private void clearSavedModel() {
        VideoDaoHelper.getInstance().deleteByResourceId(resourceId);
    }

    // 获取正在上传的item的ItemVideoListBinding对象
    private void bindItemView() {
        try {
            // Child 0 is the first visible row; the caller expects the upload row to be there.
            View viewItem = binding.videoListView.getChildAt(0);
            if (viewItem != null) {
                itemBinding = DataBindingUtil.bind(viewItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Guarded by the flag so the receiver is unregistered only after init has registered it.
        if (receiverRegistered) {
            unregisterReceiver(netChangeReceiver);
        }
        if (retryDialog != null) {
            // A failure while dismissing the retry dialog is logged and does not stop the activity
            // from being destroyed.
            try {
                retryDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
