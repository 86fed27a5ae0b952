package com.weltetia.app.reader.res.views.scale;

import android.graphics.RectF;

/**
 * Where an image sits on screen: its rectangle in window coordinates.
 */
public class ImageInfo {
    final RectF rect = new RectF();

    public ImageInfo(float x, float y, float width, float height) {
        rect.set(x, y, x + width, y + height);
    }

}
