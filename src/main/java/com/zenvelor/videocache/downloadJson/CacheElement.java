/*
 * Holds one downloaded byte range found by ConfigManager.getCacheElement. Two instances are equal
 * when both start and end match, and toString prints them as "==:start-end".
 */
package com.zenvelor.videocache.downloadJson;

public class CacheElement {
    /**
     * 起始
     */
    public long start;
    /**
     * 结束
     */
    public long end;

    /**
     * 得到结束值
     */
    public long getEnd() {
        return end;
    }

    /**
     * 得到起始值
     */
    public long getStart() {
        return start;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CacheElement)){
            return false;
        }
        CacheElement other = (CacheElement) obj;

        return other.getStart() == start
                && other.getEnd() == end ;
    }

    @Override
    public String toString() {
        return "==:" + start + "-" + end;
    }
}
