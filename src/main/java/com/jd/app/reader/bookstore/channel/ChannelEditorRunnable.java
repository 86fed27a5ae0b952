/*
 * Posted task that makes the editor activity publish its channel changes through
 * postChannelChange.
 */
package com.jd.app.reader.bookstore.channel;

class ChannelEditorRunnable implements Runnable {
    final BSChannelEditorActivity activity;

    ChannelEditorRunnable(BSChannelEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.postChannelChange();
    }
}
