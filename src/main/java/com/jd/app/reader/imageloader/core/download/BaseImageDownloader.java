package com.jd.app.reader.imageloader.core.download;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Default downloader: network images through OkHttp (field d), local ones from files, content
 * providers, assets and drawables.
 */
public class BaseImageDownloader implements ImageDownloader {
    private static final int BUFFER_SIZE = 32 * 1024;
    protected final Context context;
    protected final OkHttpClient d;

    public BaseImageDownloader(Context context) {
        this.context = context.getApplicationContext();
        this.d = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        String scheme = Uri.parse(imageUri).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return f(imageUri, extra);
        } else if ("file".equals(scheme)) {
            return new BufferedInputStream(new FileInputStream(imageUri.substring("file://".length())), BUFFER_SIZE);
        } else if ("content".equals(scheme)) {
            return context.getContentResolver().openInputStream(Uri.parse(imageUri));
        } else if ("assets".equals(scheme)) {
            return context.getAssets().open(imageUri.substring("assets://".length()));
        } else if ("drawable".equals(scheme)) {
            int id = Integer.parseInt(imageUri.substring("drawable://".length()));
            return context.getResources().openRawResource(id);
        }
        throw new UnsupportedOperationException("Unsupported image URI: " + imageUri);
    }

    /** Stream of a network image. */
    protected InputStream f(String imageUri, Object extra) throws IOException {
        Response response = d.newCall(new Request.Builder().url(imageUri).get().build()).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("Image request failed: " + response.code());
        }
        return new BufferedInputStream(body.byteStream(), BUFFER_SIZE);
    }
}
