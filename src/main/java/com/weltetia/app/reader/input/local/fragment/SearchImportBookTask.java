/*
 * One step in the search fragment's upload chain. It uploads the id at startIndex in the
 * background, then passes the list and startIndex + 1 to scheduleNextBook, so each run handles
 * exactly one id.
 */
package com.weltetia.app.reader.input.local.fragment;

import com.weltetia.app.reader.router.command.UploadImportBookEvent;
import com.weltetia.app.reader.router.data.Router;

import java.util.List;

class SearchImportBookTask implements Runnable {

    final LocalFileInputSearchFragment fragment;
    final List bookIdList;
    final int startIndex;

    SearchImportBookTask(LocalFileInputSearchFragment fragment, List bookIdList, int startIndex) {
        this.fragment = fragment;
        this.bookIdList = bookIdList;
        this.startIndex = startIndex;
    }

    @Override
    public void run() {
        Router.executeBackground(new UploadImportBookEvent((Long) bookIdList.get(startIndex)));
        fragment.scheduleNextBook(bookIdList, startIndex + 1);
    }
}
