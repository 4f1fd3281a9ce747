/*
 * Keeps a local record of community video uploads in a SQLite table through one shared DAO, and
 * changes it off the caller's path with RxJava. The first getInstance call opens or creates the
 * database and keeps the DAO. saveVideo, pauseUploadingVideos, failUploadingVideos and
 * updateProgress each wrap one private worker in an Observable or Completable and subscribe at
 * once, so callers get no result back. saveVideo inserts a new row keyed by file path or flips an
 * existing one to uploading, pause and fail both move every uploading row to the failed state, and
 * updateProgress writes a progress value onto the row with a given path.
 */
package com.rentafen.video.upload.db;

import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.video.upload.model.CommUploadState;
import com.rentafen.video.upload.model.CommunityVideo;
import com.rentafen.video.upload.model.CommunityVideoDao;
import com.rentafen.video.upload.model.DaoMaster;
import com.rentafen.video.upload.model.DaoSession;
import com.rentafen.video.upload.util.ULog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 数据库操作
 */
public class CommVideoDaoHelper {
    private static final String TAG = CommVideoDaoHelper.class.getSimpleName();
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built helper to other
     * threads.
     */
    private static volatile CommVideoDaoHelper instance;
    /**
     * Set once in the constructor and used by every worker method below.
     */
    private CommunityVideoDao communityVideoDao;

    /**
     * Lazily creates the helper; the first call pays for opening the database on whichever thread
     * makes it.
     */
    public static CommVideoDaoHelper getInstance() {
        if (null == instance) {
            synchronized (CommVideoDaoHelper.class) {
                if (null == instance) {
                    instance = new CommVideoDaoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * getWritableDatabase creates the tables on first open, or runs WrapOpenHelper.onUpgrade when
     * the stored schema version is older, before the DAO is taken from a fresh session.
     */
    public CommVideoDaoHelper() {
        WrapOpenHelper helper = new WrapOpenHelper(GatherHelper.getContext(),
                "community_video.db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        communityVideoDao = daoSession.getCommunityVideoDao();
    }

    /**
     * 保存视频
     *
     * @param communityVideo
     */
    public synchronized void saveVideo(final CommunityVideo communityVideo) {
        // The lock covers only building and subscribing this chain; the query and insert run later
        // on an io thread, and the handlers run on the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                saveVideoAsync(communityVideo, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        onSaveSuccess(success);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSaveError(throwable);
                    }
                });
    }

    /**
     * The file path is the identity of a video: unique() returns null when no row matches and
     * fails when more than one does, which reaches onSaveError. A new row reports true when insert
     * returns a row id of 1 or more; an existing row only has its state set to uploading, and true
     * is reported whatever update does.
     */
    private void saveVideoAsync(final CommunityVideo communityVideo,
                                ObservableEmitter<Boolean> emitter) throws Exception {
        CommunityVideo oldVideo = communityVideoDao.queryBuilder()
                .where(CommunityVideoDao.Properties.FilePath
                        .eq(communityVideo.getFilePath())).build().forCurrentThread().unique();
        if (null == oldVideo) {
            // Stamped only on first insert, so a re-saved video keeps its original createTime.
            communityVideo.setCreateTime(System.currentTimeMillis());
            // The passed entity needs a non-null state and file path, since bindValues reads both
            // directly into NOT NULL columns; on success the DAO writes the new row id back into
            // it.
            long result = communityVideoDao.insert(communityVideo);
            emitter.onNext(result >= 1);
        } else {
            // Apart from the path used to find it, nothing from the passed entity reaches the
            // existing row.
            oldVideo.setState(CommUploadState.UPLOADING);
            communityVideoDao.update(oldVideo);
            emitter.onNext(true);
        }
        emitter.onComplete();
    }

    /**
     * Logs the same message for either flag value.
     */
    private static void onSaveSuccess(Boolean success) throws Exception {
        ULog.d("insert communityVideo success");
    }

    private static void onSaveError(Throwable throwable) throws Exception {
        ULog.e("insert communityVideo error:" + throwable);
    }

    /**
     * 上传中->失败状态
     */
    public synchronized void pauseUploadingVideos() {
        // No observeOn here, so onPauseComplete and onPauseError run on the io thread.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                markUploadingVideosFailed(emitter);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        onPauseComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onPauseError(throwable);
                    }
                });
    }

    private static void onPauseComplete() {

    }


    /**
     * The lookup yields every CommunityVideo in the uploading state, and each one changes. No row
     * in that state is a no-op. Shared by pauseUploadingVideos and failUploadingVideos.
     */
    private void markUploadingVideosFailed(CompletableEmitter e) throws Exception {
        // Loads all rows whose state equals UPLOADING into one list before changing any of them.
        List<CommunityVideo> videos = communityVideoDao.queryBuilder()
                .where(CommunityVideoDao.Properties.State
                        .eq(CommUploadState.UPLOADING))
                .build()
                .forCurrentThread()
                .list();
        for (CommunityVideo video : videos) {
            // Rows are updated one at a time with no enclosing transaction, so an error midway
            // leaves earlier rows already marked failed.
            video.setState(CommUploadState.FAILD);
            communityVideoDao.update(video);
        }
        // Reached only after the loop; an exception thrown above ends the Completable with an
        // error instead.
        e.onComplete();
    }

    private static void onPauseError(Throwable throwable) throws Exception {
        ULog.e("CommVideoDaoHelper updateUploadingToPaused error:" + throwable);
    }

    /**
     * 上传中->失败状态
     */
    public synchronized void failUploadingVideos() {
        // Runs the same worker as pauseUploadingVideos; only the completion and error handlers
        // differ.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                markUploadingVideosFailed(emitter);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        onFailComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onFailError(throwable);
                    }
                });
    }

    private static void onFailComplete() {
    }

    private static void onFailError(Throwable throwable) throws Exception {
        ULog.e("CommVideoDaoHelper updateUploadingToFailed error:" + throwable);
    }

    /**
     * 更新上传进度
     *
     * @param filePath
     * @param progress
     */
    public synchronized void updateProgress(final String filePath, final int progress) {
        // No scheduler is set, so the query and update run synchronously on the calling thread,
        // inside this method's lock, before it returns.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                updateProgressAsync(filePath, progress, e);
            }
        }).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                onProgressComplete();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onProgressError(throwable);
            }
        });
    }

    private static void onProgressComplete() {

    }

    /**
     * A missing row is skipped and the Completable still completes; more than one match makes
     * unique() fail. The progress value is stored as given, with no range check.
     */
    private void updateProgressAsync(String filePath, int progress, CompletableEmitter e) throws Exception {
        CommunityVideo video = communityVideoDao.queryBuilder()
                .where(CommunityVideoDao.Properties.FilePath.eq(filePath))
                .build()
                .forCurrentThread()
                .unique();
        if (null != video) {
            video.setProgress(progress);
            communityVideoDao.update(video);
        }
        e.onComplete();
    }

    private static void onProgressError(Throwable throwable) throws Exception {
    }

}
