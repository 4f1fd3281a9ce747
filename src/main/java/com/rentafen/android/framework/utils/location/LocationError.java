/*
 * Error value given to callbacks. It holds a unified error code and a message, and only the
 * message has a getter.
 */
package com.rentafen.android.framework.utils.location;

public class LocationError {
    private int errorCode;
    private String message;

    public LocationError(int errorCode,String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage(){
        return message;
    }
}
