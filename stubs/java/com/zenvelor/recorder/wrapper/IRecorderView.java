// Stand-in for the video SDK's IRecorderView: what a recording screen gives RecorderPresenter
// (preview, parameters, activity) and the callbacks it receives from it.
package com.zenvelor.recorder.wrapper;

import android.app.Activity;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.recorder.RecorderParameters;

import org.json.JSONObject;

public interface IRecorderView {
    Activity getActivity();

    CustomGLSurfaceView getPreview();

    RecorderParameters getRecorderParameters();

    void onJsonLoaded(JSONObject jsonObject);

    void onCameraOpened(boolean frontCamera);

    void onCameraSwitched(boolean frontCamera);

    void onCameraPreviewed(boolean success);

    void onCameraClosed(boolean frontCamera);

    void onFlashChanged(boolean on);

    /** A clip was inserted at index (before it starts recording). */
    void onClipAdded(int index);

    void onClipDeleted(int index);

    /** The clip at index changed to state (3 = finished). */
    void onClipStateChanged(int index, int state);

    void onRecordStart(int index);

    /** The clip at index has been recording for duration milliseconds. */
    void onRecording(int index, long duration);

    void onRecordingFrame(BaseFrame frame);

    void onRecordStop(int index);

    void onComposeBegin();

    /** Composing progress, 0 to 100. */
    void onComposing(int progress);

    /** Composing done; json holds "out_path", "duration", "width" and "height". */
    void onComposeFinish(String json);

    void onError(int code, String message);
}
