/*
 * One link in a chain of background uploads: each run uploads the book ID at index, then asks the
 * fragment to schedule index + 1, so the fragment decides when the chain ends.
 */
package com.weltetia.app.reader.input.local.fragment;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.command.UploadImportBookEvent;

import java.util.List;

class ImportNextRunnable implements Runnable {
    final LocalFileInputSmartFragment fragment;
    final List list;
    final int index;

    ImportNextRunnable(LocalFileInputSmartFragment fragment, List list, int index) {
        this.fragment = fragment;
        this.list = list;
        this.index = index;
    }

    @Override
    public void run() {
        // The raw list's element must be a Long; the cast unboxes it, and any other element type
        // throws ClassCastException.
        RouterEvent autoUpload = new UploadImportBookEvent((long) list.get(index));
        Router.executeBackground(autoUpload);
        fragment.scheduleNextBook(list, index + 1);
    }
}
