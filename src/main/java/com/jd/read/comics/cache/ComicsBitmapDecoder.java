/*
 * Decodes comic images into bitmaps, decrypting the raw bytes first when the decoding info carries
 * a String extra, which is used as the JDEncryption key. The stream is read fully into memory by
 * readAll and optionally decrypted. decodeBounds then does a bounds-only decode to get the size
 * and EXIF data. A full decode follows, using options built from that size, and a successful
 * bitmap is passed with the two ExifInfo values to the inherited four-argument a.
 */
package com.jd.read.comics.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.app.reader.imagelib.utils.LogUtils;
import com.jd.app.reader.imageloader.core.assist.ImageSize;
import com.jd.app.reader.imageloader.core.decode.BaseImageDecoder;
import com.jd.app.reader.imageloader.core.decode.ImageDecodingInfo;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.io.StreamUtils;
import com.jd.read.comics.jni.JDEncryption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ComicsBitmapDecoder extends BaseImageDecoder {
    public ComicsBitmapDecoder() {
        super(AppConfig.DEBUG);
    }

    @Override
    public Bitmap a(ImageDecodingInfo decodingInfo) throws IOException {
        // A missing stream only logs a warning and returns null, so the caller gets no bitmap
        // rather than an exception.
        InputStream imageStream = b(decodingInfo);
        if (imageStream == null) {
            LogUtils.warn("No stream for image [%s]", decodingInfo.d());
            return null;
        }
        //加密解密
        byte[] bytes = readAll(imageStream);
        // Only a String extra triggers decryption; null or any other type leaves the bytes as
        // read.
        Object extra = decodingInfo.c();
        if(extra instanceof String){
            bytes = new JDEncryption((String) extra).decrypt(bytes);
        }

        // Runs after decryption so that BitmapFactory reads the plain image header rather than
        // encrypted bytes.
        ImageFileInfo fileInfo = decodeBounds(bytes, decodingInfo);
        BitmapFactory.Options options = a(fileInfo.a, decodingInfo);

        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // decodeByteArray returns null for data it cannot decode; that null is returned after the
        // warning.
        if (decodedBitmap == null) {
            LogUtils.warn("Image can't be decoded [%s]", decodingInfo.d());
        } else {
            ExifInfo info = fileInfo.b;
            decodedBitmap = a(decodedBitmap, decodingInfo, info.a, info.b);
        }
        return decodedBitmap;
    }

    private ImageFileInfo decodeBounds(byte[] bytes, ImageDecodingInfo decodingInfo) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode only fills outWidth, outHeight and outMimeType
        // and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        String imageUri = decodingInfo.f();
        ExifInfo exifInfo;
        // EXIF is read from the image uri only when both checks pass; otherwise a default ExifInfo
        // is used.
        if (decodingInfo.i() && a(imageUri, options.outMimeType)) {
            exifInfo = a(imageUri);
        } else {
            exifInfo = new ExifInfo();
        }
        return new ImageFileInfo(new ImageSize(options.outWidth, options.outHeight, exifInfo.a), exifInfo);
    }

    private byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[32768];
            int len;
            // Each read takes at most 100 bytes into the 32 KB buffer; the loop stops when read
            // returns 0 or -1.
            while ((len = inputStream.read(buffer, 0, 100)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            // Both streams are closed here, so the caller's input stream is closed on return or on
            // exception.
            StreamUtils.closeQuietly(out);
            StreamUtils.closeQuietly(inputStream);
        }
    }
}
