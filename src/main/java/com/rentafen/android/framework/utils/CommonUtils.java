/*
 * Finds duplicate images by comparing their hash strings pairwise. Also reads an image file's
 * pixel size without loading its pixels, and rewrites the size token in an image URL.
 * markRepeatedImages only ever sets the repeat flag to true, so calling setAllRepeat(images,
 * false) beforehand is what clears flags left over from an earlier check.
 */
package com.rentafen.android.framework.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.rentafen.android.framework.module.photo.model.EditableImage;
import com.rentafen.android.framework.video.entity.HouseImage;

import java.util.HashSet;
import java.util.List;

public class CommonUtils {

    /**
     * Compares each pair once (j starts after i), so the cost grows with the square of the size.
     * Both images of a matching pair are flagged and their indexes collected: hashes [a, b, a]
     * give {0, 2}. TextUtils.equals treats two null hashes as equal, so images without a hash
     * count as duplicates of each other. A null list or one with fewer than two items returns
     * null, not an empty set.
     */
    public static HashSet<Integer> markRepeatedImages(List<EditableImage> data) {
        if(data == null) {
            return null;
        }

        int size = data.size();
        if (size < 2) {
            return null;
        }

        HashSet<Integer> set = new HashSet<>();


        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (TextUtils.equals(data.get(i).getHash(), data.get(j).getHash())) {
                    data.get(i).setRepeat(true);
                    data.get(j).setRepeat(true);
                    set.add(i);
                    set.add(j);
                }
            }
        }

        return set;
    }

    public static boolean hasRepeatedImages(List<HouseImage> data) {
        if(data == null) {
            return false;
        }

        int size = data.size();
        if (size < 2) {
            return false;
        }

        boolean hasRepeat = false;

        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (TextUtils.equals(data.get(i).getHash(), data.get(j).getHash())) {
                    hasRepeat = true;
                    // This leaves only the inner loop; the outer loop keeps scanning, which cannot
                    // change a true result.
                    break;
                }
            }
        }

        return hasRepeat;
    }

    public static int[] getImageSize(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the file header is decoded, filling outWidth and outHeight without allocating a
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth,options.outHeight};
    }

    public static String returnFirst(String first, String second) {
        return first;
    }

    public static void setAllRepeat(List<EditableImage> images, boolean isRepeat) {
        if (images == null || images.size() == 0) {
            return;
        }
        int size = images.size();
        for (int i = 0; i < size; i++) {
            images.get(i).setRepeat(isRepeat);
        }
    }

    /**
     * 图片地址换成指定尺寸：把地址最后一段中的尺寸（如 600x450c）替换为 size（如 480x320n），
     * 地址中没有尺寸时原样返回
     */
    public static String resizeImageUrl(String url, String size) {
        if (url == null || url.length() == 0 || size == null || size.length() == 0) {
            return url;
        }
        int lastSlash = url.lastIndexOf('/');
        String head = url.substring(0, lastSlash + 1);
        String tail = url.substring(lastSlash + 1);
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\d+x\\d+[a-z]?").matcher(tail);
        int start = -1;
        int end = -1;
        // Keeps the last match in the final path segment: for b_1x2_600x450c.jpg with size
        // 480x320n the result ends in b_1x2_480x320n.jpg.
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
        }
        if (start < 0) {
            return url;
        }
        return head + tail.substring(0, start) + size + tail.substring(end);
    }
}
