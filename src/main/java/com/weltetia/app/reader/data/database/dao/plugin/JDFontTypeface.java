package com.weltetia.app.reader.data.database.dao.plugin;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A reader font: built in, downloadable or imported.
 */
@Entity(nameInDb = "JDFontTypeface")
public class JDFontTypeface {

    @Id(autoincrement = true)
    private Long id;
    private String fontTypefaceId;
    private String fontName;
    private int fontSource;
    private String fontFileUrl;
    private String fontFilePath;
    private String fontImageUrl;
    private String fontImageRes;
    private long fontSize;
    private int fontStatus;
    private boolean fontEnable;
    private int fontPercent;

    public JDFontTypeface(Long id, String fontTypefaceId, String fontName, int fontSource, String fontFileUrl, String fontFilePath, String fontImageUrl, String fontImageRes, long fontSize, int fontStatus, boolean fontEnable, int fontPercent) {
        this.id = id;
        this.fontTypefaceId = fontTypefaceId;
        this.fontName = fontName;
        this.fontSource = fontSource;
        this.fontFileUrl = fontFileUrl;
        this.fontFilePath = fontFilePath;
        this.fontImageUrl = fontImageUrl;
        this.fontImageRes = fontImageRes;
        this.fontSize = fontSize;
        this.fontStatus = fontStatus;
        this.fontEnable = fontEnable;
        this.fontPercent = fontPercent;
    }

    public JDFontTypeface() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFontTypefaceId() {
        return this.fontTypefaceId;
    }

    public void setFontTypefaceId(String fontTypefaceId) {
        this.fontTypefaceId = fontTypefaceId;
    }

    public String getFontName() {
        return this.fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getFontSource() {
        return this.fontSource;
    }

    public void setFontSource(int fontSource) {
        this.fontSource = fontSource;
    }

    public String getFontFileUrl() {
        return this.fontFileUrl;
    }

    public void setFontFileUrl(String fontFileUrl) {
        this.fontFileUrl = fontFileUrl;
    }

    public String getFontFilePath() {
        return this.fontFilePath;
    }

    public void setFontFilePath(String fontFilePath) {
        this.fontFilePath = fontFilePath;
    }

    public String getFontImageUrl() {
        return this.fontImageUrl;
    }

    public void setFontImageUrl(String fontImageUrl) {
        this.fontImageUrl = fontImageUrl;
    }

    public String getFontImageRes() {
        return this.fontImageRes;
    }

    public void setFontImageRes(String fontImageRes) {
        this.fontImageRes = fontImageRes;
    }

    public long getFontSize() {
        return this.fontSize;
    }

    public void setFontSize(long fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontStatus() {
        return this.fontStatus;
    }

    public void setFontStatus(int fontStatus) {
        this.fontStatus = fontStatus;
    }

    public boolean getFontEnable() {
        return this.fontEnable;
    }

    public void setFontEnable(boolean fontEnable) {
        this.fontEnable = fontEnable;
    }

    public int getFontPercent() {
        return this.fontPercent;
    }

    public void setFontPercent(int fontPercent) {
        this.fontPercent = fontPercent;
    }
}
