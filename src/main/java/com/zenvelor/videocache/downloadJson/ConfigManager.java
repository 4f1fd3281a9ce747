/*
 * Records which byte ranges of one cached file have been downloaded, as start/end rows in a
 * per-file table of a ConfigDataBase. Writers read every row in start order, remove the rows,
 * merge the new range into the sorted list and write the result back, so the stored ranges do not
 * overlap. Readers scan the same rows to report whether an offset is cached, which stored range
 * holds it, or whether one range covers the whole source. Every database step runs while holding
 * the lock on the ConfigDataBase object, so these reads and writes take turns.
 */
package com.zenvelor.videocache.downloadJson;

import android.database.Cursor;
import android.util.Log;
import android.util.Pair;

import com.zenvelor.videocache.HttpProxyCacheServer;
import com.zenvelor.videocache.ProxyCacheException;
import com.zenvelor.videocache.Source;
import com.zenvelor.videocache.file.CacheFile;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {

    /**
     * 最小的文件长度 100M
     */
    public static final int MIN_CACHE = 100 * 1024 * 1024;
    public static String DBNAME;
    private CacheFile cache;
    private Source source;
    private ConfigDataBase configDataBase;
    private String tableName = "";

    /**
     * Each cached file gets its own table, named "bt" plus the cache file name.
     * HttpProxyCacheServer.mContext must be set before construction because its application
     * context is read here.
     */
    public ConfigManager(CacheFile cache, Source source) {
        this.source = source;
        this.cache = cache;

        tableName = "bt" + cache.getFileName();
        configDataBase = ConfigDataBase.getInstance(HttpProxyCacheServer.mContext.getApplicationContext());

        Log.d("ConfigManager", "ConfigManager tableName:" + tableName + " this:" + this);
    }

    /**
     * Public way to record a downloaded range; it uses the variant that deletes old rows in one
     * batch.
     */
    public void insertElement(long start, long end) {
        insertElement3(start, end);
    }

    /**
     * Merges with Segment objects and deletes each old row one at a time while the cursor is still
     * open. A range with start >= end is ignored.
     */
    public void insertElement2(long start, long end) {
        if (start >= end) return;
        Log.d("ConfigManager", "insertElement2 begin start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
        List<Segment> currentList = new ArrayList<>();
        Cursor cursor = null;

        synchronized (configDataBase) {
            try {
                // read
                cursor = configDataBase.getAll(null, "start", tableName);
                while (cursor != null && cursor.moveToNext()) {
                    currentList.add(new Segment(configDataBase.getStart(cursor), configDataBase.getEnd(cursor)));
                    configDataBase.del("_ID=?", configDataBase.getID(cursor) + "", tableName);
                }

                Log.d("ConfigManager", "insertElement2 del currentList count :" + currentList.size() + " fileName:" + tableName + " this:" + this);
                // The rows arrive sorted by start, which insert needs in order to merge in a
                // single pass.
                List<Segment> resultList = insert(currentList, new Segment(start, end));
                Log.d("ConfigManager", "insertElement2 merge resultList count:" + resultList.size() + " fileName:" + tableName + " this:" + this);

                for (Segment segment : resultList) {
                    configDataBase.insert(segment.start, segment.end, tableName);
                }
            } catch (Exception e) {
                // Failures are only logged, so the caller is not told whether the range was
                // stored.
                e.printStackTrace();
                Log.d("ConfigManager", "insertElement2 Exception :" + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                Log.d("ConfigManager", "insertElement2 end start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
            }
        }

    }

    /**
     * Runs the same read-merge-write cycle with Pair rows. All ids are collected first and removed
     * with one delete call, and then the merged list is written with one insert call. A range with
     * start >= end is dropped before the database is touched.
     */
    public void insertElement3(long start, long end) {
        if (start >= end) return;
        Log.d("ConfigManager", "insertElement3 begin start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
        List<Pair<Long, Long>> currentList = new ArrayList<>();
        Cursor cursor = null;
        synchronized (configDataBase) {
            try {

                cursor = configDataBase.getAll(null, "start", tableName);
                cursor.getCount();
                Log.d("ConfigManager", "insertElement3 getAll cursor.getCount :" + cursor.getCount() + " fileName:" + tableName + " this:" + this);

                // read

                ArrayList<String> idList = new ArrayList<>();
                while (cursor != null && cursor.moveToNext()) {
                    currentList.add(new Pair<Long, Long>(configDataBase.getStart(cursor), configDataBase.getEnd(cursor)));
                    idList.add(configDataBase.getID(cursor) + "");
                }
                if (idList.size() > 0) {
                    configDataBase.delete("_ID=?",
                            idList, tableName);
                }

                Log.d("ConfigManager", "insertElement3 del currentList count :" + currentList.size() + " fileName:" + tableName + " this:" + this);
                // Example: stored rows [0,10] and [20,30] with the new range [5,22] merge into the
                // single row [0,30].
                List<Pair<Long, Long>> resultList =
                        insert(currentList, new Pair<Long, Long>(start, end));
                Log.d("ConfigManager", "insertElement3 merge resultList count:" + resultList.size() + " fileName:" + tableName + " this:" + this);
                configDataBase.insert(resultList, tableName);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("ConfigManager", "insertElement3 Exception :" + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                Log.d("ConfigManager", "insertElement3 end start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
            }
        }

    }

    /**
     * Reads the rows and their ids the same way, then passes the ids, the rows and the new range
     * to ConfigDataBase.mergeElement instead of merging here.
     */
    public void insertElement4(long start, long end) {
        if (start >= end) return;
        Log.d("ConfigManager", "insertElement4 begin start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
        ArrayList<Pair<Long, Long>> currentList = new ArrayList<>();
        Cursor cursor = null;
        synchronized (configDataBase) {
            try {
                // read
                cursor = configDataBase.getAll(null, "start", tableName);
                cursor.getCount();

                Log.d("ConfigManager", "insertElement4 getAll cursor.getCount :" + cursor.getCount() + " fileName:" + tableName + " this:" + this);

                ArrayList<String> idList = new ArrayList<>();
                while (cursor != null && cursor.moveToNext()) {
                    currentList.add(new Pair<Long, Long>(configDataBase.getStart(cursor), configDataBase.getEnd(cursor)));
                    idList.add(configDataBase.getID(cursor) + "");
                }
                configDataBase.mergeElement(idList,
                        currentList, tableName, start, end);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("ConfigManager", "insertElement4 Exception :" + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                Log.d("ConfigManager", "insertElement4 end start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
            }
        }

    }

    /**
     * Merges one range into a list sorted by start and returns a new list. Ranges that overlap or
     * touch the new one are joined. Trace: with [0,10],[20,30],[40,50] and [8,25], the first two
     * rows join into [0,30]. [40,50] starts after 30, so [0,30] is emitted and [40,50] is carried
     * to the end.
     */
    public List<Segment> insert(List<Segment> currentList, Segment insertElement) {
        List<Segment> result = new ArrayList<Segment>();
        for (Segment each : currentList) {
            // A row that lies wholly before the carried range is kept unchanged.
            if (each.end < insertElement.start) {
                result.add(each);
            } else if (each.start > insertElement.end) {
                result.add(insertElement);
                insertElement = each;
            } else {
                // current 与 each 有交集
                if (each.end < insertElement.start && each.start > insertElement.end) {

                } else {
                    // Reached when the two ranges overlap or share an end point, because both
                    // tests above are strict; [0,10] and [10,20] become [0,20].
                    long newStart = Math.min(each.start, insertElement.start);
                    long newEnd = Math.max(insertElement.end, each.end);
                    insertElement = new Segment(newStart, newEnd);
                }

            }
        }
        // The last carried range is added after the loop, so an empty input list yields a list
        // holding only the new range.
        result.add(insertElement);
        return result;
    }

    /**
     * Same merge as the Segment version, with first as start and second as end; insertElement3
     * calls this overload.
     */
    public List<Pair<Long, Long>> insert(List<Pair<Long, Long>> currentList, Pair<Long, Long> insertElement) {
        List<Pair<Long, Long>> result = new ArrayList<>();
        for (Pair<Long, Long> each : currentList) {
            if (each.second < insertElement.first) {
                result.add(each);
            }
            else if (each.first > insertElement.second) {
                result.add(insertElement);
                insertElement = each;
            } else {
                // current 与 each 有交集
                if (each.second < insertElement.first && each.first > insertElement.second) {

                } else {
                    long newStart = Math.min(each.first, insertElement.first);
                    long newEnd = Math.max(insertElement.second, each.second);
                    insertElement = new Pair<>(newStart, newEnd);
                }
            }
        }
        result.add(insertElement);
        return result;
    }

    /**
     * The download counts as complete when one row starts at 0 and ends at or beyond
     * source.length(). With a length of 1000, [0,1000] qualifies and [0,999] does not. With no
     * source the result is false, and a ProxyCacheException from source.length() passes to the
     * caller.
     */
    public boolean isDownloadComplete() throws ProxyCacheException {
        Cursor cursor = null;
        synchronized (configDataBase) {

            try {

                cursor = configDataBase.getAll(null, "start", tableName);
                // 存在起始为0且结束不小于文件长度的记录即为下载完成
                while (cursor != null && cursor.moveToNext()) {
                    if (configDataBase.getStart(cursor) == 0 && source != null) {
                        if (configDataBase.getEnd(cursor) >= source.length()) {
                            return true;
                        }
                    }
                }

                return false;
            } finally {
                // The finally block also closes the cursor on the early return from inside the
                // loop.
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

    }

    public void deleteTable() {
        configDataBase.clean(tableName);
    }

    /**
     * Scans the rows in start order and returns true at the first range that holds offset.
     */
    public boolean isDownloadOffset(long offset) throws ProxyCacheException {
        Cursor cursor = null;
        synchronized (configDataBase) {

            try {

                cursor = configDataBase.getAll(null, "start", tableName);
                StringBuilder bs = new StringBuilder();
                while (cursor != null && cursor.moveToNext()) {
                    // The end is exclusive here: offset 10 does not count as downloaded for the row
                    // [0,10].
                    if (offset >= configDataBase.getStart(cursor) && offset < configDataBase.getEnd(cursor)) {
                        return true;
                    }
                }
                return false;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

    }

    /**
     * Returns the stored range that holds offset as a new CacheElement. A null result means either
     * that no range holds the offset or that the lookup threw, because exceptions are logged and
     * not rethrown. With rows [0,10] and [20,30], offset 25 gives [20,30] and offset 10 gives
     * null.
     */
    public CacheElement getCacheElement(long offset) throws ProxyCacheException {

        Cursor cursor = null;
        synchronized (configDataBase) {

            try {

                cursor = configDataBase.getAll(null, "start", tableName);
                CacheElement data = new CacheElement();
                StringBuilder bs = new StringBuilder();
                while (cursor != null && cursor.moveToNext()) {
                    // Each scanned row is appended to bs, so the log shows the rows checked up to
                    // the match, or every row on a miss.
                    bs.append("{start:" + configDataBase.getStart(cursor) + ",end:" + configDataBase.getEnd(cursor) + "}");
                    if (offset >= configDataBase.getStart(cursor) && offset < configDataBase.getEnd(cursor)) {
                        Log.d("CACHEDB", "bs:" + bs);

                        data.start = configDataBase.getStart(cursor);
                        data.end = configDataBase.getEnd(cursor);

                        return data;
                    }
                }

                Log.d("CACHEDB", "bs:" + bs);

                return null;
            } catch (Exception e) {
                Log.d("NYF", "getCacheElement exception:" + e.toString());
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

            return null;
        }
    }

    /**
     * Closes the ConfigDataBase object obtained in the constructor, which is the same object every
     * method here locks on.
     */
    public void close() {
        configDataBase.close();
    }

    /**
     * Mutable range holder used by insertElement2 and the Segment overload of insert. As an inner
     * class, each instance is tied to a ConfigManager.
     */
    public class Segment {
        long start;
        long end;

        public Segment(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }
}
