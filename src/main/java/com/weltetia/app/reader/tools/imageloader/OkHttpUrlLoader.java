/*
 * Plugs OkHttp into Glide as the fetcher for GlideUrl models: the factory hands each loader it
 * builds its Call.Factory, and the loader wraps each url in an OkHttpStreamFetcher built on that
 * factory.
 */
package com.weltetia.app.reader.tools.imageloader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory callFactory;

    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Shared by every factory built with the no-argument constructor; volatile so the
         * double-checked lock below publishes a fully built client.
         */
        private static volatile Call.Factory defaultCallFactory;
        private final Call.Factory callFactory;

        public OkHttpUrlLoaderFactory() {
            this(getDefaultCallFactory());
        }

        private static Call.Factory getDefaultCallFactory() {
            // Double-checked locking creates at most one OkHttpClient even when several threads
            // race on first use.
            if (defaultCallFactory == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (defaultCallFactory == null) {
                        defaultCallFactory = new OkHttpClient();
                    }
                }
            }
            return defaultCallFactory;
        }

        @NonNull
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory unusued) {
            return new OkHttpUrlLoader(this.callFactory);
        }

        public void teardown() {
        }

        public OkHttpUrlLoaderFactory(@NonNull Call.Factory client) {
            this.callFactory = client;
        }
    }

    public OkHttpUrlLoader(@NonNull Call.Factory client) {
        this.callFactory = client;
    }

    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // The GlideUrl itself is the cache key; width, height and options are not passed on to the
        // fetcher.
        return new LoadData<>(model, new OkHttpStreamFetcher(this.callFactory, model));
    }

    public boolean handles(@NonNull GlideUrl model) {
        // Accepts every GlideUrl, whatever its scheme or host.
        return true;
    }
}
