package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Creates a shelf folder for a user and moves the given books into it.
 */
public class CreateFolderEvent extends RouterEvent {

    private String folderName;
    private String userId;
    private List<JDBook> books;

    public CreateFolderEvent(String folderName, String userId) {
        this.folderName = folderName;
        this.userId = userId;
    }

    public CreateFolderEvent(String folderName, String userId, List<JDBook> books) {
        this.folderName = folderName;
        this.userId = userId;
        this.books = books;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getUserId() {
        return userId;
    }

    public List<JDBook> getBooks() {
        return books;
    }

    @Override
    public String getTag() {
        return "/bookshelf/CreateJDFolderEvent";
    }

    public static abstract class CreateFolderResultCallback extends RouterCallBack<JDFolder> {
        public CreateFolderResultCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
