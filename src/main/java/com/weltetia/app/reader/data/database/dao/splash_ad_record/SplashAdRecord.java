package com.weltetia.app.reader.data.database.dao.splash_ad_record;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * How often a splash ad (linkId) was shown to a user.
 */
@Entity(nameInDb = "SplashAdRecord")
public class SplashAdRecord {

    @Id(autoincrement = true)
    private Long id;
    private String linkId;
    private String userID;
    private Integer count;
    private long createTime;

    public SplashAdRecord(Long id, String linkId, String userID, Integer count, long createTime) {
        this.id = id;
        this.linkId = linkId;
        this.userID = userID;
        this.count = count;
        this.createTime = createTime;
    }

    public SplashAdRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLinkId() {
        return this.linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Integer getCount() {
        return this.count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
