/*
 * Produces an NCX table of contents as one string: a fixed header with an empty title and author,
 * a navMap with one navPoint per chapter, and the closing tag. getTocPath gives OPS/toc.ncx, the
 * same folder as OpfBuilder's content.opf, which is why the OPF manifest can refer to it simply as
 * toc.ncx.
 */
package com.jd.read.engine.reader.chapter;

import com.weltetia.app.reader.data.entity.reader.ChapterInfo;

import java.util.List;

/**
 * 构建ncx格式的内容
 */
class NcxBuilder {

    static String build(List<? extends ChapterInfo> chapters) {
        return new StringBuffer().
                append(ncxHeader()).
                append(buildNavMap(chapters)).
                append(ncxFooter())
                .toString();
    }

    private static String ncxFooter() {
        return "</ncx>";
    }

    private static String ncxHeader() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\" xml:lang=\"zh-CN\">\n" +
                "<head>\n" +
                "<meta name=\"dtb:uid\" content=\"\"/>\n" +
                "<meta name=\"dtb:depth\" content=\"1\"/>\n" +
                "<meta name=\"dtb:totalPageCount\" content=\"0\"/>\n" +
                "<meta name=\"dtb:maxPageNumber\" content=\"0\"/>\n" +
                "</head>\n" +
                "<docTitle>\n" +
                "<text></text>\n" +
                "</docTitle>\n" +
                "<docAuthor>\n" +
                "<text></text>\n" +
                "</docAuthor>";
    }

    /**
     * playOrder counts from 1 in list order, and each entry points at <chapterId>.html, the same
     * file name the OPF manifest uses; chapters c1 and c2 give playOrder 1 -> c1.html and 2 ->
     * c2.html.
     */
    private static String buildNavMap(List<? extends ChapterInfo> chapters) {
        int order = 0;
        String fmt = "<navPoint id=\"%s\" playOrder=\"%s\">\n<navLabel><text>%s</text></navLabel>\n<content src=\"%s\"/>\n</navPoint>\r\n";
        StringBuffer spine = new StringBuffer();
        spine.append("<navMap>\r\n");
        for (ChapterInfo chapter : chapters) {
            order ++;
            String id = chapter.getChapterId();
            String src = id + ".html";
            // Only the title is escaped; a null title comes back null from escapeXml, and %s
            // renders it as the text null.
            spine.append(String.format(fmt, id, order, OpfBuilder.escapeXml(chapter.getTitle()), src));
        }
        spine.append("</navMap>\r\n");
        return spine.toString();
    }

    static String getTocPath(){
        return "OPS/toc.ncx";
    }

}
