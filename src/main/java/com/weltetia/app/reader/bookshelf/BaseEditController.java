package com.weltetia.app.reader.bookshelf;

/**
 * Observer of the shelf's edit state (see FolderEditHolder). Every hook does nothing by default.
 */
public abstract class BaseEditController {

    /** The selection changed; checkAll is true when a book was added to it. */
    public void onSelectionChanged(boolean checkAll) {
    }

    /** The selection was emptied. */
    public void onSelectionReset() {
    }

    /** Edit mode changed; true when edit mode starts. */
    public void onEditModeChanged(boolean exitEdit) {
    }

    /** Items were merged into or moved out of folders. */
    public void onDataChanged() {
    }

    /** Selected books were deleted; the shelf should be reloaded. */
    public void onRefreshRequested() {
    }

    /** Edit mode started (forceUpdate true) or ended: the folder header shows "select all". */
    public void showSelectAll(boolean forceUpdate) {
    }
}
