/*
 * An empty class with no state, so instances differ only by their type.
 */
package com.rentafen.android.framework.model;

public class RxLogoutEvent {
}
