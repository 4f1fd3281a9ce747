// Stand-in for the video SDK's own recording screen. It takes the same extras as the app's
// recorders ("save_path", "min_time", "max_time", "width", "height", "use_front_camera"), shows the
// placeholder preview with a timer, a record/stop button and a finish button, and drives a
// RecorderPresenter. When composing ends it returns RESULT_OK with the video's path in the "path"
// extra.
package com.zenvelor.recorder.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.recorder.RecorderParameters;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class RecorderActivity extends Activity implements IRecorderView {
    private RecorderPresenter<RecorderActivity> presenter;
    private CustomGLSurfaceView preview;
    private TextView timeView;
    private Button recordButton;
    private Button finishButton;
    private int width;
    private int height;
    private long recorded;
    private long current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String savePath = getIntent().getStringExtra("save_path");
        if (TextUtils.isEmpty(savePath)) {
            Toast.makeText(this, "存储路径为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        width = getIntent().getIntExtra("width", 1280);
        height = getIntent().getIntExtra("height", 720);
        setContentView(buildLayout());
        presenter = new RecorderPresenter<>(getIntent().getIntExtra("min_time", 3000),
                getIntent().getIntExtra("max_time", 20000), savePath,
                getIntent().getBooleanExtra("use_front_camera", false));
        presenter.attachView(this);
        presenter.onCreate(savedInstanceState);
    }

    private View buildLayout() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        preview = new CustomGLSurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        timeView = new TextView(this);
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(16);
        timeView.setText("00:00");
        FrameLayout.LayoutParams timeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        timeParams.topMargin = 40;
        root.addView(timeView, timeParams);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER);
        recordButton = new Button(this);
        recordButton.setText("录制");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getRecordState() == 1) {
                    presenter.stopClick();
                } else if (presenter.getRecordState() == 0) {
                    presenter.recordClick();
                }
            }
        });
        finishButton = new Button(this);
        finishButton.setText("完成");
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.composeClick();
            }
        });
        bar.addView(recordButton);
        bar.addView(finishButton);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        barParams.bottomMargin = 40;
        root.addView(bar, barParams);
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public CustomGLSurfaceView getPreview() {
        return preview;
    }

    @Override
    public RecorderParameters getRecorderParameters() {
        return new RecorderParameters.Builder().setWidth(width).setHeight(height).build();
    }

    @Override
    public void onJsonLoaded(JSONObject jsonObject) {
    }

    @Override
    public void onCameraOpened(boolean frontCamera) {
    }

    @Override
    public void onCameraSwitched(boolean frontCamera) {
    }

    @Override
    public void onCameraPreviewed(boolean success) {
    }

    @Override
    public void onCameraClosed(boolean frontCamera) {
    }

    @Override
    public void onFlashChanged(boolean on) {
    }

    @Override
    public void onClipAdded(int index) {
    }

    @Override
    public void onClipDeleted(int index) {
    }

    @Override
    public void onClipStateChanged(int index, int state) {
    }

    @Override
    public void onRecordStart(int index) {
        current = 0;
        recordButton.setText("停止");
    }

    @Override
    public void onRecording(int index, long duration) {
        current = duration;
        showTime(recorded + current);
    }

    @Override
    public void onRecordingFrame(BaseFrame frame) {
    }

    @Override
    public void onRecordStop(int index) {
        recorded += current;
        current = 0;
        showTime(recorded);
        recordButton.setText("录制");
    }

    @Override
    public void onComposeBegin() {
        finishButton.setEnabled(false);
    }

    @Override
    public void onComposing(int progress) {
        finishButton.setText(progress + "%");
    }

    @Override
    public void onComposeFinish(String json) {
        Intent data = new Intent();
        try {
            data.putExtra("path", new JSONObject(json).getString("out_path"));
        } catch (JSONException e) {
            // the presenter always writes out_path
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onError(int code, String message) {
        finishButton.setEnabled(true);
        finishButton.setText("完成");
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
