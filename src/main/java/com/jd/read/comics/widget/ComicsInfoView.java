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
    private float batteryWidthRatio;
    private RectF tipRect;
    private float density;
    private float gap;
    private String netWorkStatus;
    private Paint.FontMetrics fontMetrics;
    private Rect batteryRect;
    private String progressText;
    private Paint paint;
    private String time;
    private float textSize;

    public ComicsInfoView(Context context) {
        this(context, null);
    }

    private void initPaint() {
        this.paint = new Paint(1);
        this.density = getResources().getDisplayMetrics().density;
        this.textSize = this.density * 10.0f;
        this.gap = this.density * 10.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(this.backgroundColor);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int height = getHeight() - getPaddingBottom();
        this.paint.setTextSize(this.textSize);
        this.paint.getFontMetrics(this.fontMetrics);
        int height2 = paddingTop + (int) (((height - paddingTop) - (this.fontMetrics.bottom - this.fontMetrics.top)) / 2.0f);
        int height3 = (int) (((float) height2) + (this.fontMetrics.bottom - this.fontMetrics.top));
        // Battery outline
        this.batteryRect.set(paddingLeft, height2 + 3, (int) ((this.fontMetrics.bottom - this.fontMetrics.top) * this.batteryWidthRatio), height3 - 3);
        this.paint.setColor(-1);
        this.paint.setAlpha(128);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.density);
        canvas.drawRect(this.batteryRect, this.paint);
        int i = this.batteryRect.right;
        int i2 = (int) ((this.batteryRect.bottom + this.batteryRect.top) / 2.0f + 0.5f);
        // Battery fill proportional to the level
        this.paint.setStyle(Paint.Style.FILL);
        this.batteryRect.set(this.batteryRect.left + 3, this.batteryRect.top + 3, this.batteryRect.right - 3, this.batteryRect.bottom - 3);
        this.batteryRect.right = (int) (((((float) this.batteryRect.width()) * this.batteryLevel) / 100.0f) + 0.5f) + this.batteryRect.left;
        canvas.drawRect(this.batteryRect, this.paint);
        // Battery tip as a half circle on the right edge
        int i3 = (int) ((this.density * 2.0f) + 0.5f);
        this.tipRect.set((i + 3) - i3, i2 - i3, i + 3 + i3, i2 + i3);
        canvas.drawArc(this.tipRect, -90.0f, 180.0f, true, this.paint);
        if (!StringUtils.isEmpty(this.time)) {
            int i4 = (int) ((this.tipRect.right + this.gap) + 0.5f);
            this.batteryRect.set(i4, height2, (int) (((float) i4) + this.paint.measureText(this.time) + 0.5f), height3);
            canvas.drawText(this.time, this.batteryRect.left, ((float) height2) - this.fontMetrics.top, this.paint);
        }
        if (!StringUtils.isEmpty(this.netWorkStatus)) {
            int i5 = (int) ((this.batteryRect.right + this.gap) + 0.5f);
            this.batteryRect.set(i5, height2, (int) (((float) i5) + this.paint.measureText(this.netWorkStatus) + 0.5f), height3);
            canvas.drawText(this.netWorkStatus, this.batteryRect.left, ((float) height2) - this.fontMetrics.top, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            this.batteryRect.left -= 3;
            this.batteryRect.right += 3;
            this.paint.setStrokeWidth(0.0f);
            canvas.drawRect(this.batteryRect, this.paint);
            this.paint.setStyle(Paint.Style.FILL);
        }
        if (!StringUtils.isEmpty(this.progressText)) {
            int i6 = (int) ((this.batteryRect.right + this.gap) + 0.5f);
            this.batteryRect.set(i6, height2, (int) (((float) i6) + this.paint.measureText(this.progressText) + 0.5f), height3);
            canvas.drawText(this.progressText, this.batteryRect.left, ((float) height2) - this.fontMetrics.top, this.paint);
        }
    }

    @Override
    protected void onMeasure(int i, int i2) {
        int mode = MeasureSpec.getMode(i);
        int size = MeasureSpec.getSize(i);
        int mode2 = MeasureSpec.getMode(i2);
        int size2 = MeasureSpec.getSize(i2);
        this.paint.setTextSize(this.textSize);
        this.paint.getFontMetrics(this.fontMetrics);
        float contentHeight = getPaddingBottom() + (this.fontMetrics.bottom - this.fontMetrics.top) + getPaddingTop();
        float contentWidth = ((this.fontMetrics.bottom - this.fontMetrics.top) * this.batteryWidthRatio) + this.gap + 0.0f;
        if (!StringUtils.isEmpty(this.time)) {
            contentWidth += this.paint.measureText(this.time) + this.gap;
        }
        if (!StringUtils.isEmpty(this.netWorkStatus)) {
            contentWidth += this.paint.measureText(this.netWorkStatus) + this.gap;
        }
        if (!StringUtils.isEmpty(this.progressText)) {
            contentWidth += this.paint.measureText(this.progressText) + this.gap;
        }
        int i3 = (mode == Integer.MIN_VALUE || mode == 0 || (mode == 1073741824 && size < contentWidth)) ? (int) (contentWidth + 0.5f) : size;
        if (mode2 == Integer.MIN_VALUE || mode2 == 0 || (mode2 == 1073741824 && size2 < contentHeight)) {
            size2 = (int) (contentHeight + 0.5f);
        }
        setMeasuredDimension(i3, size2);
    }

    public void setBatteryLevel(int i) {
        if (i >= 0 && i <= 100) {
            this.batteryLevel = i;
            postInvalidate();
        }
    }

    public void setNetWorkStatus(String str) {
        if (str == null) {
            return;
        }
        this.netWorkStatus = str;
        requestLayout();
    }

    public void setProgressText(String str) {
        if (str == null) {
            return;
        }
        this.progressText = str;
        requestLayout();
    }

    public void setTextSize(float f) {
        if (f <= 0.0f) {
            return;
        }
        this.textSize = f;
        requestLayout();
    }

    public void setTime(String str) {
        if (str == null) {
            return;
        }
        this.time = str;
        requestLayout();
    }

    public ComicsInfoView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ComicsInfoView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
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
