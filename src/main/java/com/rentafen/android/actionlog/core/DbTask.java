/*
 * Runnable that writes a batch of log strings to the database through the DAO's transactional
 * insertLogs. It returns without touching the database when the list is null or empty, or when no
 * DAO was given.
 */
package com.rentafen.android.actionlog.core;

import com.rentafen.android.actionlog.DevUtil;
import com.rentafen.android.actionlog.db.ActionLogDao;

import java.util.List;

/**
 * 保存日志任务
 */
public class DbTask implements Runnable {

    private ActionLogDao actionLogDao;
    private List<String> logs;

    public DbTask(ActionLogDao actionLogDao, List<String> logs){
        this.actionLogDao = actionLogDao;
        this.logs = logs;
    }

    @Override
    public void run() {
        if(null == logs || logs.isEmpty()) {
            return;
        }

        if (null == actionLogDao) {
            return;
        }

        DevUtil.debug("--- start to insert logs to db ---");

        actionLogDao.insertLogs(logs);
    }
}
