package com.rentafen.android.framework.listener;

/**
 * Receives the choice made in a log filter menu. changeLogTime carries the range together with the
 * year and month it was picked from.
 */
public interface OnFilterSelectedListener {
    void changeSite(String id, String value);
    void changeState(String id, String value);
    void changeOp(String id, String value);
    void changeLogTime(long start, long end, int year, int month);
    void changeKeyWords(String text);
}
