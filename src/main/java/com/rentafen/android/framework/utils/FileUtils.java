package com.rentafen.android.framework.utils;

import java.io.File;

public class FileUtils {

    /**
     * 删除完整路径所对应的文件
     *
     * @param path
     * @return 若文件存在并删除成功，返回true，否则返回false
     */
    public static boolean deleteFile(String path) {
        // File.delete fails on a non-empty directory, so its contents are cleared first.
        clearDirectory(path);
        return new File(path).delete();
    }

    /**
     * Removes everything under path but keeps path itself. Does nothing when path is missing or is
     * a file.
     */
    public static void clearDirectory(String path) {

        File file = new File(path);
        //如果dir对应的文件不存在，则退出
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }

        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }

            // The recursion empties the nested directory, then deleteFile removes it. Its repeated
            // clear finds nothing.
            if (temp.isDirectory()) {
                clearDirectory(path + File.separator + tempList[i]);//先删除文件夹里面的文件
                deleteFile(path + File.separator + tempList[i]);//再删除空文件夹
            }
        }

    }

    /**
     * 获取文件夹大小
     *
     * @param path 文件夹路径
     * @return 文件夹大小 Byte 字节
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        long size = calculateFileSize(file);

        return size;
    }

    /**
     * 利用递归调用所有下级目录中文件大小。
     *
     * @param f 文件
     * @return 文件大小
     */
    public static long calculateFileSize(File f) {
        long size = 0;
        if (f == null) {
            return 0;
        } else if (f.isDirectory()) {
            File[] flist = f.listFiles();
            for (File aFlist : flist) {
                if (aFlist.isFile()) {
                    size += aFlist.length();

                } else if (aFlist.isDirectory()) {
                    size = size + aFlist.length();
                    size = size + calculateFileSize(aFlist);
                }

            }
        }
        return size;
    }
}
