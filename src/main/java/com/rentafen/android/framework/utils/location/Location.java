/*
 * Common view of a location result: a success flag, a unified error code and message, coordinates
 * and a city.
 */
package com.rentafen.android.framework.utils.location;

public interface Location {

    boolean isSuccess();

    String getErrorInfo();

    int getErrorCode();

    double getLatitude();

    double getLongitude();

    String getCity();

    /**
     * A fixed successful location with code 200, empty error info, coordinates 0,0 and city
     * "Known".
     */
    Location KNOWN_LOCATION = new Location() {

        @Override
        public boolean isSuccess() {
            return true;
        }

        @Override
        public String getErrorInfo() {
            return "";
        }

        @Override
        public int getErrorCode() {
            return 200;
        }

        @Override
        public double getLatitude() {
            return 0;
        }

        @Override
        public double getLongitude() {
            return 0;
        }

        @Override
        public String getCity() {
            return "Known";
        }
    };

}
