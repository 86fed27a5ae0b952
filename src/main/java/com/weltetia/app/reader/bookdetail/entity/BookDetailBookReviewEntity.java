/*
 * Plain holder for one book review's display values: avatar url, nickname, star level, text, a
 * ready-made age string, praise state, and praise and review counts. The no-argument constructor
 * fills it with fixed sample values. The full constructor and the setters set each field directly,
 * and nothing is validated or derived.
 */
package com.weltetia.app.reader.bookdetail.entity;

public class BookDetailBookReviewEntity {
    private String headUrl;//头像url
    private String nickName;//昵称
    private int starLevel;//用户星级
    private String reviewContent;//评论内容
    /**
     * The age is stored as display text such as "3days", not as a number or time.
     */
    private String days;//几天前
    private boolean hasPraise;//是否点赞
    private int praiseCount;//点赞次数
    private int reviewCount;//评论次数

    /**
     * Sample data: empty avatar url, a fixed nickname, 5 stars, a long repeated text ending in an
     * ellipsis and spaces, age "3days", praised, and 100 praises and 100 reviews.
     */
    public BookDetailBookReviewEntity() {
        this("", "哎呦喂", 5, "这是张明远和星河人首向外界系统地阐述这10多年的成败得失和发展逻辑《创星河:张明远亲述创业之路》作者采访258位相关人士。" +
                "这是张明远和星河人首向外界系统地阐述这10多年的成败得失和发展逻辑《创星河:张明远亲述创业之路》作者采访258..." +
                "       "
                , "3days", true, 100, 100);
    }

    /**
     * Arguments are stored in parameter order with no checks, so null strings and negative counts
     * are kept as given.
     */
    public BookDetailBookReviewEntity(String headUrl, String nickName, int starLevel, String reviewContent, String days, boolean hasPraise, int praiseCount, int reviewCount) {
        this.headUrl = headUrl;
        this.nickName = nickName;
        this.starLevel = starLevel;
        this.reviewContent = reviewContent;
        this.days = days;
        this.hasPraise = hasPraise;
        this.praiseCount = praiseCount;
        this.reviewCount = reviewCount;
    }

    public String getDays() {
        return days;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public boolean isHasPraise() {
        return hasPraise;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }
}
