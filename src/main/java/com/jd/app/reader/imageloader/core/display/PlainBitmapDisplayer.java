package com.jd.app.reader.imageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows the bitmap as it is, without animation.
 */
public class PlainBitmapDisplayer implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }
}
