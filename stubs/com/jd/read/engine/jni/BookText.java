// Stand-in for the native reading engine (not served): reads an EPUB (zip, OPF spine, NCX/nav) or a TXT file into chapters of plain paragraphs.
package com.jd.read.engine.jni;

import java.io.File;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class BookText {

    static class Chapter {
        String id;
        String title;
        String href;
        boolean present = true;   // false for a chapter whose file the package leaves out (a trial package)
        List<String> paragraphs = new ArrayList<>();
        Map<Integer, String> links = new HashMap<>();   // paragraph index -> the href of a link in it
    }

    final List<Chapter> chapters = new ArrayList<>();

    static BookText open(String path) {
        try {
            File file = new File(path);
            if (!file.isFile()) {
                return null;
            }
            BookText book = new BookText();
            if (path.toLowerCase().endsWith(".txt")) {
                book.readTxt(Files.readAllBytes(file.toPath()));
            } else {
                try (ZipFile zip = new ZipFile(file)) {
                    book.readEpub(zip);
                }
            }
            return book.chapters.isEmpty() ? null : book;
        } catch (Exception e) {
            return null;
        }
    }

    private static final Pattern TXT_TITLE = Pattern.compile("^\\s*(第[0-9零一二三四五六七八九十百千]+[章节回卷].*|Chapter\\s+\\d+.*)$");

    private void readTxt(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.indexOf('\uFFFD') >= 0) {
            text = new String(bytes, Charset.forName("GBK"));
        }
        Chapter chapter = null;
        for (String line : text.split("\\r?\\n")) {
            String s = line.trim();
            if (TXT_TITLE.matcher(s).matches() || chapter == null) {
                chapter = new Chapter();
                chapter.id = String.valueOf(chapters.size());
                chapter.href = chapter.id;
                chapter.title = TXT_TITLE.matcher(s).matches() ? s : "";
                chapters.add(chapter);
                if (!chapter.title.isEmpty()) {
                    continue;
                }
            }
            if (!s.isEmpty()) {
                chapter.paragraphs.add(s);
            }
        }
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).title.isEmpty()) {
                chapters.get(i).title = "第" + (i + 1) + "部分";
            }
        }
    }

    private static String read(ZipFile zip, String name) throws Exception {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            return null;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*[\"']([^\"']*)[\"']").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static String resolve(String base, String href) {
        String path = base + href;
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) {
            if (p.equals("..")) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else if (!p.isEmpty() && !p.equals(".")) {
                parts.add(p);
            }
        }
        return String.join("/", parts);
    }

    private void readEpub(ZipFile zip) throws Exception {
        String container = read(zip, "META-INF/container.xml");
        String opfPath = container == null ? null : attr(find(container, "<rootfile\\b[^>]*>"), "full-path");
        String opf = opfPath == null ? null : read(zip, opfPath);
        if (opf == null) {
            // No package file (a web novel written on the device): its html files in name order.
            List<String> names = new ArrayList<>();
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String n = e.nextElement().getName();
                if (n.endsWith(".html") || n.endsWith(".xhtml")) {
                    names.add(n);
                }
            }
            java.util.Collections.sort(names);
            for (String n : names) {
                addChapter(zip, n, n, null);
            }
            return;
        }
        String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
        Map<String, String> manifest = new HashMap<>();
        String tocHref = null;
        Matcher items = Pattern.compile("<item\\b[^>]*>").matcher(opf);
        while (items.find()) {
            String tag = items.group();
            String id = attr(tag, "id");
            String href = attr(tag, "href");
            if (id != null && href != null) {
                manifest.put(id, resolve(base, href));
                String props = attr(tag, "properties");
                if ("application/x-dtbncx+xml".equals(attr(tag, "media-type")) || (props != null && props.contains("nav"))) {
                    tocHref = manifest.get(id);
                }
            }
        }
        Map<String, String> titles = readToc(zip, tocHref);
        Matcher refs = Pattern.compile("<itemref\\b[^>]*>").matcher(opf);
        while (refs.find()) {
            String id = attr(refs.group(), "idref");
            String href = manifest.get(id);
            if (href != null) {
                addChapter(zip, id, href, titles.get(href));
            }
        }
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group() : "";
    }

    private Map<String, String> readToc(ZipFile zip, String tocHref) throws Exception {
        Map<String, String> titles = new HashMap<>();
        String toc = tocHref == null ? null : read(zip, tocHref);
        if (toc == null) {
            return titles;
        }
        String base = tocHref.contains("/") ? tocHref.substring(0, tocHref.lastIndexOf('/') + 1) : "";
        // NCX navPoints, or the nav document's links.
        Matcher ncx = Pattern.compile("<text>([^<]*)</text>\\s*</navLabel>\\s*<content\\b[^>]*src=[\"']([^\"'#]*)", Pattern.DOTALL).matcher(toc);
        while (ncx.find()) {
            titles.putIfAbsent(resolve(base, ncx.group(2)), ncx.group(1).trim());
        }
        Matcher nav = Pattern.compile("<a\\b[^>]*href=[\"']([^\"'#]*)[^\"']*[\"'][^>]*>(.*?)</a>", Pattern.DOTALL).matcher(toc);
        while (nav.find()) {
            titles.putIfAbsent(resolve(base, nav.group(1)), strip(nav.group(2)).trim());
        }
        return titles;
    }

    private void addChapter(ZipFile zip, String id, String href, String title) throws Exception {
        String html = read(zip, href);
        Chapter chapter = new Chapter();
        chapter.present = html != null;
        if (html == null) {
            html = "";
        }
        chapter.id = id;
        chapter.href = href;
        fill(chapter, html);
        chapter.title = title != null ? title : strip(find(html, "(?is)<title>.*?</title>")).trim();
        if (chapter.title.isEmpty()) {
            chapter.title = chapter.paragraphs.isEmpty() ? id : chapter.paragraphs.get(0);
        }
        chapters.add(chapter);
    }

    private static void fill(Chapter chapter, String html) {
        chapter.paragraphs.clear();
        chapter.links.clear();
        String body = html.replaceAll("(?is)<head.*?</head>|<script.*?</script>|<style.*?</style>", "");
        for (String block : body.split("(?i)<(?:/p|br\\s*/?|/div|/h[1-6]|/li)>")) {
            String s = strip(block).trim();
            if (!s.isEmpty()) {
                String href = attr(find(block, "(?i)<a\\b[^>]*>"), "href");
                if (href != null) {
                    chapter.links.put(chapter.paragraphs.size(), href);
                }
                chapter.paragraphs.add(s);
            }
        }
    }

    /** Reads a chapter of a package again: the reader writes chapter files into it after it was opened. */
    void reload(String path, int index) {
        Chapter chapter = chapters.get(index);
        if (path.toLowerCase().endsWith(".txt")) {
            return;
        }
        try (ZipFile zip = new ZipFile(path)) {
            String html = read(zip, chapter.href);
            if (html != null) {
                chapter.present = true;
                fill(chapter, html);
            }
        } catch (Exception e) {
            // the package as it was read at opening stays
        }
    }

    static String strip(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&").replaceAll("\\s+", " ");
    }
}
