package com.weltetia.app.reader.res.image;

import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoadConfig;

/**
 * Image options for user avatars: the default head photo as placeholder and error image.
 */
public class DefaultImageOptions {

    public static ImageLoadConfig getOptions() {
        return DefaultImageConfigs.getDefaultHeadConfig();
    }
}
