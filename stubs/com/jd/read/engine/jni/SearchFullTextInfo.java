// Stand-in for the native reading engine (not served): one full-text search hit.
package com.jd.read.engine.jni;

public class SearchFullTextInfo {
    public int iChapterIndex;
    public int iStartParagraph;
    public int iNodeIndex;
    public int iStart;
    public int iEnd;
    public String strChapterTitle;
    public String strChapterFilePath;
    public String strParagraphId;
    public String strContent;
    public String strSearchKey;
}
