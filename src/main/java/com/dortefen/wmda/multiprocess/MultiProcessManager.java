/*
 * Queues events onto a background HandlerThread and forwards each one as a package-scoped
 * broadcast carrying its save type and serialized bytes. The singleton constructor captures the
 * application context, looks up the current process name and starts the thread; without a context
 * it stops early, and saveEvent then returns at once. A ServiceConnection sets mRemoteSaver when a
 * saver service connects and clears it on disconnect.
 */
package com.dortefen.wmda.multiprocess;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.dortefen.wmda.IEventSaver;
import com.dortefen.wmda.data.EventProto;
import com.dortefen.wmda.log.Logger;

import java.util.List;

public class MultiProcessManager {
    private static MultiProcessManager sInstance;
    private Context mContext;
    private String mProcessName = "unknown_process_name";
    private String mPackageName = "unknown_package_name";
    private final boolean mIsMainProcess = true;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mRemoteSaver = IEventSaver.EventSaverStub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mRemoteSaver = null;
        }
    };


    private IEventSaver mRemoteSaver;
    private SaveHandler mHandler;

    /**
     * With a null context the constructor returns before creating the handler, leaving mContext
     * and mHandler null and both names at their "unknown" defaults.
     */
    private MultiProcessManager(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            Logger.info("MultiProcessManager", "Context为空");
            return;
        }
        mContext = context.getApplicationContext();
        mProcessName = getCurrentProcessName();
        mPackageName = mContext.getPackageName();
        Logger.info("MultiProcessManager", "当前进程名：" + mProcessName + "，当前包名：" + mPackageName);

        HandlerThread handlerThread = new HandlerThread("Wmda.MultiProcessEventSaveThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        mHandler = new SaveHandler(handlerThread.getLooper());
        isMainProcess();
    }

    /**
     * Only the first call's context is used; later calls return that same instance whatever they
     * pass.
     */
    public static synchronized MultiProcessManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MultiProcessManager(context);
        }
        return sInstance;
    }

    /**
     * Posts the event to the background thread so serialization and sending stay off the caller's
     * thread; the save type rides in the message's what field and the event in obj.
     */
    public void saveEvent(int saveType, EventProto.Event event) {
        if (mContext == null) {
            Logger.info("MultiProcessManager", "Context为空");
            return;
        }
        if (mHandler == null || event == null) {
            return;
        }

        synchronized (mHandler) {
            Message message = mHandler.obtainMessage(saveType);
            message.obj = event;
            mHandler.sendMessage(message);
        }
    }

    private boolean sendEventBroadcast(int saveType, EventProto.Event event) {
        Logger.info("MultiProcessManager", "以广播方式多进程存储Event");
        // The extras use the keys MainProcessBroadcastReceiver reads, and setPackage limits
        // delivery to this app's own package.
        Intent intent = new Intent("com.dortefen.wmda.broadcast");
        intent.putExtra("code", 1);
        intent.putExtra("save_type", saveType);
        byte[] eventBytes = EventProto.Event.toByteArray(event);
        intent.putExtra("save_event", eventBytes);
        intent.setPackage(mPackageName);
        mContext.sendBroadcast(intent);
        return true;
    }


    private int getPid() {
        return Process.myPid();
    }

    /**
     * Scans the running-process list for the pid, falling back to "unknown_process_name" when
     * there is no context, no list or no match.
     */
    private String getProcessNameByPid(int pid) {
        if (mContext == null) {
            return "unknown_process_name";
        }
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList == null) {
            return "unknown_process_name";
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "unknown_process_name";
    }

    public String getCurrentProcessName() {
        return getProcessNameByPid(getPid());
    }

    /**
     * Matches the app's default process, whose name equals the package name; if either name stayed
     * at its default, the two differ and this returns false.
     */
    public boolean isMainProcess() {
        try {
            if (mPackageName.equals(mProcessName)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.error("MultiProcessManager", e.toString());
        }
        return false;
    }

    private class SaveHandler extends Handler {

        public SaveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Errors while serializing or sending are logged, and the message is dropped.
                sendEventBroadcast(msg.what, (EventProto.Event) msg.obj);

            } catch (Exception e) {
                Logger.error("MultiProcessManager", "解析Event失败：" + e.toString());
            }
        }
    }
}
