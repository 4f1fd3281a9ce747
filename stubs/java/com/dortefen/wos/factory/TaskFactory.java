// Stand-in for the object-storage upload SDK's TaskFactory: runs upload work off the main thread.
package com.dortefen.wos.factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskFactory {
    private final ExecutorService executor;

    private TaskFactory() {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "WUpload-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static TaskFactory create() {
        return new TaskFactory();
    }

    public void execute(Runnable work) {
        executor.execute(work);
    }
}
