/*
 * Hosts a camera recording screen that is configured from Intent extras. onCreate parses the
 * extras, checks the save directory and looks up the views. It then builds a RecorderPresenter,
 * attaches itself as the IRecorderView, and wires click handlers that forward to the presenter.
 * The presenter drives the UI back through the IRecorderView callbacks, which swap icons, update
 * the ProgressView clip bar and the seconds label, and show a progress dialog while clips are
 * composed. When composition finishes, the output path from the result JSON is opened in
 * VideoPlayerActivity.
 */
package com.rentafen.video.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rentafen.video.R;
import com.rentafen.video.entity.VideoInfo;
import com.rentafen.video.widget.ProgressView;
import com.rentafen.video.widget.SquareLayout;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.recorder.RecorderParameters;
import com.zenvelor.recorder.wrapper.IRecorderView;
import com.zenvelor.recorder.wrapper.RecorderPresenter;
import com.zenvelor.recorder.wrapper.ui.ClipBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class TestRecorderActivity extends FragmentActivity implements IRecorderView {

    // 预览相关
    protected SquareLayout mBorderSl;
    protected CustomGLSurfaceView mPreview;
    // 录制界面UI相关
    protected ImageView mCloseView;
    protected ImageView mEffectView;
    protected ImageView mSwitchCameraView;
    protected ImageView mFlashCameraView;
    protected ImageView mRollbackView;
    protected ImageView mRecordView;
    protected ImageView mComposeView;
    protected TextView mSecondView;
    protected ProgressView mProgressView;
    protected ProgressDialog mProgressDialog;

    // 业务相关
    protected RecorderPresenter mPresenter;

    // 录制所需参数
    protected int mWidth;
    /**
     * Together with mWidth, the height goes into RecorderParameters and into the border ratio in
     * initView; both default to 360 when the extra is absent.
     */
    protected int mHeight;
    protected int mFrameRate;
    protected int mBitRate;

    protected String mRecorderName;
    protected String mFrameName;
    /**
     * Passed unchanged to RecorderParameters.setEncoderFormat and defaults to 0.
     */
    protected int encoderFormat;

    /**
     * Clip length bounds, defaulting to 3000 and 20000; the same values are given to both the
     * presenter and the ProgressView.
     */
    protected int mMinTime;
    protected int mMaxTime;

    /**
     * Must name an existing directory, or checkInputParameters makes onCreate close the screen.
     */
    protected String mSavePath;
    protected boolean mUseFrontCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView();
        // 解析传入的参数
        parseInputParameters();
        // The steps run in a fixed order. When validation fails the activity finishes without a
        // presenter, so mPresenter stays null and the lifecycle overrides check for that. findView
        // must follow parseInputParameters because it reads mMinTime and mMaxTime. initView must
        // follow presenter creation because its listeners call mPresenter.
        if (!checkInputParameters()) {
            finish();
        } else {
            // 查找控件
            findView();
            // 创建Presenter
            mPresenter = createPresenter();
            // Presenter绑定View
            mPresenter.attachView(this);
            // 调用Presenter的具体方法
            mPresenter.onCreate(savedInstanceState);
            // 成功够了Presenter之后确保依赖于Presenter的方法调用
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when the input check failed and onCreate called finish().
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * 设置当前的布局
     */
    protected void setContentView() {
        setContentView(R.layout.zenvelor_activity_recorder_test);
    }

    /**
     * 从Intent中解析传入的参数
     */
    protected void parseInputParameters() {
        // Each extra falls back to a default when absent. The two name strings also fall back when
        // present but empty, because TextUtils.isEmpty treats empty the same as null.
        mWidth = getIntent().getIntExtra("width", 360);
        mHeight = getIntent().getIntExtra("height", 360);
        mFrameRate = getIntent().getIntExtra("frame_rate", 15);
        mBitRate = getIntent().getIntExtra("bit_rate", 800000);
        mRecorderName = getIntent().getStringExtra("recorder_name");
        if (TextUtils.isEmpty(mRecorderName)) {
            mRecorderName = "FFmpegRecorder";
        }
        mFrameName = getIntent().getStringExtra("frame_name");
        if (TextUtils.isEmpty(mFrameName)) {
            mFrameName = "Frame";
        }
        encoderFormat = getIntent().getIntExtra("encoder_format", 0);
        mMinTime = getIntent().getIntExtra("min_time", 3000);
        mMaxTime = getIntent().getIntExtra("max_time", 20000);
        // No default: a null or empty path is rejected by checkInputParameters.
        mSavePath = getIntent().getStringExtra("save_path");
        mUseFrontCamera = getIntent().getBooleanExtra("use_front_camera", false);
    }

    /**
     * 检查必要的输入参数
     */
    protected boolean checkInputParameters() {
        // The checks stop at the first failure and toast only that problem; returning false makes
        // onCreate finish the activity.
        if (TextUtils.isEmpty(mSavePath)) {
            Toast.makeText(this, "存储路径为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        File file = new File(mSavePath);
        if (!file.exists()) {
            Toast.makeText(this, "存储路径不存在：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!file.isDirectory()) {
            Toast.makeText(this, "存储路径不是文件夹：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 查找控件
     */
    protected void findView() {
        mBorderSl = (SquareLayout) findViewById(R.id.zenvelor_recorder_border_sl);
        mPreview = (CustomGLSurfaceView) findViewById(R.id.zenvelor_recorder_preview);
        mCloseView = (ImageView) findViewById(R.id.zenvelor_recorder_close_btn);
        mEffectView = (ImageView) findViewById(R.id.zenvelor_recorder_effect_btn);
        mSwitchCameraView = (ImageView) findViewById(R.id.zenvelor_recorder_switch_camera_btn);
        mFlashCameraView = (ImageView) findViewById(R.id.zenvelor_recorder_flash_btn);
        mRollbackView = (ImageView) findViewById(R.id.zenvelor_recorder_rollback_btn);
        mRecordView = (ImageView) findViewById(R.id.zenvelor_recorder_record_btn);
        mComposeView = (ImageView) findViewById(R.id.zenvelor_recorder_compose_btn);
        mSecondView = (TextView) findViewById(R.id.zenvelor_recorder_second_tv);
        mProgressView = (ProgressView) findViewById(R.id.zenvelor_recorder_progress_pv);
        // The dialog is only created here; its style, title and cancel behaviour are set in
        // initView.
        mProgressDialog = new ProgressDialog(this);
        mProgressView.setMinDuration(mMinTime);
        mProgressView.setMaxDuration(mMaxTime);
    }

    /**
     * 初始化界面
     */
    protected void initView() {
        // The ratio is height over width: the 360x360 defaults give 1.0, and a 360x640 request
        // gives about 1.78.
        mBorderSl.setRatio(mHeight * 1.0f / (mWidth * 1.0f));
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                finish();
            }
        });
        mSwitchCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                mPresenter.switchCameraClick();
            }
        });
        mFlashCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                mPresenter.flashClick();
            }
        });
        mRollbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                mPresenter.deleteClick();
            }
        });
        // Opens the per-clip delete dialog only while idle and when at least one clip exists.
        // Returning true consumes the long press, so the plain click that calls deleteClick() does
        // not fire as well.
        mRollbackView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 0: 未在录制
                if (mPresenter.getRecordState() == 0 && mProgressView.getProgressClipList().size() > 0) {
                    showDeleteDialog();
                }
                return true;
            }
        });
        mRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // 0: 未在录制, 1: 录制中
                if (mPresenter.getRecordState() == 0) {
                    mPresenter.recordClick();
                } else if (mPresenter.getRecordState() == 1) {
                    mPresenter.stopClick();
                }
            }
        });
        // A long press while idle opens a dialog for choosing the clip position at which the new
        // recording goes.
        mRecordView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mPresenter.getRecordState() == 0) {
                    showAddDialog();
                }
                return true;
            }
        });
        mComposeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                mPresenter.composeClick();
            }
        });
        // The dialog cannot be cancelled, so it stays up until onComposeFinish closes it.
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("正在合成视频");
        mProgressDialog.setCancelable(false);
    }

    /**
     * 创建业务相关的Presenter
     */
    protected RecorderPresenter createPresenter() {
        // Receives the time bounds and the save path that checkInputParameters has already
        // validated.
        return new RecorderPresenter(mMinTime, mMaxTime, mSavePath, mUseFrontCamera);
    }

    @Override
    public CustomGLSurfaceView getPreview() {
        return mPreview;
    }

    @Override
    public RecorderParameters getRecorderParameters() {
        // A new parameter object is built on every call from the parsed extras, and effects are
        // switched off whatever the input.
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
    public void onJsonLoaded(JSONObject jsonObject) {
        
    }

    @Override
    public void onCameraOpened(boolean success) {
        // Both the open and the switch results go to onCameraChange, which takes the presenter's
        // boolean as its front argument.
        onCameraChange(success);
    }

    @Override
    public void onCameraSwitched(boolean success) {
        onCameraChange(success);
    }

    @Override
    public void onCameraPreviewed(boolean success) {
    }

    @Override
    public void onCameraClosed(boolean success) {
    }

    @Override
    public void onFlashChanged(boolean flashing) {
        if (flashing) {
            mFlashCameraView.setImageResource(R.mipmap.zenvelor_recorder_flash_on);
        } else {
            mFlashCameraView.setImageResource(R.mipmap.zenvelor_recorder_flash_off);
        }
    }

    @Override
    public void onRecordStart(int type) {
        // Rollback and compose are hidden while a recording runs and are shown again by
        // onRecordStop.
        mRecordView.setImageResource(R.mipmap.zenvelor_recorder_record_p);
        mRollbackView.setVisibility(View.GONE);
        mComposeView.setVisibility(View.GONE);
    }

    @Override
    public void onRecording(int type, long duration) {
        // ProgressView takes the new duration first, then refreshSecondText re-sums its clip list
        // for the label.
        mProgressView.recording(type, duration);
        refreshSecondText();
    }

    @Override
    public void onRecordStop(int type) {
        mRecordView.setImageResource(R.mipmap.zenvelor_recorder_record_n);
        mRollbackView.setVisibility(View.VISIBLE);
        mComposeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClipAdded(int newStatus) {
        mProgressView.add(newStatus);
    }

    @Override
    public void onClipDeleted(int newStatus) {
        mProgressView.remove(newStatus);
        refreshSecondText();
    }

    @Override
    public void onClipStateChanged(int oldStatus, int newStatus) {
        // Only new states 2 and 3 update the bar, and both call changeState with the clip's old
        // state and 1; other transitions are ignored.
        if (newStatus == 2 || newStatus == 3) {
            mProgressView.changeState(oldStatus, 1);
        }
    }

    @Override
    public void onRecordingFrame(BaseFrame frame) {
        
    }

    @Override
    public void onComposeBegin() {
        mProgressDialog.show();
    }

    @Override
    public void onComposing(int progress) {
        mProgressDialog.setProgress(progress);
    }

    @Override
    public void onComposeFinish(String composeJson) {
        // The raw JSON string appears in the toast and the log. Only its out_path field is
        // forwarded, under the "path" extra, to the player.
        mProgressDialog.cancel();
        Toast.makeText(this, "视频录制成功，存储路径为：" + composeJson, Toast.LENGTH_SHORT).show();
        Log.d("video", composeJson);

        VideoInfo info = JSON.parseObject(composeJson, VideoInfo.class);

        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("path", info.getOut_path());
        startActivityForResult(intent, 257);
    }

    @Override
    public void onError(int code, String msg) {
        // The code is shown in hex, so 255 appears as "ff".
        Toast.makeText(this, Integer.toHexString(code) + ":" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 刷新时间文字
     */
    protected void refreshSecondText() {
        // Sums every clip interval and then truncates to one decimal. For example, a total of
        // 12345 becomes 123 after the integer division and prints as 12.3.
        int totalTime = 0;
        List<ClipBean> progressClipList = mProgressView.getProgressClipList();
        if (progressClipList != null && progressClipList.size() > 0) {
            for (ClipBean clipBean : progressClipList) {
                totalTime += clipBean.getTimeInterval();
            }
            mSecondView.setText((totalTime / 100) / 10f + "");
        } else {
            mSecondView.setText("0.0");
        }
    }

    /**
     * 相机情况改变
     */
    protected void onCameraChange(boolean front) {
        // true highlights the switch icon and disables the flash button at 30% opacity; false
        // restores the normal icon and the full-opacity, enabled flash button.
        if (front) {
            mSwitchCameraView.setImageResource(R.mipmap.zenvelor_recorder_camera_p);
            mFlashCameraView.setEnabled(false);
            mFlashCameraView.setAlpha(0.3f);
        } else {
            mSwitchCameraView.setImageResource(R.mipmap.zenvelor_recorder_camera_n);
            mFlashCameraView.setEnabled(true);
            mFlashCameraView.setAlpha(1f);
        }
    }

    /**
     * 显示AddDialog
     */
    protected void showAddDialog() {
        // With n clips there are n+1 insertion points, labelled 0 to n; with 2 clips the options
        // are 0, 1 and 2. The chosen index goes straight to recordClick(int), and the dialog
        // closes after one pick.
        String[] items = new String[mProgressView.getProgressClipList().size() + 1];
        for (int i = 0; i <= mProgressView.getProgressClipList().size(); i ++) {
            items[i] = "从第 " + i + " 点位置插入新录制视频";
        }
        new AlertDialog.Builder(this)
                .setTitle("指定录制")
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        WmdaAgent.onDialogClick(dialog, which);
                        mPresenter.recordClick(which);
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * 显示DeleteDialog
     */
    protected void showDeleteDialog() {
        // There is one entry per clip, labelled from 1, while the index passed to deleteClick(int)
        // starts at 0: picking the second entry sends 1.
        String[] items = new String[mProgressView.getProgressClipList().size()];
        for (int i = 0; i <= mProgressView.getProgressClipList().size() - 1; i ++) {
            items[i] = "删除第 " + (i + 1) + " 段视频";
        }
        new AlertDialog.Builder(this)
                .setTitle("指定删除")
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        WmdaAgent.onDialogClick(dialog, which);
                        mPresenter.deleteClick(which);
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }
}
