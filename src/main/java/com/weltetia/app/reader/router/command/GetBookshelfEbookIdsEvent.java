/*
 * Router event built either from a search keyword or from a list of book ids. Whichever
 * constructor is not used leaves its own field null, so a handler must check both. flag defaults
 * to false and can be set after construction. Replies are typed as a list of JDBook. They go
 * through Request2, which is built from another RouterCallBack, or through Callback, which also
 * accepts an Application or a LifecycleOwner.
 */
package com.weltetia.app.reader.router.command;

import androidx.lifecycle.LifecycleOwner;
import android.app.Application;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

public class GetBookshelfEbookIdsEvent extends RouterEvent {
    private List<Long> ebookIds;
    private String keyword;
    private boolean flag;

    public GetBookshelfEbookIdsEvent(String keyword) {
        this.keyword = keyword;
    }

    public List<Long> getEbookIds() {
        return ebookIds;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public GetBookshelfEbookIdsEvent(List<Long> ebookIds) {
        this.ebookIds = ebookIds;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetBookshelfEbookIdsEvent";
    }

    public static abstract class Request2 extends RouterCallBack<List<JDBook>> {
        /**
         * Takes a RouterCallBack rather than a LifecycleOwner, unlike the Request2 types of the
         * other events.
         */
        public Request2(RouterCallBack<?> app) {
            super(app);
        }
    }

    public static abstract class Callback extends RouterCallBack<List<JDBook>> {
        public Callback(Application app) {
            super(app);
        }

        public Callback(LifecycleOwner owner) {
            super(owner);
        }

        public Callback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
