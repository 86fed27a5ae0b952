/*
 * Serializable holder for one share's content: a link, WeChat title and text, Weibo text, an image
 * location and integer selectors. ShareHelper.dispatchShare writes flag and reads shareType,
 * WeiboShare reads the Weibo text and image, and ShareItemClickListener reads the WeChat text and
 * image for copying.
 */
package com.weltetia.app.reader.jdreadershare;

import java.io.Serializable;

/**
 * 分享内容实体类
 */
public class ShareEntity implements Serializable{
    private String linkUrl;
    private String wxTitle;
    private String wxContent;
    private String imageUrl;
    private int flag;
    private String wbContent;
    /**
     * ShareHelper.dispatchShare shares a web page for 0 and an image for 1, and shares nothing for
     * any other value.
     */
    private int shareType;
    private int shareResourceId;

    public int getFlag() {
        return flag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getShareResourceId() {
        return shareResourceId;
    }

    public int getShareType() {
        return shareType;
    }

    public String getWbContent() {
        return wbContent;
    }

    public String getWxContent() {
        return wxContent;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setShareResourceId(int shareResourceId) {
        this.shareResourceId = shareResourceId;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setWbContent(String wbContent) {
        this.wbContent = wbContent;
    }

    public void setWxContent(String wxContent) {
        this.wxContent = wxContent;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }
}
