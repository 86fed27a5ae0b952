/*
 * Deferred step that asks the callback's action to delete the callback's book, reading both from
 * the callback's fields when it runs.
 */
package com.weltetia.app.reader.main.action;

class CheckBookPayBackChapterRunnable implements Runnable {
    final CheckBookPayBackChapterCallback callback;

    CheckBookPayBackChapterRunnable(CheckBookPayBackChapterCallback checkBookPayBackChapterCallback) {
        this.callback = checkBookPayBackChapterCallback;
    }

    @Override
    public void run() {
        this.callback.action.deleteLocalBook(this.callback.book);
    }
}
