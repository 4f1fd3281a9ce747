/*
 * Describes a WebView bridge: the object name page JavaScript sees, a javascript: string naming a
 * page function, and forwarded activity results.
 */
package com.rentafen.android.gatherer.module.home.jsinteraction;

import android.content.Intent;
import android.webkit.JavascriptInterface;

public interface JsInteraction {
    @JavascriptInterface
    String objectNameExposeToJS();

    @JavascriptInterface
    String jsMethodNameCalledForJava();

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
