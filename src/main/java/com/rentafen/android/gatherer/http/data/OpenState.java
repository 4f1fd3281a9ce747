/*
 * Holds four int fields, each 0 unless set through the four-argument constructor or the setters,
 * and reports through isAllClose whether all of them are nonzero.
 */
package com.rentafen.android.gatherer.http.data;

public class OpenState {

    private int zufang = 0;
    private int xinfang = 0;
    private int ershoufang = 0;
    private int jinpu = 0;

    public OpenState() {

    }

    public OpenState(int zufang, int xinfang, int ershoufang, int jinpu) {
        this.zufang = zufang;
        this.xinfang = xinfang;
        this.ershoufang = ershoufang;
        this.jinpu = jinpu;
    }

    public int getZufang() {
        return zufang;
    }

    public void setZufang(int zufang) {
        this.zufang = zufang;
    }

    public int getXinfang() {
        return xinfang;
    }

    public void setXinfang(int xinfang) {
        this.xinfang = xinfang;
    }

    public int getErshoufang() {
        return ershoufang;
    }

    public void setErshoufang(int ershoufang) {
        this.ershoufang = ershoufang;
    }

    public int getJinpu() {
        return jinpu;
    }

    public void setJinpu(int jinpu) {
        this.jinpu = jinpu;
    }

    /**
     * For example, (1, 2, 1, 0) gives false because one field is 0, and a default instance gives
     * false; only four nonzero values give true.
     */
    public boolean isAllClose() {
        return zufang != 0 && ershoufang != 0 && xinfang != 0 && jinpu != 0;
    }

    @Override
    public String toString() {
        return "OpenState [zufang=" + zufang + ", xinfang=" + xinfang
                + ", ershoufang=" + ershoufang + ", jinpu=" + jinpu + "]";
    }

}
