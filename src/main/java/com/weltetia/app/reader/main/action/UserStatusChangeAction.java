/*
 * Reacts to login state changes. Push alias and tags are refreshed for every status, then the
 * current pin drives one of three flows: a first login first moves all data saved under the
 * default pin to the new user, and first login and login change also tag crash reports with the
 * pin and ask the UI to refresh. All three start a data sync, upload files listed in a per-user
 * cache file and request auto-buy state; any other status gets only the push update.
 */
package com.weltetia.app.reader.main.action;

import android.os.Environment;
import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.data.database.manage.JDChapterDivisionsBookStoreData;
import com.jd.app.reader.push.PushTagManager;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.cache.BookNoteRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.cache.SyncBookCache;
import com.weltetia.app.reader.data.cache.SyncBookMarkCache;
import com.weltetia.app.reader.data.cache.SyncBookNoteCache;
import com.weltetia.app.reader.data.cache.SyncBookRewardCache;
import com.weltetia.app.reader.data.cache.SyncFolderCache;
import com.weltetia.app.reader.data.cache.SyncReadingTimeCache;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.book.JDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncBookReward;
import com.weltetia.app.reader.data.database.dao.sync.SyncBookRewardDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncFolder;
import com.weltetia.app.reader.data.database.dao.sync.SyncFolderDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBook;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMark;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNote;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTimeDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.SyncDataEvent;
import com.weltetia.app.reader.router.event.purchase.AutoBuyStateEvent;
import com.weltetia.app.reader.router.command.sync.UploadFileEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.login.UserStatusChangeEvent;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

@Route(path = "/main/UserStatusChangeEvent")
public class UserStatusChangeAction extends BaseDataAction<UserStatusChangeEvent> {
    @Override
    public void doAction(UserStatusChangeEvent backgroundEvent) {
        PushTagManager.updateAliasAndTags(app);
        // The pin is read once and shared by every branch; migrateUserData and uploadCachedFiles
        // both return early when it is empty.
        String userId = UserManager.getInstance().getPin();
        switch (backgroundEvent.getStatus()) {
            case USER_FIRST_LOGIN:
                // Migration finishes before the refresh and the sync are started, so both already
                // see the moved rows under the new pin.
                migrateUserData(userId);
                CrashReport.setUserId(userId);
                EventBus.getDefault().post(new RefreshEvent());
                // Only the first login passes a second true to SyncDataEvent; the other branches
                // use the one-argument form.
                Router.executeBackground(new SyncDataEvent(true, true));
                uploadCachedFiles(userId);
                Router.executeBackground(new AutoBuyStateEvent(true));
                break;
            case USER_LOGIN_CHANGE:
                CrashReport.setUserId(userId);
                EventBus.getDefault().post(new RefreshEvent());
                Router.executeBackground(new SyncDataEvent(true));
                uploadCachedFiles(userId);
                Router.executeBackground(new AutoBuyStateEvent(true));
                break;
            // An automatic login skips the crash-report id and the refresh event and only syncs,
            // uploads cached files and requests auto-buy state.
            case USER_AUTO_LOGIN:
                Router.executeBackground(new SyncDataEvent(true));
                uploadCachedFiles(userId);
                Router.executeBackground(new AutoBuyStateEvent(true));
                break;
        }
    }

    /**
     * Reassigns rows owned by the default pin to userId across books, bookmarks, notes, folders
     * and the pending sync tables for books, bookmarks, notes, folders, rewards and reading time,
     * then does the same for chapter-division store data. Each table is queried, changed in memory
     * and written back with updateAll before the next one is read.
     */
    private void migrateUserData(String userId) {
        // With no pin there is no user to move data to, so default-pin rows stay as they are.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        BaseRepository<JDBook> iBookDao = new BookRepository(app);
        List<JDBook> jdBookList = iBookDao.query(JDBookDao.Properties.UserId.eq(UserManager.getDefaultPin()));
        if (!CollectionUtils.isEmptyCollection(jdBookList)) {
            for (final JDBook jdBook : jdBookList) {
                JDBook book;
                // A book with a positive book id moves only when the user has no row with that id
                // yet, so a duplicate stays under the default pin; for example, book 42 already
                // owned by the user leaves the default copy unchanged. Books without a positive id
                // always move.
                if (jdBook.getBookId() > 0) {
                    book = iBookDao.findFirstWhere(JDBookDao.Properties.BookId.eq(jdBook.getBookId()), JDBookDao.Properties.UserId.eq(userId));
                    if (book == null) {
                        jdBook.setUserId(userId);
                    }
                } else {
                    jdBook.setUserId(userId);
                }
            }
        }
        // The whole queried list goes to updateAll, including books whose user id was left as the
        // default pin.
        iBookDao.updateAll(jdBookList);
        BaseRepository<JDBookMark> ibookMarkDao = new BookMarkRepository(app);
        // Bookmarks, notes, folders and the sync tables below get no duplicate check, so every
        // default-pin row is moved.
        List<JDBookMark> jdBookMarkList = ibookMarkDao.query(JDBookMarkDao.Properties.UserId.eq(UserManager.getDefaultPin()));
        if (!CollectionUtils.isEmptyCollection(jdBookMarkList)) {
            for (final JDBookMark jdBookMark : jdBookMarkList) {
                jdBookMark.setUserId(userId);
            }
        }
        ibookMarkDao.updateAll(jdBookMarkList);
        BaseRepository<JDBookNote> iBookNoteDao = new BookNoteRepository(app);
        List<JDBookNote> jdBookNoteList = iBookNoteDao.query(JDBookNoteDao.Properties.UserId.eq(UserManager.getDefaultPin()));
        if (!CollectionUtils.isEmptyCollection(jdBookNoteList)) {
            for (final JDBookNote jdBookNote : jdBookNoteList) {
                jdBookNote.setUserId(userId);
            }
        }
        iBookNoteDao.updateAll(jdBookNoteList);
        BaseRepository<JDFolder> iFolderDao = new FolderRepository(app);
        List<JDFolder> jdFolderList = iFolderDao.query(JDFolderDao.Properties.UserId.eq(UserManager.getDefaultPin()));
        if (!CollectionUtils.isEmptyCollection(jdFolderList)) {
            for (final JDFolder jdFolder : jdFolderList) {
                jdFolder.setUserId(userId);
            }
        }
        iFolderDao.updateAll(jdFolderList);
        BaseRepository<SyncJDBook> ISyncBookDao = new SyncBookCache(app);
        List<SyncJDBook> syncJDBookList = ISyncBookDao.query(SyncJDBookDao.Properties.UserId.eq(UserManager.getDefaultPin()));
        if (!CollectionUtils.isEmptyCollection(syncJDBookList)) {
            for (final SyncJDBook syncJDBook : syncJDBookList) {
                syncJDBook.setUserId(userId);
            }
        }
        ISyncBookDao.updateAll(syncJDBookList);
        BaseRepository<SyncJDBookMark> iSyncBookMarkDao = new SyncBookMarkCache(app);
        List<SyncJDBookMark> syncJDBookMarkList = iSyncBookMarkDao.query(SyncJDBookMarkDao.Properties.UserId.eq(UserManager.getDefaultPin()));
        if (!CollectionUtils.isEmptyCollection(syncJDBookMarkList)) {
            for (final SyncJDBookMark syncJDBookMark : syncJDBookMarkList) {
                syncJDBookMark.setUserId(userId);
            }
        }
        iSyncBookMarkDao.updateAll(syncJDBookMarkList);
        BaseRepository<SyncJDBookNote> syncJDBookNoteDao = new SyncBookNoteCache(app);
        List<SyncJDBookNote> syncJDBookNoteList = syncJDBookNoteDao.query(SyncJDBookNoteDao.Properties.UserId.eq(UserManager.getDefaultPin()));
        if (!CollectionUtils.isEmptyCollection(syncJDBookNoteList)) {
            for (final SyncJDBookNote syncJDBookNote : syncJDBookNoteList) {
                syncJDBookNote.setUserId(userId);
            }
        }
        syncJDBookNoteDao.updateAll(syncJDBookNoteList);
        BaseRepository<SyncFolder> syncFolderDao = new SyncFolderCache(app);
        List<SyncFolder> ISyncFolderList = syncFolderDao.query(SyncFolderDao.Properties.UserId.eq(UserManager.getDefaultPin()));
        if (!CollectionUtils.isEmptyCollection(ISyncFolderList)) {
            for (final SyncFolder syncFolder : ISyncFolderList) {
                syncFolder.setUserId(userId);
            }
        }
        syncFolderDao.updateAll(ISyncFolderList);
        BaseRepository<SyncBookReward> syncBookRewardDao = new SyncBookRewardCache(app);
        List<SyncBookReward> ISyncBookRewardList = syncBookRewardDao.query(SyncBookRewardDao.Properties.UserId.eq(UserManager.getDefaultPin()));
        if (!CollectionUtils.isEmptyCollection(ISyncBookRewardList)) {
            for (final SyncBookReward syncBookReward : ISyncBookRewardList) {
                syncBookReward.setUserId(userId);
            }
        }
        syncBookRewardDao.updateAll(ISyncBookRewardList);
        BaseRepository<SyncJDReadingTime> syncReadingTimeDao = new SyncReadingTimeCache(app);
        List<SyncJDReadingTime> syncReadingTimeList = syncReadingTimeDao.query(SyncJDReadingTimeDao.Properties.UserId.eq(UserManager.getDefaultPin()));
        if (!CollectionUtils.isEmptyCollection(syncReadingTimeList)) {
            for (final SyncJDReadingTime readingTime : syncReadingTimeList) {
                readingTime.setUserId(userId);
            }
        }
        syncReadingTimeDao.updateAll(syncReadingTimeList);
        // Chapter-division store data is handled last, after all repository tables, through its
        // own updateDefaultToNewUserId.
        setDownBookRefreshDataDatabaseUserId(userId);
    }

    private void setDownBookRefreshDataDatabaseUserId(String userId) {
        JDChapterDivisionsBookStoreData jdChapterDivisionsBookStoreData = JDChapterDivisionsBookStoreData.getImpl(app);
        jdChapterDivisionsBookStoreData.updateDefaultToNewUserId(userId);
    }

    /**
     * Collects the files listed in a per-user cache file on external storage and sends them in one
     * UploadFileEvent. The cache file sits in a fixed folder under the external storage root and
     * is named by the upper-cased MD5 string of the pin from Md5Utils. Its content must be a JSON
     * array of path strings.
     */
    private void uploadCachedFiles(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String fileName = Md5Utils.toMd5(userId);
        // An empty digest leaves no file name to look up, so nothing is uploaded.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Upper-casing with Locale.ENGLISH keeps the file name independent of the device locale.
        String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "JDReader" + File.separator + fileName.toUpperCase(Locale.ENGLISH);
        File dirFile = new File(fileDir);
        List<File> files = new ArrayList<>();
        if (dirFile.exists()) {
            try {
                // The path is read whole as text and parsed as a JSON array of strings; for
                // example, ["/a.txt",""] yields /a.txt if it is an existing regular file, and the
                // empty entry is skipped.
                String content = FileUtils.readString(dirFile);
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0, n = jsonArray.length(); i < n; i++) {
                    String path = jsonArray.getString(i);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    File file = new File(path);
                    // Only existing regular files are kept; directories and missing paths are
                    // dropped silently.
                    if (file.isFile()) {
                        files.add(file);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cache file is deleted after reading whether or not parsing succeeded.
            FileUtils.deleteFile(dirFile);
        }
        // No event is sent when none of the listed paths is an existing file.
        if (files.size() > 0) {
            File[] arrFiles = files.toArray(new File[files.size()]);
            UploadFileEvent uploadFileEvent = new UploadFileEvent(arrFiles);
            // Upload results go to a UserStatusChangeCallback built from this action and the app
            // context.
            uploadFileEvent.setCallBack(new UserStatusChangeCallback(UserStatusChangeAction.this, app));
            Router.executeBackground(uploadFileEvent);
        }
    }

}
