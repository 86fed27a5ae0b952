/*
 * Router event carrying books, folders or both, each array paired with an int mode. Both modes
 * start at -1 with null arrays. Each constructor or setter fills only its own pair, so the other
 * pair stays at -1 and null.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.router.data.RouterEvent;

public class SyncBookShelfEvent extends RouterEvent {

    private JDBook[] books;
    private JDFolder[] folders;
    private int bookMode = -1;
    private int folderMode = -1;


    public SyncBookShelfEvent() {
    }

    public void setBooks(int mode, JDBook... books) {
        this.bookMode = mode;
        this.books = books;
    }

    public int getFolderMode() {
        return folderMode;
    }

    public JDBook[] getBooks() {
        return books;
    }

    public JDFolder[] getFolders() {
        return folders;
    }

    public void setFolders(int folderMode, JDFolder... folders) {
        this.folderMode = folderMode;
        this.folders = folders;
    }

    public SyncBookShelfEvent(int bookMode, JDBook... books) {
        this.bookMode = bookMode;
        this.books = books;
    }

    public int getBookMode() {
        return bookMode;
    }

    /**
     * Java chooses between this and the JDBook constructor by the varargs element type. A call
     * with only a mode matches both, is ambiguous and does not compile.
     */
    public SyncBookShelfEvent(int mode, JDFolder... folders) {
        this.folderMode = mode;
        this.folders = folders;
    }

    @Override
    public String getTag() {
        return "/main/SyncBookShelfEvent";
    }
}
