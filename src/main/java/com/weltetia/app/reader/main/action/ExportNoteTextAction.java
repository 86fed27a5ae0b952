/*
 * Answers a routed request to export a book's notes in one of four ways chosen by the export type.
 * It can write plain text to a file under the external storage folder, return one of two HTML
 * renderings in a map, or post a task to the main thread for sharing. buildPlainText,
 * buildStyledHtml and buildHtml walk the note list in the order given. Each starts a new heading
 * whenever a note's group key differs from the previous note's: chapter id plus chapter title in
 * chapter mode, or the formatted update date otherwise. saveNoteFile and writeNoteFile both write
 * into noteBookDir under the name from buildFileName, and shareNoteFile sends the written file
 * through a system chooser.
 */
package com.weltetia.app.reader.main.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.read.ExportNoteTextEvent;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Route(path = "/main/ExportNoteTextEvent")
public class ExportNoteTextAction extends BaseDataAction<ExportNoteTextEvent> {

    /**
     * Both saveNoteFile and writeNoteFile create this folder with mkdirs, which also makes any
     * missing parent folders.
     */
    String noteBookDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Qingyou/NoteBook/";

    /**
     * Wraps the title in book-title brackets and appends a fixed suffix with .txt, so "Foo"
     * becomes "《Foo》的青柚笔记.txt"; this one name is used for saving, for sharing and for the
     * NoteFilePath map entry.
     */
    private String buildFileName(String title) {
        title += "》";
        return "《" + title + "的青柚笔记.txt";
    }

    /**
     * 生成标准文本格式的笔记本
     */
    final String buildPlainText(String title, String content, List<JDBookNote> bookNotes, int sortType) {
        // Any sort type other than the chapter mode constant groups notes by their update date.
        boolean isSortByChapter = sortType == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE;
        StringBuilder builder = new StringBuilder();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        builder.append("《" + title + "》");
        builder.append("\n作者:" + content);
        builder.append("\n\n");
        // Starts empty, so the first note gets a heading unless its group key is itself empty.
        String lastHead = "";
        for (JDBookNote bookNote : bookNotes) {
            String head = "";
            if (isSortByChapter) {
                head = bookNote.getChapterTitle();
            } else {
                head = sDateFormat.format(bookNote.getUpdateAt());
            }

            // The key joins chapter id and title so two chapters that share a title still form
            // separate groups, while only the title is printed; notes keyed (3, "Intro"), (3,
            // "Intro"), (5, "Intro") print a heading before the first and the third note. Only
            // neighbouring notes are merged, so the list must already be ordered by the chosen key
            // or a heading repeats.
            String a = "";
            if (isSortByChapter) {
                a = bookNote.getChapterId() + bookNote.getChapterTitle();
            } else {
                a = head;
            }
            if (!lastHead.equals(a)) {
                builder.append(head + "\n\n");
            }
            // Each note is written as the digest line, then a "笔记:" line only when comments are
            // non-empty, then a blank line.
            builder.append(bookNote.getDigest() + "\n");
            if (!TextUtils.isEmpty(bookNote.getComments())) {
                builder.append("笔记:" + bookNote.getComments() + "\n");
            }
            builder.append("\n");
            lastHead = a;
        }
        // The footer stamps the current device time down to seconds, formatted in the default
        // locale.
        builder.append("\n来自青柚 for Android\n");
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        builder.append("导出于 " + dataFormat.format(new Date(System.currentTimeMillis())) + "\n");
        return builder.toString();
    }

    /**
     * Reads the options, replaces a blank title or author with a fixed placeholder, and dispatches
     * on the export type; a type other than 0 to 3 does nothing and the callback is never called.
     */
    @Override
    public void doAction(ExportNoteTextEvent routerRequest) {
        int exportType = routerRequest.getExportType();
        int sortType = routerRequest.getSortType();
        String title = TextUtils.isEmpty(routerRequest.getTitle()) ? "佚名" : routerRequest.getTitle();
        String content = TextUtils.isEmpty(routerRequest.getAuthor()) ? "佚名" : routerRequest.getAuthor();
        List<JDBookNote> message = routerRequest.getNotes();
        String noteFileName = buildFileName(title);
        // Only the HTML results (types 1 and 2) are returned in this map, so those callers get the
        // file name under NoteFilePath next to NoteContent.
        Map<String, String> map = new HashMap<>();
        map.put("NoteFilePath", noteFileName);
        // 0: 保存文本文件  1: 带背景样式的内容  2: 普通样式的内容  3: 分享文件
        if (exportType == 0) {
            String noteContent = buildPlainText(title, content, message, sortType);
            // When the write fails, saveNoteFile returns null and that null is still delivered
            // through onRouterSuccess.
            Map<String, String> response = saveNoteFile(noteFileName, title, noteContent);
            onRouterSuccess(routerRequest.getCallBack(), response);
        } else if (exportType == 1) {
            map.put("NoteContent", buildStyledHtml(title, content, message, sortType));
            onRouterSuccess(routerRequest.getCallBack(), map);
        } else if (exportType == 2) {
            map.put("NoteContent", buildHtml(title, content, message, sortType));
            onRouterSuccess(routerRequest.getCallBack(), map);
        } else if (exportType == 3) {
            // The share path reports nothing through the callback; the posted task runs on the
            // main thread's looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ExportNoteTextTask(this, title, content, message, sortType, noteFileName));
        }
    }

    /**
     * Creates the folder if needed and writes the text with FileUtils.writeText. On success it
     * returns a map with an HTML TipTitle and TipContent for the caller to display; an IOException
     * gives null.
     */
    private Map<String, String> saveNoteFile(String noteFileName, String title, String noteContent) {
        Map<String, String> response = null;
        boolean result = true;
        File file;

        file = new File(noteBookDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(noteBookDir, noteFileName);
        try {
            FileUtils.writeText(file, noteContent);
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        }

        if (result) {
            // Night mode, read from preferences with false as the default, only changes the font
            // colors used in the tip.
            boolean isDark = SpUtils.getBoolean(app, SpKey.APP_NIGHT_MODE, false);
            String color = isDark ? "<font color='#000000'>" : "<font color='#204454'>";
            String pathColor = isDark ? "<font color='#9A9A9A'>" : "<font color='#204454'>";
            String titleColor = isDark ? "<font color='#0000'>" : "<font color='#204454'>";

            // The tip names the relative folder and the book title, not the exact file name on
            // disk.
            String tip = color + "成功导出到</font><br><br>" + pathColor + "Qingyou/NoteBook/ </font>"
                    + titleColor + "《" + title + "》-笔记 </font>";
            response = new HashMap<>();
            response.put("TipTitle", "<b>导出笔记</b><br>");
            response.put("TipContent", tip);
        } else {
            response = null;
        }
        return response;
    }

    /**
     * 生成样式文本格式的笔记本
     */
    public String buildStyledHtml(String title, String content, List<JDBookNote> bookNotes, int sortType) {
        // Uses the same grouping as buildPlainText but emits nested divs. An outer padded div
        // holds a list div, which contains one div per group with its heading and one card per
        // note, followed by a footer with the export date.
        boolean isSortByChapter = sortType == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE;
        StringBuilder html = new StringBuilder();
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        html.append("<div style=\"margin: 0 auto;padding: 1em 1.25em 1.25em;\">");

        html.append("<div>");
        String lastHead = "";
        for (JDBookNote bookNote : bookNotes) {
            String head = "";
            if (isSortByChapter) {
                head = bookNote.getChapterTitle();
            } else {
                head = dataFormat.format(bookNote.getUpdateAt());
            }

            String a = "";
            if (isSortByChapter) {
                a = bookNote.getChapterId() + bookNote.getChapterTitle();
            } else {
                a = head;
            }

            if (!lastHead.equals(a)) {
                // An empty lastHead means no group div is open yet, so only a new one is opened;
                // otherwise the previous group is closed first, keeping at most one group open at
                // a time.
                if (TextUtils.isEmpty(lastHead)) {
                    html.append("<div style=\"margin: 0 auto;margin-bottom: 1.875em;\">");
                } else {
                    html.append("</div>");
                    html.append("<div style=\"margin: 0 auto;margin-bottom: 1.875em;\">");
                }

                html.append("<div style=\"margin: 0 auto" +
                        ";margin-bottom: 1.25em" +
                        ";font-size: 1em" +
                        ";line-height: 1.5em" +
                        ";color: rgb(39, 39, 38)" +
                        ";font-weight: 500;\">");
                html.append(head);
                html.append("</div>");
            }

            // Cards here have a grey background and padding on all sides, which is what sets this
            // output apart from buildHtml.
            html.append("<div style=\"margin: 0 auto;margin-bottom: 1.25em; padding: 1.25em;font-size: 0.875em;background: rgb(246, 246, 246);line-height: 1.5em;\">");

            // The comments block is written only for non-empty comments and sits above the digest,
            // the reverse of the plain-text order.
            if (!TextUtils.isEmpty(bookNote.getComments())) {
                html.append("<div style=\"margin: 0 auto;padding-bottom: 0.625em" +
                        ";color: rgb(39, 39, 38)" +
                        ";border-bottom: 1px solid rgb(238, 236, 232);\">");

                // Newlines become empty divs so that line breaks survive when the text is rendered
                // as HTML.
                String comments = TextUtils.isEmpty(bookNote.getComments()) ? bookNote.getComments() :
                        bookNote.getComments().replaceAll("\n", "<div></div>");

                html.append(comments);
                html.append("</div>");
            }

            html.append("<div style=\"margin: 0 auto;padding-top: 0.625em;color: rgb(147, 144, 139);\">");
            html.append("<span style=\"margin: 0 auto;display: inline-block; width: 1em; height: 0.9em; vertical-align: middle; border-left: 2px solid rgb(39,39,38);\"></span>");
            // Digest newlines become empty divs with a top margin, which spaces out its
            // paragraphs.
            String digest = TextUtils.isEmpty(bookNote.getDigest()) ? bookNote.getDigest() :
                    bookNote.getDigest().replaceAll("\n", "<div style=\"font-size: 14px; line-height: 1.5em; margin-top:15px;\"></div>");

            html.append(digest);
            html.append("</div>");
            html.append("</div>");

            lastHead = a;
        }
        // When at least one note was written, this closes the last group div and the next line
        // closes the list div.
        html.append("</div>");

        html.append("</div>");

        html.append("<div style=\"margin: 0 auto;font-size: 0.875em;color: rgb(147, 144, 139);line-height: 1.5em;\">");
        html.append("<p style=\"margin: 0 auto;margin-bottom:0.125rem;\">来自青柚</p>");
        // DateFormat.format accepts the millisecond long as a Number, so the footer shows only the
        // date, without a time.
        html.append("<p style=\"margin: 0 auto;\">导出日期：" + dataFormat.format(System.currentTimeMillis()) + "</p>");
        html.append("</div>");

        html.append("</div>");
        return html.toString();
    }

    /**
     * 分享笔记文件
     */
    final void shareNoteFile(String noteFileName, String noteContent) {
        // Nothing is shared when writing the file fails.
        boolean writeResult = writeNoteFile(noteBookDir, noteFileName, noteContent);
        if (writeResult) {
            Intent intent;
            intent = new Intent(Intent.ACTION_SEND);
            // Android requires NEW_TASK to start an activity from a context that is not an
            // Activity; the chooser intent, which is the one actually started, gets the flag again
            // below.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("*/*");
            File file = new File(noteBookDir, noteFileName);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileProvider", file);
            } else {
                uri = Uri.parse("file://" + file.getAbsolutePath());
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without holding a storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The subject is the file name without its extension, for example "《Foo》的青柚笔记".
            intent.putExtra(Intent.EXTRA_SUBJECT, noteFileName.replace(".txt", ""));
            Intent chooser = Intent.createChooser(intent, "分享");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any failure to start the chooser is caught and printed instead of propagating.
            try {
                app.startActivity(chooser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the folder and the file if they are missing, then writes with FileUtils.writeString;
     * any exception, not only IOException, yields false. The noteBookDir parameter hides the field
     * of the same name, and shareNoteFile passes that field in.
     */
    private boolean writeNoteFile(String noteBookDir, String noteFileName, String noteContent) {
        boolean writeResult = true;
        File file;
        file = new File(noteBookDir);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(noteBookDir, noteFileName);
            if (file.exists() == false) {
                file.createNewFile();
            }
            FileUtils.writeString(file, noteContent);
        } catch (Exception e) {
            writeResult = false;
            e.printStackTrace();
        }
        return writeResult;
    }

    /**
     * Uses the same grouping and nesting as buildStyledHtml and is returned for export type 2.
     * Each card here has no background and only horizontal padding, with 0.825em instead of
     * 0.625em between the comments and the digest.
     */
    public String buildHtml(String title, String content, List<JDBookNote> bookNotes, int sortType) {
        boolean isSortByChapter = sortType == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE;
        StringBuilder html = new StringBuilder();
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        html.append("<div style=\"margin: 0 auto;padding: 1em 1.25em 1.25em;\">");

        html.append("<div>");
        String lastHead = "";
        for (JDBookNote bookNote : bookNotes) {
            String head = "";
            if (isSortByChapter) {
                head = bookNote.getChapterTitle();
            } else {
                head = dataFormat.format(bookNote.getUpdateAt());
            }

            String a = "";
            if (isSortByChapter) {
                a = bookNote.getChapterId() + bookNote.getChapterTitle();
            } else {
                a = head;
            }

            if (!lastHead.equals(a)) {
                if (TextUtils.isEmpty(lastHead)) {
                    html.append("<div style=\"margin: 0 auto;margin-bottom: 1.875em;\">");
                } else {
                    html.append("</div>");
                    html.append("<div style=\"margin: 0 auto;margin-bottom: 1.875em;\">");
                }

                html.append("<div style=\"margin: 0 auto" +
                        ";margin-bottom: 1.25em" +
                        ";font-size: 1em" +
                        ";line-height: 1.5em" +
                        ";color: rgb(39, 39, 38)" +
                        ";font-weight: 500;\">");
                html.append(head);
                html.append("</div>");
            }

            html.append("<div style=\"margin: 0 auto;padding:0 1.25em;font-size: 0.875em;line-height: 1.5em;margin-bottom: 1.25em\">");

            if (!TextUtils.isEmpty(bookNote.getComments())) {
                html.append("<div style=\"margin: 0 auto;padding-bottom: 0.825em" +
                        ";color: rgb(39, 39, 38)" +
                        ";border-bottom: 1px solid rgb(238, 236, 232);\">");

                String comments = TextUtils.isEmpty(bookNote.getComments()) ? bookNote.getComments() :
                        bookNote.getComments().replaceAll("\n", "<div></div>");

                html.append(comments);
                html.append("</div>");
            }

            html.append("<div style=\"margin: 0 auto;padding-top: 0.825em;color: rgb(147, 144, 139);\">");
            html.append("<span style=\"margin: 0 auto;display: inline-block; width: 1em; height: 0.9em; vertical-align: middle; border-left: 2px solid rgb(39,39,38);\"></span>");
            String digest = TextUtils.isEmpty(bookNote.getDigest()) ? bookNote.getDigest() :
                    bookNote.getDigest().replaceAll("\n", "<div style=\"font-size: 14px; line-height: 1.5em; margin-top:15px;\"></div>");

            html.append(digest);
            html.append("</div>");
            html.append("</div>");
            lastHead = a;
        }
        html.append("</div>");

        html.append("</div>");

        html.append("<div style=\"margin: 0 auto;font-size: 0.875em;color: rgb(147, 144, 139);line-height: 1.5em;\">");
        html.append("<p style=\"margin: 0 auto;margin-bottom:0.125rem;\">来自青柚</p>");
        html.append("<p style=\"margin: 0 auto;\">导出日期：" + dataFormat.format(System.currentTimeMillis()) + "</p>");
        html.append("</div>");

        html.append("</div>");
        return html.toString();
    }
}
