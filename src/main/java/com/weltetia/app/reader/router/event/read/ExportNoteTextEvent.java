/*
 * Event for a note export, routed under "/main/ExportNoteTextEvent". exportType and sortType are
 * fixed by the constructor, while the file path, title and note list are filled in afterwards
 * through setters, so each of them is null until its setter runs. The nested ResultObserver is
 * bound to a LifecycleOwner and receives the outcome as a map from strings to strings.
 */
package com.weltetia.app.reader.router.event.read;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;
import java.util.Map;

public class ExportNoteTextEvent extends RouterEvent {
    /**
     * The 0 initialiser is always overwritten, because the only constructor assigns exportType.
     */
    private int exportType = 0;
    private int bookId;
    private int sortType;
    private String filePath;
    private String title;
    /**
     * Null until setNotes is called.
     */
    private List<JDBookNote> notes;

    public ExportNoteTextEvent(int exportType, int sortType) {
        this.exportType = exportType;
        this.sortType = sortType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    public List<JDBookNote> getNotes() {
        return notes;
    }

    public int getExportType() {
        return exportType;
    }

    public int getBookId() {
        return bookId;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * The screens hand the book's author over through setFilePath.
     */
    public String getAuthor() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getNotes.
     */
    public void setNotes(List<JDBookNote> notes) {
        this.notes = notes;
    }

    @Override
    public String getTag() {
        return "/main/ExportNoteTextEvent";
    }

    public static abstract class ResultObserver extends RouterCallBack<Map<String, String>> {

        public ResultObserver(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }
    }
}
