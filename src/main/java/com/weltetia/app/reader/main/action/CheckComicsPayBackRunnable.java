/*
 * Deletes the callback's book through its action when run; it is scheduled by the comics pay-back
 * check.
 */
package com.weltetia.app.reader.main.action;

class CheckComicsPayBackRunnable implements Runnable {
    final CheckComicsPayBackCallback callback;

    CheckComicsPayBackRunnable(CheckComicsPayBackCallback checkComicsPayBackCallback) {
        this.callback = checkComicsPayBackCallback;
    }

    @Override
    public void run() {
        this.callback.action.deleteLocalBook(this.callback.book);
    }
}
