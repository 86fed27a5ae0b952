package com.weltetia.app.reader.tools.util;

import com.weltetia.app.reader.router.event.read.DownLoadFontFaceEvent;

/**
 * Names of downloaded fonts: the download task key and the file name are the font id with this
 * prefix (fontsDir/font_<id>.TTF).
 */
public class FontUtil {
    public static final String FONT_FILE_PREFIX = DownLoadFontFaceEvent.TAG_PREFIX;
    /** Key of a font's download task (prefix + font id). */
    public static final String BASE_FONTTYPEFACE = DownLoadFontFaceEvent.TAG_PREFIX;
}
