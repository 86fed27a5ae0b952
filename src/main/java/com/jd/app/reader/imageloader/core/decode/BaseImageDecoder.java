package com.jd.app.reader.imageloader.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.jd.app.reader.imageloader.core.assist.ImageScaleType;
import com.jd.app.reader.imageloader.core.assist.ImageSize;
import com.jd.app.reader.imagelib.utils.LogUtils;
import com.weltetia.app.reader.tools.io.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Default image decoder; loggingEnabled writes decoding steps to the log.
 */
public class BaseImageDecoder implements ImageDecoder {
    private static final String SCHEME_FILE = "file://";
    protected final boolean loggingEnabled;

    public BaseImageDecoder(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    @Override
    public Bitmap a(ImageDecodingInfo decodingInfo) throws IOException {
        InputStream imageStream = b(decodingInfo);
        if (imageStream == null) {
            LogUtils.warn("No stream for image [%s]", decodingInfo.d());
            return null;
        }
        byte[] bytes;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[32 * 1024];
            int len;
            while ((len = imageStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            bytes = out.toByteArray();
        } finally {
            StreamUtils.closeQuietly(imageStream);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        ExifInfo exif = decodingInfo.i() && a(decodingInfo.f(), bounds.outMimeType) ? a(decodingInfo.f()) : new ExifInfo();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                a(new ImageSize(bounds.outWidth, bounds.outHeight, exif.a), decodingInfo));
        if (bitmap == null) {
            LogUtils.warn("Image can't be decoded [%s]", decodingInfo.d());
            return null;
        }
        return a(bitmap, decodingInfo, exif.a, exif.b);
    }

    /** Opens the stream of the image through the downloader. */
    protected InputStream b(ImageDecodingInfo decodingInfo) throws IOException {
        return decodingInfo.getDownloader().getStream(decodingInfo.f(), decodingInfo.c());
    }

    /** Only JPEG files carry EXIF orientation. */
    protected boolean a(String imageUri, String mimeType) {
        return "image/jpeg".equalsIgnoreCase(mimeType) && imageUri != null && imageUri.startsWith(SCHEME_FILE);
    }

    /** Rotation and flip from the EXIF orientation of a local file. */
    protected ExifInfo a(String imageUri) {
        int rotation = 0;
        boolean flip = false;
        try {
            ExifInterface exif = new ExifInterface(imageUri.substring(SCHEME_FILE.length()));
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flip = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    flip = true;
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flip = true;
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    flip = true;
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            LogUtils.warn("Can't read EXIF tags from file [%s]", imageUri);
        }
        return new ExifInfo(rotation, flip);
    }

    /** Decoding options: sample size for the target size and the bitmap config. */
    protected BitmapFactory.Options a(ImageSize imageSize, ImageDecodingInfo decodingInfo) {
        int scale = 1;
        ImageSize target = decodingInfo.getTargetSize();
        if (decodingInfo.getImageScaleType() == ImageScaleType.IN_SAMPLE_POWER_OF_2 && target != null
                && target.getWidth() > 0 && target.getHeight() > 0) {
            int width = imageSize.getWidth();
            int height = imageSize.getHeight();
            while (width / 2 >= target.getWidth() && height / 2 >= target.getHeight()) {
                width /= 2;
                height /= 2;
                scale *= 2;
            }
        }
        if (loggingEnabled && scale > 1) {
            LogUtils.warn("Subsample %s to %s (scale %d) [%s]", imageSize, target, scale, decodingInfo.d());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        options.inPreferredConfig = decodingInfo.getBitmapConfig();
        return options;
    }

    /** Applies the EXIF flip and rotation; the source bitmap is recycled when a new one is made. */
    protected Bitmap a(Bitmap subsampledBitmap, ImageDecodingInfo decodingInfo, int rotation, boolean flipHorizontal) {
        if (rotation == 0 && !flipHorizontal) {
            return subsampledBitmap;
        }
        Matrix m = new Matrix();
        if (flipHorizontal) {
            m.postScale(-1, 1);
        }
        if (rotation != 0) {
            m.postRotate(rotation);
        }
        Bitmap result = Bitmap.createBitmap(subsampledBitmap, 0, 0, subsampledBitmap.getWidth(), subsampledBitmap.getHeight(), m, true);
        if (result != subsampledBitmap) {
            subsampledBitmap.recycle();
        }
        return result;
    }

    /** EXIF orientation: a = rotation in degrees, b = flipped horizontally. */
    protected static class ExifInfo {
        public final int a;
        public final boolean b;

        public ExifInfo() {
            this(0, false);
        }

        public ExifInfo(int rotation, boolean flipHorizontal) {
            this.a = rotation;
            this.b = flipHorizontal;
        }
    }

    /** a = image size (after rotation), b = its EXIF orientation. */
    protected static class ImageFileInfo {
        public final ImageSize a;
        public final ExifInfo b;

        public ImageFileInfo(ImageSize imageSize, ExifInfo exif) {
            this.a = imageSize;
            this.b = exif;
        }
    }
}
