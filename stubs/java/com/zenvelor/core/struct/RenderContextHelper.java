// Stand-in for the video SDK's RenderContextHelper: where a stage leaves the texture it rendered
// for the compositor. One helper per stage; textures are kept by kind and stage id.
package com.zenvelor.core.struct;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class RenderContextHelper {
    private static final Map<Object, RenderContextHelper> INSTANCES = new WeakHashMap<>();

    private final Map<String, TextureBundle> textures = new HashMap<>();

    public static synchronized RenderContextHelper getInstance(Object owner) {
        RenderContextHelper helper = INSTANCES.get(owner);
        if (helper == null) {
            helper = new RenderContextHelper();
            INSTANCES.put(owner, helper);
        }
        return helper;
    }

    public void setTexture(RenderContext context, String kind, String id, TextureBundle texture) {
        textures.put(kind + ":" + id, texture);
    }
}
