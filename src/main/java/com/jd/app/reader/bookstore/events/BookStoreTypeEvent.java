/*
 * Carries a book store type plus lists of selected and excluded type codes as a store refresh
 * event. All three are set in the constructor and only read afterwards; the lists are stored as
 * the given references.
 */
package com.jd.app.reader.bookstore.events;

import com.jd.app.reader.bookstore.utils.BookStoreType;
import com.weltetia.app.reader.tools.event.StoreRefreshEvent;

import java.util.List;

public class BookStoreTypeEvent extends StoreRefreshEvent {
    /**
     * The -1 default never survives, since the only constructor assigns type.
     */
    private int type = -1;

    private List<Integer> selectedTypes;

    private List<Integer> excludedTypes;//需要排除的类型

    public BookStoreTypeEvent(@BookStoreType.Type int type, List<Integer> selectedTypes, List<Integer> excludedTypes){
        this.type = type;
        this.selectedTypes = selectedTypes;
        this.excludedTypes = excludedTypes;
    }

    public List<Integer> getSelectedTypes() {
        return selectedTypes;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getExcludedTypes() {
        return excludedTypes;
    }
}
