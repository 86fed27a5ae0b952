package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.ImportBookEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Lists the locally imported books with their cloud upload state.
 */
public class ImportLocalBooksEvent extends RouterEvent {

    public ImportLocalBooksEvent() {
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetImportLocalBooksEvent";
    }

    public static abstract class BookListCallback extends RouterCallBack<List<ImportBookEntity>> {
        public BookListCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
