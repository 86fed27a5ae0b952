package com.weltetia.app.reader.tools.event;

/**
 * Download progress or result of a font.
 */
public class FontDownloadEvent {
    private String fontTypefaceId;
    private EventType status;
    private int progress;

    public FontDownloadEvent(String fontTypefaceId, EventType status) {
        this.fontTypefaceId = fontTypefaceId;
        this.status = status;
    }

    public FontDownloadEvent(String fontTypefaceId, int progress) {
        this.fontTypefaceId = fontTypefaceId;
        this.progress = progress;
        this.status = EventType.PROGRESS;
    }

    public String getFontTypefaceId() {
        return fontTypefaceId;
    }

    public EventType getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
