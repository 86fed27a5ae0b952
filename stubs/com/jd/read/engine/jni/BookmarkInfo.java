// Stand-in for the native reading engine (not served): a position or mark in the book, as the engine reports it.
package com.jd.read.engine.jni;

public class BookmarkInfo {
    public int iId;
    public int iType;
    public int iChapterIndex;
    public int iparagraph;
    public int iStartParagraph;
    public int iEndParagraph;
    public int iWordFirst;
    public int iWordEnd;
    public int iLineColor;
    public String strsectionName;
    public String strContent;
    public String strNote;
    public String strStartNodePath;
    public String strEndNodePath;

    public int getiId() { return iId; }
    public void setiId(int iId) { this.iId = iId; }
    public int getiType() { return iType; }
    public void setiType(int iType) { this.iType = iType; }
    public int getiChapterIndex() { return iChapterIndex; }
    public int getIparagraph() { return iparagraph; }
    public int getiStartParagraph() { return iStartParagraph; }
    public void setiLineColor(int iLineColor) { this.iLineColor = iLineColor; }
    public String getStrsectionName() { return strsectionName; }
    public void setStrsectionName(String strsectionName) { this.strsectionName = strsectionName; }
    public String getStrContent() { return strContent; }
    public void setStrContent(String strContent) { this.strContent = strContent; }
    public String getStrNote() { return strNote; }
    public void setStrNote(String strNote) { this.strNote = strNote; }
}
