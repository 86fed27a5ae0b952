/*
 * Adds local EPUB, PDF and TXT files to the shelf as book rows for the current user and team, and
 * reports their row ids. doAction sends each file, by detected type, to an import method. Each
 * import first looks for a row with the same path, user and team and a From of 1 or 2; if one
 * exists, its id is returned instead of inserting again. New EPUB and PDF rows get title, author
 * and cover from the file. A refresh also refills existing rows that have no big image. Covers are
 * written as uniquely named ".cover" files in the book cover directory and stored as file URLs.
 */
package com.weltetia.app.reader.main.action;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.artifex.mupdfdemo.MuPDFCore;
import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.pdf.PDFDeviceInfo;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;
import com.weltetia.app.reader.tools.zip.entry.EpubItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：本地文件添加到书架事件
 */

@Route(path = "/main/LocalFileAddBookEvent")
public class LocalFileAddBookAction extends BaseDataAction<BookIdListRequest> {

    @Override
    public void doAction(BookIdListRequest t) {
        // A null or empty array is reported as failure. Otherwise success is reported, even when
        // nothing was imported and the list is empty.
        File[] files = t.getFiles();
        if (files != null && files.length > 0) {
            boolean isRefresh = t.isRefresh();
            BookRepository mRepository = new BookRepository(app);
            List<Long> books = new ArrayList<Long>();
            long id = 0L;
            String type;
            // Null entries and directories are skipped, and types other than EPUB, PDF and TXT add
            // nothing. A file listed twice yields its id twice, because the second import finds
            // the row the first one inserted.
            for (File item : files) {
                if (item == null || !item.isFile())
                    continue;

                type = FileUtils.getFileType(item.getAbsolutePath());
                if ("EPUB".equals(type)) {
                    id = importEpub(mRepository, item, isRefresh);
                    // Ids of 0 or below are left out of the result list.
                    if (id > 0)
                        books.add(id);
                } else if ("PDF".equals(type)) {
                    id = importPdf(mRepository, item, isRefresh);
                    if (id > 0)
                        books.add(id);
                } else if ("TXT".equals(type)) {
                    id = importTxt(mRepository, item);
                    if (id > 0)
                        books.add(id);
                }
            }

            onRouterSuccess(t.getCallBack(), books);
            // RefreshEvent is posted after the callback, and only for refresh requests that
            // produced at least one id.
            if (isRefresh && books.size() > 0) {
                EventBus.getDefault().post(new RefreshEvent());
            }
        } else {
            onRouterFail(t.getCallBack(), -1, "files is Empty");
        }
    }

    /**
     * TXT imports take no refresh flag and read nothing from the file. The name comes from the
     * path and the author is the fixed default string.
     */
    private long importTxt(BookRepository mBookRepository, File item) {
        // The lookup matches From 1 or 2, while new rows are inserted with From 1, so a path
        // imported earlier is found and its existing id is returned.
        JDBook book = mBookRepository.findFirstWhere(JDBookDao.Properties.BookPath.eq(item.getAbsolutePath()),
                JDBookDao.Properties.From.in(1, 2),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

        if (book == null) {
            final String filePath = item.getAbsolutePath();
            String bookName = FileUtils.getFileName(filePath);
            String author = "佚名";

            JDBook info = new JDBook();
            info.setBookPath(filePath);
            info.setBookName(bookName);
            info.setAuthor(author);
            info.setSize(item.length());
            info.setAddTime(System.currentTimeMillis());
            info.setModTime(System.currentTimeMillis());
            info.setFrom(1);
            info.setFileState(2);
            info.setDownloadMode(830);
            info.setFormat("txt");
            info.setUserId(UserManager.getInstance().getPin());
            info.setTeamId(UserManager.getInstance().getTeamId());
            // The id returned by the repository insert becomes the result for this file.
            return mBookRepository.insert(info);
        } else {
            return book.getId();
        }
    }

    private long importEpub(final BookRepository mBookRepository, final File bookFile, boolean isRefresh) {
        JDBook book = mBookRepository.findFirstWhere(JDBookDao.Properties.BookPath.eq(bookFile.getAbsolutePath()),
                JDBookDao.Properties.From.in(1, 2),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

        // There are three outcomes. A new row is filled from the archive and inserted. An existing
        // row on a refresh with an empty big image URL is refilled and updated; this overwrites
        // its name and author too. Any other existing row is returned untouched.
        if (book == null) {
            final String filePath = bookFile.getAbsolutePath();

            book = new JDBook();
            book.setBookPath(filePath);
            book.setSize(bookFile.length());
            book.setAddTime(System.currentTimeMillis());
            book.setModTime(System.currentTimeMillis());
            book.setFrom(1);
            book.setBookName(FileUtils.getFileName(bookFile));
            book.setFileState(2);
            book.setDownloadMode(830);
            book.setFormat("epub");
            book.setUserId(UserManager.getInstance().getPin());
            book.setTeamId(UserManager.getInstance().getTeamId());
            // Metadata is filled before the insert, so the first stored row already carries title,
            // author and cover.
            fillEpubMetadata(book, bookFile);
            return mBookRepository.insert(book);
        } else if (isRefresh && TextUtils.isEmpty(book.getBigImageUrl())) {
            fillEpubMetadata(book, bookFile);
            mBookRepository.update(book);
            return book.getId();
        } else {
            return book.getId();
        }
    }

    private void fillEpubMetadata(JDBook info, File bookFile) {

        // Empty defaults let the fallbacks below apply when there is no .opf entry, reading
        // throws, or a field is missing.
        String title = "";
        String creator = "";
        String coverHref = "";


        String opfContent;
        ZipArchive archive = new ZipArchive(bookFile);
        try {
            // Any exception while listing or reading entries is printed, and the defaults below
            // take over.
            for (EpubItem item : archive.getEntries()) {
                String entryName = item.getName().toLowerCase();
                if (entryName.toLowerCase().endsWith(".opf") == false) {
                    continue;
                }
                opfContent = ZipUtils.readEntryText(bookFile, item.getName());
                // the first .opf entry decides; an empty one ends the search
                if (TextUtils.isEmpty(opfContent)) {
                    break;
                }
                title = parseTitle(opfContent);
                creator = parseCreator(opfContent);
                coverHref = parseCoverHref(opfContent);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(title)) {
            title = FileUtils.getFileName(bookFile);
        }
        if (TextUtils.isEmpty(creator)) {
            creator = "佚名";
        }
        // The cover is searched even without an href, because extractCoverUrl also accepts image
        // entries whose name contains "cover". The result may be null, and the same value goes to
        // all three image fields.
        String cover = extractCoverUrl(bookFile, coverHref);
        info.setBookName(title);
        info.setAuthor(creator);
        info.setSmallImageUrl(cover);
        info.setBigImageUrl(cover);
        info.setCustomUrl(cover);
    }

    private String parseTitle(String opfContent) {
        String title = null;
        try {
            // For <dc:title id="t">My Book</dc:title> the group is "My Book". A missing tag gives
            // "" from findGroup; an exception leaves null. Both count as empty for the caller.
            title = findGroup(opfContent, "<dc:title.*>([^<]+?)</dc:title>", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    private String parseCreator(String opfContent) {
        String creator = null;
        try {
            // Works like the title: <dc:creator>Some Author</dc:creator> yields "Some Author".
            creator = findGroup(opfContent, "<dc:creator.*>([^<]+?)</dc:creator>", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return creator;
    }

    private String parseCoverHref(String opfContent) {
        String coverHref = null;
        String findCoverId = null;
        try {
            // Step one: the meta element named cover gives an item id, so content="img1" yields
            // "img1".
            findCoverId = findGroup(opfContent, "meta.* name=\\\"cover\\\".*content=\\\"([^>]+?)\\\".*/>", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no cover meta, or after an error, null is returned and only name-based cover
        // matching remains.
        if (TextUtils.isEmpty(findCoverId)) {
            return coverHref;
        }
        String findCoverUrl = "href" + "\\s*?=\\s*?\"(.+?)\"";
        // The id is inserted into the pattern as it stands. For <item id="img1"
        // href="images/cover.jpg" .../>, group 0 is that whole element, and the href pattern then
        // yields "images/cover.jpg".
        String findCover = "<[\\W]*item.* id=\"" + findCoverId + "\".*[^<>]*/>";
        String findCoverXhtml = null;
        try {
            findCoverXhtml = findGroup(opfContent, findCover, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(findCoverXhtml)) {
            try {
                coverHref = findGroup(findCoverXhtml, findCoverUrl, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return coverHref;
    }

    public String extractCoverUrl(File epubFile, String coverHref) {
        ZipArchive archive = new ZipArchive(epubFile);
        try {
            for (EpubItem item : archive.getEntries()) {
                String entryName = item.getName().toLowerCase();
                // An entry qualifies if its lowercased name ends with the lowercased href or
                // contains "cover", and it ends in .png, .jpg or .jpeg. Only the first qualifying
                // entry is extracted.
                if (!(!TextUtils.isEmpty(coverHref) && entryName.endsWith(coverHref.toLowerCase()) || entryName.contains("cover"))) {
                    continue;
                }
                if (!(entryName.endsWith(".png") || entryName.endsWith(".jpg") || entryName.endsWith(".jpeg"))) {
                    continue;
                }
                String coverDir = StoragePaths.getBookCoverDir();
                // The copy gets a cover name not yet in use in the book cover directory.
                final String smallImagePath = freeCoverName(coverDir);
                // The entry is extracted into the cover directory under the new name. Success is
                // judged by checking the file on disk, not by a return value.
                ZipUtils.extractEntriesWithOptions(archive, null, item.getName(), coverDir, smallImagePath);
                File resultFile = new File(coverDir + File.separator + smallImagePath);
                if (resultFile.exists()) {
                    String coverUrl = resultFile.getAbsolutePath();
                    if (coverUrl.startsWith("/")) {
                        coverUrl = "file://" + coverUrl;
                    } else {
                        coverUrl = "file:///" + coverUrl;
                    }
                    return coverUrl;
                }
                // If the first qualifying entry did not produce a file, the search stops and null
                // is returned; no later entry is tried.
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String findGroup(String content, String regex, int index) throws Exception {
        Pattern engineersPatten = null;
        Matcher engineersPatternMather = null;
        engineersPatten = Pattern.compile(regex);
        engineersPatternMather = engineersPatten.matcher(content);
        // Only the first match is used. No match returns "" rather than null, and callers treat
        // both as missing through TextUtils.isEmpty.
        if (!engineersPatternMather.find()) {
            return "";
        }
        return engineersPatternMather.group(index);
    }

    /** The current time in milliseconds, moved past any name already in use, plus ".cover". */
    private static String freeCoverName(String coverDir) {
        long stamp = System.currentTimeMillis();
        // Starting from a stamp of 1000, with 1000.cover and 1001.cover already present, the loop
        // returns 1002.cover.
        while (new File(coverDir + File.separator + stamp + ".cover").exists()) {
            stamp++;
        }
        return stamp + ".cover";
    }

    public void fillPdfMetadata(JDBook book, File pdfFile) {
        // Name and default author are set before the library check, so they are kept even when no
        // cover can be rendered.
        book.setBookName(FileUtils.getFileName(pdfFile));
        book.setAuthor("佚名");
        MuPDFCore mMupdfCore = null;
        int plugVersion = JDPluginTag.getPdfSoVersion(app);
        String path = StoragePaths.getPdfLibPath(plugVersion);
        File file = new File(path);
        // If there is no PDF library file for the installed plugin version, no cover is made and
        // the image fields stay as they were.
        if (!file.exists()) {
            return;
        }

        // The cover size is 90 by 120 dp, converted to pixels for the current screen.
        int viewWidth = ScreenUtils.dp2px(app, 90.0F);
        int viewHeight = ScreenUtils.dp2px(app, 120.0F);
        // The shared static PDFDeviceInfo state is reset before the core opens and again after
        // rendering, so the key fields set here do not outlive this call.
        PDFDeviceInfo.resetInfo();

        PDFDeviceInfo.KeyBook = "".getBytes();
        PDFDeviceInfo.KeyUUID = "".getBytes();
        PDFDeviceInfo.KeyRand = "".getBytes();
        String coverPath = StoragePaths.getBookCoverDir();
        String smallImagePath = freeCoverName(coverPath);
        File imageFile = new File(coverPath + File.separator + smallImagePath);

        OutputStream pos = null;
        boolean saved = false;
        try {
            mMupdfCore = new MuPDFCore(pdfFile.getAbsolutePath());
            mMupdfCore.countPages();
            // Page 0 is drawn to fill the whole target area and is then written as a JPEG at
            // quality 80.
            Bitmap pageBitmap = mMupdfCore.drawPage(0, viewWidth, viewHeight, 0, 0, viewWidth, viewHeight);
            pos = new BufferedOutputStream(new FileOutputStream(imageFile));
            boolean compressed = pageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, pos);
            pos.close();
            // Setting the stream to null after a clean close stops the finally block from closing
            // it a second time.
            pos = null;
            // saved follows the compress result. A false return or any exception leaves saved
            // false, and finally then deletes the partly written file.
            saved = compressed;
            pageBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pos != null) {
                try {
                    pos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!saved) {
                imageFile.delete();
            }
            if (mMupdfCore != null) {
                // The native core is released on every path once it has been created.
                mMupdfCore.onDestroy();
            }
        }
        PDFDeviceInfo.resetInfo();
        String imageUrl;
        // URLs are set only when a cover file remains. Otherwise a refreshed row keeps its empty
        // big image and stays eligible for another refresh.
        if (imageFile.exists()) {
            imageUrl = imageFile.getAbsolutePath();
            if (imageUrl.startsWith("/")) {
                imageUrl = "file://" + imageUrl;
            } else {
                imageUrl = "file:///" + imageUrl;
            }
            book.setSmallImageUrl(imageUrl);
            book.setBigImageUrl(imageUrl);
            book.setCustomUrl(imageUrl);
        }

    }

    private long importPdf(final BookRepository mRepository, final File bookFile, boolean isRefresh) {
        JDBook book = mRepository.findFirstWhere(JDBookDao.Properties.BookPath.eq(bookFile.getAbsolutePath()),
                JDBookDao.Properties.From.in(1, 2),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

        // Mirrors importEpub. New rows get rendered metadata before the insert. Refreshed rows
        // with no big image are refilled and updated, which resets name and author to the file
        // name and the default. Other rows are returned as found.
        if (book == null) {
            final String oldPath = bookFile.getAbsolutePath();


            book = new JDBook();
            book.setBookPath(oldPath);
            book.setSize(bookFile.length());
            book.setAddTime(System.currentTimeMillis());
            book.setModTime(System.currentTimeMillis());
            book.setFrom(1);
            book.setFileState(2);
            book.setDownloadMode(830);
            book.setFormat("pdf");
            book.setUserId(UserManager.getInstance().getPin());
            book.setTeamId(UserManager.getInstance().getTeamId());
            fillPdfMetadata(book, bookFile);
            return mRepository.insert(book);
        } else if (isRefresh && TextUtils.isEmpty(book.getBigImageUrl())) {
            fillPdfMetadata(book, bookFile);
            mRepository.update(book);
            return book.getId();
        } else {
            return book.getId();
        }
    }

}
