// Stand-in for the wheel-picker library's LoopView: a vertical wheel of text rows. The middle row
// is the selected one; dragging turns the wheel, and on release it settles on the nearest row and
// tells its OnItemSelectedListener. The wheel loops round unless setNotLoop() was called.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private int itemsVisibleCount = 7;
    private int selectedItem;
    private boolean loop = true;
    /** Drag offset in pixels; positive when the wheel has been pulled down. */
    private float scrollOffset;
    private float lastY;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#313131"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(Color.parseColor("#AFAFAF"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#D5D5D5"));
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setInitPosition(int initPosition) {
        selectedItem = Math.max(0, initPosition);
        invalidate();
    }

    public void setItemsVisibleCount(int visibleNumber) {
        // an odd count keeps the selected row in the middle
        itemsVisibleCount = visibleNumber % 2 == 0 ? visibleNumber + 1 : visibleNumber;
        requestLayout();
    }

    /** Items may be strings or {@link ItemSource}s; anything else shows its toString(). */
    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            for (Object item : list) {
                items.add(item instanceof ItemSource ? ((ItemSource) item).itemString() : String.valueOf(item));
            }
        }
        if (selectedItem >= items.size()) {
            selectedItem = 0;
        }
        scrollOffset = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        int half = itemsVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(selectedItem + i);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight + scrollOffset;
            float baseline = rowCenter - (centerPaint.descent() + centerPaint.ascent()) / 2;
            boolean center = Math.abs(rowCenter - centerY) < itemHeight / 2;
            canvas.drawText(items.get(index), centerX, baseline, center ? centerPaint : outerPaint);
        }
    }

    /** The item index for a wheel position, wrapped when looping; -1 past the ends otherwise. */
    private int indexAt(int position) {
        int size = items.size();
        if (loop) {
            return ((position % size) + size) % size;
        }
        return position >= 0 && position < size ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                moveByWholeRows(false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveByWholeRows(true);
                scrollOffset = 0;
                invalidate();
                if (listener != null && !items.isEmpty()) {
                    listener.onItemSelected(selectedItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns whole rows of the drag offset into a new selected item (rounding when settling). */
    private void moveByWholeRows(boolean settle) {
        if (items.isEmpty()) {
            scrollOffset = 0;
            return;
        }
        float itemHeight = itemHeight();
        int rows = settle ? Math.round(scrollOffset / itemHeight) : (int) (scrollOffset / itemHeight);
        if (rows == 0) {
            return;
        }
        int target = selectedItem - rows;
        if (!loop) {
            target = Math.max(0, Math.min(items.size() - 1, target));
        }
        scrollOffset -= (selectedItem - target) * itemHeight;
        selectedItem = indexAt(target);
    }
}
