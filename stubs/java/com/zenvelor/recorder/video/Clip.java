// Stand-in for the video SDK's Clip: one recorded segment (file, length in milliseconds, rotation,
// state; 3 = finished) and its preview pictures.
package com.zenvelor.recorder.video;

import android.graphics.Bitmap;

public class Clip {
    public String filePath;
    public int duration;
    public int orientation;
    public int state;
    public Bitmap coverBitmap;
    public Bitmap thumbnailBitmap;
}
