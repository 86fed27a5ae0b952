package com.jd.app.reader.imageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into its view.
 */
public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageView imageView);
}
