/*
 * Holds the state of the audiobook being played: intent extras, the chapter list with a
 * chapterId-to-position map, trial flags and a reading-time window. It turns that state into
 * playback and purchase decisions for BookPlayerService. loadBookExtras has to run first, because
 * bookServerId and bookRowId feed every router event. Catalog, bookmark, auto-buy and reading-time
 * requests run as background RouterEvents whose callbacks are handed this controller.
 * getPlayableUrls is where a chapter becomes a local path, a remote URL, or a login or purchase
 * flow, and reportProgress and reportReadingTime send position and listening time back.
 */
package com.jd.media.player.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.app.reader.menu.support.ReadTimeManager;
import com.jd.media.player.request.GetAudioBookMarkEvent;
import com.jd.media.player.storage.MediaPaths;
import com.jd.media.player.storage.TipPlayer;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.audio.GetAudioBookCatalogEvent;
import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;
import com.weltetia.app.reader.router.command.purchase.AutoBuyChapterEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.read.SyncReadingTimeEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BookPlayerController {
    /**
     * getNextChapter, getPreviousChapter and computeProgressRatio treat a chapter's
     * getChapterIndex as its position in this list.
     */
    List<AudioChapterInfo> chapters = new ArrayList<>();
    /**
     * Start chapter of the next reading-time report; reportReadingTime does nothing while it is
     * null and moves it to the current chapter after each report.
     */
    AudioChapterInfo lastSyncedChapter;
    long bookServerId;

    String currentChapterId;
    private long bookRowId;
    private String audioCoverUrl;
    private String coverUrl;
    private String bookName;
    private String bookAuthor;
    /**
     * Selects the purchase screen in startPurchase: 2 opens the whole-book pay activity, 1 the
     * chapter pay activity, and any other value (0 when the extra is absent) only shows an error
     * toast.
     */
    private long buyType;
    private boolean tryReadEnabled;
    /**
     * Copied from playChapter's collImmediately; when true, getPlayableUrls goes through
     * autoBuyOrPurchase instead of straight to startPurchase.
     */
    private boolean autoPlayNext = false;
    boolean firstPlay = true;
    /**
     * When true, the next getPlayableUrls call that finds nothing playable shows the
     * limited-free-ended toast once and clears the flag.
     */
    boolean freeLimitNoticeShown = false;

    private ReadTimeManager readTimeManager;
    private long lastReadTime;
    private long readRangeStart;
    private long readRangeEnd;

    private boolean trialActive;
    /**
     * Holds the bookServerId current when startTrial ran, so isTrialActive is true only for that
     * same book.
     */
    private long trialStartTime;
    /**
     * Cached sum of chapter lengths; 0 means not yet computed.
     */
    private long totalAudioLength;

    private Map<String, Integer> chapterIndexMap;

    /**
     * Tip audio session, created lazily by startPurchase when a trial ends.
     */
    private TipPlayer.TipSession audioPlayer;

    BookPlayerService service;


    public BookPlayerController(BookPlayerService service) {
        this.service = service;
    }

    /**
     * Loads the saved bookmark for bookRowId in the background; MarkLoadCallback receives the
     * result.
     */
    public void requestBookInfo() {
        RouterEvent event = new GetAudioBookMarkEvent(bookRowId);
        event.setCallBack(new MarkLoadCallback(this,service.getApplication()));
        Router.executeBackground(event);
    }

    private long computeTotalAudioLength() {
        // The sum is cached after the first non-zero result; loadBookExtras resets it to 0. A
        // total of 0 (empty list or zero lengths) is recomputed on every call.
        if (totalAudioLength <= 0 && chapters != null) {
            for (AudioChapterInfo chapter : chapters) {
                totalAudioLength += chapter.getLength();
            }
        }
        return totalAudioLength;
    }

    private ReadTimeManager createReadTimeManager() {
        return new ReadTimeManager(null, new ReadTimeCallback(this));
    }

    public ReadTimeManager getReadTimeManager() {
        // Created once on first use and reused afterwards.
        if (readTimeManager == null) {
            readTimeManager = createReadTimeManager();
        }
        return readTimeManager;
    }

    private boolean isTrialActive() {
        // Switching to another book makes this false without stopStrial being called, since the
        // stored id no longer matches.
        return trialActive && trialStartTime == getBookServerId();
    }

    private void stopTrial() {
        trialActive = false;
        trialStartTime = 0L;
    }

    private void startTrial() {
        trialActive = true;
        trialStartTime = getBookServerId();
        // Stops any tip audio before the chapter's own URL is returned for playback.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public void pausePlayer() {
        if (audioPlayer != null) {
            // Affects only the tip session, not chapter playback.
            audioPlayer.releaseWhenIdle();
        }
    }


    public long getBookRowId() {
        return bookRowId;
    }


    public boolean isTryRead() {
        return tryReadEnabled;
    }

    // 最近时间在区间内且在一分钟之内，或当前时间仍在区间内
    public boolean isInReadTimeRange() {
        // All three times must be set (> 0) and lastReadTime must lie inside the range. For a
        // 10:00–11:00 range and lastReadTime 10:30, a call at 10:30:40 is true (within 60 s), a
        // call at 10:50 is true (inside the range), and a call at 11:05 is false.
        if (lastReadTime > 0 && readRangeStart > 0 && readRangeEnd > 0
                && lastReadTime >= readRangeStart && lastReadTime <= readRangeEnd) {
            long now = System.currentTimeMillis();
            if (Math.abs(now - lastReadTime) < 60000) {
                return true;
            }
            if (now >= readRangeStart && now <= readRangeEnd) {
                return true;
            }
        }
        return false;
    }


    public String getAudioCoverUrl() {
        return audioCoverUrl;
    }

    public long getBookServerId() {
        return bookServerId;
    }

    public String getBookName() {
        return bookName;
    }

    public void clearBookRowId() {
        // -1 makes reportProgress and reportBookAdd skip their saves, because both require a row
        // id above 0.
        this.bookRowId = -1;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }


    public void setTryRead(boolean isTryRead) {
        this.tryReadEnabled = isTryRead;
    }

    /**
     * Copies the given chapters into this controller's own list and rebuilds the id-to-position
     * map. A null argument leaves both empty, and for a repeated chapter id the later position
     * wins.
     */
    public void setChapters(List<AudioChapterInfo> ch) {
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        chapters.clear();

        if (chapterIndexMap == null) {
            chapterIndexMap = new HashMap<>();
        }
        chapterIndexMap.clear();

        if (ch != null) {
            chapters.addAll(ch);
            for (int i = 0, l = chapters.size(); i < l; i++) {
                chapterIndexMap.put(chapters.get(i).getChapterId(), i);
            }
        }
    }

    public void clearChapters() {
        // The id map is left as it is; findChapterById checks each looked-up position against the
        // list size.
        if (chapters != null) {
            chapters.clear();
        }
    }


    public List<AudioChapterInfo> getChapters() {
        return chapters;
    }


    public void markChapterExists(String chapterId) {
        if (chapters == null || chapterIndexMap == null) {
            return;
        }
        AudioChapterInfo chapter = findChapterById(chapterId);
        if (chapter != null) {
            chapter.setExists(true);
        }
    }

    /**
     * Tries the map first and accepts a position only if it is inside the list, then falls back to
     * a linear scan by id, and returns null if neither finds it.
     */
    public AudioChapterInfo findChapterById(String chapterId) {
        if (chapters == null || chapterIndexMap == null) {
            return null;
        }
        Integer index = chapterIndexMap.get(chapterId);
        if (index != null && index >= 0 && index < chapters.size()) {
            return chapters.get(index);
        }
        for (AudioChapterInfo chapter : chapters) {
            if (chapterId.equals(chapter.getChapterId())) {
                return chapter;
            }
        }
        return null;
    }


    public void loadBookExtras(Intent bookIntent) {
        // Long.parseLong throws if the extra is missing or not numeric. The other extras default
        // to -1 for the row id, 0 for buyType and false for try-read.
        bookServerId = Long.parseLong(bookIntent.getStringExtra("bookServerIdTag"));
        bookRowId = bookIntent.getLongExtra("bookRowIdTag", -1);
        currentChapterId = bookIntent.getStringExtra("bookMarkChapterIdTag");
        bookName = bookIntent.getStringExtra("bookNameTag");
        bookAuthor = bookIntent.getStringExtra("bookAuthorTag");
        coverUrl = bookIntent.getStringExtra("bookCoverTag");
        audioCoverUrl = bookIntent.getStringExtra("audioCoverTag");
        buyType = bookIntent.getLongExtra("book_buy_type_tag", 0L);
        tryReadEnabled = bookIntent.getBooleanExtra("bookTryReadTag", false);
        // Resetting firstPlay and the cached total makes a newly opened book start fresh.
        firstPlay = true;
        totalAudioLength = 0L;
    }

    /**
     * Fetches the catalog for bookServerId in the background. seek becomes the event's auto-play
     * flag, and bUseHisMark is passed to ChapterListLoadCallback.
     */
    public void checkPurchaseStatus(boolean seek, boolean bUseHisMark) {
        GetAudioBookCatalogEvent event = new GetAudioBookCatalogEvent(bookServerId);
        event.setAutoPlay(seek);
        event.setCallBack(new ChapterListLoadCallback(this,service.getApplication(),bUseHisMark));
        Router.executeBackground(event);
    }

    /**
     * Auto-buy is used only when this book's id is in the stored AUTO_BUY_BOOK_LIST set and the
     * user has a valid token; otherwise it falls back to startPurchase. With no network, only a
     * toast is shown.
     */
    public void autoBuyOrPurchase(AudioChapterInfo hrBookChapter) {
        if (!NetWorkUtils.isNetworkConnected(service)) {
            ToastUtils.showToast(service.getApplication(), "暂时连接不到服务器，请稍后再试");
            return;
        }
        Set<String> autoBuyBookIds = SpUtils.getStringSet(service, SpKey.AUTO_BUY_BOOK_LIST, null);
        if (autoBuyBookIds != null && autoBuyBookIds.contains(String.valueOf(bookServerId))
                && UserManager.getInstance().hasValidToken()) {
            AutoBuyChapterEvent autoBuyBook = new AutoBuyChapterEvent(bookServerId, hrBookChapter.getChapterId());
            autoBuyBook.setCallBack(new ChapterPlayCallback(this,service.getApplication(),hrBookChapter));
            Router.executeBackground(autoBuyBook);
            return;
        }
        startPurchase(hrBookChapter);
    }

    public void startPurchase(AudioChapterInfo chapterInfo) {
        if (!NetWorkUtils.isNetworkConnected(service)) {
            ToastUtils.showToast(service.getApplication(), "暂时连接不到服务器，请稍后再试");
            return;
        }
        // An active trial ends here and the tip session plays, created first if needed.
        if (isTrialActive()) {
            stopTrial();
            if (audioPlayer == null) {
                audioPlayer = TipPlayer.create();
            }
            audioPlayer.play();
        }
        // currentChapterId is updated before the foreground check, so it points at the chapter
        // needing purchase even when only the background toast is shown.
        currentChapterId = chapterInfo.getChapterId();
        if (!isPlayerForeground(service)) {
            ToastUtils.showToastWithDuration(service.getApplication(), "《" + bookName + "》当前集需要购买", 1);
            return;
        }

        // Without a valid token the login screen opens instead of any pay screen. The NEW_TASK
        // flag is needed because the context is the service.
        if (UserManager.getInstance().hasValidToken()) {
            if (buyType == 2L) {
                long[] bookIds = new long[1];
                bookIds[0] = bookServerId;
                Bundle bookRefKey = new Bundle();
                bookRefKey.putLongArray("ids", bookIds);
                bookRefKey.putInt("paySourceType", 1);
                bookRefKey.putString("tagPayFrom", "音频播放器");
                bookRefKey.putString("tagPayFormat", "mp3");
                ActivityRouter.startContextActivity(service, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bookRefKey, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (buyType == 1L) {
                Bundle bookRefKey = new Bundle();
                bookRefKey.putLong("ebookId", bookServerId);
                bookRefKey.putString("startChapterId", chapterInfo.getChapterId());
                bookRefKey.putString("title_name", chapterInfo.getChapterName());
                bookRefKey.putInt("startChapterIndex", chapterInfo.getChapterIndex());
                bookRefKey.putInt("chapterCount", getChapters() == null ? -1 : getChapters().size());
                bookRefKey.putString("tagPayFrom", "音频播放器");
                bookRefKey.putString("tagPayFormat", "mp3");
                ActivityRouter.startContextActivity(service, ActivityTag.JD_PAY_NETNOVEL_ACTIVITY,
                        bookRefKey, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                ToastUtils.showToast(service.getApplication(), "购买类型异常，请删除音频图书，重新加入书架后尝试");
            }
        } else {
            ActivityRouter.startContextActivity(service, ActivityTag.JD_LOGIN_ACTIVITY, null, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Returns true if BookPlayerActivity is the base or top activity of any of up to 10 running
     * tasks. An activity buried in the middle of a task does not count, and any Throwable gives
     * false. On API 21 and later, getRunningTasks lists only the caller's own tasks.
     */
    private static boolean isPlayerForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
                String name = BookPlayerActivity.class.getName();
                for (ActivityManager.RunningTaskInfo aTaskList : taskList) {
                    String baseActivityName = aTaskList.baseActivity
                            .getClassName();
                    String topActivityName = aTaskList.topActivity
                            .getClassName();
                    if (name.equals(baseActivityName)
                            || name.equals(topActivityName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Sends one listening record only while the service is playing and both the current and
     * last-synced chapters are known. Each time argument is turned from milliseconds into whole
     * seconds rounded up (1500 becomes 2). The first goes to setStartTime, the second to
     * setEndTime and the third to setLength, and action becomes the record type.
     */
    final void reportReadingTime(long timeDiff, long startTime, long endTime, int action) {
        if (!service.isPlaying()) {
            return;
        }
        AudioChapterInfo audioChapter = service.getCurrentChapter();
        if (audioChapter == null || lastSyncedChapter == null) {
            return;
        }
        String currentChapterId = audioChapter.getChapterId();

        SyncJDReadingTime jdReadingTime = new SyncJDReadingTime();
        jdReadingTime.setAction(0);
        jdReadingTime.setUserId(UserManager.getInstance().getPin());
        jdReadingTime.setTeamId(UserManager.getInstance().getTeamId());
        jdReadingTime.setBookRowId(getBookRowId());
        jdReadingTime.setBookServerId(bookServerId);
        jdReadingTime.setFrom(0);
        jdReadingTime.setStartChapter(lastSyncedChapter.getChapterId());
        jdReadingTime.setEndChapter(currentChapterId);
        jdReadingTime.setStartTime((long) Math.ceil(timeDiff / 1000.0));
        jdReadingTime.setEndTime((long) Math.ceil(startTime / 1000.0));
        jdReadingTime.setLength((long) Math.ceil(endTime / 1000.0));
        jdReadingTime.setType(action);

        SyncReadingTimeEvent event = new SyncReadingTimeEvent(jdReadingTime, false);
        Router.executeBackground(event);
        // Advancing the start chapter means the next report covers the span from this chapter on.
        lastSyncedChapter = audioChapter;
    }

    /**
     * service.getCurrentChapter() must not be null here. The exists flag is cleared when the file
     * is gone or was deleted, and stays set if the delete fails.
     */
    public void deleteLocalAudio() {
        AudioChapterInfo chapterInfo = service.getCurrentChapter();
        String bookFileAddress = MediaPaths.getBookFile(bookServerId, chapterInfo.getChapterId());
        File bookFile = new File(bookFileAddress);
        if (bookFile.exists()) {
            boolean deleted = bookFile.delete();
            chapterInfo.setExists(!deleted);
        } else {
            chapterInfo.setExists(false);
        }
    }


    /**
     * Requests the saved bookmark of this chapter in the background; ChapterSeekCallback gets the
     * chapter and continues from there.
     */
    public void downloadChapter(AudioChapterInfo chapter) {
        RouterEvent event = new GetAudioBookMarkEvent(bookRowId, chapter.getChapterId());
        event.setCallBack(new ChapterSeekCallback(this,service.getApplication(),chapter));
        Router.executeBackground(event);
    }

    public void playChapterById(String chapterId) {
        playChapter(chapterId, false, false);
        AudioChapterInfo chapter = findChapterById(chapterId);
        // The chapter name is logged, or an empty string if the id is not in the list; the log
        // type is 1.
        String bookName = chapter != null ? chapter.getChapterName() : "";
        service.postBookPlayerLog(chapterId, bookName, 1);
    }

    /**
     * Asking for the chapter already loaded only resumes it. A known chapter is either seeked to
     * position 0 (seek) or started through downloadChapter. An unknown id reloads the book info,
     * and currentChapterId is set first in every case.
     */
    public void playChapter(String chapterId, boolean seek, boolean collImmediately) {
        AudioChapterInfo currentChapter = service.getCurrentChapter();
        if (currentChapter != null && currentChapter.getChapterId().equals(chapterId)) {
            service.resumePlayback();
            return;
        }
        this.currentChapterId = chapterId;
        autoPlayNext = collImmediately;
        AudioChapterInfo chapterInfo = findChapterById(chapterId);
        if (chapterInfo != null) {
            if (seek) {
                service.seekToChapter(chapterInfo, 0);
            } else {
                downloadChapter(chapterInfo);
            }
            return;
        }
        requestBookInfo();
    }

    public String getCoverUrl() {
        return coverUrl;
    }


    public AudioChapterInfo getNextChapter(AudioChapterInfo chapter) {
        if (chapters == null) {
            return null;
        }
        // A null chapter gives the first one, which throws if the list is empty. The last chapter
        // gives null: at index 4 of 5, the target 5 is not below size 5.
        if (chapter == null) {
            return chapters.get(0);
        }
        int targetIndex = chapter.getChapterIndex() + 1;
        if (targetIndex >= 0 && targetIndex < chapters.size()) {
            return chapters.get(targetIndex);
        }
        return null;
    }

    /**
     * Downloads the chapter's URL to its MediaPaths file. The task name "audio_<book>_<chapter>"
     * contains the book id that PurchaseDialogCallback passes to cancelMatching.
     */
    public void downloadAudioFile(AudioChapterInfo chapenter){
        String bookFileAddress = MediaPaths.getBookFile(bookServerId, chapenter.getChapterId());
        HttpDownloadManager downloadManager = HttpDownloadManager.getInstance(service.getApplication());
        downloadManager.download(chapenter.getUrl(), "audio_" + bookServerId + "_" + chapenter.getChapterId(), new ChapterDownloadCallback(this,bookFileAddress, JdContentType.Audio ,chapenter));
    }

    public AudioChapterInfo getPreviousChapter(AudioChapterInfo chapter) {
        if (chapters == null) {
            return null;
        }
        if (chapter == null) {
            return chapters.get(0);
        }
        // The first chapter gives -1, which fails the bounds check and returns null.
        int targetIndex = chapter.getChapterIndex() - 1;
        if (targetIndex >= 0 && targetIndex < chapters.size()) {
            return chapters.get(targetIndex);
        }
        return null;
    }

    public AudioChapterInfo getChapterAt(int index) {
        // Only the upper bound is checked, so index must be 0 or more.
        if (chapters != null && index < chapters.size()) {
            return chapters.get(index);
        }
        return null;
    }



    /**
     * For a current chapter and a valid row id, sends a type-1 DeleteBookMarkEventParams for that
     * chapter in the background.
     */
    public void reportBookAdd(AudioChapterInfo mCurrentChapter){
        if (mCurrentChapter != null && getBookRowId() > 0) {
            DeleteBookMarkEventParams delBookMarkEventParams = new DeleteBookMarkEventParams();
            delBookMarkEventParams.setBookRowId(getBookRowId());
            delBookMarkEventParams.setChapterId(mCurrentChapter.getChapterId());
            delBookMarkEventParams.setType(1);
            Router.executeBackground(delBookMarkEventParams);
        }
    }


    public void reportProgress(int playState){
        if (getBookRowId() <= 0) {
            return;
        }
        AudioChapterInfo chapterInfo = service.getCurrentChapter();
        if (chapterInfo == null) {
            return;
        }
        long currentTime = service.getCurrentPosition();
        // A state-1 save at position 0 is dropped, as are saves without a valid row id or a
        // current chapter.
        if (1 == playState && currentTime == 0) {
            return;
        }
        float progress = computeProgressRatio(chapterInfo, currentTime);
        RouterEvent event = new SaveBookMarkEvent(getBookRowId(), playState, chapterInfo.getChapterIndex(), chapterInfo.getChapterName(), chapterInfo.getChapterId(), currentTime, progress);
        event.setCallBack(null);
        Router.executeBackground(event);
    }

    /**
     * Adds the lengths of all earlier chapters to the position in seconds and divides by the book
     * total. For lengths 300, 200 and 500 with the player 50,000 ms into index 2, this gives
     * (50+300+200)/1000 = 0.55. Any exception, such as an index past the list, leaves 0.
     */
    private float computeProgressRatio(AudioChapterInfo chapter, long currentTime) {
        float readProgress = 0.0f;
        if (chapters != null) {
            try {
                long totalCompletedLength = currentTime / 1000;
                int chapterIndex = chapter.getChapterIndex();
                for (int i = 0; i < chapterIndex; i++) {
                    totalCompletedLength += chapters.get(i).getLength();
                }
                long totalLength = computeTotalAudioLength();
                if (totalLength != 0) { // 防止 totalLength 为 0 时除零
                    readProgress = (totalCompletedLength * 1.0f) / totalLength;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return readProgress;
    }


    /**
     * Supplies the window that isInReadTimeRange checks.
     */
    void setReadRange(long lastReadTime, long readRangeStart, long readRangeEnd) {
        this.lastReadTime = lastReadTime;
        this.readRangeStart = readRangeStart;
        this.readRangeEnd = readRangeEnd;
    }

    /**
     * Picks what to play. For a chapter that is bought or on trial, this is the local file when it
     * exists, otherwise its URL. For any other chapter inside the read-time window it is the URL,
     * provided the user has a pin. Each chosen URL starts a trial. An empty result, except after
     * the login redirect or an empty bought or trial URL, marks the chapter in the service and
     * starts auto-buy or purchase.
     */
    public List<String> getPlayableUrls(AudioChapterInfo chapenter){
        List<String> mUrl = new ArrayList<>();
        if (chapenter == null) {
            return mUrl;
        }
        String url = chapenter.getUrl();
        if (chapenter.isExists()) {
            String bookFile = MediaPaths.getBookFile(bookServerId,chapenter.getChapterId());
            // A local file that has vanished clears the flag and retries once. The retry then
            // takes the remote branches, so it cannot loop, and its result, including any purchase
            // flow, is returned directly.
            if (!new File(bookFile).exists()) {
                chapenter.setExists(false);
                return getPlayableUrls(chapenter);
            }
            if (chapenter.isBuy() || chapenter.isTry()) {
                mUrl.add(bookFile);
                startTrial();
            }
        } else if (chapenter.isBuy() || chapenter.isTry()) {
            if (TextUtils.isEmpty(url)) {
                return mUrl;
            }
            mUrl.add(url);
            startTrial();
        } else if (isInReadTimeRange()) {
            // With no pin, login opens and the empty list is returned before the purchase flow
            // below.
            if (TextUtils.isEmpty(UserManager.getInstance().getPin())) {
                service.playChapter(chapenter);
                ActivityRouter.startContextActivity(service, ActivityTag.JD_LOGIN_ACTIVITY, null, Intent.FLAG_ACTIVITY_NEW_TASK);
                return mUrl;
            }
            if (TextUtils.isEmpty(url)) {
                return mUrl;
            }
            startTrial();
            mUrl.add(url);
        }
        if (mUrl.size() <= 0) {
            if (freeLimitNoticeShown) {
                freeLimitNoticeShown = false;
                ToastUtils.showToast(service.getApplication(), "限免已结束，请购买后继续播放");
            }
            service.playChapter(chapenter);
            if (autoPlayNext) {
                autoBuyOrPurchase(chapenter);
            } else {
                startPurchase(chapenter);
            }
        }
        return mUrl;
    }
}
