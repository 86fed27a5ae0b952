/*
 * Builds and updates a zipped EPUB for an online novel on disk. buildEpub creates the container
 * from a bundled template and rewrites its stylesheets, the update-reminder page and a CSS version
 * marker entry. writeBook calls it and then writes the OPF package and the NCX table of contents.
 * Each chapter writer renders one chapter as XHTML, either from plain text or from the out,
 * chapter or error HTML asset templates, and stores it at OPS/<id>.html. Every entry passes
 * through encryptContent. A separate JSON file maps chapter ids to integer types under a
 * class-wide lock.
 */
package com.jd.read.engine.reader.chapter;

import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jd.read.engine.reader.EngineManager;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.io.StreamUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;
import com.weltetia.app.reader.tools.zip.entry.EpubItem;
import com.weltetia.app.reader.tools.zip4j.exception.ZipException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络小说电子书文件写入
 */
public class NovelEpubWriter {
    /**
     * Prepended to the chapter id as the last argument to the chapter.html template, e.g.
     * netNovelBuy:123.
     */
    public static String buyPrefix = "netNovelBuy:";//需要购买章节链接
    /**
     * Prepended to the chapter id as the last argument to the error.html template.
     */
    public static String errorPrefix = "netNovelError:";
    /**
     * Part of the marker entry name, e.g. NET_NOVEL_CSS_Version_2; raising it makes buildEpub
     * rewrite the shared entries of every existing book.
     */
    public static int cssVersion = 2;

    private final String htmlHeader = "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"zh-CN\"><head> <link href=\"stylesheet.css\" rel=\"stylesheet\" type=\"text/css\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>";
    private final String htmlFooter = "</p></body></html>";
    private final Pattern chapterTitlePattern = Pattern.compile(".*第.*[章|篇|节|卷].*", Pattern.DOTALL);
    /**
     * Same expression without DOTALL, so .* cannot cross a newline and find() matches a single
     * line only.
     */
    private final Pattern chapterTitleMultilinePattern = Pattern.compile(".*第.*[章|篇|节|卷].*", Pattern.MULTILINE);
    /**
     * A null or empty key stores entries as plain UTF-8.
     */
    private String encryptKey;
    private Application application;

    public NovelEpubWriter(Application application) {
        this(application, null);
    }

    public NovelEpubWriter(Application application, String encryptKey) {
        this.application = application;
        this.encryptKey = encryptKey;
    }

    /**
     * Books are stored in a folder named after the pin's hashCode. With an empty pin, the current
     * time names the folder, so each such call returns a new path.
     */
    public static String chapterFilePath(String bookId) {
        String pin = UserManager.getInstance().getPin();
        if (TextUtils.isEmpty(pin)) {
            return StoragePaths.getBooksDir() + File.separator + System.currentTimeMillis() + File.separator + bookId + ".jdn";
        }
        return StoragePaths.getBooksDir() + File.separator + pin.hashCode() + File.separator + bookId + ".jdn";
    }

    /**
     * Calls hashCode on the pin directly, so the pin must be non-null here.
     */
    public static String catalogFileName(String bookId) {
        return UserManager.getInstance().getPin().hashCode() + "key_V2" + bookId + ".catalog";
    }

    public static String chapterTypeFileName(String bookId) {
        return bookId + ".chapterType";
    }

    /**
     * Order matters: newlines become paragraph breaks before carriage returns are dropped, so \r\n
     * yields a single break. Pairs of U+3000 and every U+FFFC are removed. A null content throws,
     * so callers must pass text.
     */
    private String cleanContent(@Nullable String content) {
        return content.replaceAll("\\n", "</p><p>").replaceAll("\\r", "").replaceAll("\u3000\u3000", "").replaceAll("\uFFFC", "");
    }

    /**
     * Empty text yields null. Without a key the text is returned as UTF-8 bytes; otherwise the
     * engine encrypts it with the key.
     */
    private byte[] encryptContent(String htmlText) {

        if (TextUtils.isEmpty(htmlText)) {
            return null;
        }
        if (TextUtils.isEmpty(encryptKey)) {
            try {
                return htmlText.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return EngineManager.getInstance(application).getEngine().encryptChapterFileBuff(encryptKey, htmlText);
    }

    private boolean matchesChapterTitle(String chapterName) {
        return chapterTitlePattern.matcher(chapterName).matches();
    }

    /**
     * A file that exists but cannot be listed, or has no entries, is deleted and rebuilt from the
     * template. A listable file without the current marker keeps its entries and has all shared
     * entries rewritten. A file with the marker returns untouched. Example: a book holding
     * NET_NOVEL_CSS_Version_1 with cssVersion 2 gets fresh stylesheets and a Version_2 marker.
     */
    public void buildEpub(String bookPath) {
        String nowCssFileName = "NET_NOVEL_CSS_Version_" + cssVersion;

        if (TextUtils.isEmpty(bookPath)) {
            return;
        }

        File bookFile = new File(bookPath);
        ZipArchive zipArchive = new ZipArchive(bookFile);
        boolean isInvalidFile = true;
        boolean isVersionValid = false;
        if (bookFile.isFile()) {

            try {
                List<EpubItem> epubItemList = zipArchive.getEntries();
                if (epubItemList != null && epubItemList.size() > 0) {
                    boolean hasCurrentCss = false;
                    for (EpubItem epubItem : epubItemList) {
                        if (epubItem != null && nowCssFileName.equalsIgnoreCase(epubItem.getName())) {
                            hasCurrentCss = true;
                            break;
                        }
                    }
                    isInvalidFile = false;
                    isVersionValid = hasCurrentCss;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isInvalidFile) {
                FileUtils.deleteFile(bookFile);
            } else if (isVersionValid) {
                return;
            }

        }
        try {

            // Parent directories must exist before the template copy creates the file.
            FileUtils.createParentDirs(bookPath);

            AssetManager assetManager = application.getAssets();

            // This is also true when no file existed, since isInvalidFile starts true and only a
            // successful listing clears it.
            if (isInvalidFile || !bookFile.isFile()) {
                //创建epub文件
                FileUtils.copyToFile(assetManager.open("novelHtml/jdepub.zip"), bookFile);
                // With a key, the template's mimetype entry is replaced by the encrypted standard
                // EPUB mimetype string.
                if (!TextUtils.isEmpty(encryptKey)) {
                    String fakeContent = "application/epub+zip";
                    ZipUtils.putEntry(zipArchive, null, "mimetype", encryptContent(fakeContent));
                }
                //写入默认图片
                byte[] loadErrorImgByte = readAssetBytes(assetManager, "novelHtml/novel_no_network.png");
                ZipUtils.putEntry(zipArchive, null, "OPS/novel_no_network.png", loadErrorImgByte);
                byte[] loadNoNovelImgByte = readAssetBytes(assetManager, "novelHtml/novel_no_book.png");
                ZipUtils.putEntry(zipArchive, null, "OPS/novel_no_book.png", loadNoNovelImgByte);
            }

            //写入css文件
            String css = readAssetText(assetManager, "novelHtml/stylesheet.css");
            ZipUtils.putEntry(zipArchive, null, "OPS/stylesheet.css", encryptContent(css));
            css = readAssetText(assetManager, "novelHtml/chapter.css");
            ZipUtils.putEntry(zipArchive, null, "OPS/chapter.css", encryptContent(css));
            css = readAssetText(assetManager, "novelHtml/error.css");
            ZipUtils.putEntry(zipArchive, null, "OPS/error.css", encryptContent(css));
            css = readAssetText(assetManager, "novelHtml/out.css");
            ZipUtils.putEntry(zipArchive, null, "OPS/out.css", encryptContent(css));

            String text = UpdateRemindPage.buildContent();
            ZipUtils.putEntry(zipArchive, null, UpdateRemindPage.getFilePath(), encryptContent(text));

            // The marker is written last, so an exception earlier in this block leaves no marker
            // and the next call redoes the rewrite.
            String fakeContent = nowCssFileName;
            ZipUtils.putEntry(zipArchive, null, nowCssFileName, encryptContent(fakeContent));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps first and cleans second, so newlines inside the wrapped body become paragraph breaks;
     * empty content returns null.
     */
    private String formatChapterBody(String chapterName, String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String chapterBody = wrapChapterHtml(chapterName, content);
        return cleanContent(chapterBody);
    }

    /**
     * Returns null when the path is empty or the asset cannot be read.
     */
    public String readAssetText(AssetManager assetManager, String filePath) {

        byte[] data = readAssetBytes(assetManager, filePath);

        if (data != null) {
            try {
                return new String(data, 0, data.length, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;

    }

    /**
     * Overwrites the chapter entry with out.html formatted with the title passed twice; an
     * unreadable template stores an empty string, which encryptContent turns into null.
     */
    public boolean writeChapterPage(String bookPath, NetNovelChapter chapter) {
        if (chapter == null) {
            return false;
        }

        String chapterId = chapter.getChapterId();

        AssetManager assetManager = application.getAssets();
        String out = readAssetText(assetManager, "novelHtml/out.html");

        String output = "";

        if (!TextUtils.isEmpty(out)) {

            String chapName = chapter.getTitle();     //标题
            output = String.format(out, chapName, chapName);
        }

        try {
            ZipArchive zipArchive = new ZipArchive(bookPath);
            ZipUtils.putEntry(zipArchive, null, chapterHtmlPath(chapterId), encryptContent(output));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Titles that don't look like chapter headings get the body wrapped unchanged. If the title
     * does, the first line of the body is checked: when it matches, is under 36 characters and is
     * not the whole body, it becomes the h2 heading and is cut from the body. Example: body "第一章
     * 开始\n内容" gives the heading "第一章 开始" (end 6 < length 9) and the body "\n内容".
     */
    private String wrapChapterHtml(String chapterName, String chapContent) {

        if (TextUtils.isEmpty(chapterName)) {
            chapterName = "";
        }

        if (!matchesChapterTitle(chapterName)) {
            return htmlHeader + chapContent + htmlFooter;
        }

        //从正文开头提取章节标题
        chapContent = chapContent.trim();
        String withoutTitle = null;
        String tmpTitle = null;
        int tmpTitleStart = 0;
        int tmpTitleEnd = 0;

        Matcher matcher = chapterTitleMultilinePattern.matcher(chapContent);
        if (matcher.find()) {
            tmpTitle = matcher.group();
            tmpTitleStart = matcher.start();
            tmpTitleEnd = matcher.end();
        }

        // start == 0 limits this to the first line. end < length keeps a body that is only the
        // heading from becoming empty.
        if (tmpTitleStart == 0 && tmpTitle != null && tmpTitle.length() < 36 && tmpTitleEnd < chapContent.length()) {
            chapterName = tmpTitle;
            withoutTitle = chapContent.substring(tmpTitleEnd);
            return wrapTitledHtml(chapterName, withoutTitle);
        }


        return htmlHeader + chapContent + htmlFooter;
    }

    /**
     * Reads in 1 KB chunks and closes both streams in finally; an empty path or any IOException
     * returns null.
     */
    public byte[] readAssetBytes(AssetManager assetManager, String filePath) {

        InputStream inputStream = null;
        ByteArrayOutputStream output = null;
        try {

            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            inputStream = assetManager.open(filePath);

            if (inputStream != null) {
                output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n = 0;
                while (-1 != (n = inputStream.read(buffer))) {
                    output.write(buffer, 0, n);
                }
                output.flush();
                return output.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(output);
        }
        return null;
    }

    /**
     * Needs a path and at least one chapter. It builds or refreshes the container first, then
     * overwrites the OPF and NCX entries, returning false if either step throws.
     */
    public boolean writeBook(String bookPath, String bookName, String author, List<? extends ChapterInfo> catalogInfoList) {

        if (TextUtils.isEmpty(bookPath) || CollectionUtils.isEmptyCollection(catalogInfoList)) {
            return false;
        }

        buildEpub(bookPath);

        try {
            ZipArchive zipArchive = new ZipArchive(bookPath);

            String opfContent = OpfBuilder.buildPackage(bookName, author, catalogInfoList);
            String ncxContent = NcxBuilder.build(catalogInfoList);

            ZipUtils.putEntry(zipArchive, null, OpfBuilder.getOpfPath(), encryptContent(opfContent));
            ZipUtils.putEntry(zipArchive, null, NcxBuilder.getTocPath(), encryptContent(ncxContent));

        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Never replaces an existing chapter entry. It returns true whether or not it wrote, and false
     * only when the archive throws.
     */
    public boolean writeChapterIfMissing(String bookPath, String chapterId, String htmlText) {
        try {
            ZipArchive zipArchive = new ZipArchive(bookPath);
            String chapPath = chapterHtmlPath(chapterId);
            EpubItem epubItem = zipArchive.getEntry(chapPath);
            if (epubItem == null) {
                ZipUtils.putEntry(zipArchive, null, chapPath, encryptContent(htmlText));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Always overwrites the entry at the chapter path, unlike writeChapterIfMissing.
     */
    public boolean writeChapterContent(String bookPath, String chapterId, String chapName, String chapText) {
        String chapHtml = formatChapterBody(chapName, chapText);
        try {
            ZipArchive zipArchive = new ZipArchive(bookPath);
            ZipUtils.putEntry(zipArchive, null, chapterHtmlPath(chapterId), encryptContent(chapHtml));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The preview is trimmed and cut to 36 characters plus an ellipsis, so 50 characters keep the
     * first 36. chapter.html then receives, in order: title, title, preview, title, word count,
     * and buyPrefix plus id. Without the template, the preview is wrapped as an untitled body.
     */
    public boolean writeChapterWithTitle(String bookPath, NetNovelChapter chapter, String chaptPlainTxt) {
        if (chapter == null) {
            return false;
        }
        if (!TextUtils.isEmpty(chaptPlainTxt)) {
            chaptPlainTxt = chaptPlainTxt.trim();
            if (chaptPlainTxt.length() > 36) {
                chaptPlainTxt = chaptPlainTxt.substring(0, 36) + "……";

            }
        }

        String chapterId = chapter.getChapterId();

        AssetManager assetManager = application.getAssets();
        String out = readAssetText(assetManager, "novelHtml/chapter.html");

        String output = null;

        if (!TextUtils.isEmpty(out)) {

            String chapName = chapter.getTitle();
            int wordCount = chapter.getAmount();

            output = String.format(out, chapName, chapName, chaptPlainTxt, chapName, wordCount, buyPrefix + chapterId);
        } else {
            output = formatChapterBody("", chaptPlainTxt);
        }

        try {
            ZipArchive zipArchive = new ZipArchive(bookPath);
            ZipUtils.putEntry(zipArchive, null, chapterHtmlPath(chapterId), encryptContent(output));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Strips a leading copy of the title before wrapping. An exact prefix is cut off. Otherwise a
     * first line ending before index 36 is compared with all whitespace removed, so "第1章 开始"
     * matches a line "第1章  开始". If neither case matches, the full trimmed text is used. The
     * chapter and its text must be non-null.
     */
    public boolean writeChapterFromText(String bookPath, NetNovelChapter chapterInfo, String chaptPlainTxt) {

        String chapName = chapterInfo.getTitle();
        if (TextUtils.isEmpty(chapName)) {
            chapName = "";
        }
        chapName = chapName.trim();

        String formattedHtml = null;
        String chaptTxt = chaptPlainTxt.trim();
        int titleLength = chapName.length();

        if (titleLength == 0) {
            formattedHtml = wrapTitledHtml(chapName, chaptTxt);
        } else if (chaptTxt.startsWith(chapName)) {
            formattedHtml = wrapTitledHtml(chapName, chaptTxt.substring(titleLength));
        } else {//尝试去匹配
            int index = chaptTxt.indexOf("\n");
            String part = null;
            if (index > 0 && index < 36) {
                part = chaptTxt.substring(0, index).replaceAll("\\s", "");
                if (part.startsWith(chapName.replaceAll("\\s", ""))) {
                    // Keeps the newline at index, which cleanContent later turns into a paragraph
                    // break.
                    chaptTxt = chaptTxt.substring(index);
                    //匹配上了
                    formattedHtml = wrapTitledHtml(chapName, chaptTxt);
                }
            }
        }

        //未匹配到标题时使用完整正文
        if (TextUtils.isEmpty(formattedHtml)) {
            formattedHtml = wrapTitledHtml(chapName, chaptPlainTxt.trim());
        }
        String chapHtml = cleanContent(formattedHtml);
        try {
            ZipArchive zipArchive = new ZipArchive(bookPath);
            ZipUtils.putEntry(zipArchive, null, chapterHtmlPath(chapterInfo.getChapterId()), encryptContent(chapHtml));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both callers run cleanContent on the result afterwards, so raw newlines in the text are
     * converted there.
     */
    private String wrapTitledHtml(String chapName, String chaptPlainTxt) {
        return "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"zh-CN\"><head> <link href=\"stylesheet.css\" rel=\"stylesheet\" type=\"text/css\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body></p><h2>" + chapName + "</h2><p>" + chaptPlainTxt + "</p></body></html>";
    }

    /**
     * Overwrites the chapter entry with error.html formatted with the title twice and errorPrefix
     * plus id.
     */
    public boolean writeErrorChapter(String bookPath, NetNovelChapter chapter) {
        if (chapter == null) {
            return false;
        }
        String chapterId = chapter.getChapterId();

        AssetManager assetManager = application.getAssets();
        String out = readAssetText(assetManager, "novelHtml/error.html");

        String output = "";

        if (!TextUtils.isEmpty(out)) {
            String chapName = chapter.getTitle();     //标题
            output = String.format(out, chapName, chapName, errorPrefix + chapterId);
        }

        try {
            ZipArchive zipArchive = new ZipArchive(bookPath);
            ZipUtils.putEntry(zipArchive, null, chapterHtmlPath(chapterId), encryptContent(output));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses a JSON array of {id, type} objects. Any exception returns the entries parsed so far,
     * possibly none. The class-wide lock serializes it with saveChapterTypes.
     */
    public static synchronized Map<String, Integer> readChapterTypes(String path) {

        Map<String, Integer> chapterTypeMap = new HashMap<>();
        File chapterTypeFile = new File(path);
        try {
            String content = FileUtils.readText(chapterTypeFile);
            if (!TextUtils.isEmpty(content)) {

                JSONArray array = new JSONArray(content);
                int arrayLength = array.length();
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject entry = array.getJSONObject(i);
                    chapterTypeMap.put(entry.getString("id"), entry.getInt("type"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chapterTypeMap;
    }

    /**
     * Merges rather than replaces: a file holding {a:1, b:2} plus input {b:3} saves {a:1, b:3}.
     * The lock is reentrant, so the readChapterTypes call does not block. inputTypes must be
     * non-null.
     */
    public static synchronized void saveChapterTypes(String path, Map<String, Integer> inputTypes) {
        File chapterTypeFile = new File(path);
        Map<String, Integer> chapterTypeMap = readChapterTypes(path);
        chapterTypeMap.putAll(inputTypes);
        try {
            JSONArray array = new JSONArray();
            for (Map.Entry<String, Integer> entry : chapterTypeMap.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("id", entry.getKey());
                item.put("type", entry.getValue());
                array.put(item);
            }

            FileUtils.writeText(chapterTypeFile, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every chapter writer and writeChapterIfMissing's lookup use this path, so all of them must
     * agree on it.
     */
    static String chapterHtmlPath(String chapterId) {
        return "OPS/" + chapterId + ".html";
    }
}
