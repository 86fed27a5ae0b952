package com.weltetia.app.reader.data.entity.reader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chapter of a web novel: a catalogue chapter with its paid state and what its content is.
 */
public class NetNovelChapter extends ChapterInfo {

    /** Content types, as stored per chapter when the chapter is downloaded. */
    public static final int CONTENT_NORMAL = 0;
    public static final int CONTENT_LIMIT = 1;
    public static final int CONTENT_BUY = 2;
    public static final int CONTENT_FAIL = 3;

    /** Parsed catalogues per book id, for this process. */
    private static final Map<String, List<NetNovelChapter>> cache = new HashMap<>();

    private boolean buy;
    private boolean feel;
    private int tryType;
    private int amount;
    private String volumeDesc;
    private int contentType = CONTENT_FAIL;

    public static synchronized List<NetNovelChapter> getCacheList(String bookId) {
        return cache.get(bookId);
    }

    public static synchronized void putCacheList(String bookId, List<NetNovelChapter> chapters) {
        cache.put(bookId, chapters);
    }

    /** The chapters of a catalogue answer in order; the first chapter of a volume carries its text. */
    public static List<NetNovelChapter> jsonDataToChapterList(ChapterJsonBean bean) {
        List<NetNovelChapter> result = new ArrayList<>();
        if (bean == null || bean.getData() == null || bean.getData().getVolume_list() == null) {
            return result;
        }
        for (ChapterJsonBean.VolumeBean volume : bean.getData().getVolume_list()) {
            if (volume.getChapter_list() == null) {
                continue;
            }
            for (int i = 0; i < volume.getChapter_list().size(); i++) {
                ChapterJsonBean.ChapterBean item = volume.getChapter_list().get(i);
                NetNovelChapter chapter = new NetNovelChapter();
                chapter.setChapterId(String.valueOf(item.getChapter_id()));
                chapter.setTitle(item.getChapter_name());
                chapter.setIndex(result.size());
                chapter.setBuy(item.isIs_buy());
                chapter.setFeel(item.isIs_free());
                chapter.setTryType(item.getTry_type());
                chapter.setAmount(item.getWord_count());
                if (i == 0) {
                    chapter.setVolumeDesc(volume.getVolume_desc());
                }
                result.add(chapter);
            }
        }
        return result;
    }

    public static List<NetNovelChapter> jsonDataToChapterList(List<ChapterJsonBean> beans) {
        List<NetNovelChapter> result = new ArrayList<>();
        if (beans != null) {
            for (ChapterJsonBean bean : beans) {
                for (NetNovelChapter chapter : jsonDataToChapterList(bean)) {
                    chapter.setIndex(result.size());
                    result.add(chapter);
                }
            }
        }
        return result;
    }

    /** Takes the layout state (place, pages, presence) of the given chapter; returns this. */
    public NetNovelChapter copy(ChapterInfo info) {
        if (info == null) {
            return this;
        }
        if (info.getChapterId() != null) {
            this.chapterId = info.getChapterId();
        }
        if (info.getTitle() != null) {
            this.title = info.getTitle();
        }
        this.index = info.getIndex();
        this.level = info.getLevel();
        this.pageNum = info.getPageNum();
        this.pageCount = info.getPageCount();
        this.size = info.getSize();
        this.exists = info.isExists();
        return this;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    /** Free to read. */
    public boolean isFeel() {
        return feel;
    }

    public void setFeel(boolean feel) {
        this.feel = feel;
    }

    public int getTryType() {
        return tryType;
    }

    public void setTryType(int tryType) {
        this.tryType = tryType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getVolumeDesc() {
        return volumeDesc;
    }

    public void setVolumeDesc(String volumeDesc) {
        this.volumeDesc = volumeDesc;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
