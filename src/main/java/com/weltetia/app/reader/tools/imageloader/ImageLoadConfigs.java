/*
 * Presets for ImageLoadConfig used by callers of ImageLoader: each one forces a bitmap load with
 * full disk caching, high priority and the same drawable id as both placeholder and error image,
 * differing only in scale type, signature and transformation.
 */
package com.weltetia.app.reader.tools.imageloader;

import android.content.Context;

public class ImageLoadConfigs {
    /**
     * Cache and priority are set even though they equal the builder defaults, so this preset does
     * not depend on them.
     */
    public static ImageLoadConfig create(int placeHolderImage) {
        ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
        // Scale type 0 makes ImageLoader center-crop; with no signature set, ImageLoader keys the
        // cache on the model's toString.
        builder.setScaleType(0);
        builder.setBitmapEnabled(true);
        builder.setPlaceholderId(Integer.valueOf(placeHolderImage));
        builder.setErrorId(Integer.valueOf(placeHolderImage));
        builder.setDiskCache(ImageLoadConfig.DiskCache.ALL);
        builder.setLoadPriority(ImageLoadConfig.LoadPriority.HIGH);
        return builder.build();
    }

    public static ImageLoadConfig createFromUrl(Context context, String imgUrl, int placeHolderImage) {
        ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
        // Scale type 1 fits the image inside the view, and the url serves as the cache signature.
        builder.setScaleType(1);
        builder.setBitmapEnabled(true);
        builder.setSignature(imgUrl);
        builder.setPlaceholderId(Integer.valueOf(placeHolderImage));
        builder.setErrorId(Integer.valueOf(placeHolderImage));
        builder.setDiskCache(ImageLoadConfig.DiskCache.ALL);
        builder.setLoadPriority(ImageLoadConfig.LoadPriority.HIGH);
        return builder.build();
    }

    /**
     * Center-crops, uses the bookId as the signature and adds the cover ImageTransformation
     * transformation, which only bitmap loads apply.
     */
    public static ImageLoadConfig createWithContext(Context context, String bookId, int placeHolderImage) {
        ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
        builder.setScaleType(0);
        builder.setBitmapEnabled(true);
        builder.setSignature(bookId);
        builder.setPlaceholderId(Integer.valueOf(placeHolderImage));
        builder.setErrorId(Integer.valueOf(placeHolderImage));
        builder.setDiskCache(ImageLoadConfig.DiskCache.ALL);
        builder.setLoadPriority(ImageLoadConfig.LoadPriority.HIGH);
        builder.setTransformation(new ImageTransformation(context));
        return builder.build();
    }
}
