/*
 * Plain holder for three integer switches of a city: broker-related, map-related and
 * business-related. Each is 0 until set, and the accessors keep the snake_case field names, so
 * they match the raw keys one to one.
 */
package com.rentafen.android.framework.http.data;

public class CityFlag {

    private int broker_related_open;
    private int map_related_open;
    private int business_related_open;

    public int getBroker_related_open() {
        return broker_related_open;
    }

    public void setBroker_related_open(int broker_related_open) {
        this.broker_related_open = broker_related_open;
    }

    public int getMap_related_open() {
        return map_related_open;
    }

    public void setMap_related_open(int map_related_open) {
        this.map_related_open = map_related_open;
    }

    public int getBusiness_related_open() {
        return business_related_open;
    }

    public void setBusiness_related_open(int business_related_open) {
        this.business_related_open = business_related_open;
    }
}
