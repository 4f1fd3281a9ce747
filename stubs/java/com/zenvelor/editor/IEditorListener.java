// Stand-in for the video SDK's IEditorListener: the editor's playback and export callbacks.
package com.zenvelor.editor;

import org.json.JSONObject;

public interface IEditorListener {
    void onJsonParsed(JSONObject jsonObject);

    void onPlayPrepared();

    void onPlayStarted();

    void onPlayPaused();

    /** Playback position in milliseconds. */
    void onPlaying(long curPos);

    void onPlayResumed();

    void onPlayStopped();

    void onPlayFinished();

    void onExportStarted();

    /** Export progress, 0 to 100. */
    void onExporting(int percent);

    /** Export done; jsonObject holds "videoSavePath", the exported file. */
    void onExportStopped(JSONObject jsonObject);

    void onExportCanceled();

    void onAudioTrackStarted();

    void onError(int error, String message);
}
