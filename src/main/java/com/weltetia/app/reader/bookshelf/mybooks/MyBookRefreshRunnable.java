/*
 * Reloads the fragment's list with true and the searchText current at run time.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

/**
 * 刷新当前搜索列表。
 */
class MyBookRefreshRunnable implements Runnable {

    final MyBookBaseFragment fragment;

    MyBookRefreshRunnable(MyBookBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData(fragment.searchText, true);
    }
}
