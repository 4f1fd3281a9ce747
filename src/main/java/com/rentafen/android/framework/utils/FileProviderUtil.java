package com.rentafen.android.framework.utils;

import android.content.Context;

/**
 * FileProvider 相关
 */
public class FileProviderUtil {

    /**
     * 应用 FileProvider 的 authority，与清单中声明的一致
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
