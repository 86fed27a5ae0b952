/*
 * Draws a status strip, from left to right: a battery icon filled to the level, then optional
 * time, network status and progress text, all centered vertically inside the padding. onMeasure
 * adds up the same pieces to get the wanted size. onDraw reuses one Rect to place each piece after
 * the previous one, so the drawing order matters. The text and size setters request a new layout
 * because width depends on them, while the battery setter only redraws.
 */
package com.jd.read.comics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.weltetia.app.reader.tools.util.StringUtils;

public class ComicsInfoView extends View {
    private int backgroundColor;
    private int batteryLevel;
    /**
     * Battery width as a multiple of the text line height. It is 2.5 by default.
     */
    private float batteryWidthRatio;
    private RectF tipRect;
    private float density;
    /**
     * Horizontal space between pieces, also added after each piece when measuring.
     */
    private float gap;
    private String netWorkStatus;
    private Paint.FontMetrics fontMetrics;
    /**
     * Scratch rectangle reused in turn as the battery outline, its fill and each text box. Each
     * later piece starts from its current right edge.
     */
    private Rect batteryRect;
    private String progressText;
    private Paint paint;
    private String time;
    private float textSize;

    public ComicsInfoView(Context context) {
        this(context, null);
    }

    private void initPaint() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.density = getResources().getDisplayMetrics().density;
        // Text size and gap both start at 10 dp. For example, density 3 gives 30 px each.
        this.textSize = this.density * 10.0f;
        this.gap = this.density * 10.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(this.backgroundColor);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int height = getHeight() - getPaddingBottom();
        // Text size is reapplied before reading the metrics, so a setTextSize change is reflected
        // in both layout and drawing.
        this.paint.setTextSize(this.textSize);
        this.paint.getFontMetrics(this.fontMetrics);
        // Centers one text line in the padded height. With paddingTop 0, height 60 and line height
        // 30, textTop is 15 and textBottom is 45.
        int textTop = paddingTop + (int) (((height - paddingTop) - (this.fontMetrics.bottom - this.fontMetrics.top)) / 2.0f);
        int textBottom = (int) (((float) textTop) + (this.fontMetrics.bottom - this.fontMetrics.top));
        // Battery outline
        this.batteryRect.set(paddingLeft, textTop + 3, paddingLeft + (int) ((this.fontMetrics.bottom - this.fontMetrics.top) * this.batteryWidthRatio), textBottom - 3);
        // The outline is inset 3 px top and bottom and is line height times ratio wide, for
        // example 30 × 2.5 = 75 px. It is drawn white at half alpha with a 1 dp stroke.
        this.paint.setColor(Color.WHITE);
        this.paint.setAlpha(128);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.density);
        canvas.drawRect(this.batteryRect, this.paint);
        // The outline's right edge and vertical center are saved here, before the rect is reused
        // for the fill and no longer holds them.
        int batteryRight = this.batteryRect.right;
        int batteryCenterY = (int) ((this.batteryRect.bottom + this.batteryRect.top) / 2.0f + 0.5f);
        // Battery fill proportional to the level
        this.paint.setStyle(Paint.Style.FILL);
        // The fill is inset 3 px on every side, and its width is then scaled by the level. For
        // example, an inner width of 69 at level 50 gives 34.5, plus 0.5, cast to 35.
        this.batteryRect.set(this.batteryRect.left + 3, this.batteryRect.top + 3, this.batteryRect.right - 3, this.batteryRect.bottom - 3);
        this.batteryRect.right = (int) (((((float) this.batteryRect.width()) * this.batteryLevel) / 100.0f) + 0.5f) + this.batteryRect.left;
        canvas.drawRect(this.batteryRect, this.paint);
        // Battery tip as a half circle on the right edge
        int tipRadius = (int) ((this.density * 2.0f) + 0.5f);
        // The tip is a circle of radius 2 dp, rounded, centered 3 px right of the outline at its
        // middle. drawArc from -90 through 180 degrees with useCenter fills its right half.
        this.tipRect.set((batteryRight + 3) - tipRadius, batteryCenterY - tipRadius, batteryRight + 3 + tipRadius, batteryCenterY + tipRadius);
        canvas.drawArc(this.tipRect, -90.0f, 180.0f, true, this.paint);
        if (!StringUtils.isEmpty(this.time)) {
            // Time starts one gap right of the tip. batteryRect now becomes the time box, so the
            // next piece chains from its right edge.
            int timeLeft = (int) ((this.tipRect.right + this.gap) + 0.5f);
            this.batteryRect.set(timeLeft, textTop, (int) (((float) timeLeft) + this.paint.measureText(this.time) + 0.5f), textBottom);
            // fontMetrics.top is negative, so subtracting it from the box top gives the baseline.
            canvas.drawText(this.time, this.batteryRect.left, ((float) textTop) - this.fontMetrics.top, this.paint);
        }
        if (!StringUtils.isEmpty(this.netWorkStatus)) {
            // If the time was skipped, batteryRect still holds the battery fill, so the status
            // starts one gap right of the fill.
            int statusLeft = (int) ((this.batteryRect.right + this.gap) + 0.5f);
            this.batteryRect.set(statusLeft, textTop, (int) (((float) statusLeft) + this.paint.measureText(this.netWorkStatus) + 0.5f), textBottom);
            canvas.drawText(this.netWorkStatus, this.batteryRect.left, ((float) textTop) - this.fontMetrics.top, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            // The status box is widened 3 px on each side and outlined with a stroke width of 0,
            // which is a hairline. The style then returns to fill for the progress text.
            this.batteryRect.left -= 3;
            this.batteryRect.right += 3;
            this.paint.setStrokeWidth(0.0f);
            canvas.drawRect(this.batteryRect, this.paint);
            this.paint.setStyle(Paint.Style.FILL);
        }
        if (!StringUtils.isEmpty(this.progressText)) {
            int progressLeft = (int) ((this.batteryRect.right + this.gap) + 0.5f);
            this.batteryRect.set(progressLeft, textTop, (int) (((float) progressLeft) + this.paint.measureText(this.progressText) + 0.5f), textBottom);
            canvas.drawText(this.progressText, this.batteryRect.left, ((float) textTop) - this.fontMetrics.top, this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        this.paint.setTextSize(this.textSize);
        this.paint.getFontMetrics(this.fontMetrics);
        // Height is the line height plus vertical padding. Width starts with the left padding, the
        // battery width and one gap, and each non-empty text adds its width plus a gap.
        float contentHeight = getPaddingBottom() + (this.fontMetrics.bottom - this.fontMetrics.top) + getPaddingTop();
        float contentWidth = getPaddingLeft() + ((this.fontMetrics.bottom - this.fontMetrics.top) * this.batteryWidthRatio) + this.gap + 0.0f;
        if (!StringUtils.isEmpty(this.time)) {
            contentWidth += this.paint.measureText(this.time) + this.gap;
        }
        if (!StringUtils.isEmpty(this.netWorkStatus)) {
            contentWidth += this.paint.measureText(this.netWorkStatus) + this.gap;
        }
        if (!StringUtils.isEmpty(this.progressText)) {
            contentWidth += this.paint.measureText(this.progressText) + this.gap;
        }
        // The content size is used for AT_MOST and UNSPECIFIED, and for EXACTLY only when the
        // given size is smaller. For example, an exact width of 100 with content 150.2 measures
        // 150. Height follows the same rule below.
        int measuredWidth = (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED || (widthMode == MeasureSpec.EXACTLY && widthSize < contentWidth)) ? (int) (contentWidth + 0.5f) : widthSize;
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED || (heightMode == MeasureSpec.EXACTLY && heightSize < contentHeight)) {
            heightSize = (int) (contentHeight + 0.5f);
        }
        setMeasuredDimension(measuredWidth, heightSize);
    }

    public void setBatteryLevel(int level) {
        // Levels outside 0 to 100 are ignored. postInvalidate allows this call from a thread other
        // than the UI thread.
        if (level >= 0 && level <= 100) {
            this.batteryLevel = level;
            postInvalidate();
        }
    }

    public void setNetWorkStatus(String status) {
        // Null is ignored, but an empty string is stored and hides the status at the next draw and
        // measure.
        if (status == null) {
            return;
        }
        this.netWorkStatus = status;
        requestLayout();
    }

    public void setProgressText(String text) {
        if (text == null) {
            return;
        }
        this.progressText = text;
        requestLayout();
    }

    public void setTextSize(float size) {
        // Zero or negative sizes are ignored. The value goes directly to Paint.setTextSize in
        // pixels.
        if (size <= 0.0f) {
            return;
        }
        this.textSize = size;
        requestLayout();
    }

    public void setTime(String time) {
        if (time == null) {
            return;
        }
        this.time = time;
        requestLayout();
    }

    public ComicsInfoView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Defaults are a 50 percent battery, the time "00:00", and empty status and progress.
     * initPaint runs last and sets the paint, density, text size and gap.
     */
    public ComicsInfoView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.batteryRect = new Rect();
        this.tipRect = new RectF();
        this.fontMetrics = new Paint.FontMetrics();
        this.batteryWidthRatio = 2.5f;
        this.batteryLevel = 50;
        this.time = "00:00";
        this.netWorkStatus = "";
        this.progressText = "";
        this.backgroundColor = Color.parseColor("");
        initPaint();
    }
}
