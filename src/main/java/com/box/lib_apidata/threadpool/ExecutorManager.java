/*
 * Holds process-wide executors built once in the static initializer and reached only through
 * static post and getter methods, each pool set up for one kind of work: core background, low
 * priority, long running, IO, database and single-threaded. Pool sizes derive from the CPU count,
 * and thread names come from NamedThreadFactory. Two HandlerThreads are started lazily to supply
 * background Loopers, and main-thread work goes through MainThreadExecutor.
 */
package com.box.lib_apidata.threadpool;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorManager {

    private static final String LOGTAG = "ExecutorManager";
    private static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT;
    /**
     * With 4 processors the core size is 4 and the maximum is 4 * 2 + 1 = 9.
     */
    private static final int MAXIMUM_POOL_SIZE = CORE_POOL_SIZE * 2 + 1;
    private static final int KEEP_ALIVE = 60;

    private static final ThreadPoolExecutor LOW_PRIORITY_THREAD_POOL_EXECUTOR;

    private static final ThreadPoolExecutor CORE_THREAD_POOL_EXECUTOR;

    private static final ExecutorService LONG_TIME_THREAD_POOL_EXECUTOR;

    private static final ThreadPoolExecutor IO_THREAD_POOL_EXECUTOR;

    private static final ThreadPoolExecutor DB_THREAD_POOL_EXECUTOR;

    private static final ExecutorService SINGLE_THREAD_EXECUTOR;

    private static HandlerThread sLongTimeHandlerThread;
    private static HandlerThread sShortTimeHandlerThread;

    static {
        // Starts with one thread and adds threads up to the maximum only after the 128-slot queue
        // fills; when the queue is full and all threads are busy, the oldest queued task is
        // silently dropped to make room. Threads run at priority 3, below the normal 5.
        LOW_PRIORITY_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(1,
                MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128),
                new NamedThreadFactory("LowPriority", 3),
                new ThreadPoolExecutor.DiscardOldestPolicy());

        // Same bounded queue and discard-oldest behavior as the low-priority pool, but keeps
        // CPU_COUNT core threads.
        CORE_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128), new NamedThreadFactory(
                "CoreTask"), new ThreadPoolExecutor.DiscardOldestPolicy() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                int queueSize = e.getQueue().size();
                Object[] objs = e.getQueue().toArray();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < queueSize; i++) {
                    sb.append(objs[i].toString()).append(";");
                }
                // Delegating drops the oldest queued task and retries r, so a burst of submissions
                // loses old work rather than throwing.
                super.rejectedExecution(r, e);
            }

        });

        LONG_TIME_THREAD_POOL_EXECUTOR = Executors
                .newCachedThreadPool(new NamedThreadFactory("LongTimeTask"));

        // The queue here is unbounded, so ThreadPoolExecutor never grows past its single core
        // thread and never rejects while running; IO tasks run one at a time in submission order.
        IO_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(1, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("IOTask"));

        // Also unbounded with one core thread, so database tasks run serially on one thread.
        DB_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(1, CORE_POOL_SIZE,
                KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("DBTask"));

        SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

        // Lets even core threads of the core pool end after 60 idle seconds, so an idle pool
        // shrinks to zero threads.
        CORE_THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private ExecutorManager() {

    }

    /**
     * Names threads like "CoreTask-pool-thread-1", counting up per factory instance, and sets
     * priority only when it differs from normal.
     */
    private static class NamedThreadFactory implements ThreadFactory {

        private String name;
        private int priority = Thread.NORM_PRIORITY;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public NamedThreadFactory(String name) {
            super();
            this.name = name;

        }

        public NamedThreadFactory(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            StringBuilder sb = new StringBuilder(name).append("-pool-thread-")
                    .append(threadNumber.getAndIncrement());
            Thread thread = new Thread(r, sb.toString());
            if (priority != Thread.NORM_PRIORITY) {
                thread.setPriority(priority);
            }
            return thread;
        }

    }

    /**
     * core pool task executor
     *
     * @return the core thread pool
     */
    public static ThreadPoolExecutor coreTaskExecutor() {
        return CORE_THREAD_POOL_EXECUTOR;
    }

    public static void postForBackgroundTasks(Runnable run) {

        CORE_THREAD_POOL_EXECUTOR.execute(run);

    }

    public static void postForIoTasks(Runnable run) {
        IO_THREAD_POOL_EXECUTOR.execute(run);
    }

    public static void postForDbTasks(Runnable run) {
        DB_THREAD_POOL_EXECUTOR.execute(run);
    }

    public static void postForLongTimeTasks(Runnable run) {
        LONG_TIME_THREAD_POOL_EXECUTOR.execute(run);
    }

    /**
     * Unlike the Runnable overload, returns a Future so the caller can wait for the result or
     * cancel.
     */
    public static <T> Future<T> postForLongTimeTasks(Callable<T> task) {
        return LONG_TIME_THREAD_POOL_EXECUTOR.submit(task);
    }

    public static ThreadPoolExecutor lowPriorityExecutor() {
        return LOW_PRIORITY_THREAD_POOL_EXECUTOR;
    }

    public static void postForLowPriorityTasks(Runnable run) {
        LOW_PRIORITY_THREAD_POOL_EXECUTOR.execute(run);
    }

    public static ThreadPoolExecutor dbExecutor() {
        return DB_THREAD_POOL_EXECUTOR;
    }

    public static ThreadPoolExecutor ioExecutor() {
        return IO_THREAD_POOL_EXECUTOR;
    }

    public static ExecutorService longTimeExecutor() {
        return LONG_TIME_THREAD_POOL_EXECUTOR;
    }

    public static void postForMainThreadTask(Runnable run) {
        // A fresh MainThreadExecutor is created on every call.
        new MainThreadExecutor().execute(run);
    }

    public static Looper getLooperForRunLongTime() {
        // The thread is created and started on first use and reused afterwards; getLooper waits
        // until the started thread has prepared its Looper.
        if (null == sLongTimeHandlerThread) {
            sLongTimeHandlerThread = new HandlerThread("BrowserLongTimeThread");
            sLongTimeHandlerThread.start();
        }
        return sLongTimeHandlerThread.getLooper();
    }

    public static Looper getLooperForRunShortTime() {
        if (null == sShortTimeHandlerThread) {
            sShortTimeHandlerThread = new HandlerThread(
                    "BrowserShortTimeThread");
            sShortTimeHandlerThread.start();
        }
        return sShortTimeHandlerThread.getLooper();
    }

    public static void onActivityDestroy() {
        // Drops only tasks still waiting in the core queue; running tasks finish and the other
        // pools are untouched.
        CORE_THREAD_POOL_EXECUTOR.getQueue().clear();
    }

    public static void postForSingleThreadTask(Runnable run) {
        SINGLE_THREAD_EXECUTOR.execute(run);
    }

    public static ExecutorService singleThreadExecutor() {
        return SINGLE_THREAD_EXECUTOR;
    }
}
