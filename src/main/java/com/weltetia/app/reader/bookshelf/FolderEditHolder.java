package com.weltetia.app.reader.bookshelf;

import android.database.Observable;

/**
 * Holds the observers of the shelf's edit state and tells them about selection, edit mode,
 * folder and delete changes.
 */
public class FolderEditHolder extends Observable<BaseEditController> {

    public boolean hasObserver(BaseEditController observer) {
        synchronized (mObservers) {
            return mObservers.contains(observer);
        }
    }

    public void notifySelectChanged(boolean checkAll) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onSelectionChanged(checkAll);
        }
    }

    public void resetSelection() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onSelectionReset();
        }
    }

    public void notifyEditModeChanged(boolean edit) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            BaseEditController observer = mObservers.get(i);
            observer.onEditModeChanged(edit);
            observer.showSelectAll(edit);
        }
    }

    public void notifyFolderChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onDataChanged();
        }
    }

    public void notifyDeleted() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onRefreshRequested();
        }
    }
}
