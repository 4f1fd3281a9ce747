package com.rentafen.android.framework.listener;

/**
 * Told how many results a search returned; returns the count it shows.
 */
public interface GetResultNum {

    int getResultNumber(int count);
}
