/*
 * One step in a chain that uploads imported books. Each run uploads the id at startIndex in the
 * background, then passes the same list and startIndex + 1 back to the fragment's
 * scheduleNextImport, so each run handles one id.
 */
package com.weltetia.app.reader.input.local.fragment;

import com.weltetia.app.reader.router.command.UploadImportBookEvent;
import com.weltetia.app.reader.router.data.Router;

import java.util.List;

class ListImportBookTask implements Runnable {

    final LocalFileInputListFragment fragment;
    final List bookIdList;
    final int startIndex;

    ListImportBookTask(LocalFileInputListFragment fragment, List bookIdList, int startIndex) {
        this.fragment = fragment;
        this.bookIdList = bookIdList;
        this.startIndex = startIndex;
    }

    @Override
    public void run() {
        Router.executeBackground(new UploadImportBookEvent((long) bookIdList.get(startIndex)));
        fragment.scheduleNextImport(bookIdList, startIndex + 1);
    }
}
