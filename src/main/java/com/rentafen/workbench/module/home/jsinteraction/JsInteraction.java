/*
 * Contract for an object bridged into a web page: it names itself to page script, supplies a
 * script URL to run in the page, and takes activity results.
 */
package com.rentafen.workbench.module.home.jsinteraction;

import android.content.Intent;
import android.webkit.JavascriptInterface;

public interface JsInteraction {
    /**
     * 定义一个对象名，然后H5可以直接通过window.objectName调用该对象
     *
     * @return String
     */
    @JavascriptInterface
    String objectNameExposeToJS();

    /**
     * 定义一个给java端调用的方法
     */
    @JavascriptInterface
    String jsMethodNameCalledForJava();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
