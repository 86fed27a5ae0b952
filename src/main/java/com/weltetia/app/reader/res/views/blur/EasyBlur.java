package com.weltetia.app.reader.res.views.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap: scales it down by `scale`, box-blurs it twice with `radius` and returns the
 * small blurred copy. recycle/recycleOriginal say whether the source bitmap is recycled after.
 */
public class EasyBlur {
    private Bitmap bitmap;
    private int radius = 10;
    private int scale = 1;
    private boolean recycleOriginal;

    private EasyBlur() {
    }

    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public EasyBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    public EasyBlur scale(int scale) {
        this.scale = Math.max(1, scale);
        return this;
    }

    public EasyBlur recycle(boolean recycle) {
        this.recycleOriginal = recycle;
        return this;
    }

    public EasyBlur recycleOriginal(boolean recycle) {
        this.recycleOriginal = recycle;
        return this;
    }

    public Bitmap blur() {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        int width = Math.max(1, bitmap.getWidth() / scale);
        int height = Math.max(1, bitmap.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (small == bitmap) {
            small = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.max(1, Math.min(radius / scale + 1, Math.max(width, height) / 2));
        int[] temp = new int[pixels.length];
        boxBlur(pixels, temp, width, height, r, true);
        boxBlur(temp, pixels, width, height, r, false);
        Bitmap out = small.isMutable() ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        if (recycleOriginal && bitmap != out) {
            bitmap.recycle();
        }
        return out;
    }

    // One pass of a moving-average blur along rows (horizontal) or columns.
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            int window = 0;
            for (int i = -r; i <= r; i++) {
                int idx = index(line, Math.max(0, Math.min(length - 1, i)), width, horizontal);
                int c = in[idx];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
                window++;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                int outIdx = index(line, Math.max(0, i - r), width, horizontal);
                int inIdx = index(line, Math.min(length - 1, i + r + 1), width, horizontal);
                int co = in[outIdx];
                int ci = in[inIdx];
                a += (ci >>> 24) - (co >>> 24);
                red += ((ci >> 16) & 0xff) - ((co >> 16) & 0xff);
                green += ((ci >> 8) & 0xff) - ((co >> 8) & 0xff);
                blue += (ci & 0xff) - (co & 0xff);
            }
        }
    }

    private static int index(int line, int pos, int width, boolean horizontal) {
        return horizontal ? line * width + pos : pos * width + line;
    }
}
