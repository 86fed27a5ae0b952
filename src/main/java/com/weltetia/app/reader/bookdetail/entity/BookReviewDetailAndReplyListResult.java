package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of ebook/comment/%d: the review, its book and one page of replies.
 */
public class BookReviewDetailAndReplyListResult extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CommentInfoBean commentInfo;
        private EbookInfoBean ebookInfo;
        private List<CommentsEntity> replyList;
        /** Offset of the first reply returned. */
        private int index;
        /** Position of the requested reply in replyList, -1 when it is gone. */
        private int replyIndex;
        private int replyCount;

        public CommentInfoBean getCommentInfo() {
            return commentInfo;
        }

        public EbookInfoBean getEbookInfo() {
            return ebookInfo;
        }

        public List<CommentsEntity> getReplyList() {
            return replyList;
        }

        public int getIndex() {
            return index;
        }

        public int getReplyIndex() {
            return replyIndex;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public static class CommentInfoBean {
            private int id;
            private String comment;
            private int commentRate;
            private String nickname;
            private String avatar;
            private int expLevel;
            private boolean vip;
            private int like;
            private String likeCount;
            private String replyCount;
            private boolean canDelete;
            private long created;

            public int getId() {
                return id;
            }

            public String getComment() {
                return comment;
            }

            public int getCommentRate() {
                return commentRate;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getExpLevel() {
                return expLevel;
            }

            public boolean isVip() {
                return vip;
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

            public boolean isCanDelete() {
                return canDelete;
            }

            public long getCreated() {
                return created;
            }
        }

        public static class EbookInfoBean {
            private long ebookId;
            private String name;
            private String author;
            private String imageUrl;
            private String largeImageUrl;
            private String format;

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLargeImageUrl() {
                return largeImageUrl;
            }

            public String getFormat() {
                return format;
            }
        }
    }
}
