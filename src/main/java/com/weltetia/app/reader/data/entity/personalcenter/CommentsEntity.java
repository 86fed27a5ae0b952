package com.weltetia.app.reader.data.entity.personalcenter;

/**
 * A book comment (review) or a reply, as lists and details show it.
 */
public class CommentsEntity {

    private long id;
    private String comment;
    private int commentRate;
    private String nickname;
    private String avatar;
    private int expLevel;
    private boolean vip;
    private int like;
    private String likeCount;
    private String replyCount;
    private String repliedNickname;
    private boolean canDelete;
    private boolean editorReView;
    private int index;
    private long created;
    private long modified;
    private EbookBo ebookBo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCommentRate() {
        return commentRate;
    }

    public void setCommentRate(int commentRate) {
        this.commentRate = commentRate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getExpLevel() {
        return expLevel;
    }

    public void setExpLevel(int expLevel) {
        this.expLevel = expLevel;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getRepliedNickname() {
        return repliedNickname;
    }

    public void setRepliedNickname(String repliedNickname) {
        this.repliedNickname = repliedNickname;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isEditorReView() {
        return editorReView;
    }

    public void setEditorReView(boolean editorReView) {
        this.editorReView = editorReView;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public EbookBo getEbookBo() {
        return ebookBo;
    }

    public static class EbookBo {

        private long ebookId;
        private String name;
        private String author;
        private String imageUrl;
        private String format;
        private int status;

        public long getEbookId() {
            return ebookId;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getFormat() {
            return format;
        }

        public int getStatus() {
            return status;
        }

    }
}
