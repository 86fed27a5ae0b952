/*
 * Adds each book id in a list to the bookshelf, one at a time, by firing background router events
 * with a pause between them. When every id has been sent, it shows a completion toast through the
 * fragment's context.
 */
package com.weltetia.app.reader.input.local.fragment;

import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

class AddBooksTask implements Runnable {

    final LocalFileInputSearchFragment fragment;
    final List list;
    final int delay;

    AddBooksTask(LocalFileInputSearchFragment fragment, List list, int delay) {
        this.fragment = fragment;
        this.list = list;
        this.delay = delay;
    }

    @Override
    public void run() {
        for (long id : (List<Long>) list) {
            Router.executeBackground(new JoinEBookToBookShelfEvent(id));
            try {
                // delay counts half-seconds: a delay of 2 sleeps 1000 ms after each id, including
                // the last one, so the toast follows the final pause.
                Thread.sleep(delay * 500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ToastUtils.showToast(fragment.context, "添加书籍完成");
    }
}
