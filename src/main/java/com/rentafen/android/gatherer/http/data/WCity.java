/*
 * Pairs a City with an OpenState, each held in a plain field with a getter and setter and no
 * checks.
 */
package com.rentafen.android.gatherer.http.data;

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
