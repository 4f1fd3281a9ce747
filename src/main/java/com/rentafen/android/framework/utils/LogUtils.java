/*
 * Stores a page id as the "pageId" string extra of a new Intent and reads it back, returning an
 * empty string when the extra is absent.
 */
package com.rentafen.android.framework.utils;

import android.content.Intent;

public class LogUtils {


    public static Intent buildPageIntent(String pageId){
        Intent intent = new Intent();
        intent.putExtra("pageId", pageId);
        return intent;
    }


    public static String getPageId(Intent intent){
        if(intent.hasExtra("pageId")){
            return intent.getStringExtra("pageId");
        }
        return "";
    }

}
