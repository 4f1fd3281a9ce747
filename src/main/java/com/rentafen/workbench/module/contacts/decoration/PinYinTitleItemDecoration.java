/*
 * Draws section headers for a RecyclerView whose rows are PinYinModel items grouped by
 * getFirstPinYin. getItemOffsets reserves a band of titleHeight above each row that starts a
 * group, and onDraw paints a header into that band. onDrawOver then paints a sticky header for the
 * first visible row over the top of the list. All three methods index items by layout position, so
 * the list must match the adapter's data in order and length. The list must also use a
 * LinearLayoutManager.
 */
package com.rentafen.workbench.module.contacts.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.workbench.module.contacts.model.PinYinModel;

import java.util.List;

public class PinYinTitleItemDecoration extends RecyclerView.ItemDecoration {

    private static int backgroundColor = Color.parseColor("#FFF1F1F1");
    private static int textColor = Color.parseColor("#FF999999");
    /**
     * Static, so all instances share it, and every constructor call rewrites it with its own
     * context's 16sp value.
     */
    private static int textSize;
    private List<? extends PinYinModel> items;
    private Context context;
    /**
     * One Paint serves both background and text; its colour is switched before each fill and each
     * text draw.
     */
    private Paint mPaint;
    /**
     * Height of the header band: 30dp converted to pixels, so 60px at a density of 2.
     */
    private int titleHeight;
    private Rect mBounds;
    private LayoutInflater mInflater;
    /**
     * Extra left inset of the header text beyond the child's own left padding: 12dp in pixels.
     */
    private int paddingLeft = 0;

    public PinYinTitleItemDecoration(final Context context, List<? extends PinYinModel> items) {
        this.context = context;
        this.items = items;
        mPaint = new Paint();
        mBounds = new Rect();
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setAntiAlias(true);
        mInflater = LayoutInflater.from(context);
        paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int position = params.getViewLayoutPosition();
            // Uses the same rule as getItemOffsets, so a header is drawn only where a band was
            // reserved. That is row 0, or a row whose non-null first pinyin differs from the
            // previous row's. A row with a null first pinyin never starts a group unless it is row
            // 0.
            if (position > -1) {
                if (position == 0) {
                    drawTitle(c, left, right, child, params, position);
                } else {
                    if (items.get(position).getFirstPinYin() != null && !items.get(position).getFirstPinYin().equals(items.get(position - 1).getFirstPinYin())) {
                        drawTitle(c, left, right, child, params, position);
                    }
                }
            }
        }
    }

    /**
     * Fills the band from titleHeight above the child's top margin down to that margin. The
     * title's baseline sits titleHeight/2 - textHeight/2 above the band's bottom, so a 60px band
     * with 20px text puts the baseline 20px up, which centres the glyphs. A null title still
     * leaves the empty band painted.
     */
    private void drawTitle(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        mPaint.setColor(backgroundColor);
        c.drawRect(left, child.getTop() - params.topMargin - titleHeight, right,
                child.getTop() - params.topMargin, mPaint);
        final String title = items.get(position).getFirstPinYin();
        if (title == null) {
            return;
        }
        mPaint.setColor(textColor);
        mPaint.getTextBounds(title, 0, title.length(), mBounds);
        c.drawText(title, child.getPaddingLeft() + paddingLeft,
                child.getTop() - params.topMargin - (titleHeight / 2 - mBounds.height() / 2), mPaint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager. A first position of -1, such as when nothing is
        // laid out, is clamped to 0.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstPosition < 0) {
            firstPosition = 0;
        }
        if (items == null || items.size() == 0) {
            return;
        }
        final String title = items.get(firstPosition).getFirstPinYin();
        if (title == null) {
            return;
        }
        final View child = parent.findViewHolderForLayoutPosition(firstPosition).itemView;
        boolean saved = false;
        // When the next row starts a new group and the first row's bottom is higher than
        // titleHeight, the canvas is shifted up by the gap, so the incoming header pushes this one
        // out. For a 60px band, a top of -30 and a height of 80, the bottom is 50 and the shift is
        // -10.
        if ((firstPosition + 1) < items.size()) {
            if (!title.equals(items.get(firstPosition + 1).getFirstPinYin())) {
                Log.d("PinYinDecoration", "onDrawOver() called with: c = [" + child.getTop());
                if (child.getHeight() + child.getTop() < titleHeight) {
                    c.save();
                    saved = true;
                    c.translate(0, child.getHeight() + child.getTop() - titleHeight);
                }
            }
        }
        // Painted at the list's top padding over the rows, covering whatever band onDraw drew
        // underneath there.
        mPaint.setColor(backgroundColor);
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + titleHeight, mPaint);
        mPaint.setColor(textColor);
        mPaint.getTextBounds(title, 0, title.length(), mBounds);
        c.drawText(title, child.getPaddingLeft() + paddingLeft,
                parent.getPaddingTop() + titleHeight - (titleHeight / 2 - mBounds.height() / 2), mPaint);
        // The canvas was saved only when it was translated, so restoring only then keeps later
        // drawing on this canvas unshifted.
        if (saved)
            c.restore();//恢复画布到之前保存的状态
    }

    /**
     * Only the top offset is ever set. A position of -1 keeps whatever super left. Every other row
     * gets titleHeight or zero by the same grouping rule as onDraw.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int position = params.getViewLayoutPosition();
        if (position > -1) {
            if (position == 0) {
                outRect.set(0, titleHeight, 0, 0);
            } else {
                if (items.get(position).getFirstPinYin() != null && !items.get(position).getFirstPinYin()
                        .equals(items.get(position - 1).getFirstPinYin())) {
                    outRect.set(0, titleHeight, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }
}
