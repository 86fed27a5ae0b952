/*
 * Extracts the PNG and JPEG images of the signed-in user's local EPUB into a directory beside the
 * book and returns the extracted files. doAction looks the book up and collects the archive's
 * image entries that would land inside that directory. It reuses an earlier extraction when the
 * number of files already there matches the number of entries; otherwise it extracts each entry
 * and lists the result. getImageDirectory fixes the target path, isInsideDirectory screens entry
 * names, and listImageFiles walks the directory tree with fileFilter.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.EpubFileImageRequest;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;
import com.weltetia.app.reader.tools.zip.entry.EpubItem;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * 获取epub文件中的图片
 */
@Route(path = "/bookdetail/GetEpubFileImageEvent")
public class GetEpubFileImageAction extends BaseDataAction<EpubFileImageRequest> {
    /**
     * A single shared filter is passed to listFiles at each level of the recursive listing.
     */
    private FileFilter fileFilter = new EpubImageFileFilter(this);

    /**
     * Returns null when the file is absent; otherwise it joins the parent directory, the name from
     * FileUtils.getFileNameWithoutExtension, an _img suffix and a trailing separator.
     */
    private String getImageDirectory(File epubFile) {
        if (epubFile != null && epubFile.exists()) {
            return epubFile.getParentFile().getAbsoluteFile() + File.separator
                    + FileUtils.getFileNameWithoutExtension(epubFile) + "_img" + File.separator;
        }
        return null;
    }

    @Override
    public void doAction(EpubFileImageRequest event) {
        long ebookId = event.getEbookId();

        // 本地ebook信息
        JDBook jdBook = new BookRepository(app).findFirstWhere(JDBookDao.Properties.BookId.eq(ebookId),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

        if (jdBook != null) {
            String bookPath = jdBook.getBookPath();
            File epubFile = new File(bookPath);

            if (epubFile.isFile()) {
                String targetPath = getImageDirectory(epubFile);
                File destDir = new File(targetPath);
                List<EpubItem> imgItems = new ArrayList<EpubItem>();
                ZipArchive zipArchive = new ZipArchive(epubFile);
                try {
                    List<EpubItem> allItems = zipArchive.getEntries();
                    if (!CollectionUtils.isEmptyCollection(allItems)) {
                        EpubItem epubItem = null;
                        for (int index = 0, size = allItems.size(); index < size; index++) {
                            epubItem = allItems.get(index);
                            String filePath = epubItem.getName();

                            // The suffix test ignores case, so Cover.JPG passes, and entries whose
                            // path would resolve outside destDir are left out.
                            String lowerPath = filePath.toLowerCase();
                            if ((lowerPath.endsWith(".png") || lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg"))
                                    && isInsideDirectory(destDir, filePath)) {
                                imgItems.add(epubItem);
                            }
                        }
                    }
                    // This count of accepted entries decides whether an earlier extraction counts
                    // as complete.
                    int imgFlag = imgItems.size();

                    if (destDir.exists() && destDir.isDirectory()) {
                        List<File> imgFiles = listImageFiles(destDir);
                        // Reuse needs at least one file and an exact count match, with files in
                        // subdirectories counted too. With three image entries, three files on
                        // disk are returned as they are, while two files lead to a full extraction
                        // again.
                        if (!imgFiles.isEmpty() && imgFiles.size() == imgFlag) {
                            // 说明已经拷贝文件成功了
                            onRouterSuccess(event.getCallBack(), imgFiles);
                            return;
                        }
                    }

                    if (!destDir.exists()) {
                        FileUtils.createDirectory(targetPath);
                    }

                    for (EpubItem item : imgItems) {
                        ZipUtils.extractEntry(zipArchive, item.getName(), targetPath);
                    }
                    List<File> imgFiles = listImageFiles(destDir);
                    // An empty listing is still reported as a failure, even after extraction.
                    if (imgFiles.isEmpty()) {
                        onRouterFail(event.getCallBack(), -1, "image files size = 0");
                    } else {
                        onRouterSuccess(event.getCallBack(), imgFiles);
                    }
                    return;
                } catch (Exception e) {
                    // Any exception, including one from isInsideDirectory, is printed and then
                    // falls through to the failure call at the end.
                    e.printStackTrace();
                }
            } else {
                // 无法找到文件
                onRouterFail(event.getCallBack(), -1, "img Files size = 0");
                return;
            }
        }
        // 未找到书籍或解压失败
        onRouterFail(event.getCallBack(), -1, "img Files size = 0");
    }

    /**
     * Canonical paths resolve ".." segments. With dir /books/a_img, entry OEBPS/c.png gives
     * /books/a_img/OEBPS/c.png and passes, while ../../x.png resolves above it and fails; the
     * added separator stops a sibling such as /books/a_img2 from matching.
     */
    private boolean isInsideDirectory(File dir, String entryName) throws IOException {
        String basePath = dir.getCanonicalPath() + File.separator;
        return new File(dir, entryName).getCanonicalPath().startsWith(basePath);
    }

    /**
     * Collects the files that fileFilter accepts at this level, then descends into each
     * subdirectory and appends what it finds there. A null or non-directory argument yields an
     * empty list.
     */
    private List<File> listImageFiles(File imgDir) {
        final List<File> imgFiles = new ArrayList<File>(10);
        if (imgDir != null && imgDir.isDirectory()) {
            File[] iFiles = imgDir.listFiles(fileFilter);
            if (iFiles != null && iFiles.length > 0) {
                Collections.addAll(imgFiles, iFiles);
            }

            File[] dirs = imgDir.listFiles();
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    imgFiles.addAll(listImageFiles(dir));
                }
            }
        }
        return imgFiles;
    }
}
