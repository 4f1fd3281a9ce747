/*
 * Draws a line chart that scrolls sideways. setChartData validates a ChartData and turns each
 * series into pixel points on one shared y scale. draw then paints the background, axes, x labels,
 * vertical grid lines, one smoothed curve per series, a right-hand y-label panel and a legend. A
 * finger drag changes scrollX directly. On lift-off a short ValueAnimator fling keeps adding to
 * it, and clampScroll keeps it between minScrollX and a small positive bound. Point y values
 * depend on the view height, so the first draw after layout, while minScrollX is still 0, reruns
 * setChartData.
 */
package com.rentafen.workbench.module.community.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.workbench.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartView extends View implements ValueAnimator.AnimatorUpdateListener {
    private Point touchPoint;
    private ChartData chartData;
    private VelocityTracker velocityTracker;
    //总共的水平偏移量，包括fling导致的offset和手势move导致的偏移量
    private int scrollX = 0;
    /**
     * Lowest allowed scrollX, set by resetScroll; draw treats 0 as the sign that it has not yet
     * been computed from a real width.
     */
    private int minScrollX = 0;
    private int scrollOffset = 0;

    private int topMargin = 0;
    private int bottomMargin = 0;
    private int rightMargin = 0;
    /**
     * Stroke width from a dimension resource, forced to at least 1 px; thickLine is twice this.
     */
    private int thinLine = 0;
    private int thickLine = 0;

    private int xSpacing = 0;
    private int xGap = 0;
    /**
     * Pixel span of the points: gaps between them plus one thin line per point.
     */
    private int contentWidth = 0;
    /**
     * clampScroll uses scrollRange * 3 / 2 as the top bound of scrollX, e.g. thinLine 1 gives 22
     * px of drag past the left edge.
     */
    private int scrollRange = 0;
    private int textSize = 0;


    private List<DrawerPainter> painters;
    private ValueAnimator animator;
    /**
     * Largest value at each label across all series, floored at 0 because each search starts at 0;
     * drawGrid uses it for the height of that label's vertical line.
     */
    private List<Float> maxValues;
    private List<Float> sampleValues;

    private List<String> labels;
    /**
     * Unscrolled x of each label, i * xSpacing; scrollX is added when drawing.
     */
    private List<Integer> xPositions;

    private int lastTouchX = 0;
    // 上一帧滑行值
    private int lastAnimatedX = 0;

    /**
     * Pixels per data unit: plot height (height minus both margins) divided by yMax - yMin.
     */
    private float yScale = 0f;
    private float yMax = 0f;
    private float yMin = 0f;
    private String unit;

    public ChartView(Context context) {
        super(context);
        initView();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        touchPoint = new Point();

        topMargin = getResources().getDimensionPixelSize(R.dimen.new_house_normal_margin15);
        bottomMargin = getResources().getDimensionPixelSize(R.dimen.chart_bottom_margin);

        rightMargin = getResources().getDimensionPixelSize(R.dimen.chart_right_margin);

        thinLine = getResources().getDimensionPixelSize(R.dimen.line0_5);
        if (thinLine <= 0) {
            thinLine = 1;
        }
        thickLine = thinLine * 2;

        xSpacing = getResources().getDimensionPixelSize(R.dimen.chart_x_sep_length);
        xGap = getResources().getDimensionPixelSize(R.dimen.chart_x_sep_length);

        animator = new ValueAnimator();

        // Default width for 12 points (11 gaps) until setChartData sets it from the real label
        // count.
        contentWidth = xSpacing * 11 + thinLine * 12;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

        maxValues = new ArrayList<>();
        sampleValues = new ArrayList<>();
        painters = new ArrayList<>();

        labels = new ArrayList<>();
        xPositions = new ArrayList<>();

        scrollRange = thinLine * 15;
        unit = "";
    }

    /**
     * Any series whose length differs from the label count makes the method return before anything
     * is cleared, so the previous chart stays on screen.
     */
    public void setChartData(ChartData chartData){
        this.chartData = chartData;

        List<String> keys = chartData.getLabels();
        for (String key : chartData.getSeries().keySet()) {
            if (chartData.getSeries().get(key).size() != keys.size()) {
                //数据异常
                return;
            }
        }

        labels.clear();
        labels.addAll(chartData.getLabels());

        maxValues.clear();
        sampleValues.clear();

        List<Integer> tempXPositions = new ArrayList<>();

        // max starts at 0, so an all-negative data set still gets 0 as its top, while min starts
        // high and becomes the true lowest value.
        float max = 0;
        float min = Integer.MAX_VALUE;
        for (int i = 0; i < keys.size(); i++) {
            tempXPositions.add(xSpacing * i);
        }

        for (int i = 0; i < keys.size(); i++) {
            float tempMax = 0f;
            float tempMin = Integer.MAX_VALUE;
            for (List<Float> single : chartData.getSeries().values()){
                if (single.get(i) > tempMax) {
                    tempMax = single.get(i);
                    if (tempMax > max){
                        max = tempMax;
                    }
                }

                if (single.get(i) < tempMin) {
                    tempMin = single.get(i);
                    if (tempMin < min){
                        min = tempMin;
                    }
                }
            }

            maxValues.add(tempMax);
        }

        // Flat data would make the range zero and divide by zero below. For example, all values 10
        // give a range of 5 to 15, and all values 0 a range of 0 to 1.
        if (max == min) {
            max = max == 0 ? 1 : max * 3 / 2;
            min = min * 1 / 2;
        }

        // For example, 5 labels, xSpacing 100 and thinLine 1 give 4 * 100 + 5 = 405.
        contentWidth = xSpacing * (keys.size() - 1) + thinLine * keys.size();
        // Once measured, new data recomputes the scroll base from its own width.
        if (getWidth() > 0) {
            resetScroll();
        }
        xPositions.clear();
        xPositions.addAll(tempXPositions);

        // Bottom of the plot area; before layout getHeight() is 0, so the points are wrong until
        // the first draw calls this method again.
        int h = getHeight() - bottomMargin;
        int w = getWidth();

        int yStart = topMargin;
        int xEnd = w - rightMargin;
        yMax = max;
        yMin = min;
        // For example, height 400, bottomMargin 60 and topMargin 30 give h 340 and a plot 310 px
        // tall; data from 0 to 100 then gives 3.1 px per unit.
        yScale = (float) (h - yStart) / (max - min);
        unit = chartData.getUnit();

        painters.clear();

        for (String key : chartData.getSeries().keySet()){
            DrawerPainter painter = new DrawerPainter();
            painter.label = key;

            Paint tempPaint = new Paint();
            tempPaint.setColor(getResources().getColor(R.color.jkjOGColor));
            tempPaint.setStyle(Paint.Style.STROKE);
            tempPaint.setStrokeWidth(thickLine);
            painter.linePaint = tempPaint;

            painter.icon = getResources().getDrawable(R.drawable.chart_icon_page_xq);

            List<ChartPoint> tempData = new ArrayList<>();

            List<Float> sampleValues = chartData.getSeries().get(key);
            for (int i = 0; i < sampleValues.size(); ++i) {
                ChartPoint p = new ChartPoint();
                p.x = tempXPositions.get(i);
                // Maps min to h and max to topMargin; with the numbers above, value 50 gives 340 -
                // 155 = 185.
                p.y = h - (int)((sampleValues.get(i) - min) * yScale);

                tempData.add(p);
            }
            painter.data = tempData;
            painters.add(painter);
        }

        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Order matters: curves go over the grid, and the y-label panel is painted after the
        // curves so it hides any part scrolled past the y axis.
        super.draw(canvas);

        // Runs once the size is known.
        if (minScrollX == 0) {
            // resetScroll makes minScrollX nonzero, and setChartData then rebuilds the points from
            // the real height.
            resetScroll();
            if (chartData != null) {
                setChartData(chartData);
            }
        }

        drawBackground(canvas);
        drawAxes(canvas);
        drawXLabels(canvas);
        drawGrid(canvas);

        for (int i = 0; i < painters.size(); i++) {
            drawPainter(canvas, painters.get(i));
        }

        drawYLabels(canvas);
        drawLegend(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking over the gesture, so horizontal drags reach this
        // view.
        getParent().requestDisallowInterceptTouchEvent(true);

        // Obtained lazily and released in fling, so each gesture starts with a fresh tracker.
        if (velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Stops any running fling so the finger takes over at the current offset.
                animator.cancel();
                touchPoint.x = (int) event.getX();
                touchPoint.y = (int) event.getY();
                lastTouchX = touchPoint.x;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                // Change since the previous event; a positive value moves the content right.
                int xDist = moveX - lastTouchX;

                scrollX = scrollX += xDist;
                clampScroll();
                invalidate();

                lastTouchX = moveX;
                break;
            case MotionEvent.ACTION_UP:
                fling();
                break;
        }
        return true;
    }

    private void fling(){
        // Units of 30 ms, so xVel is the distance the finger would move in 30 ms, e.g. 1 px/ms
        // gives 30. The fling then animates that distance over 80 ms.
        velocityTracker.computeCurrentVelocity(30);
        int xVel = (int) velocityTracker.getXVelocity();

        LogTool.d("sishui", HouseConstantUtil.formatLogInfo("xDist:" + xVel));

        // Each update adds the change since the last frame, so the total shift is xVel. The
        // animator is replaced on every fling, and ACTION_DOWN cancels whichever one is current.
        lastAnimatedX = 0;
        animator = ValueAnimator.ofInt(0, xVel);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(80);
        animator.addUpdateListener(this);
        animator.start();
        releaseVelocityTracker();
    }

    /**
     * Each pair of neighbours becomes one cubic segment whose two control points share the
     * midpoint x, one at each end's y, so the curve is flat at every point. For example, (0,100)
     * to (100,50) with scrollX 0 uses controls (50,100) and (50,50).
     */
    private void drawPainter(Canvas canvas, DrawerPainter painter) {
        List<ChartPoint> points = painter.data;
        if (points.size() < 2){
            return;
        }
        Paint painterPaint = painter.linePaint;
        for (int i = 1; i < points.size(); i++) {
            //使用贝塞尔曲线为点之间做平滑过渡
            Path path = new Path();

            ChartPoint from = points.get(i - 1);
            ChartPoint to = points.get(i);

            float x1 = from.x + scrollX;
            float x2 = to.x + scrollX;

            float y1 = from.y;
            float y2 = to.y;

            path.moveTo(x1, y1);

            int cx = (int) (x1 + x2) / 2;

            ChartPoint conPoint1 = new ChartPoint();
            conPoint1.x = cx;
            conPoint1.y = (int) y1;

            ChartPoint conPoint2 = new ChartPoint();
            conPoint2.x = cx;
            conPoint2.y = (int) y2;
            path.cubicTo(conPoint1.x, conPoint1.y, conPoint2.x, conPoint2.y, x2, y2);
            canvas.drawPath(path, painterPaint);

        }

        //为每个点绘制图标
        Drawable drawable = painter.icon;
        for (int i = 0; i < points.size(); i++) {
            ChartPoint point = points.get(i);
            int x = point.x + scrollX;
            int y = point.y;
            // The same Drawable is reused for every point, so its bounds are reset before each
            // draw to centre it on the point at its minimum size.
            drawable.setBounds(x - drawable.getMinimumWidth() / 2,
                    y - drawable.getMinimumHeight() / 2,
                    x + drawable.getMinimumWidth() / 2,
                    y + drawable.getMinimumHeight() / 2);
            drawable.draw(canvas);
        }
    }

    /**
     * Returns the tracker to the pool and nulls the field so the next touch obtains a new one.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null){
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int getHwithOffset(){
        return getHeight() + scrollOffset;
    }

    private int getWwithOffset(){
        return getWidth() + scrollOffset;
    }

    /**
     * Drawn in fixed view coordinates, so the axes do not move with scrollX.
     */
    private void drawAxes(Canvas canvas){

        int h = getHeight();
        int w = getWidth();

        int yStart = topMargin;

        int xEnd = w - rightMargin;
        int yEnd = h - bottomMargin;

        Paint paint = new Paint();

        //底部x轴与右侧y轴
        paint.setColor(getResources().getColor(R.color.jkjH4GYColor));
        paint.setStrokeWidth(thickLine);

        canvas.drawLine(0, yEnd, xEnd, yEnd, paint);
        canvas.drawLine(xEnd, yStart, xEnd, yEnd, paint);

        //顶部细线
        paint.setStrokeWidth(thinLine);

        paint.setColor(getResources().getColor(R.color.jkjH6GYColor));
        canvas.drawLine(0, yStart, xEnd, yStart, paint);
    }

    /**
     * Draws one vertical line per label at i * xSpacing + scrollX, from the x axis up to that
     * label's largest value.
     */
    private void drawGrid(Canvas canvas) {
        int h = getHeight();
        int w = getWidth();
        int yStart = topMargin;
        int xEnd = w - rightMargin;
        int yEnd = h - bottomMargin;

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.jkjH4GYColor));
        paint.setStrokeWidth(thinLine);

        int x = scrollX;

        paint.setTextSize(textSize);

        //画纵向网格
        for (int i = 0; i < maxValues.size(); i++) {
            // Same mapping as the point y values in setChartData, since yEnd there equals h.
            float topY = yEnd - yScale * (maxValues.get(i) - yMin);
            float xStart = x;
            canvas.drawLine(xStart, topY, xStart, yEnd, paint);
            x += xSpacing;
        }
    }

    /**
     * Centres each label under its point, with the baseline thickLine * 10 below the x axis.
     */
    private void drawXLabels(Canvas canvas){
        int h = getHeight();
        int yEnd = h - bottomMargin;
        Paint textPaint = new Paint();

        textPaint.setColor(getResources().getColor(R.color.jkjH4GYColor));
        textPaint.setStrokeWidth(thickLine);
        textPaint.setTextSize(textSize);

        for (int i = 0; i < labels.size(); i++) {
            int labelWidth = (int) textPaint.measureText(labels.get(i));
            canvas.drawText(labels.get(i), xPositions.get(i) - labelWidth / 2f + scrollX, yEnd + thickLine * 10, textPaint);
        }
    }

    private void drawBackground(Canvas canvas){
        Paint bgPaint = new Paint();
        Rect rect = new Rect();

        rect.set(0, 0, getWidth(), getHeight());
        bgPaint.setColor(Color.WHITE);
        canvas.drawRect(rect, bgPaint);
    }

    /**
     * A white panel from just right of the y axis to the right edge covers the scrolled curves,
     * then six values are written from the top of the plot down to its bottom.
     */
    private void drawYLabels(Canvas canvas){
        int h = getHeight();
        int w = getWidth();
        int yEnd = h - bottomMargin;
        int xStart = getWidth() - rightMargin + thickLine / 2;



        Paint bgPaint = new Paint();
        Rect rect = new Rect();

        rect.set(xStart, 0, w, h);
        bgPaint.setColor(Color.WHITE);
        canvas.drawRect(rect, bgPaint);


        Paint textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.jkjH4GYColor));
        textPaint.setStrokeWidth(thickLine);
        textPaint.setTextSize(textSize);

        int yNodeCount = 5;
        // The division is done on ints before becoming a float; a 310 px plot gives 62.
        float singleNodeHeight = (h - bottomMargin - topMargin) / yNodeCount;
        for (int i = 0; i <= yNodeCount; i++) {
            // Inverse of the point mapping: with yScale 3.1 and yMin 0, i = 0 gives 5 * 62 / 3.1 =
            // 100, and i = 5 gives yMin.
            float singleNodeValue = (((yNodeCount - i) * singleNodeHeight)/ yScale) + yMin;
            canvas.drawText(HouseConstantUtil.roundToDecimals(String.valueOf(singleNodeValue), 1) + unit  , xStart + thickLine * 3, topMargin + i * singleNodeHeight, textPaint);
        }
    }

    /**
     * Legend row below the x labels, fixed on screen. Each series gets an icon followed by its
     * label, and the next entry starts after icon width + topMargin + label width.
     */
    private void drawLegend(Canvas canvas){
        int h = getHeight();
        int w = getWidth();
        int yEnd = h - bottomMargin;
        int xStart = 0;

        int baseX = xStart + topMargin * 4 / 3;
        int baseY = yEnd + topMargin + topMargin;

        int height = getTextHeight(textSize);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.jkjOGColor));
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(textSize);

        int currX = baseX;
        for (int i = 0; i < painters.size(); i++) {
            Drawable drawable = getResources().getDrawable(R.drawable.chart_icon_page_xq_tips);
            drawable.setBounds(
                    currX - drawable.getMinimumWidth() / 2,
                    baseY - drawable.getMinimumHeight() / 2,
                    currX + drawable.getMinimumWidth() / 2,
                    baseY + drawable.getMinimumHeight() / 2
                    );
            drawable.draw(canvas);

            int labelWidth = (int) paint.measureText(painters.get(i).label);

            // The baseline is lowered by a quarter of the text height relative to the icon centre.
            canvas.drawText(painters.get(i).label, currX + drawable.getMinimumWidth() + thinLine * 6, baseY + height / 4f, paint);
            currX += drawable.getMinimumWidth() + topMargin + labelWidth;
        }
    }

    /**
     * Recomputes minScrollX from the current width and starts scrollX there, its lowest allowed
     * value, which puts the last point just left of the Y axis. For example, width 1000,
     * contentWidth 452, rightMargin 60 and thickLine 2 give 486.
     */
    private void resetScroll() {
        minScrollX = getWidth() - contentWidth - rightMargin - thickLine;
        scrollX = minScrollX;
    }

    /**
     * The top bound is applied first, so if minScrollX is above it (content narrower than the
     * view), the second check wins and scrollX becomes minScrollX.
     */
    private void clampScroll(){
        if (scrollX >= scrollRange * 3 / 2){
            scrollX = scrollRange * 3 / 2;
        }
        if (scrollX <= minScrollX){
            scrollX = minScrollX;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int distX = (int) animation.getAnimatedValue();

        scrollX += distX - lastAnimatedX;
        lastAnimatedX = distX;

        clampScroll();
        invalidate();
    }

    /**
     * One per series: points with unscrolled x and pixel y, legend label, stroke paint and point
     * icon.
     */
    public static class DrawerPainter {
        public List<ChartPoint> data;
        public String label;
        public Paint linePaint;
        public Drawable icon;
    }

    /**
     * Height from the font's top to its descent, rounded up, plus 2 px.
     */
    public static int getTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    public static class ChartPoint {
        public int x = 0;
        public int y = 0;
    }

    /**
     * Chart input: one label per x position and, for each legend label, a list of values with one
     * value per x label. With the default HashMap, series and legend order follow hashing rather
     * than insertion.
     */
    public static class ChartData {
        private List<String> labels;

        private String unit;
        private Map<String, List<Float>> series = new HashMap<>();

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public Map<String, List<Float>> getSeries() {
            return series;
        }

        public void setSeries(Map<String, List<Float>> series) {
            this.series = series;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
