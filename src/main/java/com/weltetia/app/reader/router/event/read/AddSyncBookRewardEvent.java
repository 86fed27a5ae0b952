/*
 * Carries one book reward sync request through the router under the tag
 * "/main/AddSyncBookRewardEvent". The constructor chosen fixes type, so a handler reads type
 * before deciding whether chapterId or amount holds the value.
 */
package com.weltetia.app.reader.router.event.read;

import com.weltetia.app.reader.router.data.RouterEvent;

public class AddSyncBookRewardEvent extends RouterEvent {
    private String bookId;
    private int type;
    private int amount;
    private String chapterId;

    /**
     * Chapter form: type is 2 and amount stays 0.
     */
    public AddSyncBookRewardEvent(String bookId, String chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.type=2;
    }

    public String getBookId() {
        return bookId;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public String getChapterId() {
        return chapterId;
    }

    /**
     * Amount form: type is 1 and chapterId stays null.
     */
    public AddSyncBookRewardEvent(String bookId,int amount) {
        this.bookId = bookId;
        this.amount = amount;
        this.type=1;
    }

    @Override
    public String getTag() {
        return "/main/AddSyncBookRewardEvent";
    }


}
