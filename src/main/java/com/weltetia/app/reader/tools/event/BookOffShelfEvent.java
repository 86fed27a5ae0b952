package com.weltetia.app.reader.tools.event;

import java.util.List;

/**
 * Books were bought (the shelf and details update).
 */
public class BookOffShelfEvent {
    private List<Long> ebookIds;
    private int paySourceType;

    public BookOffShelfEvent(List<Long> ebookIds) {
        this.ebookIds = ebookIds;
    }

    public List<Long> getEbookIds() {
        return ebookIds;
    }

    public int getPaySourceType() {
        return paySourceType;
    }

    public void setPaySourceType(int paySourceType) {
        this.paySourceType = paySourceType;
    }

    /** Posted only once the books are paid for (or were already bought). */
    public boolean isSuccess() {
        return true;
    }
}
