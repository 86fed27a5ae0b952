package com.weltetia.app.reader.res.views.scale;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that can grow from / shrink back to an on-screen rectangle, zoom by pinch (when
 * enabled) and close by dragging down (when enabled).
 */
public class ScaleUpImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private int animDuring = 300;
    private boolean scaleEnabled;
    private OnScaleListener dropDownListener;
    private ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float downX;
    private float downY;
    private boolean dragging;

    public interface OnScaleListener {
        /** factor 1 at rest, falling towards 0 as the image is dragged down. */
        void onScaleChanged(float factor);

        void onScaleDismiss();

        void onScaleReset();
    }

    public ScaleUpImageView(Context context) {
        this(context, null);
    }

    public ScaleUpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enableScale() {
        scaleEnabled = true;
    }

    public void disableScale() {
        scaleEnabled = false;
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    public void enableDropDownClose(OnScaleListener listener) {
        this.dropDownListener = listener;
    }

    public void setAnimaDuring(int during) {
        this.animDuring = during;
    }

    /** The view's current rectangle on screen. */
    public ImageInfo getInfo() {
        int[] location = new int[2];
        getLocationInWindow(location);
        return new ImageInfo(location[0], location[1], getWidth(), getHeight());
    }

    public ImageInfo createInfo(int x, int y, int width, int height) {
        return new ImageInfo(x, y, width, height);
    }

    /** Grows from the given rectangle to this view's full bounds. */
    public void animateFrom(ImageInfo info) {
        if (info == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        applyRect(info);
        animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f)
                .setDuration(animDuring).setListener(null).start();
    }

    /** Shrinks back to the given rectangle, then runs onEnd. */
    public void animateTo(ImageInfo info, final Runnable onEnd) {
        if (info == null || getWidth() == 0 || getHeight() == 0) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        int[] location = new int[2];
        getLocationInWindow(location);
        float sx = info.rect.width() / getWidth();
        float sy = info.rect.height() / getHeight();
        setPivotX(0);
        setPivotY(0);
        animate().translationX(info.rect.left - location[0] + getTranslationX())
                .translationY(info.rect.top - location[1] + getTranslationY())
                .scaleX(sx).scaleY(sy).setDuration(animDuring)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onEnd != null) {
                            onEnd.run();
                        }
                    }
                }).start();
    }

    private void applyRect(ImageInfo info) {
        int[] location = new int[2];
        getLocationInWindow(location);
        setPivotX(0);
        setPivotY(0);
        setScaleX(info.rect.width() / getWidth());
        setScaleY(info.rect.height() / getHeight());
        setTranslationX(info.rect.left - location[0]);
        setTranslationY(info.rect.top - location[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        if (dropDownListener != null && scale <= 1f && event.getPointerCount() == 1) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - downY;
                    if (dy > 0 && (dragging || dy > Math.abs(event.getRawX() - downX))) {
                        dragging = true;
                        setTranslationY(dy);
                        float factor = Math.max(0f, 1f - dy / Math.max(1, getHeight()));
                        dropDownListener.onScaleChanged(factor);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (getTranslationY() > getHeight() / 5f) {
                            dropDownListener.onScaleDismiss();
                        } else {
                            animate().translationY(0).setDuration(animDuring / 2).setListener(null).start();
                            dropDownListener.onScaleReset();
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        boolean handled = super.onTouchEvent(event);
        return handled || scaleEnabled || dropDownListener != null;
    }
}
