// Stand-in for the video SDK's MediaResource: a media file the timeline JSON refers to by id.
package com.zenvelor.timeline;

public class MediaResource {
    public final String id;
    public final String type;
    public final String path;

    public MediaResource(String id, String type, String path) {
        this.id = id;
        this.type = type;
        this.path = path;
    }
}
