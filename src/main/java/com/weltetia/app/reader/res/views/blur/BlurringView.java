package com.weltetia.app.reader.res.views.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a (blurred) bitmap stretched over the view, centre-cropped, under a tint colour.
 */
public class BlurringView extends View {
    private Bitmap backgroundBitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private int overlayColor;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroudBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        this.overlayColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            int bw = backgroundBitmap.getWidth();
            int bh = backgroundBitmap.getHeight();
            float viewRatio = (float) getWidth() / getHeight();
            if ((float) bw / bh > viewRatio) {
                int w = (int) (bh * viewRatio);
                src.set((bw - w) / 2, 0, (bw + w) / 2, bh);
            } else {
                int h = (int) (bw / viewRatio);
                src.set(0, (bh - h) / 2, bw, (bh + h) / 2);
            }
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(backgroundBitmap, src, dst, paint);
        }
        if (overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
    }
}
