package com.lzh.easythread;

/** Stand-in for EasyThread's Callback: written from this app's calls. Told on the main thread when a task starts, fails and completes. */
public interface Callback {
    void onError(Thread thread, Throwable t);

    void onCompleted(Thread thread);

    void onStart(Thread thread);
}
