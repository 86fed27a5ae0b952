/*
 * Custom view that paints a "loading" screen: a background, a tinted icon and a faint centred
 * label. setStyle must run first. It builds the tinted icon and sets the background source, and
 * onDraw draws nothing while the icon is null or recycled. The label colour mixes the icon tint
 * with a low alpha that is higher in night mode.
 */
package com.jd.read.engine.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class ReadLoadingView extends View {
    private Bitmap loadingIcon;
    private Bitmap backgroundBitmap;
    private Paint textPaint;
    private Paint iconPaint;
    private int viewWidth;
    private int viewHeight;
    /**
     * -1 means no background image; onDraw then fills with fallbackColor.
     */
    private int backgroundResId = -1;
    private int fallbackColor = Color.BLACK;
    private int tintColor = Color.BLACK;
    /**
     * Label alpha out of 255: 26 by day, 51 in night mode.
     */
    private int alpha = 26;

    public ReadLoadingView(Context context) {
        super(context);
        initPaints(context);
    }

    public ReadLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ReadLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        // 14 scaled by screen density, e.g. 42 px at density 3.
        textPaint.setTextSize(14 * metrics.density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The label's colour and alpha are reassigned on every draw, so this alpha is only an
        // initial value.
        textPaint.setAlpha(alpha);

        iconPaint = new Paint();
        iconPaint.setStyle(Paint.Style.STROKE);
        // iconPaint keeps the alpha set here, which is the field's initial value.
        iconPaint.setAlpha(alpha);

        // The night check runs after the paints are set up, so it affects only the text colour
        // computed in onDraw.
        boolean nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        alpha = nightMode ? 51 : 26;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loadingIcon == null || loadingIcon.isRecycled()) {
            return;
        }
        // Size is taken from the first draw where the field is still 0 and is not refreshed on
        // later draws.
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        if (viewHeight == 0) {
            viewHeight = getHeight();
        }
        if (backgroundResId == -1) {
            canvas.drawColor(fallbackColor);
        } else {
            // Decoded lazily and cached; setStyle clears the cache when the resource id changes.
            if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
                backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), backgroundResId);
            }
            // A failed decode falls back to the solid colour.
            if (backgroundBitmap == null) {
                canvas.drawColor(fallbackColor);
            } else {
                Rect rect = new Rect();
                rect.top = 0;
                rect.left = 0;
                rect.right = viewWidth;
                rect.bottom = viewHeight;
                canvas.drawBitmap(backgroundBitmap, null, rect, null);
            }
        }

        // Integer halving, then moved up by twice the text size: height 1000, icon 100, text 42
        // gives 450 - 84 = 366.
        float iconY = ((viewHeight - loadingIcon.getHeight()) / 2) - textPaint.getTextSize() * 2;
        canvas.drawBitmap(loadingIcon, (viewWidth - loadingIcon.getWidth()) / 2, iconY, iconPaint);
        // Keeps the tint's RGB and replaces its alpha, e.g. tint 0xFF112233 and alpha 26 (0x1A)
        // give 0x1A112233.
        int color = tintColor & 0x00ffffff | (alpha << 24);
        textPaint.setColor(color);
        // Baseline sits one text size below the icon's bottom edge, centred horizontally.
        canvas.drawText("加载中...", viewWidth / 2, iconY + loadingIcon.getHeight() + textPaint.getTextSize(), textPaint);
    }

    public void setStyle(int iconColor, int backgroundColor, int backgroundResId) {
        // A new resource id drops the cached bitmap so onDraw decodes the new one.
        if (this.backgroundResId != backgroundResId) {
            backgroundBitmap = null;
        }
        this.backgroundResId = backgroundResId;
        this.fallbackColor = backgroundColor;

        // Re-tints only on first call or when the colour changes; tintBitmap recycles the old icon
        // and returns a new one.
        if (loadingIcon == null || tintColor != iconColor) {
            loadingIcon = tintBitmap(loadingIcon, iconColor);
            this.tintColor = iconColor;
        }

        boolean nightMode = SpUtils.getBoolean(getContext(), SpKey.APP_NIGHT_MODE, false);
        alpha = nightMode ? 51 : 26;
    }

    private Bitmap tintBitmap(Bitmap bitmap, int color) {
        // On first use the source is the packaged loading icon.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.reader_loading_icon);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int index = row * width + column;
                // Keeps each pixel's alpha and replaces its RGB with the tint colour, so the
                // icon's shape stays and only its colour changes.
                pixels[index] = (pixels[index] & 0xff000000) | (color & 0x00ffffff);
            }
        }
        // The input is recycled, so callers must replace their reference with the returned bitmap.
        bitmap.recycle();
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

}
