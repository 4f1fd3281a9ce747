/*
 * Buffers log strings in memory on a collection thread and moves them to a database or an upload
 * on a second thread. Every caller enters through one lazily built instance. init must run first:
 * setup stores the configuration, creates the DAO and both TaskThreads, creates the memory list on
 * the collection thread, and schedules the timed uploads. LogAgent posts each log to the
 * collection thread, which calls addLog. When the buffer fills, addLog either uploads the logs at
 * once or saves them through a DbTask. flush saves the buffer and then queues an upload of the
 * stored logs.
 */
package com.rentafen.android.actionlog;

import android.app.Application;
import android.os.Looper;

import com.rentafen.android.actionlog.core.DbTask;
import com.rentafen.android.actionlog.core.UploadTask;
import com.rentafen.android.actionlog.db.ActionLogDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志管理类
 */

public class ActionLog {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile ActionLog instance;

    /**
     * 日志收集的线程
     */
    TaskThread collectionThread;

    /**
     * 日志入库和上传的线程
     */
    private TaskThread dbAndUploadThread;

    private ActionLogDao actionLogDao;

    /**
     * 内存中暂时存放的日志
     */
    private List<String> memoryLogList;

    /**
     * Null until init runs; DevUtil, LogAgent and every upload path read it through the singleton.
     */
    ActionLogConfiguration configuration;

    /**
     * 保证多次立即上传的请求只有一次任务体生效
     */
    private volatile boolean uploadScheduled;

    private ActionLog() {
    }

    /**
     * Checks once without the lock for speed and again inside it, so two racing first calls still
     * create a single instance.
     */
    static ActionLog getInstance() {
        if (instance == null) {
            synchronized (ActionLog.class) {
                if (instance == null) {
                    instance = new ActionLog();
                }
            }
        }
        return instance;
    }

    /**
     * App通过此方法进行初始化动作
     */
    public static void init(Application application, ActionLogConfiguration configuration) {
        getInstance().setup(application, configuration);
    }

    /**
     * 立即上传当前内存中的以及数据库中的日志
     */
    public static void flush() {
        ActionLog instance = ActionLog.getInstance();
        instance.flushLogs();
    }

    private void setup(Application application, ActionLogConfiguration configuration) {
        this.configuration = configuration;
        actionLogDao = new ActionLogDao(application);
        collectionThread = new TaskThread("thread_action_log_collection");
        dbAndUploadThread = new TaskThread("thread_action_log_db_and_upload");
        // The list is created by a task on the collection thread, and the handler runs posts in
        // order, so it exists before any log posted after init; its capacity is maxMemoryLogCount.
        collectionThread.post(new Runnable() {
            @Override
            public void run() {
                memoryLogList = new ArrayList<String>(configuration.maxMemoryLogCount);
            }
        });
        onResume();
    }

    private void flushLogs() {
        ensureThreads();
        // This drops the repeating max-wait upload and then starts it again with a fresh timer.
        dbAndUploadThread.cancelRepeating();
        // Delays are Handler milliseconds; with a max wait of 60000 the repeating upload next
        // fires 60 s after this flush instead of on the old schedule.
        if (configuration.uploadStrategy.getMaxWaitTime() > 0) {
            scheduleUpload(configuration.uploadStrategy.getMaxWaitTime(), true);
        }
        // The flag is cleared once the immediate upload is scheduled, so flushes queued before
        // that share one upload. Those flushes only save memory logs to the database.
        final boolean uploadNow = !uploadScheduled;
        uploadScheduled = true;
        collectionThread.post(new Runnable() {
            @Override
            public void run() {
                saveToDb();
                // Scheduled after the save, so the upload reads the rows it queued.
                if (uploadNow) {
                    scheduleUpload(0, false);
                    uploadScheduled = false;
                }
            }
        });
    }

    private void onResume() {
        ensureThreads();
        // The interval upload is posted as a one-shot delayed task, while the max-wait upload
        // repeats through postRepeating.
        if (configuration.uploadStrategy.isUploadEnabled()) {
            scheduleUpload(configuration.uploadStrategy.getUploadInterval(), false);
        }
        if (configuration.uploadStrategy.getMaxWaitTime() > 0) {
            scheduleUpload(configuration.uploadStrategy.getMaxWaitTime(), true);
        }
    }

    void addLog(String log) {
        // memoryLogList is only touched on the collection thread; a call from any other thread is
        // logged and the log is dropped.
        if (collectionThread == null || Looper.myLooper() != collectionThread.getLooper()) {
            DevUtil.error("cannot handle memoryLogList except the collectionThread!");
            return;
        }
        ensureThreads();
        memoryLogList.add(log);
        // With maxMemoryLogCount 10, the tenth log triggers the hand-off and the list is cleared,
        // so it holds at most that many entries between hand-offs.
        if (memoryLogList.size() >= configuration.maxMemoryLogCount) {
            DevUtil.debug("memoryLogList size is over max value: " + configuration.maxMemoryLogCount);
            // 立即上传
            if (configuration.uploadStrategy.isUploadImmediately()) {
                uploadMemoryLogs();
            }
            // 存入数据库
            else {
                saveToDb();
            }
        }
    }

    /**
     * 把内存中的日志立即上传
     */
    private void uploadMemoryLogs() {
        // Copies and then clears, so the UploadTask keeps its own list while new logs keep
        // arriving in memoryLogList.
        ArrayList<String> list = new ArrayList<String>(memoryLogList);
        memoryLogList.clear();
        UploadTask uploadTask = new UploadTask(configuration, list, actionLogDao);
        dbAndUploadThread.post(uploadTask);
    }

    /**
     * 延迟执行数据库日志的上传任务，repeating为true时按delay循环执行
     */
    private void scheduleUpload(long delay, boolean repeating) {
        // Built without a log list, unlike in uploadMemoryLogs, so this task works only with the
        // DAO.
        UploadTask uploadTask = new UploadTask(configuration, actionLogDao);
        if (repeating) {
            dbAndUploadThread.postRepeating(uploadTask, delay);
        } else {
            dbAndUploadThread.postDelayed(uploadTask, delay);
        }
    }

    /**
     * 保存内存中的日志到数据库
     */
    private void saveToDb() {
        if (collectionThread == null || Looper.myLooper() != collectionThread.getLooper()) {
            DevUtil.error("cannot handle memoryLogList except the collectionThread!");
            return;
        }
        if (memoryLogList.isEmpty()) {
            return;
        }
        List<String> actionLogs = new ArrayList<String>(memoryLogList);
        memoryLogList.clear();
        DbTask dbTask = new DbTask(actionLogDao, actionLogs);
        // Placed at the front of the queue so the rows are written before any upload task already
        // waiting on the database and upload thread.
        dbAndUploadThread.postAtFront(dbTask);
    }

    private void ensureThreads() {
        if (collectionThread == null) {
            collectionThread = new TaskThread("thread_action_log_collection");
        }
        if (dbAndUploadThread == null) {
            dbAndUploadThread = new TaskThread("thread_action_log_db_and_upload");
        }
    }

}
