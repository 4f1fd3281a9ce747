// Stand-in for the video SDK's IEditorView: what an editing screen gives EditorPresenter
// (activity, preview, parameters) and the callbacks it receives from it.
package com.zenvelor.editor.wrapper;

import android.app.Activity;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.editor.EditorParameters;

import org.json.JSONObject;

public interface IEditorView {
    Activity getActivity();

    CustomGLSurfaceView getPreview();

    EditorParameters getEditorParameters();

    void onJsonParsed(JSONObject jsonObject);

    void onPlayPrepared();

    void onPlayStarted();

    void onPlayPaused();

    void onPlaying(long currentTime);

    void onPlayResumed();

    void onPlayStopped();

    void onPlayFinished();

    void onAudioTrackStarted();

    void onExportStarted();

    void onExporting(int progress);

    void onExportEnded(JSONObject export);

    void onExportCanceled();

    void onError(int code, String message);
}
