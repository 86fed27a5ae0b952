package com.jd.app.reader.bookstore.entity;

/**
 * One channel on the channel editor: id, name, whether it is among the chosen ones, and whether
 * it is fixed (allowDrag holds the channel's fix flag).
 */
public class BSChannelEditorInfoEntity {
    private int channelId;
    private String channelName;
    private boolean selected;
    private boolean isTitle;
    private boolean allowDrag;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public boolean isAllowDrag() {
        return allowDrag;
    }

    public void setAllowDrag(boolean allowDrag) {
        this.allowDrag = allowDrag;
    }
}
