package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Downloads one reader font, or all missing bundled ones.
 */
public class DownLoadFontFaceEvent extends RouterEvent {
    private Long fontId;
    private boolean downloadAll;

    /** Downloads every bundled font that is missing. */
    public DownLoadFontFaceEvent() {
        this.downloadAll = true;
    }

    public DownLoadFontFaceEvent(Long fontId) {
        this.fontId = fontId;
    }

    public Long getFontId() {
        return fontId;
    }

    public boolean isDownloadAll() {
        return downloadAll;
    }

    /** Prefix of a font download task key. */
    public static final String TAG_PREFIX = "font_";

    @Override
    public String getTag() {
        return "/main/DownLoadFontFaceEvent";
    }
}
