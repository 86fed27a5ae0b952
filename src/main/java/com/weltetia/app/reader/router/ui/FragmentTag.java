/*
 * Maps each fragment screen to the route path that FragmentRouter builds with, in the same way
 * ActivityTag does for activities. Paths are fixed at class load, and getValue returns them
 * unchanged.
 */
package com.weltetia.app.reader.router.ui;

public enum FragmentTag {
    JD_BOOTSTORE_FRAGMENT("/bookstore/BookStoreFragment"),

    JD_PERSONAL_CENTER_FRAGMENT("/personalcenter/PersonalCenterFragment"),

    JD_BOOTSHELF_FRAGMENT("/bookshelf/BookShelfFragment"),

    JD_SORT_FRAGMENT("/bookstore/BSSortFragment"),

    /**
     * 社区界面
     **/
    JD_COMMUNITY_FRAGMENT("/team/CommunityFragment"),

    /**
     * 听书界面
     **/
    JD_BOOK_AUDIO_FRAGMENT("/bookstore/BookAudioFragment"),

    /**
     * 图书评论界面
     **/
    JD_PERSONAL_COMMENT_FRAGMENT("/bookdetail/BookCommentFragment");


    private String uri;

    public String getValue() {
        return this.uri;
    }

    FragmentTag(String uri) {
        this.uri = uri;
    }
}
