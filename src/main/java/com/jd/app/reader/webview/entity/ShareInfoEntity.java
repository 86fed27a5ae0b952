package com.jd.app.reader.webview.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One share target of a web page's config (title, text, link and image).
 */
public class ShareInfoEntity {
    @SerializedName(value = "shareTitle", alternate = {"share_title"})
    private String shareTitle;
    @SerializedName(value = "shareInfo", alternate = {"share_info"})
    private String shareInfo;
    @SerializedName(value = "shareUrl", alternate = {"share_url"})
    private String shareUrl;
    @SerializedName(value = "shareImg", alternate = {"share_img"})
    private String shareImg;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }
}
