// Stand-in for the video SDK's YUVToRGBTexture, which uploads a decoded frame to a GL texture. No
// GL work is done: the frame data and size are only kept, and the bundle gets the size.
package com.zenvelor.core.codec;

import com.zenvelor.core.struct.TextureBundle;

public class YUVToRGBTexture {
    private final boolean rgbInput;
    private final int orientation;
    private int width;
    private int height;
    private byte[] data;

    public YUVToRGBTexture(boolean rgbInput, int orientation) {
        this.rgbInput = rgbInput;
        this.orientation = orientation;
    }

    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void onRender(TextureBundle bundle, int frameWidth, int frameHeight) {
        if (bundle.width == 0 || bundle.height == 0) {
            bundle.width = frameWidth;
            bundle.height = frameHeight;
        }
        bundle.orientation = orientation;
    }

    public void release() {
        data = null;
    }
}
