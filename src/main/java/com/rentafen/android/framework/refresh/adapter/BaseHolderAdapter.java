/*
 * Adds nothing to BaseAllAdapter, which it extends as a raw type.
 */
package com.rentafen.android.framework.refresh.adapter;

public abstract class BaseHolderAdapter<T> extends BaseAllAdapter{

}
