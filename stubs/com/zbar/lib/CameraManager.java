// Stand-in for the ZBar camera wrapper com.zbar.lib (not served): the camera is a device, so preview frames come from a picture set with setFrame (none without one).
package com.zbar.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * A frame is handed as a camera sensor would: the luminance plane of the picture turned a quarter
 * to the left (width and height swapped), so a portrait screen turning it back sees it upright.
 */
public final class CameraManager {
    private static CameraManager instance;

    private final Context context;
    private byte[] frame;
    private int frameWidth;
    private int frameHeight;
    private boolean open;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        if (instance == null) {
            instance = new CameraManager(null);
        }
        return instance;
    }

    /** The picture the "camera" sees; null for none. */
    public synchronized void setFrame(Bitmap picture) {
        if (picture == null) {
            frame = null;
            frameWidth = 0;
            frameHeight = 0;
            return;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] sensor = new byte[w * h];
        // Sensor frame: width h, height w; sensor(x, y) = picture(row x, column w - 1 - y).
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < h; x++) {
                int c = pixels[x * w + (w - 1 - y)];
                int luma = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                sensor[y * h + x] = (byte) luma;
            }
        }
        frame = sensor;
        frameWidth = h;
        frameHeight = w;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public synchronized void closeDriver() {
        previewing = false;
        open = false;
    }

    public synchronized void startPreview() {
        if (open) {
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    /** Sends the current frame (obj = luminance bytes, arg1 = width, arg2 = height) while previewing. */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (handler != null && previewing && frame != null) {
            handler.obtainMessage(message, frameWidth, frameHeight, frame.clone()).sendToTarget();
        }
    }

    /** Size of the frames handed out (sensor orientation). */
    public synchronized Point getCameraResolution() {
        return new Point(frameWidth, frameHeight);
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, Rect rect) {
        int left = Math.max(0, Math.min(rect.left, width - 1));
        int top = Math.max(0, Math.min(rect.top, height - 1));
        int w = Math.max(1, Math.min(rect.width(), width - left));
        int h = Math.max(1, Math.min(rect.height(), height - top));
        return new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
    }
}
