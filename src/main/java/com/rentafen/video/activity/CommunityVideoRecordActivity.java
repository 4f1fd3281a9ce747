/*
 * Drives a segmented video recording screen: the presenter reports recording progress, clip
 * additions and deletions, and composition through callbacks. The activity mirrors these onto a
 * progress bar, a duration label and delete/complete buttons. Total recorded time is recomputed
 * from the progress bar's clip list into recordedDuration, which enables the complete button,
 * blocks new recording near the maximum and can start composition automatically. When composition
 * finishes, the output path goes to the editor screen, and an OK result from it closes this
 * screen. A RxBus subscription, registered in onCreate and removed in onDestroy, lets a
 * clear_video_records event delete all clips.
 */
package com.rentafen.video.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.video.R;
import com.rentafen.video.editor.ClearRecordsEvent;
import com.rentafen.video.entity.VideoInfo;
import com.rentafen.video.widget.ProgressView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zenvelor.recorder.wrapper.ui.ClipBean;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * 小区视频录制界面
 */
public class CommunityVideoRecordActivity extends BaseVideoRecorderActivity {

    ProgressView progressView;
    ImageView promptView;
    ImageView deleteView;
    ImageView completeView;
    View progressContainer;
    TextView mSecondView;

    /**
     * Sum of the clip intervals, compared with mMinTime and mMaxTime in the same units that
     * formatDuration treats as milliseconds; only refreshSecondText writes it.
     */
    private long recordedDuration;
    /**
     * Gate for showPromptTemporarily; once it is false, nothing in this class sets it true again,
     * so the prompt is not shown again.
     */
    private boolean promptVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 意图：注册 RxBus 事件总线
         * 功能：用于在某类事件发生时通知相关的监听器。实质上属于发布-订阅方法。
         * 结果：该Activity中就能监听 ClearRecordsEvent 了*/
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void initRecorderViews() {
        progressContainer = findViewById(R.id.ll_progress_view);
        // 要让进度条显示出来！！！
        progressContainer.setVisibility(View.VISIBLE);

        mSecondView = (TextView) findViewById(R.id.zenvelor_recorder_second_tv);
        progressView = (ProgressView) findViewById(R.id.zenvelor_recorder_progress_pv);
        promptView = (ImageView) findViewById(R.id.iv_community_video_prompt);
        deleteView = (ImageView) findViewById(R.id.iv_video_record_delete);
        completeView = (ImageView) findViewById(R.id.iv_video_record_complete);

        // The bar gets the same limits that startRecording and onRecordStop check, so its markers
        // agree with those checks.
        progressView.setMinDuration(mMinTime);
        progressView.setMaxDuration(mMaxTime);

        // Stays disabled until onRecordStop sees more than mMinTime recorded; onClipDeleted
        // disables it again when the total drops below mMinTime.
        completeView.setEnabled(false);

        // Before anything is recorded the label shows the maximum, e.g. an mMaxTime of 15000 reads
        // "00:15".
        formatDuration(mSecondView, mMaxTime);
    }

    @Override
    protected void onRecordingFailed() {
        orientationPromptLayout.setVisibility(View.INVISIBLE);

        progressContainer.setVisibility(View.VISIBLE);

        stopButton.setClickable(true);

        cancelButton1.setVisibility(View.VISIBLE);
        cancelButton2.setVisibility(View.GONE);

        deleteView.setVisibility(View.VISIBLE);
        completeView.setVisibility(View.VISIBLE);

        // Called before the flag is cleared, so the prompt can still appear this one last time.
        showPromptTemporarily();
        promptVisible = false;
    }

    @Override
    protected void onRecordingFinished() {
        orientationPromptLayout.setVisibility(View.VISIBLE);

        progressContainer.setVisibility(View.INVISIBLE);

        stopButton.setClickable(false);

        cancelButton1.setVisibility(View.GONE);
        cancelButton2.setVisibility(View.VISIBLE);

        deleteView.setVisibility(View.INVISIBLE);
        completeView.setVisibility(View.INVISIBLE);
        promptView.setVisibility(View.GONE);

        if (stopAllowed) {
            promptVisible = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPromptTemporarily();
    }

    private void showPromptTemporarily() {
        if (!promptVisible) {
            return;
        }

        promptView.setVisibility(View.VISIBLE);

        deleteView.setVisibility(View.INVISIBLE);
        completeView.setVisibility(View.INVISIBLE);
        // Removing any pending runnable before posting restarts the five-second timer, so repeated
        // resumes do not leave an older timer that hides the prompt early.
        promptView.removeCallbacks(runnable);
        promptView.postDelayed(runnable, 5000);
    }

    @Override
    protected void onPresenterReady() {
        // 设置视频的比例
        // 以高为宽，竖屏模式
        borderLayout.setRatio(1.0f * mHeight / (1.0f * mWidth));
        borderLayout.setOrientation(1);

        // 为按键绑定监听器
        stopButton.setOnClickListener(this::onRecordButtonClick);
        cancelButton1.setOnClickListener(this::onBackClick);
        cancelButton2.setOnClickListener(this::onCloseClick);
        deleteView.setOnClickListener(this::onDeleteClick);
        completeView.setOnClickListener(this::onCompleteClick);
    }

    /**
     * Record states other than 0 and 1 make the click do nothing.
     */
    private void onRecordButtonClick(View v) {
        // 1：正在录制，0：未录制
        if (presenter.getRecordState() == 1) {
            stopRecording();
        } else if (presenter.getRecordState() == 0) {
            startRecording();
        }
    }

    private void onBackClick(View v) {
        this.onBackPressed();
    }

    private void onCloseClick(View v) {
        this.onBackPressed();
    }

    private void onDeleteClick(View v) {
        confirmDeleteLastClip();
    }

    private void onCompleteClick(View v) {
        presenter.composeClick();
    }

    @Override
    protected void startRecording() {
        // Anything within 200 of mMaxTime counts as full: with 15000, a total of 14850 shows the
        // toast and returns, while 14700 starts recording.
        if (Math.abs(recordedDuration - mMaxTime) < 200) {
            PopupUtils.showShortToast("拍满了，请删除一段视频后再拍");
            return;
        }
        presenter.recordClick();

        deleteView.setVisibility(View.GONE);
        completeView.setVisibility(View.GONE);

        stopButton.setImageResource(R.drawable.xqsp_icon_stop);
    }

    @Override
    protected void stopRecording() {
        presenter.stopClick();
        //加载视频拍摄按钮的图片
        stopButton.setImageResource(R.drawable.jjr_icon_psal);
    }

    @Override
    public void onRecordStop(final int reason) {
        resetStopButton();
        // A total of zero shows the maximum again instead of 00:00.
        formatDuration(mSecondView, recordedDuration > 0 ? (int) recordedDuration : mMaxTime);

        deleteView.setVisibility(View.VISIBLE);
        completeView.setVisibility(View.VISIBLE);

        // Strictly greater, so a total exactly equal to mMinTime leaves complete disabled.
        if (recordedDuration > mMinTime) {
            completeView.setEnabled(true);
        }

        // This tolerance of 300 is wider than the 200 in startRecording, so stopping at 14750 of
        // 15000 composes straight away without a tap on complete.
        if (Math.abs(recordedDuration - mMaxTime) < 300) {
            presenter.composeClick();
        }
    }

    @Override
    protected void resetStopButton() {
        super.resetStopButton();
    }

    @Override
    public void onRecording(int clipIndex, long time) {
        progressView.recording(clipIndex, time);
        // Only recordedDuration is updated on each tick; the label text changes on stop and
        // delete.
        refreshSecondText();
    }

    @Override
    public void onClipAdded(int index) {
        progressView.add(index);
    }

    @Override
    public void onClipDeleted(int deletedClipIndex) {
        progressView.remove(deletedClipIndex);
        // Must run before the label and the mMinTime check, otherwise they would still count the
        // deleted clip.
        refreshSecondText();
        formatDuration(mSecondView, recordedDuration > 0 ? (int) recordedDuration : mMaxTime);

        if (recordedDuration < mMinTime) {
            completeView.setEnabled(false);
        }
    }

    @Override
    public void onClipStateChanged(int index, int previousState) {
        // Only transitions out of states 2 or 3 reset the bar segment to state 1; others leave the
        // bar unchanged.
        if (previousState == 2 || previousState == 3) {
            progressView.changeState(index, 1);
        }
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
    public void onComposeFinish(String data) {
        mProgressDialog.cancel();
        Log.d("video", data);
        // The presenter's result arrives as JSON; only out_path is used, passed as the videoPath
        // extra.
        VideoInfo videoInfo = JSON.parseObject(data, VideoInfo.class);
        Intent videoIntent = new Intent(this, VideoEditorActivity.class);
        videoIntent.putExtra("videoPath", videoInfo.getOut_path());
        // Request code 257 is the one onActivityResult matches.
        startActivityForResult(videoIntent, 257);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 257
                && resultCode == Activity.RESULT_OK) {
            // Any other result returns to this screen with its clips still in place.
            finish();
        }
    }

    protected void refreshSecondText() {
        List<ClipBean> clipList = progressView.getProgressClipList();
        // A null or empty list resets the total to 0.
        if (clipList != null && clipList.size() > 0) {
            int seconds = 0;
            for (ClipBean clip : clipList) {
                seconds += clip.getTimeInterval();
            }
            recordedDuration = seconds;
        } else {
            recordedDuration = 0;
        }
    }

    private void formatDuration(TextView textView, int duration) {
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());

        // Worked example: 3725000 gives 3725 seconds, so 1 hour, 2 minutes, 5 seconds, shown as
        // "1:02:05"; 65000 gives "01:05". Minutes wrap at 60 because hours take the rest.
        int totalSeconds = duration / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        stringBuilder.setLength(0);
        if (hours > 0) {
            textView.setText(mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString());
        } else {
            textView.setText(mFormatter.format("%02d:%02d", minutes, seconds).toString());
        }
        mFormatter.close();
    }

    private void confirmDeleteLastClip() {
        List<ClipBean> clipBeans = progressView.getProgressClipList();
        // With no clips a toast replaces the dialog, so deleteClick is only reached when a clip
        // exists.
        if (clipBeans == null || clipBeans.size() == 0) {
            PopupUtils.showShortToast("没有待删除的视频");
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确定删除上一段视频？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", this::onDeleteConfirmed)
                .create().show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The removal itself is reported back through onClipDeleted, which updates the bar, the
        // total and the complete button.
        presenter.deleteClick();
    }

    /*
     * 功能：删除全部片段
     * 触发：发射一个 Tag 为 clear_video_records 的 ClearRecordsEvent 事件.
     */
    @Subscribe(tags = {@Tag("clear_video_records")}, thread = EventThread.MAIN_THREAD)
    public void onCLearRecordsEvent(final ClearRecordsEvent event) {
        // The annotation delivers this on the main thread, so the presenter's clip callbacks can
        // update views directly.
        presenter.deleteAllClipsClick();
    }

    /**
     * 意图：设置计时器，消失小区视频播放上的提示icon
     * 调用位置：showPromptTemporarily()
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared only when the timer itself hides the prompt; if
            // onRecordingFinished already hid it, the flag is left unchanged here.
            if (promptView.getVisibility() == View.VISIBLE) {
                promptView.setVisibility(View.GONE);
                promptVisible = false;
            }
        }

    };
}
