/*
 * Wraps a ThreadPoolExecutor built through a fluent builder. Each setter stores one constructor
 * argument, and build() creates the executor from them, with the time unit defaulting to minutes.
 * create(name) is the usual shortcut: it gives one worker thread that never times out, so
 * submitted tasks wait in the queue and run one at a time.
 */
package com.weltetia.app.reader.tools.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 可自定义的线程池定义
 * 
 */
public class ThreadPoolHolder {

    private BlockingQueue workQueue;
    private ThreadPoolExecutor executor;

    private ThreadPoolHolder() {
    }

    public ThreadPoolExecutor getExecutor() {
        return this.executor;
    }

    public static ThreadPoolHolder create(String name) {
        // Core and maximum size are both 1, so only one thread ever runs. The zero keep-alive has
        // no effect, because core threads do not time out by default.
        return new ThreadPoolBuilder().setCorePoolSize(1).setMaximumPoolSize(1).setKeepAliveTime(0L).setTimeUnit(TimeUnit.MINUTES)
                .setThreadName(name).setWorkQueue(new JdLinkedBlockingQueue()).build();
    }

    public static class ThreadPoolBuilder {
        int corePoolSize;

        int maximumPoolSize;

        long keepAliveTime;

        TimeUnit unit;

        private BlockingQueue workQueue;

        String threadName;

        public ThreadPoolBuilder setCorePoolSize(int value) {
            this.corePoolSize = value;
            return this;
        }

        public ThreadPoolBuilder setMaximumPoolSize(int value) {
            this.maximumPoolSize = value;
            return this;
        }

        public ThreadPoolBuilder setKeepAliveTime(long time) {
            this.keepAliveTime = time;
            return this;
        }

        public ThreadPoolBuilder setTimeUnit(TimeUnit value) {
            this.unit = value;
            return this;
        }

        public ThreadPoolBuilder setWorkQueue(BlockingQueue workQueue) {
            this.workQueue = workQueue;
            return this;
        }

        public ThreadPoolBuilder setThreadName(String name) {
            this.threadName = name;
            return this;
        }

        /**
         * Unset int fields stay 0, so calling build() without setMaximumPoolSize makes
         * ThreadPoolExecutor throw IllegalArgumentException. A missing work queue makes it throw
         * NullPointerException.
         */
        public ThreadPoolHolder build() {
            ThreadPoolHolder holder = new ThreadPoolHolder();
            holder.workQueue = this.workQueue;
            // 未设置时间单位时默认为分钟
            holder.executor = new ThreadPoolExecutor(this.corePoolSize, this.maximumPoolSize, this.keepAliveTime,
                    this.unit != null ? this.unit : TimeUnit.MINUTES,
                    this.workQueue, new NamedThreadFactory(threadName));
            return holder;
        }
    }
}
