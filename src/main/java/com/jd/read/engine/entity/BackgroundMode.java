package com.jd.read.engine.entity;

/**
 * One reader background: colours for text, page and status bar, a texture, or night.
 */
public class BackgroundMode {
    private int index;
    private String title;
    private int resId;
    private int textColor;
    private int bgColor;
    private int statusColor;
    private boolean night;
    private boolean texture;
    private boolean inBookColor;

    public BackgroundMode() {
    }

    public BackgroundMode(int index, String title, int resId, int textColor, int bgColor, int statusColor) {
        this.index = index;
        this.title = title;
        this.resId = resId;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.statusColor = statusColor;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public boolean isTexture() {
        return texture;
    }

    public void setTexture(boolean texture) {
        this.texture = texture;
    }

    public boolean isInBookColor() {
        return inBookColor;
    }

    public void setInBookColor(boolean inBookColor) {
        this.inBookColor = inBookColor;
    }
}
