package com.weltetia.app.reader.tools.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.app.reader.tools.util.BitmapUtil;

import java.io.File;

/** Pictures of views (a whole scroll content included) and saving them to the gallery. */
public class ScreenshotUtil {

    /**
     * Draws the view at its full size (for a ScrollView, the whole child) on white; null when it
     * has no size yet.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 1
                && view.getClass().getSimpleName().contains("ScrollView")) {
            View child = ((ViewGroup) view).getChildAt(0);
            width = Math.max(width, child.getWidth());
            height = Math.max(height, child.getHeight());
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Saves as Pictures/JDReader/name.jpg and tells the media scanner; false on failure. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JDReader");
        File file = new File(dir, name + ".jpg");
        if (!BitmapUtil.saveBitmap(bitmap, file.getAbsolutePath())) {
            return false;
        }
        if (context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return true;
    }
}
