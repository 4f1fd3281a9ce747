package com.rentafen.android.framework.listener;

/**
 * Lets a child fragment hand a value (such as a picked history keyword) to its host.
 */
public interface FragmentPassParentListener {

    void onPassToParent(String value);
}
