// Stand-in for the video SDK's CustomGLSurfaceView, the GL surface the recorder draws the camera
// preview on and the editor draws its playback on. No camera or GL renderer is rebuilt: the view
// fills itself with a dark placeholder and a centred label.
package com.zenvelor.core.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomGLSurfaceView extends View {
    private static final String LABEL = "视频预览";
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomGLSurfaceView(Context context) {
        this(context, null);
    }

    public CustomGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.LTGRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFF262626);
        canvas.drawText(LABEL, getWidth() / 2f, getHeight() / 2f, labelPaint);
    }
}
