// Stand-in for the video SDK's ResourceManager: the table of media files ("#1" -> path) that
// editor timelines refer to.
package com.zenvelor.timeline;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    private final Map<String, MediaResource> resources = new LinkedHashMap<>();
    private MediaResource lastVideo;

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public synchronized MediaResource registerVideo(String id, String path) {
        MediaResource resource = new MediaResource(id, "video", path);
        resources.put(id, resource);
        lastVideo = resource;
        return resource;
    }

    public synchronized MediaResource getResource(String id) {
        return resources.get(id);
    }

    /**
     * The video registered last, which the stand-in editor plays and exports.
     */
    public synchronized MediaResource getLastVideo() {
        return lastVideo;
    }
}
