package com.beltatra.myfarmer;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors for the data layer. Network calls are only built and enqueued on networkIO;
 * Retrofit itself delivers their results.
 */
public class AppExecutors {

    private static final Object LOCK = new Object();
    private static AppExecutors sInstance;
    private final Executor networkIO;

    private AppExecutors(Executor networkIO) {
        this.networkIO = networkIO;
    }

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppExecutors(Executors.newFixedThreadPool(3));
                }
            }
        }
        return sInstance;
    }

    public Executor networkIO() {
        return networkIO;
    }
}
