// Stand-in for the video SDK's BaseStage: one stage of an editor timeline, parsed from its JSON
// ("id", "name", "width"/"height" of the container, "timeline" with "start_point" and "length").
// The app's VideoStage builds on it.
package com.zenvelor.timeline;

import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.PercentageStruct;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

public abstract class BaseStage {
    protected JSONObject inputJson;
    protected String stageId;
    protected String stageName;
    protected String mediaType;
    protected String resourceId;
    protected int containerWidth;
    protected int containerHeight;
    /** Start on the timeline, as given (milliseconds or percent). */
    protected double startPoint;
    protected boolean isStartPointPercentage;
    /** Length on the timeline, as given (milliseconds or percent). */
    protected double length;
    protected boolean isLengthPercentage;
    /** Length of the source media, milliseconds. */
    protected long totalDuration;
    protected long absoluteStartPoint;
    protected long absoluteLength;
    /** Position of the audio this stage has delivered, milliseconds. */
    protected double audioTime;

    protected void parseCommon(JSONObject json) throws Exception {
        stageId = JsonUtil.getParameterFromJson(json, "id", "");
        stageName = JsonUtil.getParameterFromJson(json, "name", "");
    }

    protected void parseBase(JSONObject json) throws Exception {
        containerWidth = JsonUtil.getParameterFromJson(json, "width", 0);
        containerHeight = JsonUtil.getParameterFromJson(json, "height", 0);
    }

    protected void parseStartPoint(JSONObject json) throws Exception {
        String start = JsonUtil.getParameterFromJson(json.getJSONObject("timeline"), "start_point", "0");
        PercentageStruct result = JsonUtil.parsePercentage(start);
        startPoint = result.value;
        isStartPointPercentage = result.isPercentage;
        if (!isStartPointPercentage) {
            setAbsoluteStartPoint((long) startPoint);
        }
    }

    protected abstract void parseResourceId(JSONObject json) throws Exception;

    protected abstract void parseLength(JSONObject json) throws Exception;

    public void setAbsoluteStartPoint(long absoluteStartPoint) {
        this.absoluteStartPoint = absoluteStartPoint;
    }

    public void setAbsoluteLength(long absoluteLength) {
        this.absoluteLength = absoluteLength;
    }

    public abstract void beforeRender(RenderContext context);

    public abstract void onAdded(RenderContext context);

    public abstract FrameSegment render(RenderContext context);

    public abstract void afterRender(RenderContext context);

    public abstract void pausedRender();

    public abstract void resumedRender();

    public abstract void onRemoved(RenderContext context);

    public abstract long getFrameDeltaTime();

    public abstract AudioInfo getAudioInfo();

    public abstract ExportInfo getExportInfo();

    public abstract double getFrameRate();

    public abstract void release();
}
