/*
 * Shows one dictionary result on the main thread. It clears the word meaning view, then displays
 * the result for the activity's current searchWord with null as the middle argument. Any exception
 * is printed and swallowed.
 */
package com.jd.read.engine.activity;

class DictionaryResultRunnable implements Runnable {
    final DictionaryQueryCallback callback;
    final String result;

    DictionaryResultRunnable(DictionaryQueryCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            callback.activity.wordMeansView.clearResults();
            // searchWord is read when this runs, so if it changed after the query started, the
            // newer value is shown with this result.
            callback.activity.wordMeansView.showWordMeans(callback.activity.searchWord, null, result);

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
}
