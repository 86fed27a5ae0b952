package com.jd.read.engine.entity;

/**
 * A preset of page margins and spacing.
 */
public class LayoutSettingMode {
    private int marginHorizontal;
    private int marginVertical;
    private int marginTop;
    private int lineHeight;
    private int paragraphSpace;
    private int bottomMarginVertical;

    public LayoutSettingMode() {
    }

    public LayoutSettingMode(int marginHorizontal, int marginVertical, int marginTop, int lineHeight, int paragraphSpace, int bottomMarginVertical) {
        this.marginHorizontal = marginHorizontal;
        this.marginVertical = marginVertical;
        this.marginTop = marginTop;
        this.lineHeight = lineHeight;
        this.paragraphSpace = paragraphSpace;
        this.bottomMarginVertical = bottomMarginVertical;
    }

    public int getMarginHorizontal() {
        return marginHorizontal;
    }

    public int getMarginVertical() {
        return marginVertical;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getParagraphSpace() {
        return paragraphSpace;
    }

    public int getBottomMarginVertical() {
        return bottomMarginVertical;
    }

}
