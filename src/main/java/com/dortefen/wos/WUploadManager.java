/*
 * Singleton front end for uploads. init must run first: it copies WOS_APP_ID and WOS_BUCKET_ID
 * from manifest meta-data into WosConfig, along with the application context and a task factory.
 * upload reuses a running uploader or a stored task for the same path key, starts a new WUploader
 * and records it under the returned task id; finished uploaders are pruned after each start. Every
 * method that touches the two maps runs under the instance lock.
 */
package com.dortefen.wos;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.dortefen.wos.task.UploadTask2;
import com.dortefen.wos.api.WUploader;
import com.dortefen.wos.api.WosConfig;
import com.dortefen.wos.factory.TaskFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 统一负责上传服务接口，外部模块可以通过该类调用
 * 
 */
public class WUploadManager {
	public interface OnUploadListener {
		void onSuccess(String taskId, WosUrl wosUrl);

		void onFailure(String taskId, WError error);
	}

	public interface OnUploadProgressListener {
		void onProgress(String taskId, long currentSize, long totalSize);
	}

	private static boolean sInitialized = false;

	/**
	 * Uploaders keyed by task id; entries leave once finished or through cancelAll.
	 */
	private HashMap<String, WUploader> mUploaders = new HashMap<String, WUploader>();
	private HashMap<String, UploadTask2> mTasks = new HashMap<String, UploadTask2>();

	private static volatile WUploadManager sInstance;

	private WUploadManager() {
	}

	/**
	 * Double-checked locking; the volatile field makes the constructed instance visible to any
	 * thread that reads it as non-null.
	 */
	public static WUploadManager getInstance() {
		if (sInstance == null) {
			synchronized (WUploadManager.class) {
				if (sInstance == null) {
					sInstance = new WUploadManager();
				}
			}
		}

		return sInstance;
	}

	/**
	 * 初始化方法，必须先调用！！！
	 * 
	 * @param context
	 */
	public synchronized void init(Context context, boolean debug) {
		if (context == null) {
			throw new IllegalStateException("context不能为空！");
		}

		// 读取配置信息
		configureDebug(debug);

		ApplicationInfo info = null;
		PackageManager manager = context.getPackageManager();
		try {
			info = manager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			// If the package lookup fails, the context's own ApplicationInfo is used instead, and
			// its metaData may be null.
			info = context.getApplicationInfo();
		}

		// Missing meta-data only logs a warning in debug mode and leaves any earlier appId and
		// bucketId in WosConfig, while a bundle that lacks either key throws.
		if (info != null && info.metaData != null) {
			String appId = info.metaData
					.getString("WOS_APP_ID");
			String bucketId = info.metaData
					.getString("WOS_BUCKET_ID");
			if (TextUtils.isEmpty(appId)) {
				throw new IllegalArgumentException("请在AndroidManifest.xml里配置你的WOS_APP_ID");
			}
			
			if(TextUtils.isEmpty(bucketId)){
				throw new IllegalArgumentException("请在AndroidManifest.xml里配置你的WOS_BUCKET_ID");
			}

			WosConfig.appId = appId;
			WosConfig.bucketId = bucketId;
		} else {
			if (WosConfig.isDebug()) {
				Log.w("[WUpload]", "初始化出现异常，info == null || info.metaData == null!!");
			}
		}

		WosConfig.appContext = context.getApplicationContext();
		WosConfig.taskFactory = TaskFactory.create();

		sInitialized = true;
	}
	
	public synchronized String upload(WFilePathInfo pathInfo, OnUploadListener l, OnUploadProgressListener progressListener){
		if (!sInitialized) {
			throw new IllegalStateException("请务必参照文档，先调用init方法！！！");
		}
		
		if(pathInfo == null || !pathInfo.checkValid()){
			return null;
		}
		
		// The key built from the path info is looked up in both maps; a hit in mUploaders counts
		// only if that uploader is still running.
		String taskKey = UploadTask2.buildKey(pathInfo);
		WUploader existUploader = mUploaders.get(taskKey);
		// A second upload of the same file while one is running returns the existing task id
		// instead of starting another.
		if(existUploader != null && existUploader.isRunning()){
			if(WosConfig.debugEnabled){
				Log.d("[WUpload]", "上传任务已存在，返回已存在的任务id");
			}
			
			return existUploader.getTaskId();
		}
		
		UploadTask2 task = mTasks.get(taskKey);
		if (task == null) {
			task = new UploadTask2(pathInfo);
		} else {
			task.update(pathInfo);
		}
		
		WUploader uploader = new WUploader(task, l, progressListener);
		
		// The uploader is started before it is recorded, and the id it returns becomes the key in
		// both maps.
		String taskId = uploader.start();
		mUploaders.put(taskId, uploader);
		mTasks.put(taskId, task);

		// Pruning after every upload keeps mUploaders from filling with finished uploaders.
		removeFinishedTasks();

		return taskId;
	}

	public synchronized void cancelAll() {
		if (mUploaders == null || mUploaders.isEmpty()) {
			return;
		}

		Collection<WUploader> uploaders = mUploaders.values();
		for (WUploader uploader : uploaders) {
			if (uploader != null) {
				uploader.cancel();
			}
		}

		// Only uploaders are cleared; mTasks is left as it is.
		mUploaders.clear();
	}

	/**
	 * 判断错误码是否为-1002
	 * 
	 * @param err
	 * @return true：-1002 false:非-1002
	 */
	public synchronized boolean isErrorCodeMinus1002(WError err) {
		return err.getErrorCode() == -1002;
	}

	/**
	 * 判断错误码是否为-20<br/>
	 * <strong>！！！使用前请务必了解清楚代表的是什么含义</strong>
	 * 
	 * @param err
	 * @return true：-20 false:非-20
	 */
	public synchronized boolean isErrorCodeMinus20(WError err) {
		return err.getErrorCode() == -20;
	}

	public static class WosUrl {
		private String url;
		private String accessUrl;

		public WosUrl() {

		}

		/**
		 * Valid when at least one of the two URLs is an http or https URL.
		 */
		public boolean isValid() {
			return URLUtil.isNetworkUrl(url) || URLUtil.isNetworkUrl(accessUrl);
		}

		public WosUrl(String url, String accessUrl) {
			this.url = url;
			this.accessUrl = accessUrl;
		}

		public String getUrl() {
			return url;
		}

		public String getAccessUrl() {
			return accessUrl;
		}

		@Override
		public String toString() {
			return "url:" + url + ";accessUrl:" + accessUrl;
		}
	}

	/***
	 * 按任务id获取上传实例
	 * 
	 * @param taskId
	 */
	public synchronized WUploader getUploader(String taskId) {
		return mUploaders.get(taskId);
	}

	private static void configureDebug(boolean debug){
		WosConfig.setDebug(debug);
	}
	
	public static void setDebugMode(boolean mode){
		WosConfig.setDebugMode(mode);
	}
	
	private void removeFinishedTasks() {
		Iterator<Map.Entry<String, WUploader>> entries = mUploaders.entrySet().iterator();

		while (entries.hasNext()) {
			Map.Entry<String, WUploader> entry = entries.next();
			if (entry.getValue() != null && entry.getValue().isFinished()) {
				if (WosConfig.debugEnabled) {
					Log.d("[WUpload]", "移除已经结束的任务," + "taskId:" + entry.getKey());
				}
				entries.remove();
			}
		}
	}
}
