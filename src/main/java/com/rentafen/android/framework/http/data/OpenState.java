package com.rentafen.android.framework.http.data;

/**
 * Four int flags, one per listing type. Every field defaults to 0, both through the no-argument
 * constructor and the initializers.
 */
public class OpenState {

    private int zufang = 0;
    private int xinfang = 0;
    private int ershoufang = 0;
    private int jinpu = 0;

    /**
     * Instantiates a new open state.
     */
    public OpenState() {}

    /**
     * Instantiates a new open state.
     *
     * @param zufang the zufang
     * @param xinfang the xinfang
     * @param ershoufang the ershoufang
     * @param jinpu the jinpu
     */
    public OpenState(int zufang, int xinfang, int ershoufang, int jinpu) {
        // All four parameters are positional ints in the order zufang, xinfang, ershoufang, jinpu.
        // The compiler cannot catch two of them being swapped at a call site.
        super();
        this.zufang = zufang;
        this.xinfang = xinfang;
        this.ershoufang = ershoufang;
        this.jinpu = jinpu;
    }

    /**
     * Gets the zufang.
     *
     * @return the zufang
     */
    public int getZufang() {
        return zufang;
    }

    /**
     * Sets the zufang.
     *
     * @param zufang the new zufang
     */
    public void setZufang(int zufang) {
        this.zufang = zufang;
    }

    /**
     * Gets the xinfang.
     *
     * @return the xinfang
     */
    public int getXinfang() {
        return xinfang;
    }

    /**
     * Sets the xinfang.
     *
     * @param xinfang the new xinfang
     */
    public void setXinfang(int xinfang) {
        this.xinfang = xinfang;
    }

    /**
     * Gets the ershoufang.
     *
     * @return the ershoufang
     */
    public int getErshoufang() {
        return ershoufang;
    }

    /**
     * Sets the ershoufang.
     *
     * @param ershoufang the new ershoufang
     */
    public void setErshoufang(int ershoufang) {
        this.ershoufang = ershoufang;
    }

    /**
     * Gets the jinpu.
     *
     * @return the jinpu
     */
    public int getJinpu() {
        return jinpu;
    }

    /**
     * Sets the jinpu.
     *
     * @param jinpu the new jinpu
     */
    public void setJinpu(int jinpu) {
        this.jinpu = jinpu;
    }

    /**
     * True only when all four values are non-zero; any single 0 gives false. A default-constructed
     * instance therefore returns false. Values are not compared with 1, so -1 also counts as
     * non-zero.
     */
    public boolean isAllClose() {
        if(zufang != 0 && ershoufang != 0 && xinfang != 0 && jinpu != 0){
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return "OpenState [zufang=" + zufang + ", xinfang=" + xinfang + ", ershoufang=" + ershoufang
                + ", jinpu=" + jinpu + "]";
    }

}
