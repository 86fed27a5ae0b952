/*
 * Calls the action's fetchBookInfo with the book and event held by the given ImportBookIdCallback,
 * so the work runs wherever Router.execute schedules it.
 */
package com.weltetia.app.reader.bookshelf.action;

class ImportBookRunnable implements Runnable{
    final ImportBookIdCallback task;

    ImportBookRunnable(ImportBookIdCallback task)
    {
        this.task = task;
    }

    @Override
    public void run() {
        task.action.fetchBookInfo(task.book, task.callback);
    }
}
