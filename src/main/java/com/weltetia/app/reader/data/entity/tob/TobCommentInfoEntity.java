/*
 * Holds one comment record as plain mutable fields, with a nested EbookInfoBean that carries
 * author, id, name and two image URLs. Every getter returns its field unchanged and every setter
 * overwrites it, with no checks or conversion. Strings start as null, numbers as zero and flags as
 * false until setters fill them. TobCommentListResult.DataBean holds a list of these records.
 */
package com.weltetia.app.reader.data.entity.tob;

public class TobCommentInfoEntity {

    private String avatar;
    private boolean canDelete;
    private String comment;
    private int commentRate;
    private long created;
    private EbookInfoBean ebookInfo;
    private int id;
    /**
     * like is an int, while likeCount and replyCount are strings. They are stored separately, so
     * setting one never updates another.
     */
    private int like;
    /**
     * Counts kept as strings come back exactly as they were set. Callers that need arithmetic must
     * parse them and handle null or non-numeric text themselves.
     */
    private String likeCount;
    private String nickname;
    private String replyCount;
    private String type;

    public String getAvatar() {
        return avatar;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public String getComment() {
        return comment;
    }

    public int getCommentRate() {
        return commentRate;
    }

    public long getCreated() {
        return created;
    }

    /**
     * Returns the nested object by reference. It stays null until setEbookInfo is called, so
     * callers must null-check before reading its fields.
     */
    public EbookInfoBean getEbookInfo() {
        return ebookInfo;
    }

    public int getId() {
        return id;
    }

    public int getLike() {
        return like;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentRate(int commentRate) {
        this.commentRate = commentRate;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setEbookInfo(EbookInfoBean ebookInfo) {
        this.ebookInfo = ebookInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static nested class, so it can be built without an outer TobCommentInfoEntity. imageUrl and
     * largeImageUrl are independent fields, and neither falls back to the other when null.
     */
    public static class EbookInfoBean {
        private String author;
        private int ebookId;
        private String imageUrl;
        private String largeImageUrl;
        private String name;

        public String getAuthor() {
            return author;
        }

        public int getEbookId() {
            return ebookId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLargeImageUrl() {
            return largeImageUrl;
        }

        public String getName() {
            return name;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setEbookId(int ebookId) {
            this.ebookId = ebookId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLargeImageUrl(String largeImageUrl) {
            this.largeImageUrl = largeImageUrl;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
