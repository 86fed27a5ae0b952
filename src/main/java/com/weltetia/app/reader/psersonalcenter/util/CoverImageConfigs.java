/*
 * Builds image-loading configurations for book covers with fixed settings: scale type 0, bitmap
 * decoding, the default cover as both placeholder and error image, source-level disk caching, high
 * priority and an ImageTransformation bound to the application. Each call returns a newly built
 * config.
 */
package com.weltetia.app.reader.psersonalcenter.util;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoadConfig;
import com.weltetia.app.reader.tools.imageloader.ImageTransformation;

public class CoverImageConfigs {

    /**
     * 返回默认的封面加载配置
     */
    public static ImageLoadConfig getDefaultCoverConfig() {
        // Same settings as a signed config, with a null signature.
        return createCoverConfig(null);
    }

    /**
     * 返回带签名的封面加载配置
     */
    public static ImageLoadConfig createCoverConfig(String signature) {
        ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
        builder.setScaleType(0);
        builder.setBitmapEnabled(true);
        builder.setSignature(signature);
        // One resource id serves as both placeholder and error image, so a failed load keeps
        // showing the default cover.
        Integer placeholderId = R.mipmap.default_book_cover;
        builder.setPlaceholderId(placeholderId);
        builder.setErrorId(placeholderId);
        builder.setDiskCache(ImageLoadConfig.DiskCache.SOURCE);
        builder.setLoadPriority(ImageLoadConfig.LoadPriority.HIGH);
        builder.setTransformation(
                new ImageTransformation(BaseApplication.getJDApplication()));
        return builder.build();
    }

}
