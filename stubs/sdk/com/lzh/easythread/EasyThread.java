package com.lzh.easythread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the EasyThread library: written from this app's calls. Runs tasks on a worker pool
 * (Builder.single(): one named thread, tasks in order); the callback set just before execute() is
 * told on the main thread that the task started, then that it failed or completed.
 */
public class EasyThread {
    private final ExecutorService pool;
    private Callback callback;

    private EasyThread(ExecutorService pool) {
        this.pool = pool;
    }

    public EasyThread callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public ExecutorService getExecutor() {
        return pool;
    }

    public void execute(final Runnable runnable) {
        final Callback cb = callback;
        callback = null;
        final Handler main = new Handler(Looper.getMainLooper());
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Thread thread = Thread.currentThread();
                if (cb != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onStart(thread);
                        }
                    });
                }
                try {
                    runnable.run();
                } catch (final Throwable t) {
                    if (cb != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onError(thread, t);
                            }
                        });
                    }
                    return;
                }
                if (cb != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onCompleted(thread);
                        }
                    });
                }
            }
        });
    }

    public static class Builder {
        private final int size;
        private String name = "EasyThread";

        private Builder(int size) {
            this.size = size;
        }

        public static Builder single() {
            return new Builder(1);
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public EasyThread build() {
            final String threadName = name;
            return new EasyThread(Executors.newFixedThreadPool(size, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, threadName);
                    thread.setDaemon(true);
                    return thread;
                }
            }));
        }
    }
}
