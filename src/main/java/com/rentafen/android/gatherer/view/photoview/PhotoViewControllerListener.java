/*
 * Callbacks from the photo controller when the view collapses, expands or changes page.
 */
package com.rentafen.android.gatherer.view.photoview;

public interface PhotoViewControllerListener {
    void photoToMiddle();

    void photoToTop();

    void photoToBottom(int currentPosition, int totalSize);

    void photoAnimOnLoad();

    void photoAnimUp();

    void ChangeIndicator(int i, int count);

}
