package com.jd.app.reader.imageloader.core.decode;

import android.graphics.Bitmap;

import com.jd.app.reader.imageloader.core.DisplayImageOptions;
import com.jd.app.reader.imageloader.core.assist.ImageScaleType;
import com.jd.app.reader.imageloader.core.assist.ImageSize;
import com.jd.app.reader.imageloader.core.download.ImageDownloader;

/**
 * What a decoder needs for one image: the URI to read (a cached file or the original one), its
 * memory cache key, the target size and scale type, the downloader and its extra object.
 */
public class ImageDecodingInfo {
    private final String imageKey;
    private final String imageUri;
    private final ImageSize targetSize;
    private final ImageScaleType imageScaleType;
    private final Bitmap.Config bitmapConfig;
    private final ImageDownloader downloader;
    private final Object extraForDownloader;
    private final boolean considerExifParams;

    public ImageDecodingInfo(String imageKey, String imageUri, ImageSize targetSize, ImageDownloader downloader,
                             DisplayImageOptions options, boolean considerExifParams) {
        this.imageKey = imageKey;
        this.imageUri = imageUri;
        this.targetSize = targetSize;
        this.imageScaleType = options.getImageScaleType();
        this.bitmapConfig = options.getBitmapConfig();
        this.downloader = downloader;
        this.extraForDownloader = options.getExtraForDownloader();
        this.considerExifParams = considerExifParams;
    }

    /** Extra object for the downloader (comics: the decrypt key). */
    public Object c() {
        return extraForDownloader;
    }

    /** Memory cache key of the image. */
    public String d() {
        return imageKey;
    }

    /** URI the image is read from. */
    public String f() {
        return imageUri;
    }

    /** Whether EXIF orientation is applied. */
    public boolean i() {
        return considerExifParams;
    }

    public ImageSize getTargetSize() {
        return targetSize;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public ImageDownloader getDownloader() {
        return downloader;
    }
}
