package com.weltetia.app.reader.res.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars showing audio state: moving while PLAYING, flat while STOP.
 */
public class AudioLineView extends View {

    public enum Status {
        STOP, PLAYING
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Status status = Status.STOP;
    private ValueAnimator animator;
    private float phase;

    public AudioLineView(Context context) {
        this(context, null);
    }

    public AudioLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE0503A);
    }

    public void setStatus(Status status) {
        this.status = status;
        switch (AudioLineStatusSwitchMap.$SwitchMap$com$jingdong$app$reader$res$views$AudioLineView$Status[status.ordinal()]) {
            case 2:
                if (animator == null) {
                    animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.setDuration(600);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            phase = (float) animation.getAnimatedValue();
                            invalidate();
                        }
                    });
                }
                if (!animator.isStarted()) {
                    animator.start();
                }
                break;
            case 1:
            default:
                if (animator != null) {
                    animator.cancel();
                }
                phase = 0f;
                invalidate();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float barWidth = width / 5f;
        for (int i = 0; i < 3; i++) {
            float level;
            if (status == Status.PLAYING) {
                level = 0.3f + 0.7f * (float) Math.abs(Math.sin(Math.PI * (phase + i / 3f)));
            } else {
                level = 0.3f;
            }
            float left = i * 2 * barWidth;
            canvas.drawRect(left, height * (1 - level), left + barWidth, height, paint);
        }
    }
}
