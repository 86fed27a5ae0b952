/*
 * Delayed step of the fragment's retry: reruns the first-page book load, which repeats the network
 * check.
 */
package com.jd.app.reader.bookstore.ranking;

class FragmentReloadRunnable implements Runnable {
    final FragmentErrorRetryListener outer;

    FragmentReloadRunnable ( FragmentErrorRetryListener  outer){
       this.outer =outer;
    }


    @Override
    public void run() {
        this.outer.fragment.loadBooks(false);
    }
}
