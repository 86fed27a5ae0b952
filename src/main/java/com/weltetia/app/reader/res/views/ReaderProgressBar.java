package com.weltetia.app.reader.res.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The reader's horizontal progress slider: a track, the progress part, a draggable thumb and an
 * optional secondary mark (the previous reading position) that can be tapped to jump back.
 */
public class ReaderProgressBar extends View {
    private int min = 0;
    private int max = 100;
    private int progress;
    private int secondaryProgress;
    private boolean showSecondaryProgress;
    private boolean tracking;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private OnSeekChangeListener seekChangeListener;
    private OnSecondaryProgressThumbClickedListener secondaryThumbListener;

    /** Progress callbacks; fromUser is true only while the thumb is dragged. */
    public interface OnSeekChangeListener {
        void onProgressChanged(ReaderProgressBar progressBar, int progress, boolean fromUser);

        void onStartTrackingTouch(ReaderProgressBar progressBar);

        void onStopTrackingTouch(ReaderProgressBar progressBar);
    }

    /** Same callbacks; start/stop may also be taken under the short names onStartTrack/onStopTrack. */
    public interface OnProgressChangeListener extends OnSeekChangeListener {
        @Override
        default void onProgressChanged(ReaderProgressBar progressBar, int progress, boolean fromUser) {
        }

        @Override
        default void onStartTrackingTouch(ReaderProgressBar progressBar) {
            onStartTrack(progressBar);
        }

        @Override
        default void onStopTrackingTouch(ReaderProgressBar progressBar) {
            onStopTrack(progressBar);
        }

        default void onStartTrack(ReaderProgressBar progressBar) {
        }

        default void onStopTrack(ReaderProgressBar progressBar) {
        }
    }

    /** Tap on the secondary mark; the argument is the secondary progress. */
    public interface OnSecondaryProgressThumbClickedListener {
        void onThumbClicked(int index);
    }

    public interface OnSecondaryClickListener extends OnSecondaryProgressThumbClickedListener {
        void onSecondaryClick(int pos);

        @Override
        default void onThumbClicked(int index) {
            onSecondaryClick(index);
        }
    }

    public interface OnProgressRefreshListener extends OnSecondaryProgressThumbClickedListener {
        void onProgressRefresh(int progress);

        @Override
        default void onThumbClicked(int index) {
            onProgressRefresh(index);
        }
    }

    public ReaderProgressBar(Context context) {
        this(context, null);
    }

    public ReaderProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFDDDDDD);
        progressPaint.setColor(0xFFE0503A);
        thumbPaint.setColor(0xFFFFFFFF);
        secondaryPaint.setColor(0xFF999999);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
    }

    /** Skin colours (the reader menus' skin attributes set them per theme). */
    public void setBarColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    public void setSecondaryThumbColor(int color) {
        secondaryPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.seekChangeListener = listener;
    }

    public void setOnSecondaryProgressThumbClickedListener(OnSecondaryProgressThumbClickedListener listener) {
        this.secondaryThumbListener = listener;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(min + 1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = Math.max(min, Math.min(max, secondaryProgress));
        invalidate();
    }

    public void setShowSecondaryProgress(boolean show) {
        this.showSecondaryProgress = show;
        invalidate();
    }

    private void setProgressInternal(int value, boolean fromUser) {
        value = Math.max(min, Math.min(max, value));
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (seekChangeListener != null) {
            seekChangeListener.onProgressChanged(this, progress, fromUser);
        }
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius();
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(int value) {
        return left() + (right() - left()) * (value - min) / (float) (max - min);
    }

    private int valueAt(float x) {
        float width = right() - left();
        if (width <= 0) {
            return progress;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - left()) / width));
        return min + Math.round(fraction * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float half = 1.5f * density;
        canvas.drawRect(left(), cy - half, right(), cy + half, trackPaint);
        float px = xOf(progress);
        canvas.drawRect(left(), cy - half, px, cy + half, progressPaint);
        if (showSecondaryProgress) {
            canvas.drawCircle(xOf(secondaryProgress), cy, thumbRadius() * 0.6f, secondaryPaint);
        }
        canvas.drawCircle(px, cy, thumbRadius(), thumbPaint);
        canvas.drawCircle(px, cy, thumbRadius() * 0.5f, progressPaint);
        if (tracking) {
            // the value being dragged to, above the thumb
            canvas.drawText(String.valueOf(progress), px, cy - thumbRadius() - 2 * density, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (showSecondaryProgress && secondaryThumbListener != null
                        && Math.abs(event.getX() - xOf(secondaryProgress)) <= thumbRadius()
                        && Math.abs(event.getX() - xOf(progress)) > thumbRadius()) {
                    secondaryThumbListener.onThumbClicked(secondaryProgress);
                    return true;
                }
                tracking = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (seekChangeListener != null) {
                    seekChangeListener.onStartTrackingTouch(this);
                }
                setProgressInternal(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setProgressInternal(valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        setProgressInternal(valueAt(event.getX()), true);
                    }
                    if (seekChangeListener != null) {
                        seekChangeListener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
