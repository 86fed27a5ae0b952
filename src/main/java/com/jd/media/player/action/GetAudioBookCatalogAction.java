/*
 * Router action that answers a catalog request for an audio book from the network or from a
 * per-user cache. CatalogCallback handles the network reply and calls back into loadCachedCatalog,
 * fillChapterInfo and updateBookSource. fillChapterInfo numbers the chapters, decrypts their URLs
 * and marks those already downloaded. updateBookSource adjusts the stored book's source and file
 * state from the purchase data. The cache key joins the user's pin, "_audio_book_" and the book
 * id, and it is built the same way in doAction and in loadCachedCatalog.
 */
package com.jd.media.player.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.encryption.newencrypt.decryptionoperation;
import com.jd.media.player.storage.MediaPaths;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.data.entity.audio.AudioChapterJsonBean;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.audio.GetAudioBookCatalogEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.weltetia.app.reader.tools.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

@Route(path = "/mediaplayer/GetAudioBookCatalogEvent")
public class GetAudioBookCatalogAction extends BaseDataAction<GetAudioBookCatalogEvent> {

    @Override
    public void doAction(GetAudioBookCatalogEvent event) {
        Long bookId = event.getEbookId();
        final String USER_BOOK_KEY = UserManager.getInstance().getPin() + "_audio_book_" + bookId;
        boolean policy = event.isAutoPlay();
        // When autoPlay is set and the network is up, it always fetches and never reads the cache
        // first. Otherwise the cache is tried and answers the caller if usable. For example, with
        // autoPlay false and a valid cache, the caller is answered from the cache and no request
        // is sent.
        if ((policy && NetWorkUtils.isNetworkConnected(app))
                || !loadCachedCatalog(event)) {
            String url = ApiUrls.ebookCatalogV2Url + bookId;
            final RequestBundle request = new RequestBundle();
            request.url = url;
            // The request's own cache is off because CatalogCallback writes the response to
            // CacheHelper itself.
            request.useCache = false;
            request.tag = "/mediaplayer/GetAudioBookCatalogEvent";

            RequestHelper.getWithParams(request, new CatalogCallback(this, bookId, event, USER_BOOK_KEY));
        }
    }

    /**
     * Returns true only after answering the caller. It returns false when the cache is empty,
     * fails to parse or holds a non-zero result code, so the caller can fetch from the network or
     * report failure.
     */
    final boolean loadCachedCatalog(GetAudioBookCatalogEvent event) {
        long bookId = event.getEbookId();
        String strUserCatalog = CacheHelper.getString(UserManager.getInstance().getPin() + "_audio_book_" + bookId);
        if (!StringUtils.isEmpty(strUserCatalog)) {
            AudioChapterJsonBean bookChapterInfo = JsonUtils.fromJson(strUserCatalog, AudioChapterJsonBean.class);
            if (bookChapterInfo == null || bookChapterInfo.getResultCode() != 0) {
                return false;
            }
            NetNovelLimitFreeMap netNovelLimitFreeMap = null;
            // The limit-free map is kept as JSON under "limit_time". When it is absent or does not
            // parse, an empty map is used so the lookup below still runs.
            String mString = CacheHelper.getString("limit_time");
            if (!TextUtils.isEmpty(mString)) {
                netNovelLimitFreeMap = JsonUtils.fromJson(mString, NetNovelLimitFreeMap.class);
            }
            if (netNovelLimitFreeMap == null) {
                netNovelLimitFreeMap = new NetNovelLimitFreeMap();
            }
            NetNovelLimitFreeMap.NetNovelLimitFree mNetNovelLimitFree = netNovelLimitFreeMap.getNetNovelLimitFree("" + bookId);
            if (mNetNovelLimitFree != null) {
                long[] startTime_Ending_time = netNovelLimitFreeMap.getLimitTime(app, mNetNovelLimitFree);
                // The window is applied only when the map yields a three-element array of start,
                // end and now.
                if (startTime_Ending_time != null && startTime_Ending_time.length == 3) {
                    bookChapterInfo.getData().setLimitTime(startTime_Ending_time);
                }
            }

            fillChapterInfo(bookChapterInfo, bookId);

            onRouterSuccess(event.getCallBack(), bookChapterInfo);
            return true;
        }
        return false;
    }

    /**
     * Works only on the book row that matches this id, the current pin and the team id, and
     * returns early when there is none. It writes the row and posts RefreshEvent only if something
     * changed.
     */
    void updateBookSource(Long bookId, AudioChapterJsonBean bookChapterInfo) {
        BaseRepository<JDBook> repository = new BookRepository(app);
        WhereCondition condition = JDBookDao.Properties.BookId.eq(bookId);
        JDBook jdBook = repository.findFirstWhere(condition, JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
        if (jdBook == null) {
            return;
        }

        boolean needUpdate = false;
        // First branch covers a book with source 1 or a buy type other than 2. If the source is
        // not 3, the buy type is 1 and any chapter is bought, the source becomes 3. The else
        // branch covers buy type 2 with a source other than 1. For example, source 2, buy type 2
        // and a last chapter that is a trial gives source 1.
        if (jdBook.getSource() == 1 || bookChapterInfo.getData().getBuyType() != 2) {
            if (jdBook.getSource() != 3 && bookChapterInfo.getData().getBuyType() == 1) {
                boolean isBook = false;
                for (AudioChapterInfo chapterInfo : bookChapterInfo.getData().getChapterInfo()) {
                    if (chapterInfo.isBuy()) {
                        isBook = true;
                        break;
                    }
                }
                if (isBook) {
                    jdBook.setSource(3);
                    needUpdate = true;
                }
            }
        } else {
            List<AudioChapterInfo> chapterInfoList = bookChapterInfo.getData().getChapterInfo();
            // Only the last chapter is checked, so the chapter list must be non-empty here.
            AudioChapterInfo lastChapterInfo = chapterInfoList.get(chapterInfoList.size() - 1);

            if (lastChapterInfo.isBuy() || lastChapterInfo.isTry()) {
                jdBook.setSource(1);
                needUpdate = true;
            }
        }

        // File state is always forced to 2, so the first sync of a book in another state writes
        // the row even if the source is unchanged.
        if (jdBook.getFileState() != 2) {
            jdBook.setFileState(2);
            needUpdate = true;
        }
        if (needUpdate) {
            repository.update(jdBook);
            EventBus.getDefault().post(new RefreshEvent());
        }

    }

    void fillChapterInfo(AudioChapterJsonBean bookChapterInfo, long bookId) {
        if (bookChapterInfo != null && bookChapterInfo.getData() != null) {
            AudioChapterJsonBean.DataBean dataBean = bookChapterInfo.getData();

            String bookDir = MediaPaths.getBookDir(bookId);
            File dir = new File(bookDir);
            // list() returns null when the book directory is missing or is not a directory, and
            // both cases leave every chapter marked as not present.
            String[] exists = dir.list();
            Set<String> chapterIds;
            String suffix = "";
            if (exists == null || exists.length == 0) {
                chapterIds = Collections.emptySet();
            } else {
                chapterIds = new HashSet<String>(Arrays.asList(exists));
                // The suffix comes from the first listed file with a dot and includes the dot:
                // "1001.mp3" gives ".mp3", and every file is assumed to share it.
                for (String name : exists) {
                    int dot = name.lastIndexOf(".");
                    if (dot >= 0) {
                        suffix = name.substring(dot);
                        break;
                    }
                }
            }

            List<AudioChapterInfo> chapterInfos = dataBean.getChapterInfo();
            if (chapterInfos != null) {
                int chapterCount = chapterInfos.size();
                for (int i = 0; i < chapterCount; ++i) {
                    AudioChapterInfo chapterInfo = chapterInfos.get(i);
                    // The index is the chapter's position in the server's list, starting at 0.
                    chapterInfo.setChapterIndex(i);

                    String url = chapterInfo.getUrl();
                    if (!StringUtils.isEmpty(url)) {
                        // The URL is replaced in place with its decrypted form, using the
                        // team-based key; a null or empty URL is left as it is.
                        chapterInfo.setUrl(decryptionoperation.decrypt(url, getDecryptKey(), 0));
                    }

                    // For example, chapter id 1001 with suffix ".mp3" is present only if
                    // "1001.mp3" is among the directory's entries.
                    if (chapterIds.contains(chapterInfo.getChapterId() + suffix)) {
                        chapterInfo.setExists(true);
                    } else {
                        chapterInfo.setExists(false);
                    }

                    // Each chapter copies the book-level limit-free flag.
                    chapterInfo.setLimitFree(dataBean.isLimitFree());
                }
            }
        }

    }

    private String getDecryptKey() {
        String teamName = RequestSigner.getInstance(app).getTeamName();

        // The key places the current team name between a fixed prefix and suffix, so it changes
        // with the team.
        return "DECRYPT_KEY_PREFIX" + teamName + "DECRYPT_KEY_SUFFIX";
    }
}
