/*
 * Holds the user detail data as plain mutable fields: profile strings, numeric region and gender
 * codes, counters, VIP expiry strings, a list of TeamBean entries and a nested TobUserCenter with
 * its own counters. The constructor is the only logic; it presets the country, gender and region
 * codes, and every other member just reads or writes its field. The nested classes are static, so
 * TeamBean and TobUserCenter objects can be created and filled on their own before being attached
 * with setTobTeam and setTobUserCenter.
 */
package com.weltetia.app.reader.data.entity.user;

import java.util.List;

/**
 * <p>
 * 个人中心->用户详情->对应数据模型
 * </p>
 */
public class PersonalCenterUserDetailInfoEntity {

    private String activityCopyWriting;
    private String nickname;
    private String signature;
    private String faceImgUrl;
    private String alias;
    private String birthday;
    private String cardId;
    /**
     * country, province, city and district are int codes rather than names. Their starting values
     * come from the constructor, not from these declarations.
     */
    private int country;
    private int district;
    /**
     * gender starts at -1, set by the constructor rather than Java's 0 default, so a freshly built
     * object reports -1 until a setter replaces it.
     */
    private int gender;
    private boolean hasCollegeVerify;
    private int level;
    private boolean newMsg;
    private String pin;
    private int province;
    private int city;
    /**
     * readingBeanCount and readingTime are long, wider than the int counters below, and no unit
     * conversion is applied here.
     */
    private long readingBeanCount;
    private long readingTime;
    private String realname;

    /**
     * These five counters are int and default to 0 when never set. They are separate from the
     * TobUserCenter counters, so updating one set leaves the other unchanged.
     */
    private int followCount;
    private int readBooksCount;
    private int notesCount;
    private int commentsCount;
    private int supportCount;

    /**
     * tags is a single string and personalLabels is a list. The two are stored apart, and neither
     * is derived from the other.
     */
    private String tags;
    private List<String> personalLabels;

    /**
     * The accessors for userUuidTag sit above its field. Java allows members in any order, so the
     * field declared further down is the one these accessors read and write.
     */
    public String getUserUuidTag() {
        return userUuidTag;
    }

    public void setUserUuidTag(String userUuidTag) {
        this.userUuidTag = userUuidTag;
    }

    private String userUuidTag;

    private int fansCount;

    private int expLevel;

    /**
     * vipExpireTime and vipExpireDate are two independent strings. Setting one leaves the other
     * null or stale, so code that shows expiry must choose which one it reads.
     */
    private String vipExpireTime;

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    private String vipExpireDate;


    public boolean getVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * vip defaults to false when never set, so an unset value reads the same as an explicit false.
     */
    private boolean vip;

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    /**
     * tobTeam stays null until setTobTeam runs. The setter stores the given list reference, so
     * later changes to that list show here.
     */
    private List<TeamBean> tobTeam;

    private TobUserCenter tobUserCenter;

    /**
     * Presets the region and gender fields through their setters so a new object does not carry
     * Java's zero defaults: country gets 156, and gender, province, city and district get -1. Any
     * later setter call or population step overrides these values, and fields it skips keep the
     * presets.
     */
    public PersonalCenterUserDetailInfoEntity() {
        setCountry(156);
        setGender(-1);
        setProvince(-1);
        setCity(-1);
        setDistrict(-1);
    }


    public void setActivityCopyWriting(String activityCopyWriting) {
        this.activityCopyWriting = activityCopyWriting;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        this.faceImgUrl = faceImgUrl;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasCollegeVerify(boolean hasCollegeVerify) {
        this.hasCollegeVerify = hasCollegeVerify;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setReadingBeanCount(long readingBeanCount) {
        this.readingBeanCount = readingBeanCount;
    }

    public void setReadingTime(long readingTime) {
        this.readingTime = readingTime;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getActivityCopyWriting() {
        return activityCopyWriting;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public String getFaceImgUrl() {
        return faceImgUrl;
    }

    public String getAlias() {
        return alias;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardId() {
        return cardId;
    }

    public int getCountry() {
        return country;
    }

    public int getDistrict() {
        return district;
    }

    public int getGender() {
        return gender;
    }

    public boolean getHasCollegeVerify() {
        return hasCollegeVerify;
    }

    public int getLevel(){
        return level;
    }

    public boolean getNewMsg() {
        return newMsg;
    }

    public String getPin() {
        return pin;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public long getReadingBeanCount() {
        return readingBeanCount;
    }

    public long getReadingTime() {
        return readingTime;
    }

    public String getRealname() {
        return realname;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getReadBooksCount() {
        return readBooksCount;
    }

    public void setReadBooksCount(int readBooksCount) {
        this.readBooksCount = readBooksCount;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public void setNotesCount(int notesCount) {
        this.notesCount = notesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<String> getPersonalLabels() {
        return personalLabels;
    }

    public void setPersonalLabels(List<String> personalLabels) {
        this.personalLabels = personalLabels;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getExpLevel() {
        return expLevel;
    }

    public void setExpLevel(int expLevel) {
        this.expLevel = expLevel;
    }

    /**
     * Returns the stored list reference, not a copy, and returns null when no team was set, so
     * callers iterating it must handle null.
     */
    public List<TeamBean> getTobTeam() {
        return tobTeam;
    }

    public void setTobTeam(List<TeamBean> tobTeam) {
        this.tobTeam = tobTeam;
    }

    public TobUserCenter getTobUserCenter() {
        return tobUserCenter;
    }

    public void setTobUserCenter(TobUserCenter tobUserCenter) {
        this.tobUserCenter = tobUserCenter;
    }

    /**
     * Counters kept apart from the outer profile counters. tobReadingTime is long while the three
     * counts are int, and all four start at 0.
     */
    public static class TobUserCenter {
        private int tobMomentCount;

        private int tobReadBooksCount;

        private int tobCommentCount;

        private long tobReadingTime;

        public int getTobMomentCount() {
            return tobMomentCount;
        }

        public void setTobMomentCount(int tobMomentCount) {
            this.tobMomentCount = tobMomentCount;
        }

        public int getTobReadBooksCount() {
            return tobReadBooksCount;
        }

        public void setTobReadBooksCount(int tobReadBooksCount) {
            this.tobReadBooksCount = tobReadBooksCount;
        }

        public int getTobCommentCount() {
            return tobCommentCount;
        }

        public void setTobCommentCount(int tobCommentCount) {
            this.tobCommentCount = tobCommentCount;
        }

        public long getTobReadingTime() {
            return tobReadingTime;
        }

        public void setTobReadingTime(long tobReadingTime) {
            this.tobReadingTime = tobReadingTime;
        }
    }

    /**
     * One entry of tobTeam, made of strings for ids, names, logos and links plus boolean switches
     * that default to false when unset.
     */
    public static class TeamBean {

        private String detailUrl;
        /**
         * expireTime is held as a string, like the outer VIP expiry fields, and is not parsed or
         * compared here.
         */
        private String expireTime;
        private String logoRect;
        private String logoSquare;
        private boolean note;
        private boolean recommend;
        private boolean comment;
        /**
         * teamId is a string, unlike the int ids in the comment entities, so comparisons need
         * equals rather than ==.
         */
        private String teamId;
        private String teamName;
        private String title;
        private boolean showCircle;
        private String staffName;

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getLogoRect() {
            return logoRect;
        }

        public void setLogoRect(String logoRect) {
            this.logoRect = logoRect;
        }

        public String getLogoSquare() {
            return logoSquare;
        }

        public void setLogoSquare(String logoSquare) {
            this.logoSquare = logoSquare;
        }

        public boolean isNote() {
            return note;
        }

        public void setNote(boolean note) {
            this.note = note;
        }

        /**
         * getRecommend and isRecommend both read the same recommend field, so either name gives
         * the same value, and setRecommend updates what both return.
         */
        public boolean getRecommend() {
            return recommend;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }

        public boolean isComment() {
            return comment;
        }

        public void setComment(boolean comment) {
            this.comment = comment;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isShowCircle() {
            return showCircle;
        }

        public void setShowCircle(boolean showCircle) {
            this.showCircle = showCircle;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }
    }

}
