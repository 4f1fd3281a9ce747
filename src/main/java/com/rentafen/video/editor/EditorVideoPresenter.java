/*
 * Thin subclass of the editor SDK's EditorPresenter, built from JSON, that adds a public Filter
 * slot.
 */
package com.rentafen.video.editor;

import com.rentafen.video.commonview.Filter;
import com.zenvelor.editor.wrapper.EditorPresenter;

import org.json.JSONObject;

public class EditorVideoPresenter extends EditorPresenter {
    public EditorVideoPresenter(JSONObject jsonData) {
        super(jsonData);
    }

    /**
     * Public and never assigned by this class; callers set and read it directly.
     */
    public Filter filter;

}
