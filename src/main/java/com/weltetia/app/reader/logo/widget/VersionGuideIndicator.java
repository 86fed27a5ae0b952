/*
 * Draws a page indicator as a row of equal rounded bars, with a second bar in another color drawn
 * over them at indicatorX. Bar positions are computed in computeCirclePositions, which runs at
 * layout, in a(), and when the spacing or radius changes. The page callbacks only move indicatorX
 * and redraw. When followTouch is on, onPageScrolled slides the indicator between bars as the page
 * scrolls, and otherwise onPageSelected jumps it to the selected bar. Once a click listener is
 * set, a tap reports the index of the bar whose center is horizontally nearest.
 */
package com.weltetia.app.reader.logo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.a.a_2;
import net.lucode.hackware.magicindicator.b.b_2;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class VersionGuideIndicator extends View implements a_2 {

    private int circleColor;
    private int circleCount;
    /**
     * Width of each bar and also of the moving indicator.
     */
    private int circleDiameter;
    private CircleNavigator.a_2 circleClickListener;
    private int currentIndex;
    private Paint paint;
    /**
     * Corner radius used for the rounded rects of the bars and the indicator.
     */
    private int radius;
    private int strokeWidth;
    private boolean touchable;
    /**
     * Horizontal gap between neighboring bars, so each bar starts circleDiameter + gapSpacing
     * after the previous one.
     */
    private int gapSpacing;
    private List<RectF> circleRects = new ArrayList<>();
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * Set to true in the constructor, so by default the indicator follows scrolling continuously.
     */
    private boolean followTouch;
    private Interpolator startInterpolator = new LinearInterpolator();
    private RectF indicatorRect = new RectF();
    /**
     * Left edge of the moving indicator bar.
     */
    private float indicatorX;
    /**
     * Height of every bar and of the indicator, and the base of the wrap-content height.
     */
    private int indicatorHeight;
    private int normalColor;
    private int selectedColor;

    public VersionGuideIndicator(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        followTouch = true;
        initDefaults(context);
    }

    private void initDefaults(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        radius = b_2.a(context, 4.8);
        gapSpacing = b_2.a(context, 12);
        strokeWidth = b_2.a(context, 1.0D);
        circleDiameter = b_2.a(context, 20);
        indicatorHeight = b_2.a(context, 8);
        normalColor = Color.parseColor("#a8aaae");
        selectedColor = Color.parseColor("#cecfd1");
    }

    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int val = MeasureSpec.getSize(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // For example, 3 bars of width 20 with a gap of 12 give 3*20 + 2*12 = 84, before
                // padding and twice the stroke width are added.
                int circleWidth = circleCount * circleDiameter + (circleCount - 1) * gapSpacing;
                result = circleWidth + getPaddingLeft() + getPaddingRight() + 2 * strokeWidth;
                break;
            case MeasureSpec.EXACTLY:
                result = val;
                break;
        }
        return result;
    }

    private void computeCirclePositions() {
        circleRects.clear();
        if (circleCount > 0) {
            // Vertical center of the padded area, rounded by adding 0.5 before the cast; for
            // example, a height of 40 with no padding gives 20, and an indicatorHeight of 8 gives
            // halfHeight 4, so bars span 16 to 24.
            int cy = (int) (getPaddingTop() + (getHeight() - getPaddingBottom() - getPaddingTop()) / 2.0f + 0.5f);
            int halfHeight = (int) (indicatorHeight * 0.5f + 0.5f);
            int lastX = getPaddingLeft();
            for (int i = 0; i < circleCount; i++) {
                RectF rect = new RectF();
                rect.set(lastX, cy - halfHeight, lastX + circleDiameter, cy + halfHeight);
                lastX += circleDiameter + gapSpacing;
                circleRects.add(rect);
            }
            // currentIndex has to be between 0 and circleCount - 1 here, because get throws
            // otherwise.
            indicatorX = circleRects.get(currentIndex).left;
        }
    }

    public CircleNavigator.a_2 getCircleClickListener() {
        return circleClickListener;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public int getGapSpacing() {
        return gapSpacing;
    }

    public int getRadius() {
        return radius;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Every bar is filled with selectedColor, whatever color onDraw set on the paint before.
     */
    private void drawCircles(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(selectedColor);
        for (int i = 0; i < circleRects.size(); i++) {
            RectF rect = circleRects.get(i);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

    }

    /**
     * Recomputes the vertical bounds from the current height, the same way computeCirclePositions
     * does, and draws after the bars so the indicator lies on top.
     */
    private void drawIndicator(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(normalColor);
        if (circleRects.size() > 0) {
            int cy = (int) (getPaddingTop() + (getHeight() - getPaddingBottom() - getPaddingTop()) / 2.0f + 0.5f);
            int halfHeight = (int) (indicatorHeight * 0.5f + 0.5f);
            indicatorRect.set(indicatorX, cy - halfHeight, indicatorX + circleDiameter, cy + halfHeight);
            canvas.drawRoundRect(indicatorRect, radius, radius, paint);
        }
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int val = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Wrap-content height is the bar height plus twice the stroke width plus the
                // vertical padding.
                result = indicatorHeight + 2 * strokeWidth + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                result = val;
                break;
        }
        return result;
    }


    @Override
    public void a() {
        computeCirclePositions();
        invalidate();
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        drawCircles(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        computeCirclePositions();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch) {
            if (circleRects.isEmpty()) {
                return;
            }
            // Both indexes are clamped, so on the last page current and next are the same bar and
            // the indicator stays put.
            int currentPosition = Math.min(circleRects.size() - 1, position);
            int nextPosition = Math.min(circleRects.size() - 1, position + 1);
            RectF current = circleRects.get(currentPosition);
            RectF next = circleRects.get(nextPosition);
            // For example, with current.left 0 and next.left 32 (20 + 12), an offset of 0.5
            // through the linear interpolator gives indicatorX 16.
            float leftX = current.left + (next.left - current.left) * startInterpolator.getInterpolation(positionOffset);
            indicatorX = leftX;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored even when following touch, so the next computeCirclePositions puts the indicator
        // on the selected bar.
        currentIndex = position;

        if (!followTouch) {
            // Without touch following, the indicator jumps straight to the selected bar's left
            // edge.
            indicatorX = circleRects.get(currentIndex).left;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down event is consumed only when touchable, which is what lets this view
                // receive the matching up event.
                if (touchable) {
                    downX = x;
                    downY = y;
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (circleClickListener != null) {
                    // Counts as a tap only if the finger moved no more than the touch slop on both
                    // axes.
                    if (Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop) {
                        float max = Float.MAX_VALUE;
                        int index = 0;
                        // Finds the bar whose center is horizontally closest to the tap and
                        // ignores y; with no bars, the index stays 0.
                        for (int i = 0; i < circleRects.size(); i++) {
                            RectF rect = circleRects.get(i);
                            float distance = Math.abs(rect.centerX() - x);

                            if (distance < max) {
                                max = distance;
                                index = i;
                            }
                        }
                        circleClickListener.a(index);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCircleClickListener(CircleNavigator.a_2 circleClickListener) {
        // Setting a listener also turns on touch handling, so taps reach onTouchEvent.
        if (!touchable) {
            touchable = true;
        }
        this.circleClickListener = circleClickListener;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleCount(int count) {
        circleCount = count;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setGapSpacing(int gapSpacing) {
        this.gapSpacing = gapSpacing;
        computeCirclePositions();
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        computeCirclePositions();
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        // A null interpolator falls back to linear, so onPageScrolled always has one to call.
        if (this.startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
