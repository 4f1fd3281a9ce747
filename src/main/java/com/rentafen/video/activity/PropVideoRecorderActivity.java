/*
 * Runs a full-screen, landscape-locked video recording screen. It reads size, rate, duration and
 * save-folder settings from the launching Intent, checks the folder, and passes itself as the view
 * to a RecorderPresenter that handles preview, recording and composing. Taps go through
 * onRecordButtonClick; the presenter's callbacks then drive the chronometer, the blinking dot
 * (through the static ReminderHandler) and the progress dialog. A finished composition opens in
 * VideoPlayerActivity, and an OK result from there closes this screen too.
 */
package com.rentafen.video.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.utils.DpUtils;
import com.rentafen.android.framework.utils.MemoryUtil;
import com.rentafen.android.framework.utils.location.Location;
import com.rentafen.android.framework.utils.location.LocationCallback;
import com.rentafen.android.framework.utils.location.LocationCallbackAdapter;
import com.rentafen.android.framework.utils.location.LocationError;
import com.rentafen.android.framework.utils.location.manager.LocationManager;
import com.rentafen.broker.widget.BrokerDialog;
import com.rentafen.video.R;
import com.rentafen.video.entity.VideoInfo;
import com.rentafen.video.util.ScreenOrientationUtil;
import com.rentafen.video.widget.SquareLayout;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.recorder.RecorderParameters;
import com.zenvelor.recorder.wrapper.IRecorderView;
import com.zenvelor.recorder.wrapper.RecorderPresenter;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

@Route(path = "/video/record/prop")
public class PropVideoRecorderActivity extends BaseActivity implements ScreenOrientationUtil.OnOrientationChangeListener, IRecorderView {

    /**
     * 录制时长（默认20s）
     */
    protected int mMaxTime;
    /**
     * 最小录制时长（默认3s）
     */
    protected int mMinTime;
    /**
     * 视频宽度（默认1280）
     */
    protected int mWidth;
    /**
     * 视频高度（默认720）
     */
    protected int mHeight;
    /**
     * 视频帧率（默认25）
     */
    protected int mFrameRate;
    /**
     * 视频的比特率（默认2000000）
     */
    protected int mBitRate;

    /**
     * Recorder and frame names given to RecorderParameters; parseInputParameters falls back to
     * "FFmpegRecorder" and "Frame" when the extras are missing or empty.
     */
    protected String mRecorderName;
    protected String mFrameName;

    /**
     * Encoder format from the "encoder_format" extra, default 1, passed through unchanged to
     * RecorderParameters.
     */
    protected int mEncoderFormat;

    /**
     * Output folder; checkInputParameters requires it to exist and be a directory before a
     * presenter is created.
     */
    protected String mSavePath;

    /**
     * Stays null when the input check fails, which is why lifecycle methods test it before use.
     */
    RecorderPresenter recorderPresenter;

    protected boolean mUseFrontCamera;

    /**
     * Cleared after the first rotation callback, so the portrait prompt can appear only if that
     * first callback reports portrait.
     */
    private boolean isFirst = true;

    //背景控件
    SquareLayout mBorderSl;
    //预览控件
    CustomGLSurfaceView previewView;
    //计时器
    Chronometer timer;
    //停止按钮
    ImageView stopButton;
    //拍摄剩余时长提示文案
    TextView remindText;
    //横屏时的关闭按钮
    ImageView cancelButton;
    //竖屏时的关闭按钮
    ImageView closeButton;
    //拍摄过程中的控制区域
    RelativeLayout controlLayout;
    //横竖屏切换提示
    FrameLayout orientationPromptLayout;
    //横竖屏切换提示图片
    ImageView orientationPromptImage;

    //合成进度
    protected ProgressDialog mProgressDialog;

    /**
     * Both dots get their bounds in initControls, because setCompoundDrawables draws nothing for a
     * drawable without bounds.
     */
    private Drawable redDot;
    private Drawable transparentDot;
    /**
     * Static, so the blink phase carries over between instances of this screen.
     */
    private static boolean blinkState;

    /**
     * Static and replaced in each successful onCreate; it carries only the blink message with what
     * value 258.
     */
    private static Handler mHandler;
    private Point screenSize;
    private long recordStartTime;
    /**
     * Time of the last accepted record-button tap, used for the 1200 ms debounce.
     */
    private long lastClickTime = 0;
    /**
     * Set false when recording starts and true by runnable once the minimum time has passed; a
     * stop tap is ignored while false.
     */
    private boolean canStop = false;
    private ScreenOrientationUtil orientationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is set up and the layout inflated before initView, since findViewById needs
        // the content view in place.
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_video_recorder);
        initView();
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        parseInputParameters();
        // Created before the parameter check so onResume and onPause can start and stop it even
        // when the screen is about to finish.
        orientationUtil = new ScreenOrientationUtil(this);
        if (!checkInputParameters()) {
            finish();
        } else {
            recorderPresenter = createPresenter();
            recorderPresenter.attachView(this);
            recorderPresenter.onCreate(savedInstanceState);
            // ReminderHandler holds only a weak reference, so a pending blink message does not
            // keep a destroyed activity alive.
            mHandler = new ReminderHandler(this);
            initControls();
        }
        // Location is requested whether or not the parameters passed; the callback is removed in
        // onDestroy.
        LocationManager.setLastLocation(Location.KNOWN_LOCATION);
        LocationManager.requestLocation(locationCallback);
    }

    private void initView() {
        mBorderSl = (SquareLayout) findViewById(R.id.zenvelor_recorder_border_sl);
        previewView = (CustomGLSurfaceView) findViewById(R.id.sf_capture_camera);
        timer = (Chronometer) findViewById(R.id.crm_count_time);
        stopButton = (ImageView) findViewById(R.id.ib_stop);
        cancelButton = (ImageView) findViewById(R.id.iv_cancel1);
        closeButton = (ImageView) findViewById(R.id.iv_cancel2);
        remindText = (TextView) findViewById(R.id.tv_shoot_time_remind);
        controlLayout = (RelativeLayout) findViewById(R.id.rl_shoot_control);
        orientationPromptLayout = (FrameLayout) findViewById(R.id.fl_record_orientation_prompt);
        orientationPromptImage = (ImageView) findViewById(R.id.iv_record_orientation_prompt);
        timer.setVisibility(View.VISIBLE);
    }

    private void setupWindow() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Landscape is requested here; onRotationChanged still reacts to the sensed device
        // orientation to show the portrait prompt and buttons.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }


    @Override
    public void onRotationChanged(int screenOrientation) {
        // While recording, rotation changes leave the UI untouched, so the buttons keep the layout
        // they had when recording began.
        if (recorderPresenter != null && isRecording()) {
            //录制期间，屏幕旋转对界面不产生任何影响
            return;
        }
        switch (screenOrientation) {
            case 1://竖屏
            case 9://反向竖屏
                if (isFirst) {
                    //仅初始时显示提示
                    orientationPromptLayout.setVisibility(View.VISIBLE);
                }
                cancelButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                break;
            default://横屏
                orientationPromptLayout.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                break;
        }
        isFirst = false;

    }

    protected RecorderPresenter createPresenter() {
        return new RecorderPresenter<>(mMinTime, mMaxTime, mSavePath, mUseFrontCamera);
    }

    private boolean checkInputParameters() {
        if (TextUtils.isEmpty(mSavePath)) {
            toast("存储路径为空");
            return false;
        }
        File file = new File(mSavePath);
        if (!file.exists()) {
            toast("存储路径不存在：" + file.getAbsolutePath());
            return false;
        }
        if (!file.isDirectory()) {
            toast("存储路径不是文件夹：" + file.getAbsolutePath());
            return false;
        }
        return true;
    }

    private void initControls() {
        // The border keeps the video's aspect ratio, height over width: with the defaults 720 /
        // 1280 = 0.5625.
        mBorderSl.setRatio(mHeight * 1.0f / (mWidth * 1.0f));
        mBorderSl.setOrientation(1);
        stopButton.setOnClickListener(v -> onRecordButtonClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        redDot = getResources().getDrawable(R.drawable.drawable_red_dot_smaller);
        redDot.setBounds(0, 0, redDot.getMinimumWidth(), redDot.getMinimumHeight());
        transparentDot = getResources().getDrawable(R.drawable.drawable_transparent_dot_smaller);
        transparentDot.setBounds(0, 0, transparentDot.getMinimumWidth(), transparentDot.getMinimumHeight());
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("正在合成视频");
        mProgressDialog.setCancelable(false);
        //绘制横屏提示图
        drawOrientationPrompt();
    }

    private void onRecordButtonClick(View view) {
        orientationPromptLayout.setVisibility(View.INVISIBLE);
        long curTime = System.currentTimeMillis();
        // Taps closer than 1200 ms to the last accepted one are dropped without updating
        // lastClickTime, so taps at 1000 ms and 2100 ms drop the second, while a third at 2300 ms
        // (1300 ms later) is accepted.
        if (curTime - lastClickTime < 1200) {
            return;
        }
        lastClickTime = curTime;
        // State 1 is what isRecording treats as recording: a stop tap only counts after the
        // minimum time, and then stops and requests composing. State 0 starts a new recording;
        // other states do nothing.
        if (recorderPresenter.getRecordState() == 1) {
            if (canStop) {
                recorderPresenter.stopClick();
                recorderPresenter.composeClick();
            }
        } else if (recorderPresenter.getRecordState() == 0) {
            startRecording();
        }
    }

    private void onCancelClick(View view) {
        onBackPressed();
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A recording in progress asks for confirmation first; otherwise back closes the screen
        // normally.
        if (isRecording()) {
            BrokerDialog dialog = new BrokerDialog();
            dialog.setMessage("是否放弃当前录制？");
            dialog.setPrimaryText("确定");
            dialog.setSecondaryText("取消");
            dialog.setClickListener(
                    (brokerDialog, index) -> PropVideoRecorderActivity.this.onDiscardDialogClick(brokerDialog, index));
            dialog.show(getFragmentManager(), "");
        } else {
            super.onBackPressed();
        }
    }

    private void onDiscardDialogClick(BrokerDialog brokerDialog, int index) {
        // Only the dialog button reported as BUTTON_NEUTRAL closes the screen; any other index
        // just dismisses the choice.
        if (index == DialogInterface.BUTTON_NEUTRAL) {
            finish();
        }
    }

    /**
     * 绘制横屏提示
     */
    private void drawOrientationPrompt() {
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.fx_icon_hp);
        // The canvas is twice the icon's width and height, leaving room below the icon for the two
        // text lines.
        Bitmap refectionBitmap = Bitmap.createBitmap(source.getWidth() * 2, source.getHeight() * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(refectionBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Rect src = new Rect(0, 0, source.getWidth(), source.getHeight());
        // The icon is centred horizontally: for a 100 px wide icon the canvas is 200 px wide and
        // the icon goes from x=50 to x=150 at the top.
        Rect des = new Rect((int) (source.getWidth() * 0.5), 0, (int) (source.getWidth() * 1.5), source.getHeight());
        canvas.drawBitmap(source, src, des, null);
        Paint paint = new Paint();
        Typeface mf = Typeface.create("宋体", Typeface.NORMAL);
        paint.setColor(Color.WHITE);
        paint.setTypeface(mf);
        paint.setTextSize(DpUtils.dpToPx(13));
        // Text baselines sit 70 px and 135 px below the icon's bottom edge; the second line starts
        // 80 px from the left.
        canvas.drawText("为保证更好的视频观看体验", 0f, source.getHeight() + 70, paint);
        canvas.drawText("请横屏后开始拍摄", 80f, source.getHeight() + 70 + 65, paint);
        orientationPromptImage.setImageBitmap(refectionBitmap);
    }

    private boolean isRecording() {
        // Callers must only use this once recorderPresenter exists, since it dereferences it
        // directly.
        return recorderPresenter.getRecordState() == 1;
    }

    private void startRecording() {
        long availableExternalMemory = MemoryUtil.getAvailableExternalMemory();
        // Recording is refused when free external storage is at most 200 * 1024 * 1024 =
        // 209,715,200 bytes.
        if (availableExternalMemory <= 200 * 1024 * 1024) {
            new AlertDialog.Builder(this)
                    .setMessage("存储空间不足，无法进行拍摄")
                    .setPositiveButton("确定", null)
                    .create().show();
        } else {
            recorderPresenter.recordClick();
            canStop = false;
            stopButton.setImageResource(R.drawable.fx_icon_ksps_n);
            // Any earlier pending unlock is dropped first, so only the latest start schedules
            // canStop; the delay reads the "min_time" extra with the same 3000 ms default as
            // mMinTime.
            stopButton.removeCallbacks(runnable);
            stopButton.postDelayed(runnable, getIntent().getIntExtra("min_time", 3 * 1000));
        }
    }


    private void stopRecording() {
        stopTimer();
        resetTimerUi();
    }

    private void resetTimerUi() {
        // Dropping message 258 stops the blink loop, because ReminderHandler only reschedules when
        // it handles one.
        mHandler.removeMessages(258);
        timer.setCompoundDrawables(transparentDot, null, null, null);
    }

    protected void parseInputParameters() {
        // Every setting falls back to a default when the extra is absent: 1280x720, 25 fps,
        // 2,000,000 bit/s, 3000 ms minimum, 20000 ms maximum, back camera.
        mWidth = getIntent().getIntExtra("width", 1280);
        mHeight = getIntent().getIntExtra("height", 720);
        mFrameRate = getIntent().getIntExtra("frame_rate", 25);
        mBitRate = getIntent().getIntExtra("bit_rate", 2000000);
        mRecorderName = getIntent().getStringExtra("recorder_name");
        if (TextUtils.isEmpty(mRecorderName)) {
            mRecorderName = "FFmpegRecorder";
        }
        mFrameName = getIntent().getStringExtra("frame_name");
        if (TextUtils.isEmpty(mFrameName)) {
            mFrameName = "Frame";
        }
        mEncoderFormat = getIntent().getIntExtra("encoder_format", 1);
        mMinTime = getIntent().getIntExtra("min_time", 3 * 1000);
        mMaxTime = getIntent().getIntExtra("max_time", 20 * 1000);
        mSavePath = getIntent().getStringExtra("save_path");
        mUseFrontCamera = getIntent().getBooleanExtra("use_front_camera", false);
        if (TextUtils.isEmpty(mSavePath)) {
            // An empty save path falls back to DCIM/Camera/gather; if mkdirs fails,
            // checkInputParameters reports the path as missing and the screen finishes.
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + File.separator + "Camera" + File.separator + "gather";
            File file = new File(mSavePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    private void startTimer() {
        // Basing the chronometer on elapsedRealtime makes it count from zero at each start.
        timer.setBase(SystemClock.elapsedRealtime());
        // Chronometer puts its elapsed text in place of %s, so a seven-character reading is shown
        // with "00:0" in front of it.
        if (timer.getText().length() == 7) {
            timer.setFormat("00:0%s");
        }
        timer.start();
        // The first blink comes one second after start; ReminderHandler then reposts every second
        // until resetTimerUi removes the message.
        mHandler.sendEmptyMessageDelayed(258, 1000);
    }

    private void stopTimer() {
        // The chronometer stops 200 ms later, while the button image changes at once.
        timer.postDelayed(new Runnable() {
            @Override
            public void run() {
                timer.stop();
            }
        }, 200);
        stopButton.setImageResource(R.drawable.jjr_icon_psal);
    }

    private void toggleRemindDot() {
        // Alternates the dot each call, so with the 1000 ms repost the red dot shows every other
        // second.
        if (blinkState) {
            timer.setCompoundDrawables(transparentDot, null, null, null);
        } else {
            timer.setCompoundDrawables(redDot, null, null, null);
        }
        blinkState = !blinkState;
    }

    private static class ReminderHandler extends Handler {
        private final WeakReference<PropVideoRecorderActivity> activityRef;

        public ReminderHandler(PropVideoRecorderActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PropVideoRecorderActivity activity = this.activityRef.get();
            // Messages arriving after the screen is finishing or its fragment manager is destroyed
            // are dropped and not reposted, which ends the loop.
            if (activity != null && !activity.isFinishing()
                    && !activity.getSupportFragmentManager().isDestroyed()) {
                switch (msg.what) {
                    case 258:
                        activity.toggleRemindDot();
                        sendEmptyMessageDelayed(258, 1000);
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recorderPresenter != null) {
            recorderPresenter.onResume();
            // All clips are deleted on every resume, so a recording interrupted by a pause is not
            // kept; the timer text is then reset.
            recorderPresenter.deleteAllClipsClick();
        }
        timer.setText("00:00:00");
        orientationUtil.start();
    }

    @Override
    protected void onPause() {
        orientationUtil.stop();
        if (recorderPresenter != null) {
            recorderPresenter.onPause();
        }
        // Pausing stops the blink and drops the pending unlock, so canStop stays false until a new
        // recording is started.
        resetTimerUi();
        stopButton.setImageResource(R.drawable.jjr_icon_psal);
        stopButton.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter exists only when onCreate's parameter check passed.
        if (recorderPresenter != null) {
            recorderPresenter.onDestroy();
        }
        LocationManager.removeCallback(locationCallback);
    }

    @Override
    public CustomGLSurfaceView getPreview() {
        return previewView;
    }

    @Override
    public RecorderParameters getRecorderParameters() {
        // A new parameter object is built from the parsed extras on each call, with effects
        // disabled and input pixel format 21.
        return new RecorderParameters.Builder()
                .setWidth(mWidth)
                .setHeight(mHeight)
                .setFrameRate(mFrameRate)
                .setBitRate(mBitRate)
                .setRecorder(mRecorderName)
                .setFrame(mFrameName)
                .setEncoderFormat(mEncoderFormat)
                .setUseEffect(false)
                .setInputPixelFormat(21)
                .build();
    }

    @Override
    public void onCameraOpened(boolean frontCamera) {

    }

    @Override
    public void onCameraClosed(boolean frontCamera) {

    }

    @Override
    public void onCameraSwitched(boolean front) {
    }

    @Override
    public void onCameraPreviewed(boolean inRecording) {
        // Reaching preview also stops the chronometer and restores the idle button image.
        stopTimer();
    }

    @Override
    public void onFlashChanged(boolean on) {
    }

    @Override
    public void onRecordStart(int clipIndex) {
        // The start time is kept to measure the clip length in onRecordStop.
        recordStartTime = System.currentTimeMillis();
        startTimer();
    }

    @Override
    public void onRecording(int clipIndex, long duration) {

    }

    @Override
    public void onRecordingFrame(BaseFrame frame) {

    }

    @Override
    public void onRecordStop(int clipIndex) {
        stopRecording();
        // Composing is only requested when the clip lasted at least mMinTime; with the 3000 ms
        // default a 2500 ms clip is stopped but not composed.
        if (System.currentTimeMillis() - recordStartTime >= mMinTime) {//不小于最小时长
            recorderPresenter.composeClick();
        }
    }

    @Override
    public void onClipDeleted(int deletedClipIndex) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClipAdded(int clipIndex) {

    }

    @Override
    public void onClipStateChanged(int clipIndex, int clipState) {

    }

    @Override
    public void onJsonLoaded(JSONObject moduleObject) {

    }

    public static final int REQUEST_CODE = 257;

    //合成中
    @Override
    public void onComposeBegin() {
        // The dialog is not cancelable, so it stays up until onComposeFinish cancels it;
        // onComposing sets its progress from the given index.
        mProgressDialog.show();
    }

    @Override
    public void onComposing(int index) {
        mProgressDialog.setProgress(index);
    }

    @Override
    public void onComposeFinish(String json) {
        mProgressDialog.cancel();
        Log.d("video", json);
        // The result JSON is mapped to VideoInfo, and only its output path is sent to the player,
        // together with need_finish.
        VideoInfo videoInfo = JSON.parseObject(json, VideoInfo.class);
        Intent intent = new Intent(PropVideoRecorderActivity.this, VideoPlayerActivity.class);
        intent.putExtra("path", videoInfo.getOut_path());
        intent.putExtra("need_finish", true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        toast(errorMsg);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the UI thread through stopButton.postDelayed, enabling stop taps and
            // switching the button to its stop-ready image.
            canStop = true;
            stopButton.setImageResource(R.drawable.fx_icon_ksps);
        }
    };

    private LocationCallback locationCallback = new LocationCallbackAdapter() {
        @Override
        public void onSuccess(Location location) {
            // Each successful fix replaces the last location stored in LocationManager; errors are
            // ignored.
            LocationManager.setLastLocation(location);
        }

        @Override
        public void onError(LocationError error) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the player closes this screen as well.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
