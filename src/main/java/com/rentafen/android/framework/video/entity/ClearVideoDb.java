/*
 * Empty class with no fields or methods.
 */
package com.rentafen.android.framework.video.entity;

public class ClearVideoDb {
}
