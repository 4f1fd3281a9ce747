/*
 * Pairs a City with an OpenState in two fields, ct and isopen, each with a plain getter and
 * setter; nothing is checked or derived.
 */
package com.rentafen.android.framework.http.data;

public class WCity {

    private City ct;
    private OpenState isopen;

    public City getCt() {
        return ct;
    }

    public void setCt(City ct) {
        this.ct = ct;
    }

    public OpenState getIsopen() {
        return isopen;
    }

    public void setIsopen(OpenState isopen) {
        this.isopen = isopen;
    }

}
