/*
 * Assembles an OPF 2.0 package document as one string, in the order header, metadata, manifest,
 * spine, footer. The manifest and the spine both walk the chapter list in order and key each entry
 * by chapter id. The manifest points each id at <id>.html and ends with a fixed ncx item for
 * toc.ncx, which the spine's toc attribute names. Only the title and author vary in the metadata;
 * the other fields are fixed strings. escapeXml is also used by NcxBuilder for chapter titles.
 */
package com.jd.read.engine.reader.chapter;

import com.weltetia.app.reader.data.entity.reader.ChapterInfo;

import java.util.List;

/**
 * 构建opf格式的内容
 */
class OpfBuilder {

    static String buildPackage(String bookTitle, String bookAuthor, List<? extends ChapterInfo> chapters) {
        return new StringBuffer().
                append(opfHeader()).
                append(buildMetadata(bookTitle, bookAuthor)).
                append(buildManifest(chapters)).
                append(buildSpine(chapters)).
                append(opfFooter())
                .toString();
    }

    private static String opfFooter() {
        return "</package>";
    }

    private static String opfHeader() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<package xmlns=\"http://www.idpf.org/2007/opf\" unique-identifier=\"ISBN\" version=\"2.0\">\n";
    }

    /**
     * Each itemref idref has to match a manifest item id; both use the raw chapter id, so the
     * reading order equals the list order.
     */
    private static String buildSpine(List<? extends ChapterInfo> chapters) {
        String fmt = "<itemref idref=\"%s\" linear=\"yes\"/>\r\n";
        StringBuffer spine = new StringBuffer();
        for (ChapterInfo chapter : chapters) {
            String id = chapter.getChapterId();
            spine.append(String.format(fmt, id));
        }
        return "<spine toc=\"ncx\">\r\n" + spine.toString() + "</spine>";
    }

    /**
     * Title and author are escaped, and because escapeXml passes null through, a null value
     * appears as the text null after concatenation.
     */
    private static String buildMetadata(String title, String author) {
        return "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:opf=\"http://www.idpf.org/2007/opf\">\n" +
                "<dc:title>" + escapeXml(title) + "</dc:title>" +
                "<dc:creator>" + escapeXml(author) + "</dc:creator> " +
                "<dc:identifier id=\"ISBN\"></dc:identifier>\n" +
                "<dc:language>简体中文</dc:language>\n" +
                "<dc:description></dc:description>\n" +
                "<dc:coverage></dc:coverage>\n" +
                "<dc:source></dc:source>\n" +
                "<dc:date>2012-04-01</dc:date>\n" +
                "<dc:rights>SampleStore</dc:rights>\n" +
                "<dc:subject></dc:subject>\n" +
                "<dc:contributor></dc:contributor>\n" +
                "<dc:publisher>中国出版社</dc:publisher>\n" +
                "<dc:type></dc:type>\n" +
                "<dc:format></dc:format>\n" +
                "<dc:relation></dc:relation>\n" +
                "</metadata>\r\n";
    }

    /**
     * Replaces & first so that the ampersands added by &lt; and &gt; are not escaped again; a<b&c
     * becomes a&lt;b&amp;c. Quotes are not replaced, and the callers use this only for element
     * text.
     */
    static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Entries follow chapter order, and the ncx item is appended last under id ncx, the id the
     * spine's toc attribute refers to.
     */
    private static String buildManifest(List<? extends ChapterInfo> chapters) {
        String fmt = "<item id=\"%s\" href=\"%s\" media-type=\"application/xhtml+xml\"/>\r\n";
        StringBuffer manifest = new StringBuffer();
        for (ChapterInfo chapter : chapters) {
            String id = chapter.getChapterId();
            String filename = id + ".html";
            manifest.append(String.format(fmt, id, filename));
        }
        return "<manifest>\r\n" +
                manifest.toString() +
                "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>\r\n" +
                "</manifest>\r\n";
    }

    static String getOpfPath(){
        return "OPS/content.opf";
    }

}
