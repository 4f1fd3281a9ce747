/*
 * Draws a horizontally scrollable line chart. Each named data series becomes one smoothed curve,
 * plotted against a shared row of bottom labels, with value ticks in a right-hand strip and a
 * legend below. refreshView takes a ChartData, checks that every series matches the label count,
 * works out the value range and the pixels-per-unit ratio vRatio, and turns each value into a
 * ChartPoint stored in drawingData. draw then paints the background, axes, labels, height lines,
 * curves, tick strip and legend in that order, shifting every x by xOffset. Touch drags and a
 * short fling animation move xOffset, and checkXOffset keeps it between xBaseOffset and a small
 * positive bound.
 */
package com.rentafen.android.gatherer.module.community.view;

import android.animation.ValueAnimator;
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

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The view is also its own fling listener: onAnimationUpdate feeds each animated value into
 * xOffset.
 */
public class ChartView extends View implements ValueAnimator.AnimatorUpdateListener {

    /** bezer线画笔X轴偏移量 **/
    private int xOffset = 0;
    /** 偏移量基准线 **/
    private int xBaseOffset = 0;
    /** bezer线画笔Y轴偏移量 **/
    private int yOffset = 0;
    /** 线top margin **/
    private int topMargin = 0;
    /** 线bottom margin **/
    private int bottomMargin = 0;
    /** 线 右侧margin **/
    private int rightMargin = 0;

    /** 基础线宽度 **/
    private int baseLineSize = 0;
    /** 重点线宽度 **/
    private int lineSize = 0;
    /** X轴刻度间距 **/
    private int xSepLength = 0;
    /** Y轴刻度间距 **/
    private int ySepLength = 0;
    /** X轴刻度总长 **/
    private int chartLength = 0;
    /** 单个label占用长度 **/
    private int labelLength = 0;

    /** 数据文字大小 **/
    private int textSize = 0;

    /** 手势动画 **/
    private ValueAnimator valueAnimator;
    /** Label项 **/
    private List<String> hLabels;
    /** Label坐标 **/
    private List<Integer> hCoordinates;
    /** 上一次X轴位置 **/
    private int previousX = 0;
    /** 上一帧滑行值 **/
    private int lastAnimatedX = 0;
    /** 按下点 **/
    private Point downPoint;
    /** 手势滑行计算 **/
    private VelocityTracker velocityTracker;
    /** 图表数据 **/
    private ChartData chartData;

    /** 渲染所需数据 **/
    private List<DrawerPainter> drawingData;

    /** 折线集合最大值 **/
    private List<Float> maxValues;
    /** 折线集合最小值 **/
    private List<Float> minValues;
    /** 单位价格对应Y轴长度 **/
    private float vRatio;
    /** 竖值单位 **/
    private String valUnit;

    /** 渲染框最大值 **/
    private float chartMaxVal;
    /** 渲染框最小值 **/
    private float chartMinVal;

    public ChartView(Context context) {
        super(context);
        initView();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Shared by all three constructors. It loads margins and spacing from dimension resources in
     * pixels, so it must run before refreshView or draw reads them.
     */
    private void initView() {
        // 按下点
        downPoint = new Point();
        topMargin = this.getResources().getDimensionPixelSize(R.dimen.new_house_normal_margin15);
        bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.chart_bottom_margin);
        rightMargin = this.getResources().getDimensionPixelSize(R.dimen.chart_right_margin);


        // 基础线宽度
        baseLineSize = this.getResources().getDimensionPixelSize(R.dimen.line0_5);
        // A dimension can round to 0 px on low-density screens; forcing 1 keeps lineSize and
        // labelLength above zero.
        if (baseLineSize <= 0) {
            baseLineSize = 1;
        }
        // 重点线宽度
        lineSize = baseLineSize * 2;

        // 横向刻度尺寸
        xSepLength = this.getResources().getDimensionPixelSize(R.dimen.chart_x_sep_length);
        ySepLength = this.getResources().getDimensionPixelSize(R.dimen.chart_x_sep_length);
        // 手势动画
        valueAnimator = new ValueAnimator();

        // 重置长度和坐标结果
        chartLength = xSepLength * 11 + baseLineSize * 12;
        // 12sp is converted to pixels through the display metrics, so label text follows the
        // user's font scale.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, this.getResources().getDisplayMetrics());

        maxValues = new ArrayList<>();
        minValues = new ArrayList<>();


        drawingData = new ArrayList<>();
        hLabels = new ArrayList<>();
        hCoordinates = new ArrayList<>();


        // labelLength sets the right-hand drag bound in checkXOffset. For example, baseLineSize 1
        // gives 15, and 15 * 3 / 2 gives a limit of 22 px with integer division.
        labelLength = baseLineSize * 15;

        // 价格单位
        valUnit = "";


    }

    // 模拟数据
    public static ChartData genFakeData() {
        ChartData mChartline = new ChartData();

        List<String> hLabels = new ArrayList<String>();
        Map<String, List<Float>> data = new HashMap<String, List<Float>>();
        List<Float> lineData = new ArrayList<Float>();

        // The fixed seed gives the same twelve values on every call, each a whole number from 0 to
        // 999 stored as a float.
        Random r = new Random(1);
        for (int i = 1; i <= 12; i++) {
            hLabels.add(i + "月");
            lineData.add((float) r.nextInt(1000));

        }
        data.put("小区房价", lineData);


        mChartline.sethLabels(hLabels);
        mChartline.setvUnit("万元");
        mChartline.setData(data);
        return mChartline;
    }

    /**
     * Rebuilds all layout state from mChartline and then requests a redraw. It can run before
     * layout, when width and height are 0; draw calls it again while xBaseOffset is still 0, so
     * the points are recomputed with real sizes. chartData is stored before the length check, so
     * draw replays whatever was last passed in.
     */
    public void refreshView(ChartData mChartline) {
        chartData = mChartline;
        final List<String> hLabels = mChartline.gethLabels();
        // 长度检查
        for (String key : mChartline.getData().keySet()) {
            // A series whose length differs from the label count ends the refresh and leaves
            // earlier drawing data in place. An empty data map passes this check.
            if (mChartline.getData().get(key).size() != hLabels.size()) {
                return;
            }
        }


        this.hLabels.clear();
        this.hLabels.addAll(mChartline.gethLabels());
        // 基准线刷新
        maxValues.clear();
        minValues.clear();
        final List<Integer> x = new ArrayList<>();
        // 计算Y轴的范围

        final float minMin = Integer.MAX_VALUE;
        final float maxMax = 0;
        float globalMax = maxMax;
        float globalMin = minMin;
        for (int i = 0; i < hLabels.size(); i++) {
            // 计算j点的X坐标
            x.add(xSepLength * i);
            float max = maxMax;
            float min = minMin;
            for (final List<Float> data : mChartline.getData().values()) {
                // Both extremes are found in one pass over the series. Only the per-label maximum
                // is kept, in maxValues, for the height lines.
                if (data.get(i) > max) {
                    max = data.get(i);
                    if (max > globalMax) {
                        globalMax = max;
                    }
                }
                if (data.get(i) < min) {
                    min = data.get(i);
                    if (min < globalMin) {
                        globalMin = min;
                    }
                }
            }
            maxValues.add(max);
        }

        // 最大值与最小值相等时，自动放大y轴范围
        if (globalMax == globalMin) {
            globalMax = globalMax == 0 ? 1 : 3 * globalMax / 2;
            globalMin = 1 * globalMin / 2;
        }

        // 横向总长度
        chartLength = hLabels.size() * baseLineSize + (hLabels.size() - 1) * xSepLength;
        // Before layout the width is 0, so the scroll base is left for draw to set.
        if (this.getWidth() > 0) {
            refreshBaseByData();
        }

        hCoordinates.clear();
        hCoordinates.addAll(x);


        // 视图尺寸
        final int hei = this.getHeight();
        final int wid = this.getWidth();
        // 图表开始绘制的起始坐标
        final int startX = 0;
        final int startY = topMargin;
        // 图表结束绘制的位置坐标
        final int endX = wid - rightMargin;
        final int endY = hei - bottomMargin;


        // 实际绘制范围
        final float minWid = endX - startX;
        final float minHei = endY - startY;

        chartMaxVal = globalMax;
        chartMinVal = globalMin;
        // 计算单个元素占用长度
        vRatio = minHei / (globalMax - globalMin);

        // 价格单位
        valUnit = mChartline.getvUnit();
        drawingData.clear();


        // 对每一条折线需要进行绘制
        for (final String key : mChartline.getData().keySet()) {
            final DrawerPainter painter = new DrawerPainter();
            painter.label = key;


            // Each series gets its own Paint and dot Drawable, built with the same color and icon.
            final Paint linePaint = new Paint();
            linePaint.setColor(getResources().getColor(R.color.jkjOGColor));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(lineSize);

            painter.linePaint = linePaint;


            final Drawable dotDrawable = getResources().getDrawable(R.drawable.chart_icon_page_xq);

            painter.dotDrawable = dotDrawable;


            final List<ChartPoint> lineData = new ArrayList<ChartPoint>();
            final List<Float> yData = mChartline.getData().get(key);
            // 绘制节点
            for (int i = 0; i < yData.size(); i++) {

                // 计算j点的X坐标
                final ChartPoint j = new ChartPoint();

                // x holds unshifted positions starting at 0. xOffset is added only at draw time,
                // so scrolling never rebuilds the points.
                j.x = x.get(i);
                // 根据价格区间计算真个坐标点的长度比例
                // 计算绝对Y坐标
                j.y = endY - (int) ((yData.get(i) - globalMin) * vRatio);
                lineData.add(j);
            }
            painter.data = lineData;
            drawingData.add(painter);
        }
        invalidate();
    }

    private void refreshBaseByData() {
        xBaseOffset = this.getWidth() - chartLength - rightMargin - lineSize;
        xOffset = xBaseOffset;
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // An xBaseOffset of 0 is taken as not yet computed. The first draw with real sizes sets it
        // and replays refreshView, so point y values use the real height; that call's invalidate
        // brings another frame.
        if (xBaseOffset == 0) {
            xBaseOffset = this.getWidth() - chartLength - rightMargin - lineSize;
            xOffset = xBaseOffset;
            // 首次绘制时按实际尺寸刷新
            if (chartData != null) {
                refreshView(chartData);
            }
        }


        // 背景
        drawBg(canvas);
        // 绘制坐标系
        drawCordination(canvas);
        // 绘制刻度尺
        drawBottomLine(canvas);
        //绘制上边延伸线　
        drawTopvalueLine(canvas);

        // 绘制折线
        for (int i = 0; i < drawingData.size(); i++) {
            // Curves are drawn after the grid and before drawRightMargin, whose white strip covers
            // any part scrolled under the tick area.
            drawBezer(canvas, drawingData.get(i));
        }

        // 绘制右侧刻度单价
        drawRightMargin(canvas);

        // 底部Label
        drawBottomMargin(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops the parent from intercepting, so horizontal drags reach this view even inside a
        // scrolling container.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        // The tracker is obtained lazily and released in startAnimator after each gesture, so each
        // touch sequence starts with a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            // 按下事件
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling, so it no longer moves xOffset under the
                // finger.
                valueAnimator.cancel();
                downPoint.x = (int) event.getX();
                downPoint.y = (int) event.getY();
                previousX = downPoint.x;
                break;
            // 手势拖动
            case MotionEvent.ACTION_MOVE:
                final int x = (int) event.getX();
                // Adds the movement since the previous event, then clamps it. For example,
                // previousX 300 and x 280 move the chart 20 px left.
                xOffset = x - previousX + xOffset;
                checkXOffset();
                invalidate();
                previousX = x;
                break;
            // 手势滑行
            case MotionEvent.ACTION_UP:
                startAnimator();
                break;
            default:
                break;
        }


        // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
        return true;
    }

    /**
     * 开启手势滑行
     */
    private void startAnimator() {
        // 30毫秒内移动的距离
        velocityTracker.computeCurrentVelocity(30);

        // Velocity in pixels per 30 ms is used directly as the total fling distance. For example,
        // 90 animates xOffset by 90 px over 80 ms, decelerating.
        final int xDist = (int) velocityTracker.getXVelocity();
        LogUtil.log("chart_dev", HouseConstantUtil.formatInfo("xDist:" + xDist));
        // lastAnimatedX is reset so onAnimationUpdate applies only deltas from this animation's
        // start value of 0.
        lastAnimatedX = 0;
        valueAnimator = ValueAnimator.ofInt(0, xDist);

        valueAnimator.setInterpolator(new DecelerateInterpolator());

        valueAnimator.setDuration(80);
        valueAnimator.addUpdateListener(this);
        valueAnimator.start();

        // 释放滑行参数
        releaseVelocity();
    }

    // 绘制B折线
    private void drawBezer(Canvas canvas, DrawerPainter painter) {
        List<ChartPoint> data = painter.data;
        // With fewer than two points there is no segment, and this series draws no dots either.
        if (data.size() < 2) {
            return;
        }


        final Paint linePaint = painter.linePaint;

        for (int i = 1; i < data.size(); i++) {
            final Path path = new Path();
            int mx = xOffset;
            final ChartPoint last = data.get(i - 1);
            final ChartPoint current = data.get(i);
            path.moveTo(last.x + mx, last.y);

            // Both control points share the midpoint x, one at each end's y, so each segment
            // leaves and enters its points horizontally and neighbouring segments join smoothly.
            // For example, x 0 and 100 with xOffset 10 give midX 60.
            final int midX = (last.x + current.x + mx * 2) / 2;
            final Point control1 = new Point();
            control1.x = midX;
            control1.y = last.y;
            final Point control2 = new Point();
            control2.x = midX;
            control2.y = current.y;

            path.cubicTo(control1.x, control1.y, control2.x, control2.y, current.x + mx, current.y);
            canvas.drawPath(path, linePaint);

        }


        final Drawable dot = painter.dotDrawable;

        // 绘制折线点
        for (int i = 0; i < data.size(); i++) {
            final ChartPoint j = data.get(i);

            final int x = j.x + xOffset;
            final int y = j.y;

            // Centres the dot on the point using the dot's minimum size.
            dot.setBounds(x - dot.getMinimumWidth() / 2, y - dot.getMinimumHeight() / 2, x + dot
                    .getMinimumWidth() / 2, y + dot.getMinimumHeight() / 2);
            dot.draw(canvas);

        }
    }

    // 释放滑行
    private void releaseVelocity() {
        // 回收速度追踪对象
        if (velocityTracker != null) {
            // A recycled tracker goes back to the framework pool and must not be touched again.
            // Setting it to null makes onTouchEvent obtain a new one.
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int getHwithOffset() {
        return this.getHeight() + yOffset;
    }

    private int getWwithOffset() {
        return this.getWidth() + yOffset;
    }

    // 绘制坐标系

    private void drawCordination(Canvas canvas) {
        // 视图尺寸
        final int hei = this.getHeight();
        final int wid = this.getWidth();

        // 图表开始绘制的起始坐标
        final int startX = 0;
        final int startY = topMargin;
        // 图表结束绘制的位置坐标
        final int endX = wid - rightMargin;
        final int endY = hei - bottomMargin;

        final Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.jkjH4GYColor));
        paint.setStrokeWidth(lineSize);

        // 绘制底线
        canvas.drawLine(startX, endY, endX, endY, paint);
        //绘制右边线　
        canvas.drawLine(endX, startY, endX, endY, paint);
        // The top guide line is drawn thinner, and in another color, than the two axes above it.
        paint.setStrokeWidth(baseLineSize);

        paint.setColor(getResources().getColor(R.color.jkjH6GYColor));
        //绘制上边延伸线　
        canvas.drawLine(startX, startY, endX, startY, paint);
    }

    // 绘制每个节点的高度线
    private void drawTopvalueLine(Canvas canvas) {
        // A local copy of xOffset advances by xSepLength per label, so each height line sits on
        // the matching point x from hCoordinates.
        int xOffset = this.xOffset;
        // 视图尺寸
        final int hei = this.getHeight();
        final int wid = this.getWidth();

        // 图表开始绘制的起始坐标
        final int startY = topMargin;
        // 图表结束绘制的位置坐标
        final int endX = wid - rightMargin;
        final int endY = hei - bottomMargin;
        Paint paint = new Paint();

        paint.setColor(getResources().getColor(R.color.jkjH4GYColor));
        paint.setStrokeWidth(baseLineSize);
        // 刻度尺文字

        paint.setTextSize(textSize);
        //画高度线



        for (int k = 0; k < maxValues.size(); k++) {
            // Each line runs from that label's highest series value down to the bottom axis, using
            // the same value-to-y mapping as refreshView.
            canvas.drawLine(xOffset, endY - (maxValues.get(k) - chartMinVal) * vRatio, xOffset, hei - bottomMargin, paint);
            xOffset = xOffset + xSepLength;
        }


    }

    /**
     * 底部刻度文字
     *
     * @param canvas
     */
    private void drawBottomLine(Canvas canvas) {
        // 视图尺寸
        final int hei = this.getHeight();
        final Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.jkjH4GYColor));
        paint.setStrokeWidth(lineSize);
        // 刻度尺文字

        paint.setTextSize(textSize);
        // 绘制刻度尺文字
        for (int k = 0; k < hLabels.size(); k++) {
            // Centres each label under its point by shifting it left by half its measured width.
            // The baseline sits lineSize * 10 below the bottom axis.
            int textWidth = (int) paint.measureText(hLabels.get(k));
            canvas.drawText(hLabels.get(k), hCoordinates.get(k) - textWidth / 2.0f + xOffset, hei - bottomMargin + lineSize * 10, paint);
        }


    }

    /**
     * 背景
     *
     * @param canvas
     */
    private void drawBg(Canvas canvas) {
        final Paint bg = new Paint();
        Rect rect = new Rect();
        rect.set(0, 0, this.getWidth(), this.getHeight());
        bg.setColor(Color.WHITE);
        canvas.drawRect(rect, bg);

    }

    // 绘制右侧刻度单价
    private void drawRightMargin(Canvas canvas) {
        // 视图尺寸
        final int hei = this.getHeight();
        final int wid = this.getWidth();
        // 图表结束绘制的位置坐标
        final int endX = wid - rightMargin + lineSize / 2;
        Paint bg = new Paint();
        Rect rect = new Rect();
        // Paints white over everything right of the right axis, hiding scrolled curves, dots and
        // height lines before the tick labels are drawn.
        rect.set(endX, 0, wid, hei);
        bg.setColor(Color.WHITE);
        canvas.drawRect(rect, bg);

        Paint paint = new Paint();


        paint.setColor(getResources().getColor(R.color.jkjH4GYColor));
        paint.setStrokeWidth(lineSize);
        // 刻度尺文字
        paint.setTextSize(textSize);

        // Splits the plot height into five bands, giving six labels from top to bottom. Each label
        // turns its pixel distance from the bottom back into a value through vRatio. For example,
        // a 400 px plot, vRatio 1.0 and a minimum of 200 give step 80 and labels 600, 520, down to
        // 200.
        float step = (hei - bottomMargin - topMargin) / 5;
        for (int i = 0; i <= 5; i++) {
            float value = (step * (5 - i) / vRatio) + chartMinVal;
            String label = HouseConstantUtil.roundTo("" + value, 1) + valUnit;
            // y is the text baseline, so the top label sits on the top guide line.
            canvas.drawText(label, endX + lineSize * 3, i * step + topMargin, paint);
        }


    }

    // 底部图例
    private void drawBottomMargin(Canvas canvas) {
        // 视图尺寸
        final int hei = this.getHeight();
        final int wid = this.getWidth();
        final int eHei = hei - bottomMargin;

        final int startY = eHei + topMargin;
        // 图表结束绘制的位置坐标
        final int endX = wid - rightMargin - lineSize / 2;
        final Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.jkjOGColor));
        paint.setStyle(Paint.Style.STROKE);

        // 刻度尺文字

        paint.setTextSize(textSize);
        int startX = topMargin * 4 / 3 + 0;
        // The legend row sits below the bottom axis by twice topMargin.
        int y = startY + topMargin;
        float height = getFontHeight(textSize);
        // 绘制刻度尺文字
        for (int k = 0; k < drawingData.size(); k++) {
            final Drawable dot = getResources().getDrawable(R.drawable.chart_icon_page_xq_tips);
            dot.setBounds(startX - dot.getMinimumWidth() / 2, y - dot.getMinimumHeight() / 2, startX + dot
                    .getMinimumWidth() / 2, y + dot.getMinimumHeight() / 2);
            dot.draw(canvas);
            int textWidth = (int) paint.measureText(this.drawingData.get(k).label);
            // The text starts baseLineSize * 6 right of the icon's edge and a quarter of the font
            // height below the icon's centre.
            canvas.drawText(this.drawingData.get(k).label, startX + dot.getMinimumWidth() + baseLineSize * 6, y + height / 4, paint);
            // Each entry advances startX by the icon width, the text width and a gap of topMargin,
            // so entries run left to right.
            startX = startX + (int) (dot.getMinimumWidth() + topMargin + textWidth);
        }
    }


    private void checkXOffset() {
        // Clamps xOffset to xBaseOffset..labelLength * 3 / 2. The lower bound is applied last, so
        // when xBaseOffset exceeds the upper bound, xBaseOffset wins.
        if (xOffset >= labelLength * 3 / 2) {
            xOffset = labelLength * 3 / 2;
        }

        if (xOffset <= xBaseOffset) {
            xOffset = xBaseOffset;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator yields running totals from 0 to xDist; subtracting lastAnimatedX turns them
        // into per-frame steps. For example, 0, 40, 70, 90 move the chart by 40, 30, 20.
        int dx = (Integer) animation.getAnimatedValue();
        xOffset = dx - lastAnimatedX + xOffset;
        lastAnimatedX = dx;
        checkXOffset();
        invalidate();

    }


    // bezer点
    public static class ChartPoint {
        /**
         * A pixel position: x is measured from the chart start before xOffset is added, and y is
         * absolute within the view.
         */
        public int x = 0;
        public int y = 0;
    }

    // bezer线
    public static class DrawerPainter {
        /**
         * One curve ready to draw, built by refreshView; its label also feeds the legend.
         */
        public String label;
        public Paint linePaint;
        public Drawable dotDrawable;
        public List<ChartPoint> data;
    }

    public static int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height from the font's top to its descent, rounded up, plus 2 px.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Input to refreshView. Each map entry is one curve whose values must match hLabels one to
     * one, the map's iteration order sets the curve and legend order, and vUnit is appended to
     * each tick label.
     */
    public static class ChartData {
        private List<String> hLabels;

        private String vUnit;

        // key 为具体名字，list为具体数值
        private Map<String, List<Float>> data = new HashMap<>();

        public List<String> gethLabels() {
            return hLabels;
        }

        public void sethLabels(List<String> hLabels) {
            this.hLabels = hLabels;
        }

        public Map<String, List<Float>> getData() {
            return data;
        }

        public void setData(Map<String, List<Float>> data) {
            this.data = data;
        }


        public String getvUnit() {
            return vUnit;
        }

        public void setvUnit(String vUnit) {
            this.vUnit = vUnit;
        }
    }
}
