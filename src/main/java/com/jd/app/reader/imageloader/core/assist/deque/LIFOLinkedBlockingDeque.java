package com.jd.app.reader.imageloader.core.assist.deque;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Blocking deque whose queue operations insert at the head, so the newest task runs first.
 */
public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {

    @Override
    public boolean offer(T e) {
        return super.offerFirst(e);
    }

    @Override
    public boolean add(T e) {
        super.addFirst(e);
        return true;
    }

    @Override
    public void put(T e) throws InterruptedException {
        super.putFirst(e);
    }
}
