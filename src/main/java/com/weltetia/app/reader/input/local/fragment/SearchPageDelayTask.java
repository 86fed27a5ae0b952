/*
 * Delayed follow-up that requests page number pageNum + 1, with count advanced by offset, the
 * number of ids just added. For example, count 20 plus offset 10 gives 30.
 */
package com.weltetia.app.reader.input.local.fragment;

class SearchPageDelayTask implements Runnable {

    final SearchPageResponseCallback task;
    final int offset;

    SearchPageDelayTask(SearchPageResponseCallback task, int offset) {
        this.task = task;
        this.offset = offset;
    }

    @Override
    public void run() {
        task.fragment.requestSearchPage(task.page, task.pageNum + 1, task.count + offset, task.results, false);
    }
}
