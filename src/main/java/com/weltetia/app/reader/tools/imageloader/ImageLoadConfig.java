/*
 * Holds the options ImageLoader reads to shape one Glide request: output kind, scale mode,
 * effects, caching, priority, placeholders, signature and target. Values are gathered in the
 * nested Builder and copied once into an instance that has only getters, so a built config does
 * not change afterwards. DiskCache and LoadPriority wrap Glide's own strategy and priority types
 * so ImageLoader can pass them straight through. Builder fields that have no setter keep their
 * starting values in every built config.
 */
package com.weltetia.app.reader.tools.imageloader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

public class ImageLoadConfig {
    /**
     * 0 means center-crop and 1 fit-center in ImageLoader; any other value downsamples for bitmap
     * loads, while gif and cross-fade loads fit-center.
     */
    private int scaleType = 0;
    /**
     * Drawable resource ids; null means ImageLoader sets no placeholder or no error image.
     */
    private Integer placeholderId;
    private Integer errorId;
    /**
     * Takes effect only when neither gif nor bitmap is enabled; ImageLoader then loads a drawable
     * with a cross-fade.
     */
    private boolean crossFade;
    private int overrideSize;
    private Fallback fallback;
    /**
     * Gif wins over bitmap: ImageLoader checks gifEnabled first and then ignores every bitmap
     * effect.
     */
    private boolean gifEnabled;
    private boolean bitmapEnabled;
    private boolean skipMemoryCache;
    private DiskCache diskCache;
    /**
     * A value above zero asks Glide for a thumbnail at that fraction of full size, for example
     * 0.25 for a quarter.
     */
    private float thumbnailMultiplier;
    /**
     * Loaded as a separate bitmap request whose image is shown until the main image arrives.
     */
    private String thumbnailUrl;
    /**
     * At most one target is used; ImageLoader tries target, viewTarget, notificationTarget and
     * appWidgetTarget in that order before falling back to the ImageView.
     */
    private SimpleTarget target;
    private ViewTarget viewTarget;
    private NotificationTarget notificationTarget;
    private AppWidgetTarget appWidgetTarget;
    /**
     * When both are set, transitionAnimator takes precedence over transitionId.
     */
    private Integer transitionId;
    private ViewPropertyTransition.Animator transitionAnimator;
    private LoadPriority loadPriority;
    /**
     * Bitmap effects; ImageLoader applies only the first one set in the order rounded corners,
     * blur, circle crop, grayscale, rotate.
     */
    private boolean grayscale;
    private boolean blur;
    private boolean roundedCorners;
    private boolean circleCrop;
    private boolean rotate;
    /**
     * Read only when rotate is set; the builder starts it at 90.
     */
    private int rotationDegrees;
    /**
     * Becomes the cache signature; when null, ImageLoader uses the model's toString, so the same
     * url maps to the same cache entry.
     */
    private String signature;
    /**
     * Applied after the built-in effect, and on bitmap loads only.
     */
    private BitmapTransformation transformation;

    /**
     * Collects options through chained setters; build copies every field, so later setter calls
     * leave configs already built unchanged.
     */
    public static class Builder {
        private int scaleType = 0;
        private boolean gifEnabled;
        private boolean bitmapEnabled;
        /**
         * Defaults are full disk caching and high priority, and scaleType 0 center-crops.
         */
        private DiskCache diskCache = DiskCache.ALL;
        private boolean skipMemoryCache;
        private boolean crossFade;
        private LoadPriority loadPriority = LoadPriority.HIGH;
        private Integer transitionId;
        private ViewPropertyTransition.Animator transitionAnimator;
        private Integer errorId;
        private Integer placeholderId;
        private Fallback fallback;
        private AppWidgetTarget appWidgetTarget;
        private ViewTarget viewTarget;
        private NotificationTarget notificationTarget;
        private SimpleTarget target;
        private int overrideSize;
        private float thumbnailMultiplier;
        private String thumbnailUrl;
        private boolean grayscale;
        private boolean blur;
        private boolean roundedCorners;
        private boolean circleCrop;
        private boolean rotate;
        private int rotationDegrees = 90;
        private String signature;
        private BitmapTransformation transformation;

        public Builder setPlaceholderId(Integer placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder setErrorId(Integer errorId) {
            this.errorId = errorId;
            return this;
        }

        public Builder setScaleType(int scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setBitmapEnabled(boolean bitmapEnabled) {
            this.bitmapEnabled = bitmapEnabled;
            return this;
        }

        public Builder setDiskCache(DiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder setLoadPriority(LoadPriority loadPriority) {
            this.loadPriority = loadPriority;
            return this;
        }

        public Builder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder setTransformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }

    /**
     * Each constant wraps the Glide DiskCacheStrategy given in its constructor, which ImageLoader
     * passes to diskCacheStrategy; RESOURCE keeps the decoded and transformed image, DATA the
     * unmodified source bytes.
     */
    public enum DiskCache {
        NONE(DiskCacheStrategy.NONE),
        SOURCE(DiskCacheStrategy.RESOURCE),
        RESULT(DiskCacheStrategy.DATA),
        ALL(DiskCacheStrategy.ALL);

        private DiskCacheStrategy strategy;

        DiskCache(DiskCacheStrategy strategy) {
            this.strategy = strategy;
        }

        public DiskCacheStrategy getStrategy() {
            return strategy;
        }
    }

    /**
     * Wraps Glide's Priority one to one; ImageLoader passes getPriority to the request.
     */
    public enum LoadPriority {
        LOW(Priority.LOW),
        NORMAL(Priority.NORMAL),
        HIGH(Priority.HIGH),
        IMMEDIATE(Priority.IMMEDIATE);

        Priority priority;

        LoadPriority(Priority priority) {
            this.priority = priority;
        }

        public Priority getPriority() {
            return priority;
        }
    }

    public static class Fallback {
        public int getCode() {
            throw null;
        }
    }

    public Integer getTransitionId() {
        return transitionId;
    }

    public ViewPropertyTransition.Animator getTransitionAnimator() {
        return transitionAnimator;
    }

    public AppWidgetTarget getAppWidgetTarget() {
        return appWidgetTarget;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    public int getScaleType() {
        return scaleType;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public Integer getErrorId() {
        return errorId;
    }

    public NotificationTarget getNotificationTarget() {
        return notificationTarget;
    }

    public Integer getPlaceholderId() {
        return placeholderId;
    }

    public LoadPriority getLoadPriority() {
        return loadPriority;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public SimpleTarget getTarget() {
        return target;
    }

    public Fallback getFallback() {
        return fallback;
    }

    public String getSignature() {
        return signature;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public ViewTarget getViewTarget() {
        return viewTarget;
    }

    public boolean isBitmapEnabled() {
        return bitmapEnabled;
    }

    public boolean isGifEnabled() {
        return gifEnabled;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isBlur() {
        return blur;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isRotate() {
        return rotate;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    /**
     * Copies every builder field, so each config is a snapshot of the builder at build time; the
     * target objects are shared by reference, not copied.
     */
    private ImageLoadConfig(Builder builder) {
        this.placeholderId = builder.placeholderId;
        this.errorId = builder.errorId;
        this.crossFade = builder.crossFade;
        this.overrideSize = builder.overrideSize;
        this.fallback = builder.fallback;
        this.scaleType = builder.scaleType;
        this.gifEnabled = builder.gifEnabled;
        this.bitmapEnabled = builder.bitmapEnabled;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.diskCache = builder.diskCache;
        this.thumbnailMultiplier = builder.thumbnailMultiplier;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.target = builder.target;
        this.viewTarget = builder.viewTarget;
        this.notificationTarget = builder.notificationTarget;
        this.appWidgetTarget = builder.appWidgetTarget;
        this.transitionId = builder.transitionId;
        this.transitionAnimator = builder.transitionAnimator;
        this.loadPriority = builder.loadPriority;
        this.grayscale = builder.grayscale;
        this.blur = builder.blur;
        this.roundedCorners = builder.roundedCorners;
        this.circleCrop = builder.circleCrop;
        this.rotate = builder.rotate;
        this.rotationDegrees = builder.rotationDegrees;
        this.signature = builder.signature;
        this.transformation = builder.transformation;
    }
}
