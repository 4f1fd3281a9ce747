package com.rentafen.video.editor;

/**
 *  clear video records event.
 *
 */
public class ClearRecordsEvent {
    /**
     * Carries no data. The type alone signals that video records should be cleared.
     */
    public ClearRecordsEvent() {
    }

}
