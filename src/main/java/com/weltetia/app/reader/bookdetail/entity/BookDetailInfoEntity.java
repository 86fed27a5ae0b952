/*
 * Holds the details of one book for the detail screen as a plain mutable bean. Every field has a
 * getter and a setter that read or store it directly, with no validation and no derived values. No
 * field has an initializer, so unset fields keep Java's zero, false or null. Several boolean flags
 * are exposed under more than one accessor name over a single field. Two nested beans describe
 * related books and category entries. ReadRemindClickListener and ReadRemindCallback read and
 * write readRemindStatus, and both click listeners read ebookId.
 */
package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.bookdetail.comics.model.ComicChapterInfo;
import com.weltetia.app.reader.data.entity.audio.AudioChapterInfo;

import java.util.List;

/**
 * Fields are declared in between their accessors; in Java this placement has no effect on
 * behaviour, since accessors can use fields declared later in the class.
 */
public class BookDetailInfoEntity {

    /**
     * Book id as a 64-bit value. ReadRemindClickListener sends it in the remind request, and
     * RecommendColumnsClickListener puts it in a Bundle as a long.
     */
    private long ebookId;
    private String name;
    private String author;
    private String publisher;
    /**
     * Price is held as an int, separately from jdPrice. The class never converts or formats either
     * one, so the unit depends on whoever fills them.
     */
    private int price;
    private String imageUrl;
    private String largeImageUrl;
    private String catalog;
    private String info;

    /**
     * Null until setRecommenders is called. The getter returns the stored list itself, so changes
     * made through it show in this entity.
     */
    private List<String> recommenders;

    public List<String> getRecommenders() {
        return recommenders;
    }

    public void setRecommenders(List<String> recommenders) {
        this.recommenders = recommenders;
    }

    /**
     * Integer rating, kept apart from the float starNew declared at the end of the class; setting
     * one never updates the other.
     */
    private int star;
    private String edition;
    private String publishTime;
    private int wordCount;
    /**
     * Size held as a double. The class applies no unit or rounding, so any display formatting
     * happens in the caller.
     */
    private double fileSize;
    private String isbn;
    private String format;
    /**
     * Chapter count is stored on its own and is not derived from the length of comicChapters or
     * audioChapters.
     */
    private int chapterCount;

    public String getPromotionMsg() {
        return promotionMsg;
    }

    public void setPromotionMsg(String promotionMsg) {
        this.promotionMsg = promotionMsg;
    }

    /**
     * Related books as RelatedBean items; null until set, and the same list reference is handed
     * back by getRelated.
     */
    private List<RelatedBean> related;
    private String promotionMsg;
    private String priceMsg;
    /**
     * isAddCart and getIsAddCart both read this field, and setAddCart and setIsAddCart both write
     * it. A value written through either setter is therefore returned by both getters.
     */
    private boolean isAddCart;

    public boolean isAddCart() {
        return isAddCart;
    }

    public boolean getIsAddCart() {
        return isAddCart;
    }

    public void setAddCart(boolean addCart) {
        isAddCart = addCart;
    }

    public void setIsAddCart(boolean addCart) {
        isAddCart = addCart;
    }

    public String getPriceMsg() {
        return priceMsg;
    }

    public void setPriceMsg(String priceMsg) {
        this.priceMsg = priceMsg;
    }


    /**
     * The free-period start and end are plain Strings that are never parsed here.
     * limitFreeRestTime is a separate long, and nothing keeps the three in step.
     */
    private String limitFreeStartTime;
    private String limitFreeEndTime;
    private boolean limitFree;

    /**
     * These four accessors use isPromotion, which is declared a few lines below. As with
     * isAddCart, the two setter spellings write the same field.
     */
    public boolean isPromotion() {
        return isPromotion;
    }

    public boolean getIsPromotion() {
        return isPromotion;
    }

    public void setPromotion(boolean promotion) {
        isPromotion = promotion;
    }

    public void setIsPromotion(boolean promotion) {
        isPromotion = promotion;
    }

    private boolean isPromotion;

    /**
     * Stored as given; the class does not compute it from the start and end time strings.
     */
    public long getLimitFreeRestTime() {
        return limitFreeRestTime;
    }

    public void setLimitFreeRestTime(long limitFreeRestTime) {
        this.limitFreeRestTime = limitFreeRestTime;
    }

    private long limitFreeRestTime;

    public boolean isLimitFree() {
        return limitFree;
    }

    public void setLimitFree(boolean limitFree) {
        this.limitFree = limitFree;
    }

    /**
     * freeJoyread has two getter names but only one setter, and all three use the same field.
     */
    public boolean isFreeJoyread() {
        return freeJoyread;
    }

    public boolean getFreeJoyread() {
        return freeJoyread;
    }

    public void setFreeJoyread(boolean freeJoyread) {
        this.freeJoyread = freeJoyread;
    }

    public String getLimitFreeStartTime() {
        return limitFreeStartTime;
    }

    public void setLimitFreeStartTime(String limitFreeStartTime) {
        this.limitFreeStartTime = limitFreeStartTime;
    }

    public String getLimitFreeEndTime() {
        return limitFreeEndTime;
    }

    public void setLimitFreeEndTime(String limitFreeEndTime) {
        this.limitFreeEndTime = limitFreeEndTime;
    }

    private boolean freeJoyread;
    private boolean freeBook;

    /**
     * isFreeBook and getFreeBook return the same field, so callers may use either.
     */
    public boolean isFreeBook() {
        return freeBook;
    }

    public boolean getFreeBook() {
        return freeBook;
    }

    public void setFreeBook(boolean freeBook) {
        this.freeBook = freeBook;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    /**
     * buyType is an int code and discount is a String; neither is checked against the other or
     * against price.
     */
    private int buyType;
    private String discount;

    /**
     * freeTob follows the same pattern: two getter names and one setter over a single field.
     */
    public boolean isFreeTob() {
        return freeTob;
    }

    public boolean getFreeTob() {
        return freeTob;
    }

    public void setFreeTob(boolean freeTob) {
        this.freeTob = freeTob;
    }

    private boolean freeTob;

    /**
     * isAlreadyBuy and getIsAlreadyBuy, and setAlreadyBuy and setIsAlreadyBuy, are paired aliases
     * over the field declared below.
     */
    public boolean isAlreadyBuy() {
        return isAlreadyBuy;
    }

    public boolean getIsAlreadyBuy() {
        return isAlreadyBuy;
    }

    public void setAlreadyBuy(boolean alreadyBuy) {
        isAlreadyBuy = alreadyBuy;
    }

    public void setIsAlreadyBuy(boolean alreadyBuy) {
        isAlreadyBuy = alreadyBuy;
    }

    private boolean isAlreadyBuy;

    public String getEditorPick() {
        return editorPick;
    }

    public void setEditorPick(String editorPick) {
        this.editorPick = editorPick;
    }

    private String editorPick;

    public String getMediaComments() {
        return mediaComments;
    }

    public void setMediaComments(String mediaComments) {
        this.mediaComments = mediaComments;
    }

    private String mediaComments;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPublisherUrl() {
        return publisherUrl;
    }

    public void setPublisherUrl(String publisherUrl) {
        this.publisherUrl = publisherUrl;
    }

    /**
     * Both URLs are stored as raw Strings with no format check, and may be null.
     */
    private String shareUrl;
    private String publisherUrl;

    public List<CatagoryInfoBean> getSecondCatid() {
        return secondCatid;
    }

    public void setSecondCatid(List<CatagoryInfoBean> secondCatid) {
        this.secondCatid = secondCatid;
    }

    public List<CatagoryInfoBean> getThirdCatid() {
        return thirdCatid;
    }

    public void setThirdCatid(List<CatagoryInfoBean> thirdCatid) {
        this.thirdCatid = thirdCatid;
    }

    /**
     * Second- and third-level categories are lists of CatagoryInfoBean, while firstCatid below is
     * a single int.
     */
    private List<CatagoryInfoBean> secondCatid;
    private List<CatagoryInfoBean> thirdCatid;

    /**
     * isCanBuy and getCanBuy both return canBuy, which stays false until a setter is called.
     */
    public boolean isCanBuy() {
        return canBuy;
    }

    public boolean getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    private boolean canBuy;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCateStr() {
        return cateStr;
    }

    public void setCateStr(String cateStr) {
        this.cateStr = cateStr;
    }

    /**
     * commentCount is an int that defaults to 0, and cateStr is null until it is set.
     */
    private int commentCount;
    private String cateStr;

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public long getEbookId() {
        return ebookId;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public List<RelatedBean> getRelated() {
        return related;
    }

    public void setRelated(List<RelatedBean> related) {
        this.related = related;
    }

    //作者介绍数据
    private List<BookDetailAuthorEntity> authors;
    /**
     * Each contributor role has its own list of the same entity type. The class never merges the
     * lists, and any of them may be null.
     */
    private List<BookDetailAuthorEntity> translators;
    private List<BookDetailAuthorEntity> editors;
    private List<BookDetailAuthorEntity> drawers;
    private List<BookDetailAuthorEntity> anchors;

    /**
     * Only the first category level is a plain int id; the deeper levels use the lists above.
     */
    private int firstCatid;

    /**
     * A second price field, stored independently of price with no conversion between them.
     */
    private int jdPrice;

    public int getJdPrice() {
        return jdPrice;
    }

    public void setJdPrice(int jdPrice) {
        this.jdPrice = jdPrice;
    }

    public int getFirstCatid() {
        return firstCatid;
    }

    public void setFirstCatid(int firstCatid) {
        this.firstCatid = firstCatid;
    }

    /**
     * 漫画章节目录
     */
    private List<ComicChapterInfo> comicChapters;

    /**
     * Audio chapters are kept in a list separate from comicChapters, and the class does not choose
     * between them by format.
     */
    private List<AudioChapterInfo> audioChapters;

    /**
     * status and netBookStatus are two independent ints; setting one leaves the other unchanged.
     */
    private int status;
    private int netBookStatus;
    /**
     * A long value that the class stores as given, without interpreting it.
     */
    private long modified;
    /**
     * Read through isNetBook and getIsNetBook, and written through setNetBook and setIsNetBook,
     * further down.
     */
    private boolean isNetBook;
    private boolean canChapterDownload;
    private boolean canTry;
    /**
     * tryUrl is stored regardless of canTry; the class does not clear one when the other changes.
     */
    private String tryUrl;
    /**
     * Play count is a String, while readPersonCount below is an int, so the two are not compared
     * or summed here.
     */
    private String playCount;

    public int getReadPersonCount() {
        return readPersonCount;
    }

    public void setReadPersonCount(int readPersonCount) {
        this.readPersonCount = readPersonCount;
    }

    private int readPersonCount;

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public boolean isNetBook() {
        return isNetBook;
    }

    public void setNetBook(boolean netBook) {
        isNetBook = netBook;
    }

    public boolean getIsNetBook() {
        return isNetBook;
    }

    public void setIsNetBook(boolean netBook) {
        isNetBook = netBook;
    }

    /**
     * isCanChapterDownload and getCanChapterDownload return the same flag.
     */
    public boolean isCanChapterDownload() {
        return canChapterDownload;
    }

    public boolean getCanChapterDownload() {
        return canChapterDownload;
    }

    public void setCanChapterDownload(boolean canChapterDownload) {
        this.canChapterDownload = canChapterDownload;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public boolean isCanTry() {
        return canTry;
    }

    public boolean getCanTry() {
        return canTry;
    }

    public void setCanTry(boolean canTry) {
        this.canTry = canTry;
    }

    public String getTryUrl() {
        return tryUrl;
    }

    public void setTryUrl(String tryUrl) {
        this.tryUrl = tryUrl;
    }

    /**
     * Defaults to false and has the usual single getter and single setter.
     */
    private boolean canSendGet;

    public boolean isCanSendGet() {
        return canSendGet;
    }

    public void setCanSendGet(boolean canSendGet) {
        this.canSendGet = canSendGet;
    }

    /**
     * Read by ReadRemindClickListener. A value of 2 makes a click only show a toast, 1 starts a
     * remind request, and any other value makes the click do nothing.
     */
    public int getReadRemindStatus() {
        return readRemindStatus;
    }

    /**
     * ReadRemindCallback calls this with 2 after a successful request, which blocks further
     * requests through the listener for this entity.
     */
    public void setReadRemindStatus(int readRemindStatus) {
        this.readRemindStatus = readRemindStatus;
    }

    private int readRemindStatus;

    public List<ComicChapterInfo> getComicChapters() {
        return comicChapters;
    }

    /**
     * The list passed in is stored as is, not copied, so later changes to it are visible through
     * getComicChapters.
     */
    public void setComicChapters(List<ComicChapterInfo> chapters) {
        this.comicChapters = chapters;
    }

    public int getNetBookStatus() {
        return netBookStatus;
    }

    public void setNetBookStatus(int netBookStatus) {
        this.netBookStatus = netBookStatus;
    }

    public List<AudioChapterInfo> getAudioChapters() {
        return audioChapters;
    }

    public void setAudioChapters(List<AudioChapterInfo> audioChapters) {
        this.audioChapters = audioChapters;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public List<BookDetailAuthorEntity> getAuthors() {
        return authors;
    }

    public void setAuthors(List<BookDetailAuthorEntity> authors) {
        this.authors = authors;
    }

    public List<BookDetailAuthorEntity> getTranslators() {
        return translators;
    }

    public void setTranslators(List<BookDetailAuthorEntity> translators) {
        this.translators = translators;
    }

    public List<BookDetailAuthorEntity> getEditors() {
        return editors;
    }

    public void setEditors(List<BookDetailAuthorEntity> editors) {
        this.editors = editors;
    }

    public List<BookDetailAuthorEntity> getDrawers() {
        return drawers;
    }

    public void setDrawers(List<BookDetailAuthorEntity> drawers) {
        this.drawers = drawers;
    }

    public List<BookDetailAuthorEntity> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<BookDetailAuthorEntity> anchors) {
        this.anchors = anchors;
    }

    /**
     * A slimmer record for a related book. It carries the id, name, author, both cover URLs and
     * the format, but no price or flags, and its accessors are plain field access.
     */
    public static class RelatedBean {

        /**
         * Same long type as the outer ebookId, so an id copies across without conversion.
         */
        private long ebookId;
        private String name;
        private String author;
        private String imageUrl;
        private String largeImageUrl;
        private String format;

        public long getEbookId() {
            return ebookId;
        }

        public void setEbookId(long ebookId) {
            this.ebookId = ebookId;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLargeImageUrl() {
            return largeImageUrl;
        }

        public void setLargeImageUrl(String largeImageUrl) {
            this.largeImageUrl = largeImageUrl;
        }



    }

    /**
     * An id and name pair used for each entry in the secondCatid and thirdCatid lists.
     */
    public static class CatagoryInfoBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A float rating, independent of the int star; both are exposed and neither is derived from
     * the other.
     */
    private float starNew;

    public float getStarNew() {
        return starNew;
    }

    public void setStarNew(float starNew) {
        this.starNew = starNew;
    }

}
