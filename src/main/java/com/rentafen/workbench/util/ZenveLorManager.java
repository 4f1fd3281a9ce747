/*
 * Prepares the video features once per process: it configures the upload manager with debug mode
 * off, then runs the codec, timeline and action generator registers. getInstance lazily creates
 * one shared instance.
 */
package com.rentafen.workbench.util;

import android.content.Context;

import com.zenvelor.action.ActionGeneratorRegister;
import com.zenvelor.codec.CodecGeneratorRegister;
import com.zenvelor.timeline.TimelineGeneratorRegister;
import com.dortefen.wos.WUploadManager;

public class ZenveLorManager {
    private static ZenveLorManager instance;

    private ZenveLorManager(){

    }

    public static ZenveLorManager getInstance(){
        if (instance == null) {
            synchronized (ZenveLorManager.class){
                if(instance == null){
                    instance = new ZenveLorManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context){

        // An exception from the upload manager setup is printed and swallowed, so the three
        // register calls still run after it.
        try {
            WUploadManager.setDebugMode(false);
            WUploadManager.getInstance().init(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The registers run in a fixed order: codec, then timeline, then action.
        CodecGeneratorRegister.register();
        TimelineGeneratorRegister.register();
        ActionGeneratorRegister.register();
    }
}
