/*
 * Single-method result hook; MessageManager.sendMessage takes one and passes it an untyped result.
 */
package com.rentafen.android.framework.router;

public interface Callback {
    void onResult(Object result);
}
