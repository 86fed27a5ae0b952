/*
 * Static factories for placeholder image configs: getDefaultHeadConfig uses the default head photo
 * mipmap, and getDefaultCoverConfig builds the default book cover config with the application from
 * BaseApplication as its context.
 */
package com.weltetia.app.reader.res.defaults;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoadConfig;
import com.weltetia.app.reader.tools.imageloader.ImageLoadConfigs;

public class DefaultImageConfigs {

    public static ImageLoadConfig getDefaultHeadConfig() {
        return ImageLoadConfigs.create(R.mipmap.res_default_head_photo);
    }

    public static ImageLoadConfig getDefaultCoverConfig() {
        return ImageLoadConfigs.createWithContext(BaseApplication.getJDApplication(), null, R.mipmap.default_book_cover);
    }
}
