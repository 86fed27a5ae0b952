/*
 * Runs the reader's startup initialization as a routed action. doAction first rebuilds book
 * ordering from the shelf snapshot table and then empties that table. It then upgrades old epub
 * rows, registers and fetches fonts, extracts density-specific note images, initializes the
 * reading engine, triggers a one-time bookshelf sync and resets two stored settings. Most steps
 * are gated by integers kept in SpUtils, so each runs once per stored version and runs again only
 * when a constant such as fontVersion or resVersion is raised. The font methods share one
 * FontTypefaceRepository and merge into existing rows by FontTypefaceId.
 */
package com.weltetia.app.reader.main.action;

import android.content.res.AssetManager;
import android.util.DisplayMetrics;

import androidx.collection.LongSparseArray;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.read.engine.reader.EngineManager;
import com.jd.read.engine.reader.tts.TTSMode;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.cache.FontTypefaceRepository;
import com.weltetia.app.reader.data.cache.ShelfItemRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItemDao;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypefaceDao;
import com.weltetia.app.reader.main.BookShelfInitException;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Registered under this route path, so the router calls doAction with the incoming event; the
 * event itself is never read.
 */
@Route(path = "/main/InitializeEvent")
public class InitializeAction extends BaseDataAction<RouterEvent> {

    /**
     * Compared with the stored BUILTIN_FONTS_VERSION; raising it makes installBuiltinFonts clear
     * cached font files and re-register every font on the next start.
     */
    private final int fontVersion = 3;
    /**
     * Compared with READ_RES_VERSION; raising it makes extractDpiResources wipe and re-extract the
     * note image archive on the next start.
     */
    private final int resVersion = 9;

    @Override
    public void doAction(RouterEvent routerEvent) {
        // Created outside the try so the finally block can empty the snapshot table on every path.
        ShelfItemRepository shelfItemRepository = new ShelfItemRepository(app);
        try {
            rebuildShelfOrder(shelfItemRepository);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new BookShelfInitException(e));
        } finally {
            // The snapshot is cleared whether or not the rebuild succeeded, so later starts find
            // it empty and rebuildShelfOrder returns early. The rebuild is therefore attempted at
            // most once per snapshot.
            shelfItemRepository.deleteAll();
        }

        try {
            // upgradeBookExtLong stores its version before querying, so an exception here is only
            // logged and the upgrade is not retried.
            upgradeBookExtLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        installBuiltinFonts();
        extractDpiResources();
        EngineManager.init(app);
        syncInitialBookshelf();
        resetInvalidSettings();

    }

    /**
     * 安装内置字体
     */
    private void installBuiltinFonts() {
        // Defaults to 0 when never stored, so a fresh install takes the reinstall branch. The
        // branch is also taken when the font table is empty, even if the stored version already
        // equals fontVersion, e.g. stored 3 with no rows.
        int builtinFontsVersion = SpUtils.getInt(app, SpKey.BUILTIN_FONTS_VERSION, 0);
        FontTypefaceRepository fontTypefaceRepository = new FontTypefaceRepository(app);
        List<JDFontTypeface> fontTypefaces = fontTypefaceRepository.loadAll();
        if(builtinFontsVersion < fontVersion || CollectionUtils.isEmptyCollection(fontTypefaces)){
            File fontDir = new File(StoragePaths.getFontsDir());
            // Files in the fonts directory that CacheFileFilter accepts are deleted before
            // re-registration. listFiles returns null when the directory is missing or unreadable,
            // and the check below handles that case.
            File[] file = fontDir.listFiles(new CacheFileFilter(this));
            if (null != file && file.length > 0) {
                for (File f : file) {
                    FileUtils.deleteFile(f);
                }
            }
            // The default and system entries are inserted only when missing. Each downloadable
            // font also refreshes the URL and size of a row that already exists.
            addDefaultFont(fontTypefaceRepository);
            addSystemFont(fontTypefaceRepository);
            addFzxssFont(fontTypefaceRepository);
            addFzxktFont(fontTypefaceRepository);
            addFzltxhFont(fontTypefaceRepository);
            addFzmwhFont(fontTypefaceRepository);
            addFzlbFont(fontTypefaceRepository);
            addFzyhFont(fontTypefaceRepository);
            addFzhtFont(fontTypefaceRepository);
            addSystFont(fontTypefaceRepository);
            addSyhtFont(fontTypefaceRepository);
            // Stored only after every registration has returned, so an exception above leaves the
            // old version in place and the branch runs again on the next start.
            SpUtils.putInt(app, SpKey.BUILTIN_FONTS_VERSION, fontVersion);
        }

        // Independently of the version check, the bundled asset named by getFontFileName is copied
        // out whenever its target file is missing; a failed copy is only logged.
        File file = new File(StoragePaths.getFontFilePath());
        if (!file.exists()) {
            AssetManager assetManager = app.getAssets();
            try {
                FileUtils.copyStreamToFile(assetManager.open(StoragePaths.getFontFileName()), file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The LTXH font archive is fetched over any network connection, but only on devices that
        // DeviceInfoUtils reports as supported and only while the font file is absent.
        if(DeviceInfoUtils.isSupportedDevice() && !new File(StoragePaths.getLTXHFontPath()).exists()){
            if (NetWorkUtils.isNetworkConnected(app)) {
                HttpDownloadManager downloadManager = HttpDownloadManager.getInstance(app);
                final String url = "https://storage.reader.example/ebook/xh_font.zip?Expires=2195202812&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER";
                final String fileId = "xhFontFileId";
                // The callback is given the font path with .zip appended. The distinct fileId
                // keeps this download separate from the one below.
                UnzipDownloadCallback downloadListener = new UnzipDownloadCallback(this, StoragePaths.getLTXHFontPath() + ".zip");
                downloadManager.download(url, fileId, downloadListener);
            }
        }

        // The YanSJW font has no device check but waits for Wi-Fi, and it uses
        // UnzipResourceCallback instead of UnzipDownloadCallback.
        if(!new File(StoragePaths.getYanSJWFontPath()).exists()){
            if (NetWorkUtils.isWifiConnected(app)) {
                HttpDownloadManager downloadManager = HttpDownloadManager.getInstance(app);
                final String url = "https://storage.reader.example/ebook/ys_font.zip?Expires=2178245570&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER";
                final String fileId = "ysFontFileId";
                UnzipResourceCallback downloadListener = new UnzipResourceCallback(this, StoragePaths.getYanSJWFontPath() + ".zip");
                downloadManager.download(url, fileId, downloadListener);
            }
        }
    }

    /**
     * Rewrites two stored reader settings when they hold specific values. Background index 4
     * becomes 0. TTSMode.XF_OFFLINE or XF_ONLINE becomes the same mode key that serves as the
     * default of the read. Any other value, including a missing key, is left alone.
     */
    private void resetInvalidSettings() {
        int back = SpUtils.getInt(app, SpKey.READER_SETTING_BACKGROUND_INDEX, 0);
        if (back == 4) {
            SpUtils.putInt(app, SpKey.READER_SETTING_BACKGROUND_INDEX, 0);
        }

        String mode = SpUtils.getString(app, SpKey.READER_TTS_MODE, TTSMode.BAIDU_TTS_OFF.getKey());
        if (TTSMode.XF_OFFLINE.getKey().equals(mode) || TTSMode.XF_ONLINE.getKey().equals(mode)) {
            SpUtils.putString(app, SpKey.READER_TTS_MODE, TTSMode.BAIDU_TTS_OFF.getKey());
        }
    }

    /**
     * Picks a drawable folder from the screen density, publishes it through
     * StoragePaths.setDrawableDir, and re-extracts the bundled note image archive when needed. For
     * example, densityDpi 320 selects drawable-xhdpi, and DENSITY_LOW shares mdpi with medium.
     * Values without a case, such as 420 or 560, fall to drawable-xxhdpi.
     */
    private void extractDpiResources() {
        int density = app.getResources().getDisplayMetrics().densityDpi;
        String noteImgDir;
        switch (density) {
            case DisplayMetrics.DENSITY_MEDIUM:
            case DisplayMetrics.DENSITY_LOW:
                noteImgDir = "drawable-mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                noteImgDir = "drawable-hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                noteImgDir = "drawable-xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                noteImgDir = "drawable-xxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                noteImgDir = "drawable-xxxhdpi";
                break;
            default:
                noteImgDir = "drawable-xxhdpi";
                break;
        }
        // Set on every start, whether or not extraction runs, to the note image directory plus the
        // chosen folder and a trailing separator.
        StoragePaths.setDrawableDir(StoragePaths.getNoteImgDir() + noteImgDir + File.separator);

        // Any subdirectory whose name contains dpi counts as extracted content. A missing
        // directory, or one that holds only files, leaves this false and forces extraction.
        boolean hasDpiDir = false;
        File noteImgDirFile = new File(StoragePaths.getNoteImgDir());
        if (noteImgDirFile.isDirectory()) {
            File[] files = noteImgDirFile.listFiles();
            if (null != files && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory() && file.getName().contains("dpi")) {
                        hasDpiDir = true;
                        break;
                    }
                }
            }
        }

        // Either condition triggers a full refresh, e.g. stored version 8 with folders present, or
        // version 9 after the folders were deleted.
        if (SpUtils.getInt(app, SpKey.READ_RES_VERSION, 0) < resVersion || !hasDpiDir) {
            AssetManager assetManager = app.getAssets();
            try {
                // The directory is emptied first so that folders from an earlier archive are not
                // left beside the new content.
                FileUtils.clearDirectory(noteImgDirFile);
                InputStream is = assetManager.open(StoragePaths.getNoteImgZipName());
                // The asset is copied to note_img.zip inside that same directory, then
                // ZipUtils.addFolderNoPassword receives the archive and the directory's absolute
                // path.
                File file = new File(StoragePaths.getNoteImgDir(), "note_img.zip");
                FileUtils.copyStreamToFile(is, file);
                if (file.exists()) {
                    ZipUtils.addFolderNoPassword(new ZipArchive(file), noteImgDirFile.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Written after the catch, so the version is recorded even when the copy or unzip
            // failed. A later start then re-extracts only if no dpi folder is present.
            SpUtils.putInt(app, SpKey.READ_RES_VERSION, resVersion);
        }
    }

    /**
     * Looks up the row by FontTypefaceId. A new row starts with source 1, status 0, disabled, its
     * icon resource name and its .TTF path under the fonts directory; an existing row keeps those
     * fields. In both cases the size and download URL are overwritten before insertOrReplace
     * writes the row, so every reinstall refreshes them.
     */
    private void addFzmwhFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface fzmwhFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_FZMWH"));
        String fontFilePath = getFontFilePath("FONT_FZMWH");
        if (fzmwhFont == null) {
            fzmwhFont = new JDFontTypeface();
            fzmwhFont.setFontName("方正喵呜黑");
            fzmwhFont.setFontTypefaceId("FONT_FZMWH");
            fzmwhFont.setFontSource(1);
            fzmwhFont.setFontStatus(0);
            fzmwhFont.setFontEnable(false);
            fzmwhFont.setFontImageUrl("");
            fzmwhFont.setFontFilePath(fontFilePath);
            fzmwhFont.setFontImageRes("font_fzmwh_icon");
        }
        fzmwhFont.setFontSize(19404784L);
        fzmwhFont.setFontFileUrl("https://img.bookstore.example/epub/FONT_FZMWH.TTF" +
                "?Expires=3081308262&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER");
        fontTypefaceRepository.insertOrReplace(fzmwhFont);
    }

    /**
     * Merges FONT_FZXKT the same way. Setting the URL before the size makes no difference, because
     * nothing is persisted until insertOrReplace.
     */
    private void addFzxktFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface fzxktFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_FZXKT"));
        String fontFilePath = getFontFilePath("FONT_FZXKT");
        if (fzxktFont == null) {
            fzxktFont = new JDFontTypeface();
            fzxktFont.setFontName("方正新楷体");
            fzxktFont.setFontTypefaceId("FONT_FZXKT");
            fzxktFont.setFontSource(1);
            fzxktFont.setFontStatus(0);
            fzxktFont.setFontEnable(false);
            fzxktFont.setFontImageUrl("");
            fzxktFont.setFontFilePath(fontFilePath);
            fzxktFont.setFontImageRes("font_fzxkt_icon");
        }
        fzxktFont.setFontFileUrl("https://img.bookstore.example/epub/FONT_FZXKT.TTF" +
                "?Expires=3081308284&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER");
        fzxktFont.setFontSize(20553300L);
        fontTypefaceRepository.insertOrReplace(fzxktFont);
    }

    /**
     * Merges FONT_FZXSS. The file path is computed before the null check but is assigned only to a
     * new row, so an existing row keeps the path it already had.
     */
    private void addFzxssFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface fzxssFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_FZXSS"));
        String fontFilePath = getFontFilePath("FONT_FZXSS");
        if (fzxssFont == null) {
            fzxssFont = new JDFontTypeface();
            fzxssFont.setFontName("方正新书宋");
            fzxssFont.setFontTypefaceId("FONT_FZXSS");
            fzxssFont.setFontSource(1);
            fzxssFont.setFontStatus(0);
            fzxssFont.setFontEnable(false);
            fzxssFont.setFontImageUrl("");
            fzxssFont.setFontFilePath(fontFilePath);
            fzxssFont.setFontImageRes("font_fzxss_icon");
        }
        fzxssFont.setFontSize(11611272L);
        fzxssFont.setFontFileUrl("https://img.bookstore.example/epub/FONT_FZXSS.TTF" +
                "?Expires=3081308296&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER");
        fontTypefaceRepository.insertOrReplace(fzxssFont);
    }
    /**
     * Merges FONT_FZHT. Its download URL ends in a lower-case .ttf, while its local path from
     * getFontFilePath still ends in .TTF.
     */
    private void addFzhtFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface fzhtFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_FZHT"));
        String fontFilePath = getFontFilePath("FONT_FZHT");
        if (null == fzhtFont) {
            fzhtFont = new JDFontTypeface();
            fzhtFont.setFontName("方正黑体");
            fzhtFont.setFontTypefaceId("FONT_FZHT");
            fzhtFont.setFontSource(1);
            fzhtFont.setFontStatus(0);
            fzhtFont.setFontEnable(false);
            fzhtFont.setFontImageUrl("");
            fzhtFont.setFontImageRes("font_fzht_icon");
            fzhtFont.setFontFilePath(fontFilePath);
        }
        fzhtFont.setFontFileUrl("https://img.bookstore.example/ebook/FONT_FZHT.ttf?Expires=2145850187&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER");
        fzhtFont.setFontSize(13686168L);
        fontTypefaceRepository.insertOrReplace(fzhtFont);
    }

    /**
     * Joins the fonts directory, a separator and the name plus an upper-case .TTF suffix, e.g.
     * FONT_FZHT yields the fonts directory followed by FONT_FZHT.TTF.
     */
    public String getFontFilePath(String fileName) {
        String fontFilePath = StoragePaths.getFontsDir() + File.separator + fileName + ".TTF";
        return fontFilePath;
    }

    /**
     * Inserts the default entry only when it is absent and never updates it afterwards. It gets
     * source 0, status 2, enabled, empty URLs, size 0 and the literal path default in place of a
     * file.
     */
    private void addDefaultFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface defaultFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_DEFAULT"));
        if (null == defaultFont) {
            defaultFont = new JDFontTypeface();
            defaultFont.setFontName("默认字体");
            defaultFont.setFontSource(0);
            defaultFont.setFontTypefaceId("FONT_DEFAULT");
            defaultFont.setFontStatus(2);
            defaultFont.setFontEnable(true);
            defaultFont.setFontImageUrl("");
            defaultFont.setFontFileUrl("");
            defaultFont.setFontFilePath("default");
            defaultFont.setFontSize(0L);
            fontTypefaceRepository.insert(defaultFont);
        }
    }

    /**
     * Applies the same insert-only rule to FONT_SYSTEM, whose file path is the literal system.
     */
    private void addSystemFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface systemFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_SYSTEM"));
        if (null == systemFont) {
            systemFont = new JDFontTypeface();
            systemFont.setFontName("系统字体");
            systemFont.setFontSource(0);
            systemFont.setFontTypefaceId("FONT_SYSTEM");
            systemFont.setFontStatus(2);
            systemFont.setFontEnable(true);
            systemFont.setFontImageUrl("");
            systemFont.setFontFileUrl("");
            systemFont.setFontFilePath("system");
            systemFont.setFontSize(0L);
            fontTypefaceRepository.insert(systemFont);
        }
    }


    /**
     * Merges FONT_FZLB with the shared pattern: a null lookup creates the disabled source-1 row,
     * then the URL and size are applied and insertOrReplace writes it.
     */
    private void addFzlbFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface fzlbFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_FZLB"));
        String fontFilePath = getFontFilePath("FONT_FZLB");
        if (fzlbFont == null) {
            fzlbFont = new JDFontTypeface();
            fzlbFont.setFontName("方正隶变");
            fzlbFont.setFontTypefaceId("FONT_FZLB");
            fzlbFont.setFontSource(1);
            fzlbFont.setFontStatus(0);
            fzlbFont.setFontEnable(false);
            fzlbFont.setFontImageUrl("");
            fzlbFont.setFontFilePath(fontFilePath);
            fzlbFont.setFontImageRes("font_fzlb_icon");
        }
        fzlbFont.setFontFileUrl("https://img.bookstore.example/epub/FONT_FZLB.TTF" +
                "?Expires=3092290312&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER");
        fzlbFont.setFontSize(13834840L);
        fontTypefaceRepository.insertOrReplace(fzlbFont);
    }

    /**
     * Merges FONT_FZYH with the same pattern; only the name, icon, URL and size differ.
     */
    private void addFzyhFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface fzyhFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_FZYH"));
        String fontFilePath = getFontFilePath("FONT_FZYH");
        if (fzyhFont == null) {
            fzyhFont = new JDFontTypeface();
            fzyhFont.setFontName("方正悠黑");
            fzyhFont.setFontTypefaceId("FONT_FZYH");
            fzyhFont.setFontSource(1);
            fzyhFont.setFontStatus(0);
            fzyhFont.setFontEnable(false);
            fzyhFont.setFontImageUrl("");
            fzyhFont.setFontFilePath(fontFilePath);
            fzyhFont.setFontImageRes("font_fzyh_icon");
        }
        fzyhFont.setFontFileUrl("https://img.bookstore.example/epub/FONT_FZYH.TTF" +
                "?Expires=3092290335&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER");
        fzyhFont.setFontSize(9777904L);
        fontTypefaceRepository.insertOrReplace(fzyhFont);
    }

    /**
     * Merges FONT_FZLTXH with the same pattern; its local path comes from getFontFilePath, like
     * the other downloadable fonts.
     */
    private void addFzltxhFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface fzltxhFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_FZLTXH"));
        String fontFilePath = getFontFilePath("FONT_FZLTXH");
        if (fzltxhFont == null) {
            fzltxhFont = new JDFontTypeface();
            fzltxhFont.setFontName("方正兰亭细黑");
            fzltxhFont.setFontTypefaceId("FONT_FZLTXH");
            fzltxhFont.setFontSource(1);
            fzltxhFont.setFontStatus(0);
            fzltxhFont.setFontEnable(false);
            fzltxhFont.setFontImageUrl("");
            fzltxhFont.setFontFilePath(fontFilePath);
            fzltxhFont.setFontImageRes("font_fzltxh_icon");
        }
        fzltxhFont.setFontFileUrl("https://img.bookstore.example/epub/FONT_FZLTXH.TTF" +
                "?Expires=3081308241&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER");
        fzltxhFont.setFontSize(20553300L);
        fontTypefaceRepository.insertOrReplace(fzltxhFont);
    }

    /**
     * Merges FONT_SYST. This is a separate row from FONT_SYSTEM despite the reused variable name,
     * and unlike that row it gets its URL and size refreshed on every call.
     */
    private void addSystFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface systemFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_SYST"));
        String fontFilePath = getFontFilePath("FONT_SYST");
        if (null == systemFont) {
            systemFont = new JDFontTypeface();
            systemFont.setFontName("思源宋体");
            systemFont.setFontSource(1);
            systemFont.setFontTypefaceId("FONT_SYST");
            systemFont.setFontStatus(0);
            systemFont.setFontEnable(false);
            systemFont.setFontImageUrl("");
            systemFont.setFontFilePath(fontFilePath);
            systemFont.setFontImageRes("font_syst_icon");
        }

        systemFont.setFontFileUrl("https://storage.reader.example/ebook/FONT_SYST.ttf?Expires=2196914294&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER");
        systemFont.setFontSize(23613316L);
        fontTypefaceRepository.insertOrReplace(systemFont);
    }

    /**
     * Merges FONT_SYHT with the same refresh-on-every-call rule as FONT_SYST.
     */
    private void addSyhtFont(FontTypefaceRepository fontTypefaceRepository) {
        JDFontTypeface systemFont = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontTypefaceId.eq("FONT_SYHT"));
        String fontFilePath = getFontFilePath("FONT_SYHT");
        if (null == systemFont) {
            systemFont = new JDFontTypeface();
            systemFont.setFontName("思源黑体");
            systemFont.setFontSource(1);
            systemFont.setFontTypefaceId("FONT_SYHT");
            systemFont.setFontStatus(0);
            systemFont.setFontEnable(false);
            systemFont.setFontImageUrl("");
            systemFont.setFontFilePath(fontFilePath);
            systemFont.setFontImageRes("font_syht_icon");
        }
        systemFont.setFontFileUrl("https://storage.reader.example/ebook/FONT_SYHT.ttf?Expires=2196914408&AccessKey=ACCESS_KEY_PLACEHOLDER&Signature=SIGNATURE_PLACEHOLDER");
        systemFont.setFontSize(17281200L);
        fontTypefaceRepository.insertOrReplace(systemFont);
    }

    /**
     * 重建书籍顺序，按快照表记录的位置重建顺序
     */
    private void rebuildShelfOrder(ShelfItemRepository shelfItemRepository) {
        // An empty snapshot means there is nothing to rebuild. Because doAction clears the table
        // after every attempt, later starts return here unless the table has been filled again.
        if (shelfItemRepository.count() == 0) {
            return;
        }

        BookRepository bookRepository = new BookRepository(app);
        BaseRepository<JDFolder> folderRepository = new FolderRepository(app);
        // step1 ，按照快照表的在架位置
        List<JDShelfItem> shelfItemList = shelfItemRepository.loadAll();

        // Groups snapshot items per user; a null userId is a valid HashMap key and forms its own
        // group. Each group is then sorted with ShelfItemIndexComparator, and that order is the
        // sequence the loop below walks.
        Map<String, List<JDShelfItem>> shelfItemMap = new HashMap<String, List<JDShelfItem>>();
        for (JDShelfItem item : shelfItemList) {
            String userId = item.getUserId();
            List<JDShelfItem> userShelfList = shelfItemMap.get(userId);
            if (userShelfList == null) {
                userShelfList = new ArrayList<JDShelfItem>();
            }
            userShelfList.add(item);
            shelfItemMap.put(userId, userShelfList);
        }
        for (String userId : shelfItemMap.keySet()) {
            Collections.sort(shelfItemMap.get(userId), new ShelfItemIndexComparator(this));
        }

        List<JDFolder> folderList = folderRepository.loadAll();
        Map<String, LongSparseArray<JDFolder>> folderMap = new HashMap<String, LongSparseArray<JDFolder>>();
        for (JDFolder folder : folderList) {
            // Folders are keyed by the plain concatenation of userId and teamId, the same key the
            // book map uses, and are indexed by row id within each key.
            String keyUserTeam = folder.getUserId() + folder.getTeamId();
            LongSparseArray<JDFolder> userFolderMap = folderMap.get(keyUserTeam);
            if (userFolderMap == null) {
                userFolderMap = new LongSparseArray<JDFolder>();
            }
            userFolderMap.put(folder.getId(), folder);
            folderMap.put(keyUserTeam, userFolderMap);
        }

        List<JDBook> books = bookRepository.loadAll();
        Set<String> userIdSet = new HashSet<String>();
        Map<String, Set<String>> teamIdMap = new HashMap<String, Set<String>>();
        Map<String, LongSparseArray<JDBook>> bookMap = new HashMap<String, LongSparseArray<JDBook>>();
        // A single pass over all books builds the set of users to visit, each user's set of teams,
        // and per user-and-team maps keyed by book id. Users with snapshot items but no books are
        // never visited.
        for (JDBook book : books) {
            String userIdKey = book.getUserId();
            userIdSet.add(userIdKey);
            Set<String> teamIdSet = teamIdMap.get(userIdKey);
            if (teamIdSet == null) {
                teamIdSet = new HashSet<String>();
            }

            String teamIdKey = book.getTeamId();
            teamIdSet.add(teamIdKey);
            teamIdMap.put(userIdKey, teamIdSet);

            String keyUserTeam = userIdKey + teamIdKey;
            LongSparseArray<JDBook> userBookMap = bookMap.get(keyUserTeam);

            if (userBookMap == null) {
                userBookMap = new LongSparseArray<JDBook>();
            }
            userBookMap.put(book.getId(), book);
            bookMap.put(keyUserTeam, userBookMap);
        }

        //重新计算modTime
        List<JDBook> allBooks = new ArrayList<>();
        // Holds the books inside folders, keyed by folder row id. It is shared across all users
        // and teams, and each team's scan fills it before that team's modTime pass reads it.
        LongSparseArray<List<JDBook>> allFolderMap = new LongSparseArray<>();
        for (String userId : userIdSet) {
            List<JDShelfItem> shelfItems = shelfItemMap.get(userId);
            Set<String> teams = teamIdMap.get(userId);

            for (String teamId : teams) {
                List<ActionParams> orders = new ArrayList<>();
                LongSparseArray<JDBook> userBookMap = bookMap.get(userId + teamId);
                if (userBookMap == null || userBookMap.size() == 0) {
                    continue;
                }

                LongSparseArray<JDFolder> userFolderMap = folderMap.get(userId + teamId);
                // Every team scans all of the user's snapshot items; lookups in that team's book
                // and folder maps decide which items apply. A user with no snapshot items gets an
                // empty order.
                int line = shelfItems == null ? 0 : shelfItems.size();
                for (int i = 0; i < line; i++) {
                    JDShelfItem shelfItem = shelfItems.get(i);
                    // Type 0 is a book entry and any other type is a folder entry. A book with a
                    // negative folder row id sits directly on the shelf and takes its own slot.
                    // Otherwise it is appended to its folder's list in snapshot order and is
                    // placed wherever the folder's entry appears.
                    if (shelfItem.getShelfItemType() == 0) {
                        JDBook book = userBookMap.get(shelfItem.getShelfItemId());
                        if (book != null) {
                            long folderId = book.getFolderRowId();
                            if (folderId < 0) {
                                orders.add(new ActionParams(this, book.getId(), false));
                            } else {
                                List<JDBook> extBooks= allFolderMap.get(folderId);
                                if(extBooks == null){
                                    extBooks = new ArrayList<JDBook>();
                                }
                                extBooks.add(book);
                                allFolderMap.put(folderId, extBooks);
                            }
                        }
                    } else {
                        if (userFolderMap == null || userFolderMap.size() == 0) {
                            // Skips only this item; later book items are still processed.
                            continue;
                        }
                        JDFolder folder = userFolderMap.get(shelfItem.getShelfItemId());
                        if (folder != null) {
                            // A true flag marks a folder entry, and the pass below reads this id
                            // back through timestamp.
                            orders.add(new ActionParams(this, folder.getId(), true));
                        }
                    }
                }
                //按照位置重新调整modTime的值
                long startTime = System.currentTimeMillis() + 1;
                for (ActionParams shelfEntry : orders) {
                    if (!shelfEntry.flag) {
                        // Book entries are looked up again; a book missing from this team's map is
                        // skipped and uses up no timestamp.
                        JDBook book = userBookMap.get(shelfEntry.timestamp);
                        if (book == null) {
                            continue;
                        }
                        startTime = startTime - 1;
                        book.setModTime(startTime);
                        allBooks.add(book);
                    } else {
                        // A folder with no collected books contributes nothing. Its books are
                        // numbered one after another in the order they were met in the snapshot.
                        List<JDBook> tmpList = allFolderMap.get(shelfEntry.timestamp);
                        if(tmpList == null){
                            continue;
                        }
                        for (JDBook book : tmpList) {
                            startTime = startTime - 1;
                            book.setModTime(startTime);
                            allBooks.add(book);
                        }
                    }
                }
            }
        }
        // Every rewritten book for every user and team is saved in one call after the loops. Books
        // that no entry reached keep their old modTime.
        bookRepository.updateBookFields(allBooks);
    }

    /**
     * Runs once, guarded by SYNC_INIT_BOOKSHELF, which is set to 1 before any work so a failure
     * part way through is not retried. It copies folder placement from book-type shelf items onto
     * the matching books and saves them. It then hands every book and folder to a
     * SyncBookShelfEvent run through Router.executeBackground.
     */
    private void syncInitialBookshelf() {
        if (SpUtils.getInt(app, SpKey.SYNC_INIT_BOOKSHELF, 0) == 0) {
            SpUtils.putInt(app, SpKey.SYNC_INIT_BOOKSHELF, 1);
            BaseRepository<JDBook> bookRepo = new BookRepository(app);
            BaseRepository<JDShelfItem> shelfRepository = new ShelfItemRepository(app);
            BaseRepository<JDFolder> folderRepo = new FolderRepository(app);

            // Keeps only type-0 items whose folder row id is not -1, keyed by shelfItemId; when
            // ids repeat, the later item wins.
            List<JDShelfItem> shelfItems = shelfRepository.query(JDShelfItemDao.Properties.ShelfItemType.eq(0));
            Map<Long, JDShelfItem> shelfItemMap = new HashMap<>();
            for (JDShelfItem shelfItem : shelfItems) {
                if (shelfItem.getFolderRowId() != -1) {
                    shelfItemMap.put(shelfItem.getShelfItemId(), shelfItem);
                }
            }
            List<JDBook> inFolderBooks = new ArrayList<>();
            List<JDBook> books = bookRepo.loadAll();
            for (JDBook book : books) {
                // Books are matched by their id against shelfItemId, and only matched books are
                // changed and saved, e.g. a book whose item has folder row id 5 is saved with
                // folder row id 5.
                JDShelfItem shelfItem = shelfItemMap.get(book.getId());
                if (shelfItem == null || shelfItem.getFolderRowId() == -1) {
                    continue;
                }
                book.setFolderRowId(shelfItem.getFolderRowId());
                inFolderBooks.add(book);
            }
            bookRepo.updateAll(inFolderBooks);

            List<JDFolder> folders = folderRepo.loadAll();
            // The arrays are sized to the lists, so toArray fills and returns them; both are
            // passed to the event starting at index 0.
            JDBook[] bookArray = new JDBook[books.size()];
            JDFolder[] folderArray = new JDFolder[folders.size()];
            SyncBookShelfEvent shelfEvent = new SyncBookShelfEvent();
            shelfEvent.setBooks(0, books.toArray(bookArray));
            shelfEvent.setFolders(0, folders.toArray(folderArray));
            Router.executeBackground(shelfEvent);
        }
    }

    /**
     * 老数据升级
     */
    private void upgradeBookExtLong() throws Exception {
        // The version 10111 is stored before the query, so the upgrade runs at most once even if
        // it throws. Only epub books with From 0, DownloadMode 1 and FileState 2 are selected, and
        // each gets ExtLongA 10110.
        if (SpUtils.getInt(app, SpKey.BOOKS_UPGRADE_VERSION, 0) < 10111) {
            SpUtils.putInt(app, SpKey.BOOKS_UPGRADE_VERSION, 10111);
            BaseRepository<JDBook> bookRepository = new BookRepository(app);
            List<JDBook> books = bookRepository.query(JDBookDao.Properties.Format.eq("epub"),
                    new WhereCondition[]{JDBookDao.Properties.From.eq(0),
                    JDBookDao.Properties.DownloadMode.eq(1),
                    JDBookDao.Properties.FileState.eq(2)});
            // A null result skips the update, while an empty list is passed to updateAll and
            // changes nothing.
            if (null != books) {
                for (JDBook book : books) {
                    book.setExtLongA(10110L);
                }
                bookRepository.updateAll(books);
            }
        }
    }

}
