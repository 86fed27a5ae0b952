/*
 * Wraps Glide behind static helpers: loadBitmap delivers a raw bitmap to an ImageLoadCallback,
 * load and loadFile push a url or file into an ImageView shaped by an ImageLoadConfig, and
 * clearMemory empties Glide's memory cache. loadBitmap and clearMemory check the current looper
 * and, off the main thread, post MainThreadLoadTask or ClearMemoryTask to a main-looper Handler so
 * the Glide work starts there. View loads pass through loadInto, which turns the config into a
 * RequestBuilder step by step and then hands it to intoTarget or the ImageView. defaultConfig
 * stands in when a caller passes no config.
 */
package com.weltetia.app.reader.tools.imageloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public class ImageLoader {
    /**
     * Public and non-final, so reassigning it changes what every later null-config load uses; it
     * starts as a center-cropped bitmap load with full disk caching and high priority.
     */
    public static ImageLoadConfig defaultConfig;
    static {
        ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
        builder.setBitmapEnabled(true);
        builder.setDiskCache(ImageLoadConfig.DiskCache.ALL);
        builder.setLoadPriority(ImageLoadConfig.LoadPriority.HIGH);
        defaultConfig = builder.build();
    }

    public static void loadBitmap(Context context, Object model, ImageLoadCallback callback) {
        // Fails before touching Glide; with a null callback this is a silent no-op.
        if (model == null || context == null) {
            if (callback != null) {
                callback.onFailure();
            }
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            loadBitmapNow(context, model, callback);
        } else {
            // A new Handler is made per call and the load starts later, so this method returns
            // before Glide is even called.
            new Handler(Looper.getMainLooper()).post(new MainThreadLoadTask(context, model, callback));
        }
    }

    static void loadBitmapNow(Context context, Object model, ImageLoadCallback callback) {
        try {
            // Reads no ImageLoadConfig: it always caches the decoded resource and skips animation,
            // and only exceptions thrown while building the request reach onFailure here.
            Glide.with(context)
                    .asBitmap()
                    .load(model)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(new BitmapCallbackTarget(callback));
        } catch (Exception exception) {
            exception.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    public static void load(ImageView imgView, String imgUrl, @Nullable ImageLoadConfig config, @Nullable LoadCallback callback) {
        // The Context comes from the view, so the view must be non-null.
        loadInto(imgView.getContext(), imgView, imgUrl, config, callback);
    }

    public static void loadFile(ImageView imgView, File file, @Nullable ImageLoadConfig config, @Nullable LoadCallback callback) {
        loadInto(imgView.getContext(), imgView, file, config, callback);
    }

    private static void loadInto(Context context, ImageView imgView, Object model, @Nullable ImageLoadConfig givenConfig, @Nullable LoadCallback callback) {
        // A null config falls back to defaultConfig, giving a center-cropped bitmap load.
        ImageLoadConfig config = givenConfig == null ? defaultConfig : givenConfig;
        try {
            RequestBuilder builder = null;
            // One output kind is chosen in order: gif first, then bitmap, then cross-fade
            // drawable.
            if (config.isGifEnabled()) {
                builder = Glide.with(context).asGif().load(model).diskCacheStrategy(DiskCacheStrategy.ALL);
                if (config.getScaleType() == 0) {
                    builder.centerCrop();
                } else {
                    builder.fitCenter();
                }
            } else if (config.isBitmapEnabled()) {
                builder = Glide.with(context).asBitmap().load(model);
                // Any value other than 0 or 1, for example 2, only downsamples with AT_LEAST and
                // does no crop or fit.
                if (config.getScaleType() == 0) {
                    builder.centerCrop();
                } else if (config.getScaleType() == 1) {
                    builder.fitCenter();
                } else {
                    builder.downsample(DownsampleStrategy.AT_LEAST);
                }
                // The chain is else-if, so at most one built-in effect applies; with both
                // roundedCorners and blur set, only the 50-pixel rounded corners are used.
                if (config.isRoundedCorners()) {
                    builder.transform(new RoundedCorners(50));
                } else if (config.isBlur()) {
                    builder.transform(new jp.wasabeef.glide.transformations.a_2(context, 8, 8));
                } else if (config.isCircleCrop()) {
                    builder.transform(new CircleCrop());
                } else if (config.isGrayscale()) {
                    builder.transform(new jp.wasabeef.glide.transformations.b_2(context));
                } else if (config.isRotate()) {
                    builder.transform(new Rotate(config.getRotationDegrees()));
                }
                if (config.getTransformation() != null) {
                    builder.transform(config.getTransformation());
                }
            } else if (config.isCrossFade()) {
                builder = Glide.with(context).load(model).transition(DrawableTransitionOptions.withCrossFade());
                if (config.getScaleType() == 0) {
                    builder.centerCrop();
                } else {
                    builder.fitCenter();
                }
            }
            // Applied to whichever kind was chosen, so the config's disk strategy replaces the ALL
            // strategy set in the gif branch.
            builder.diskCacheStrategy(config.getDiskCache().getStrategy())
                    .skipMemoryCache(config.isSkipMemoryCache())
                    .priority(config.getLoadPriority().getPriority());
            // dontAnimate turns off Glide's gif decoders, so a gif request keeps its animation.
            if (!config.isGifEnabled()) {
                builder.dontAnimate();
            }
            // Example: loadFile with no signature keys on the file path, since File.toString
            // returns it; setSignature(url) keys on that url string.
            if (config.getSignature() != null) {
                builder.signature(new ObjectKey(config.getSignature()));
            } else {
                builder.signature(new ObjectKey(model.toString()));
            }

            if (config.getTransitionAnimator() != null) {
                builder.transition(GenericTransitionOptions.with(config.getTransitionAnimator()));
            } else if (config.getTransitionId() != null) {
                builder.transition(GenericTransitionOptions.with(config.getTransitionId().intValue()));
            }
            if (config.getThumbnailMultiplier() > 0.0f) {
                builder.thumbnail(config.getThumbnailMultiplier());
            }
            // Both use Glide's resource-id overloads, so the ids must name drawable resources.
            if (config.getErrorId() != null) {
                builder.error(config.getErrorId().intValue());
            }
            if (config.getPlaceholderId() != null) {
                builder.placeholder(config.getPlaceholderId().intValue());
            }
            // The load starts only in this branch; the listener must be attached before into,
            // because into starts the request.
            if (config.getFallback() == null) {
                if (callback != null) {
                    setListener(builder, callback);
                }
                // A thumbnail url always loads into the ImageView and skips the custom targets
                // that intoTarget checks.
                if (config.getThumbnailUrl() != null) {
                    builder.thumbnail(Glide.with(context).asBitmap().load(config.getThumbnailUrl())).into(imgView);
                } else {
                    intoTarget(builder, config, imgView);
                }
                return;
            }
            config.getFallback().getCode();
        } catch (Exception e) {
            e.printStackTrace();
            // When setup throws, the error drawable is set directly on the view; without an
            // errorId the view is left as it was.
            if (config != null && config.getErrorId() != null) {
                imgView.setImageResource(config.getErrorId().intValue());
            }
            return;
        }
        throw null;
    }

    private static void setListener(RequestBuilder builder, LoadCallback callback) {
        builder.listener(new LoadListener(callback));
    }

    private static void intoTarget(RequestBuilder requestBuilder, ImageLoadConfig options, ImageView imgView) {
        // The first non-null custom target wins; the ImageView is used only when none is set.
        if (options.getTarget() != null) {
            requestBuilder.into(options.getTarget());
        } else if (options.getViewTarget() != null) {
            requestBuilder.into(options.getViewTarget());
        } else if (options.getNotificationTarget() != null) {
            requestBuilder.into(options.getNotificationTarget());
        } else if (options.getAppWidgetTarget() != null) {
            requestBuilder.into(options.getAppWidgetTarget());
        } else {
            requestBuilder.into(imgView);
        }
    }

    public static void clearMemory(Context context) {
        // On the main thread the cache is cleared before returning; elsewhere the clear happens
        // only once the posted task runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(new ClearMemoryTask(context));
        }
    }
}
