/*
 * Receives the books already in the library from a background GetLocalBookDataEvent and refills
 * the tab activity's shared bookPaths set with their paths. It then hands that set to the smart
 * fragment, the list fragment and, if it is present, the search fragment, so each can mark
 * imported files.
 */
package com.weltetia.app.reader.input.local.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.input.local.fragment.LocalFileInputSearchFragment;
import com.weltetia.app.reader.router.command.GetLocalBookDataEvent;

import java.util.List;

class BookListCallback extends GetLocalBookDataEvent.CallBack {
    final LocalFileInputTabActivity activity;
    BookListCallback(LocalFileInputTabActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }
    @Override
    public void onSuccess(List<JDBook> list) {
        Fragment fragment;
        // Clearing first makes the set hold only the paths from this latest result.
        activity.bookPaths.clear();
        for(JDBook book : list) {
            activity.bookPaths.add(book.getBookPath());
        }
        activity.smartFragment.updateSelection(activity.bookPaths);
        activity.listFragment.setSelectedPaths(activity.bookPaths);
        // The search fragment may not have been added yet; instanceof is false for null, so the
        // lookup needs no separate null check.
        fragment = activity.getSupportFragmentManager().findFragmentByTag(LocalFileInputSearchFragment.class.getName());
        if (fragment instanceof LocalFileInputSearchFragment) {
            LocalFileInputSearchFragment searchFragment = (LocalFileInputSearchFragment) fragment;
            searchFragment.updateSelection(activity.bookPaths);
        }
    }

    @Override
    public void onFail(int code, String msg) {

    }
}
