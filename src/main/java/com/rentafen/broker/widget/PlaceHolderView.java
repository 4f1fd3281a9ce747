/*
 * A custom view that draws totalCount cells in a grid of columnCount (10) per row, choosing one of
 * three bitmaps for each cell by comparing its index with lightIndex. The spacing, the three
 * drawables and the starting count come from XML attributes. Each cell is as large as the largest
 * of the three bitmaps. onMeasure computes the wrap_content size from the same cell pitch, width
 * or height plus spacing, that onDraw uses to place cells. The two setters change state and call
 * invalidate to redraw.
 */
package com.rentafen.broker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PlaceHolderView extends View {

    private Paint paint;

    private int horizontalDivider;
    private int verticalDivider;
    private Bitmap defaultBitmap;
    private Bitmap lightBitmap;
    private Bitmap nextLightBitmap;

    private int totalCount = 0;                         // 总格子数量
    /**
     * The default -1 matches no index, and no cell index is below it, so every cell draws with the
     * default bitmap.
     */
    private int lightIndex = -1;                        // 点亮的格子
    private int columnCount = 10;                       // 列数

    private int width;
    private int height;

    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlaceHolderView);

        try {
            int defaultResId, lightResId, nextLightResId;

            horizontalDivider = a.getDimensionPixelSize(R.styleable.PlaceHolderView_horizontalSpace, 0);
            verticalDivider = a.getDimensionPixelSize(R.styleable.PlaceHolderView_verticalSpace, 0);
            defaultResId = a.getResourceId(R.styleable.PlaceHolderView_defaultDrawable, 0);
            lightResId = a.getResourceId(R.styleable.PlaceHolderView_lightDrawable, 0);
            nextLightResId = a.getResourceId(R.styleable.PlaceHolderView_nextLightDrawable, 0);
            totalCount = a.getInteger(R.styleable.PlaceHolderView_totalCount, 0);

            defaultBitmap = BitmapFactory.decodeResource(getResources(), defaultResId);
            lightBitmap = BitmapFactory.decodeResource(getResources(), lightResId);
            nextLightBitmap = BitmapFactory.decodeResource(getResources(), nextLightResId);

            // If any of the three bitmaps failed to decode, width and height stay 0 and onDraw
            // draws nothing.
            if (defaultBitmap != null && lightBitmap != null && nextLightBitmap != null) {
                width = Math.max(Math.max(defaultBitmap.getWidth(), lightBitmap.getWidth()), nextLightBitmap.getWidth());
                height = Math.max(Math.max(defaultBitmap.getHeight(), lightBitmap.getHeight()), nextLightBitmap.getHeight());
            }

            paint = new Paint();
        } finally {
            // Done in finally so the TypedArray is released even if decoding throws.
            a.recycle();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Spacing is counted after every column: bitmaps 20 px wide with 4 px spacing give
        // (20+4)*10 = 240. For 23 cells, ceil(23/10.0) = 3 rows, so the height is
        // 3*(height+verticalDivider).
        int wrapContentWidth = (width + horizontalDivider) * columnCount;
        int wrapContentHeight = (height + verticalDivider) * (int) Math.ceil(totalCount / (double) columnCount);

        // When neither dimension is wrap_content, the size set by super.onMeasure stays.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(wrapContentWidth, wrapContentHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(wrapContentWidth, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, wrapContentHeight);
        }
    }

    /**
     * Only invalidate is called, not requestLayout, so a wrap_content height that was already
     * measured is not recomputed here.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;

        invalidate();

    }

    /**
     * The argument is an index: setLightCount(3) draws cells 0 to 2 lit, cell 3 with the
     * next-light bitmap and the rest with the default bitmap.
     */
    public void setLightCount(int lightIndex) {
        this.lightIndex = lightIndex;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (defaultBitmap == null || lightBitmap == null || nextLightBitmap == null) return;

        int row = 0;

        for (int i = 0; i < totalCount; i++) {
            // The row advances when i reaches the next multiple of columnCount: i = 10 moves to
            // row 1 and i = 20 moves to row 2. Since i rises by one each time, one step per check
            // is enough.
            if (i >= columnCount * (row + 1)) {
                row++;
            }

            // Example: i = 13 with 20 px bitmaps and 4 px spacing gives x = 24*(13%10) = 72 in row
            // 1, so y = height+verticalDivider.
            int x = ((width + horizontalDivider) * (i % columnCount));
            int y = (height + verticalDivider) * (row);

            if (i == 0 && lightIndex == 0) {
                canvas.drawBitmap(nextLightBitmap, x, y, paint);
            } else if (i < lightIndex) {
                canvas.drawBitmap(lightBitmap, x, y, paint);
            } else if (i == lightIndex) {
                canvas.drawBitmap(nextLightBitmap, x, y, paint);
            } else {
                canvas.drawBitmap(defaultBitmap, x, y, paint);
            }
        }
    }
}
