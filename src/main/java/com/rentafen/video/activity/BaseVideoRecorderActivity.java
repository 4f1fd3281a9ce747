/*
 * Base screen for camera video recording, which subclasses complete with their own recorder
 * controls. onCreate reads sizes, rates, durations, camera choice and a save folder from Intent
 * extras (with defaults) and validates the folder. It then binds the shared views, builds a
 * RecorderPresenter, attaches itself as the presenter's IRecorderView and calls the
 * onPresenterReady hook. Lifecycle callbacks are forwarded to the presenter. An orientation
 * listener runs between onResume and onPause, and when no recording is running its rotations
 * become onRecordingFinished or onRecordingFailed. The presenter can read the recorder settings
 * back through getRecorderParameters.
 */
package com.rentafen.video.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentafen.android.framework.utils.DpUtils;
import com.rentafen.android.framework.utils.FileUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.video.R;
import com.rentafen.video.util.ScreenOrientationUtil;
import com.rentafen.video.widget.SquareLayout;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.recorder.RecorderParameters;
import com.zenvelor.recorder.wrapper.IRecorderView;
import com.zenvelor.recorder.wrapper.RecorderPresenter;

import java.io.File;

import org.json.JSONObject;

public abstract class BaseVideoRecorderActivity extends FragmentActivity
        implements ScreenOrientationUtil.OnOrientationChangeListener, IRecorderView {

    /**
     * 录制视频的宽度
     **/
    public static final String EXTRA_KEY_WIDTH = "width";

    /**
     * 录制视频的高度
     **/
    public static final String EXTRA_KEY_HEIGHT = "height";

    /**
     * 录制视频的帧率
     **/
    public static final String EXTRA_KEY_FRAME_RATE = "frame_rate";

    /**
     * 录制视频的码率
     **/
    public static final String EXTRA_KEY_BIT_RATE = "bit_rate";

    /**
     * 录制视频的recorder
     **/
    public static final String EXTRA_KEY_RECORDER_NAME = "recorder_name";

    /**
     * 录制视频的frame
     **/
    public static final String EXTRA_KEY_FRAME_NAME = "frame_name";

    /**
     * 视频编码格式
     **/
    public static final String EXTRA_KEY_ENCODER_FORMAT = "encoder_format";
    /**
     * 录制最短时长
     **/
    public static final String EXTRA_KEY_MIN_TIME = "min_time";
    /**
     * 录制最大时长
     **/
    public static final String EXTRA_KEY_MAX_TIME = "max_time";

    /**
     * 录制完成视频存储路径
     **/
    public static final String EXTRA_KEY_SAVE_PATH = "save_path";

    /**
     * 打开相机默认使用的摄像头
     **/
    public static final String EXTRA_KEY_USE_FRONT_CAMERA = "use_front_camera";

    /**
     * Recording settings filled by parseInputParameters from the EXTRA_KEY_* extras.
     * createPresenter and getRecorderParameters read them, so they must be parsed before either
     * one runs.
     */
    protected int mWidth;
    protected int mHeight;
    protected int mFrameRate;
    protected int mBitRate;
    protected String mRecorderName;
    protected String mFrameName;
    protected int encoderFormat;
    protected int mMinTime;
    protected int mMaxTime;
    protected String mSavePath;
    protected boolean mUseFrontCamera;

    CustomGLSurfaceView preview;

    //停止按钮
    ImageView stopButton;

    //取消按钮1
    ImageView cancelButton1;

    //取消按钮2
    ImageView cancelButton2;

    RelativeLayout shootControl;

    FrameLayout orientationPromptLayout;

    ImageView orientationPromptImage;

    SquareLayout borderLayout;

    /**
     * Left null when onCreate finishes early on a bad save path, which is why every lifecycle
     * forward checks it.
     */
    RecorderPresenter presenter;

    private ScreenOrientationUtil orientationUtil;
    /**
     * Wall-clock time taken at the end of onCreate, used to spot rotation events that arrive
     * within 800 ms of creation.
     */
    private long createTime;
    /**
     * Starts true and is cleared by onRotationChanged on an early rotation. It is protected so
     * subclasses can consult it.
     */
    protected boolean stopAllowed = true;

    /**
     * Built in findView as a horizontal, non-cancelable dialog with a title. This class itself
     * never shows it.
     */
    protected ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupWindow must come before setContentView, because window features have to be
        // requested before any content is added or requestWindowFeature throws.
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_community_video_recorder);
        // Parsing comes after the layout but before the check and the presenter, since both read
        // the parsed fields.
        parseInputParameters();
        orientationUtil = new ScreenOrientationUtil(this);
        if (!checkInputParameters()) {
            // Calling finish inside onCreate sends the activity straight to onDestroy without
            // onResume or onPause, so views and presenter stay unset only on this path.
            finish();
        } else {
            findView();

            // The presenter is attached and created before onPresenterReady so that the subclass
            // hook finds it ready. Subclasses can override createPresenter to change its
            // arguments.
            presenter = createPresenter();
            presenter.attachView(this);
            presenter.onCreate(savedInstanceState);
            onPresenterReady();
        }
        // Set on both paths, after the presenter is built, as the reference point for the 800 ms
        // rotation window.
        createTime = System.currentTimeMillis();
    }


    private void setupWindow() {
        // Hides the title bar and runs fullscreen, keeps the screen from dimming during recording,
        // and gives the window surface a translucent pixel format.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void onRotationChanged(final int orientation) {
        // With creation at time t, a rotation at t+500 ms gives 500 < 800, so stopAllowed becomes
        // false, while a rotation at t+900 ms leaves it unchanged. This method never sets it back
        // to true.
        if (System.currentTimeMillis() - createTime < 800) {
            stopAllowed = false;
        }
        // While the presenter reports recording, rotations are ignored, so the hooks below cannot
        // interrupt an active recording.
        if (isRecording()) {
            return;
        }
        // Orientation 1 or 9 calls onRecordingFinished, and every other value calls
        // onRecordingFailed, which leaves the reaction to subclasses.
        switch (orientation) {
            case 1:
            case 9:
                onRecordingFinished();
                break;
            default:
                onRecordingFailed();
                break;
        }
    }

    protected void parseInputParameters() {
        // Each extra falls back to a default when absent: 1280x720, 25 frames per second, a bit
        // rate of 2000000, encoder format 1, a minimum time of 3000, a maximum time of 30000 and
        // no front camera.
        mWidth = getIntent().getIntExtra(EXTRA_KEY_WIDTH, 1280);
        mHeight = getIntent().getIntExtra(EXTRA_KEY_HEIGHT, 720);
        mFrameRate = getIntent().getIntExtra(EXTRA_KEY_FRAME_RATE, 25);
        mBitRate = getIntent().getIntExtra(EXTRA_KEY_BIT_RATE, 2000000);
        mRecorderName = getIntent().getStringExtra(EXTRA_KEY_RECORDER_NAME);
        // An empty or missing string extra also falls back to a default: FFmpegRecorder here and
        // Frame for the frame name.
        if (TextUtils.isEmpty(mRecorderName)) {
            mRecorderName = "FFmpegRecorder";
        }
        mFrameName = getIntent().getStringExtra(EXTRA_KEY_FRAME_NAME);
        if (TextUtils.isEmpty(mFrameName)) {
            mFrameName = "Frame";
        }
        encoderFormat = getIntent().getIntExtra(EXTRA_KEY_ENCODER_FORMAT, 1);
        mMinTime = getIntent().getIntExtra(EXTRA_KEY_MIN_TIME, 3000);
        mMaxTime = getIntent().getIntExtra(EXTRA_KEY_MAX_TIME, 30000);
        mSavePath = getIntent().getStringExtra(EXTRA_KEY_SAVE_PATH);
        mUseFrontCamera = getIntent().getBooleanExtra(EXTRA_KEY_USE_FRONT_CAMERA, false);
        // Without a save path, the video directory from FileUtil is used, and checkInputParameters
        // still rejects the path if that too is empty.
        if (TextUtils.isEmpty(mSavePath)) {
            mSavePath = FileUtil.getVideoSaveDir(this);
        }
    }

    /**
     * Accepts the save path only if it is non-empty, exists and is a directory. Each failure shows
     * a toast naming the path and returns false, and onCreate then finishes.
     */
    private boolean checkInputParameters() {
        if (TextUtils.isEmpty(mSavePath)) {
            PopupUtils.showShortToast("存储路径为空");
            return false;
        }
        File saveDir = new File(mSavePath);
        if (!saveDir.exists()) {
            PopupUtils.showShortToast("存储路径不存在：" + saveDir.getAbsolutePath());
            return false;
        }
        if (!saveDir.isDirectory()) {
            PopupUtils.showShortToast("存储路径不是文件夹：" + saveDir.getAbsolutePath());
            return false;
        }

        return true;
    }

    private void findView() {
        borderLayout = findViewById(R.id.zenvelor_recorder_border_sl);
        preview = findViewById(R.id.sf_capture_camera);
        stopButton = findViewById(R.id.ib_stop);
        cancelButton1 = findViewById(R.id.iv_cancel1);
        cancelButton2 = findViewById(R.id.iv_cancel2);
        shootControl = findViewById(R.id.rl_shoot_control);
        orientationPromptLayout = findViewById(R.id.fl_record_orientation_prompt);
        orientationPromptImage = findViewById(R.id.iv_record_orientation_prompt);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("正在合成视频");
        mProgressDialog.setCancelable(false);

        // Subclass view setup runs after the shared views are bound, and drawOrientationPrompt
        // needs orientationPromptImage, so it also comes after the lookups.
        initRecorderViews();
        drawOrientationPrompt();
    }

    protected abstract void initRecorderViews();

    /**
     * Passes the parsed minimum and maximum times, save path and camera choice, so it depends on
     * parseInputParameters having run.
     */
    protected RecorderPresenter createPresenter() {
        return new RecorderPresenter(mMinTime, mMaxTime, mSavePath, mUseFrontCamera);
    }

    protected abstract void onPresenterReady();

    protected abstract void onRecordingFinished();

    protected abstract void onRecordingFailed();

    private void drawOrientationPrompt() {
        Bitmap handPhone = BitmapFactory.decodeResource(getResources(), R.drawable.fx_icon_hp);
        // The canvas is twice the icon's width and height. The whole icon is drawn at its own
        // size, starting half its width in from the left, which centres it horizontally: a 100 px
        // wide icon on a 200 px canvas spans x 50 to 150.
        Bitmap bitmap = Bitmap.createBitmap(handPhone.getWidth() * 2, handPhone.getHeight() * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);

        Rect dst = new Rect(0, 0, handPhone.getWidth(), handPhone.getHeight());
        Rect dst1 = new Rect((int) (handPhone.getWidth() * 0.5), 0, (int) (handPhone.getWidth() * 1.5), handPhone.getHeight());
        canvas.drawBitmap(handPhone, dst, dst1, null);

        Paint paint = new Paint();
        Typeface typeface = Typeface.create("宋体", Typeface.NORMAL);
        paint.setColor(Color.WHITE);
        paint.setTypeface(typeface);
        paint.setTextSize(DpUtils.dpToPx(13));
        // Two lines of white prompt text at 13 dp, with baselines 70 and 135 px below the icon's
        // height and the second line shifted 80 px to the right.
        canvas.drawText("为保证更好的视频观看体验", 0, handPhone.getHeight() + 70, paint);
        canvas.drawText("请横屏后开始拍摄", 80, handPhone.getHeight() + 135, paint);

        orientationPromptImage.setImageBitmap(bitmap);
    }

    private boolean isRecording() {
        // Record state 1 counts as recording, and a null presenter counts as not recording.
        return presenter != null && presenter.getRecordState() == 1;
    }

    protected void resetStopButton() {
        stopButton.setImageResource(R.drawable.jjr_icon_psal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        orientationUtil.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationUtil.stop();
        if (presenter != null) {
            presenter.onPause();
        }
        // The stop button image is reset on every pause, to the same image that onCameraPreviewed
        // restores through resetStopButton.
        stopButton.setImageResource(R.drawable.jjr_icon_psal);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving. The negative button has no listener and
        // only closes the dialog, while the positive one finishes the activity.
        new AlertDialog.Builder(this).setMessage("是否放弃当前录制？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> onDiscardConfirmed(dialog, which))
                .create().show();
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // onDestroy is forwarded only when a presenter was built.
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    protected abstract void startRecording();

    protected abstract void stopRecording();

    @Override
    public RecorderParameters getRecorderParameters() {
        // Assembles the recorder settings from the parsed fields. Effects are off and the input
        // pixel format is fixed at 21 instead of coming from the extras.
        return new RecorderParameters.Builder()
                .setWidth(mWidth)
                .setHeight(mHeight)
                .setFrameRate(mFrameRate)
                .setBitRate(mBitRate)
                .setRecorder(mRecorderName)
                .setFrame(mFrameName)
                .setEncoderFormat(encoderFormat)
                .setUseEffect(false)
                .setInputPixelFormat(21)
                .build();

    }

    @Override
    public CustomGLSurfaceView getPreview() {
        return preview;
    }

    /**
     * Camera, flash, JSON and recording callbacks are accepted with no action here, and subclasses
     * can override the ones they use.
     */
    @Override
    public void onCameraOpened(boolean success) {

    }

    @Override
    public void onJsonLoaded(JSONObject jsonObject) {

    }

    @Override
    public void onFlashChanged(boolean hasFlash) {

    }

    @Override
    public void onCameraSwitched(boolean front) {

    }

    @Override
    public void onRecordStart(int type) {

    }

    @Override
    public void onRecordingFrame(BaseFrame frame) {

    }

    @Override
    public void onCameraPreviewed(boolean success) {
        // Once the preview has started, the stop button image is reset.
        resetStopButton();
    }

    @Override
    public void onCameraClosed(boolean success) {

    }


    @Override
    public void onError(int code, String msg) {
        // Errors surface only as a short toast of the message, and the code is not used.
        PopupUtils.showShortToast(msg);
    }

    @Override
    public Activity getActivity() {
        // Returns this activity to callers that use the IRecorderView interface.
        return this;
    }
}
