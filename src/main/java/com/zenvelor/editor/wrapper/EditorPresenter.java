/*
 * Drives an Editor on behalf of an attached view. onCreate checks that a view is attached, asks
 * for whichever storage read/write permissions are not yet granted, then builds the Editor from
 * the view's activity, preview and parameters and loads the held JSON under the tag "default".
 * Public playback and export calls are forwarded to that Editor. Editor events come back through
 * the inner EditorListener, which calls protected hooks that pass each event to the view, so a
 * subclass can override any hook to intercept it.
 */
package com.zenvelor.editor.wrapper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.zenvelor.core.mvp.ABasePresenter;
import com.zenvelor.editor.Editor;
import com.zenvelor.editor.ExportConfig;
import com.zenvelor.editor.IEditorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: 对Activity接口的封装(此类下使用了Editor)
 */
public class EditorPresenter<VIEW extends IEditorView> extends ABasePresenter<VIEW> {

    protected static final String TAG = "EditorPresenter";
    /**
     * Starts as the constructor's object and is replaced only by a successful loadJson, so it
     * always holds the last configuration that was accepted.
     */
    private JSONObject mJsonObject = null;
    /**
     * Stays null until onCreate runs, so the null-guarded methods below do nothing before then.
     */
    private Editor mEditor;

    public EditorPresenter(JSONObject obj) {
        mJsonObject = obj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // attach() must come before onCreate, because both init steps read the activity and
        // preview from the view.
        if (mView == null) {
            throw new RuntimeException("EditorPresenter未调用attach()方法！");
        }
        // ActivityCompat.requestPermissions does not wait for the user's answer, so initPresenter
        // builds the editor right away whether or not the permissions are granted.
        initPermission();
        initPresenter();
    }

    @Override
    public void onPause() {
        // Only a playing editor is paused, so a paused or stopped session is left as it is.
        if (mEditor != null) {
            // 17: 播放中
            if (mEditor.getPlayerState() == 17) {
                mEditor.pause();
            }
        }
    }

    /**
     * Nothing restarts here, so playback paused by onPause stays paused until play is called
     * again.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The editor is released before the view is detached.
        if (mEditor != null) {
            mEditor.release();
        }
        detachView();
    }

    public void play(String path) {
        if (mEditor != null) {
            mEditor.play(path);
        }
    }

    public void pause() {
        if (mEditor != null) {
            // Skips the pause call unless the state is 17, so a repeated pause does nothing.
            if (isPlaying()) {
                mEditor.pause();
            }
        }
    }

    public void stop() {
        if (mEditor != null) {
            mEditor.stop(false);
        }
    }

    public void setVideoVolume(float volume) {
        if (mEditor != null) {
            mEditor.setVideoVolume(volume);
        }
    }

    public void setMusicVolume(float volume) {
        if (mEditor != null) {
            mEditor.setMusicVolume(volume);
        }
    }

    public void cancelExport() {
        if (mEditor != null) {
            mEditor.cancelExport();
        }
    }

    public void release() {
        if (mEditor != null) {
            mEditor.release();
        }
    }

    public void export(String path) {
        if (mEditor != null) {
            // 17: 播放中, 18: 已暂停
            if (mEditor.getPlayerState() == 17 ||
                    mEditor.getPlayerState() == 18) {

                // A playing or paused session is stopped with true before exporting, while the
                // public stop() passes false; a session in any other state goes straight to
                // export.
                mEditor.stop(true);
            }
            mEditor.export(path);
        }
    }

    public void export(ExportConfig config) {
        if (mEditor != null) {
            // 17: 播放中, 18: 已暂停
            if (mEditor.getPlayerState() == 17 ||
                    mEditor.getPlayerState() == 18) {

                mEditor.stop(true);
            }
            // Same stop-then-export sequence as the path overload, with the settings taken from
            // the config object.
            mEditor.export(config);
        }
    }

    public boolean loadJson(JSONObject obj, String tag) {
        boolean result = false;
        if (mEditor != null) {
            result = mEditor.loadJson(obj, tag);
        }
        // result stays false when there is no editor yet or the load fails; in both cases the
        // previous object is kept.
        if (result) {
            mJsonObject = obj;
        }
        return result;
    }

    /**
     * 当编辑器处于播放状态时，返回true
     */
    public boolean isPlaying() {
        // Reads the state directly from mEditor with no null check, so this needs onCreate to have
        // created the editor first.
        return getPlayerState() == 17;
    }

    public JSONObject getJsonObject() {
        return mJsonObject;
    }

    private int getPlayerState() {
        return mEditor.getPlayerState();
    }

    /**
     * 创建Editor并加载默认配置
     */
    private void initPresenter() {
        // The listener passed here is what routes every Editor event into the protected hooks
        // below.
        mEditor = new Editor(mView.getActivity(), mView.getPreview(),
                mView.getEditorParameters(), new EditorListener());
        // The boolean returned by this load is not checked, and mJsonObject keeps the
        // constructor's object whatever the outcome.
        mEditor.loadJson(mJsonObject, "default");
    }

    protected void initPermission() {
        if (mView == null) {
            return;
        }
        // Only the permissions that are not yet granted are collected. If both are already
        // granted, no request is made.
        List<String> permissions = new ArrayList<>();
        // 读SD卡权限
        int status = mView.getActivity().checkCallingOrSelfPermission(Manifest.permission
                .READ_EXTERNAL_STORAGE);
        if (status != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // 写SD卡权限
        status = mView.getActivity().checkCallingOrSelfPermission(Manifest.permission
                .WRITE_EXTERNAL_STORAGE);

        if (status != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissions.size() > 0) {
            // Request code 1 is the value the activity receives in its permission-result callback.
            ActivityCompat.requestPermissions(mView.getActivity(),
                    permissions.toArray(new String[permissions.size()]), 1);
        }
    }

    /**
     * Each hook from here down passes its event to the view as it is; a subclass can override a
     * hook to change that.
     */
    protected void onJsonParsed(JSONObject jsonObject) {
        mView.onJsonParsed(jsonObject);
    }

    protected void onPlayPrepared() {
        mView.onPlayPrepared();
    }

    protected void onPlayStarted() {
        mView.onPlayStarted();
    }

    protected void onPlayPaused() {
        mView.onPlayPaused();
    }

    protected void onPlaying(long curPos) {
        mView.onPlaying(curPos);
    }

    protected void onPlayResumed() {
        mView.onPlayResumed();
    }

    protected void onPlayStopped() {
        mView.onPlayStopped();
    }

    protected void onPlayFinished() {
        mView.onPlayFinished();
    }

    protected void onExportStarted() {
        mView.onExportStarted();
    }

    protected void onExporting(int percent) {
        mView.onExporting(percent);
    }

    protected void onExportCanceled() {
        mView.onExportCanceled();
    }

    protected void onAudioTrackStarted() {
        mView.onAudioTrackStarted();
    }

    protected void onExportEnded(JSONObject jsonObject) {
        mView.onExportEnded(jsonObject);
    }

    protected void onError(int error, String message) {
        mView.onError(error, message);
    }

    /**
     * Inner, non-static class, so each listener calls the hooks of the presenter that created it.
     */
    public class EditorListener implements IEditorListener {

        @Override
        public void onJsonParsed(JSONObject jsonObject) {
            EditorPresenter.this.onJsonParsed(jsonObject);
        }

        @Override
        public void onPlayPrepared() {
            EditorPresenter.this.onPlayPrepared();
        }

        @Override
        public void onPlayStarted() {
            EditorPresenter.this.onPlayStarted();
        }

        @Override
        public void onPlayPaused() {
            EditorPresenter.this.onPlayPaused();
        }

        @Override
        public void onPlaying(long curPos) {
            EditorPresenter.this.onPlaying(curPos);
        }

        @Override
        public void onPlayResumed() {
            EditorPresenter.this.onPlayResumed();
        }

        @Override
        public void onPlayStopped() {
            EditorPresenter.this.onPlayStopped();
        }

        @Override
        public void onPlayFinished() {
            EditorPresenter.this.onPlayFinished();
        }

        @Override
        public void onExportStarted() {
            EditorPresenter.this.onExportStarted();
        }

        @Override
        public void onExporting(int percent) {
            EditorPresenter.this.onExporting(percent);
        }

        @Override
        public void onExportStopped(JSONObject jsonObject) {
            // The Editor's export-stopped event is the one the view receives as onExportEnded,
            // carrying the same JSON object.
            EditorPresenter.this.onExportEnded(jsonObject);
        }

        @Override
        public void onExportCanceled() {
            EditorPresenter.this.onExportCanceled();
        }

        @Override
        public void onAudioTrackStarted() {
            EditorPresenter.this.onAudioTrackStarted();
        }

        @Override
        public void onError(int error, String message) {
            EditorPresenter.this.onError(error, message);
        }
    }
}
