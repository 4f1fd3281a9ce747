// Stand-in for the video SDK's TextureBundle: a GL texture id with the size and rotation it is
// drawn at.
package com.zenvelor.core.struct;

public class TextureBundle {
    public int textureId;
    public int width;
    public int height;
    public int orientation;

    public TextureBundle(int textureId, int width, int height, int orientation) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
