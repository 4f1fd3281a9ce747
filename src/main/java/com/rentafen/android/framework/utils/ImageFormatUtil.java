/*
 * Tells whether a file looks like a GIF by comparing its first four bytes and its last byte with
 * fixed values; any I/O failure makes it answer false.
 */
package com.rentafen.android.framework.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageFormatUtil {

    /**
     * Checks for the "GIF8" header and the ';' trailer byte.
     */
    public static boolean isGifFile(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            int[] tempbytes = new int[5];

            tempbytes[0] = in.read();
            tempbytes[1] = in.read();
            tempbytes[2] = in.read();
            tempbytes[3] = in.read();

            // available() counts the bytes left after the four already read, so skipping one fewer
            // than that leaves the stream on the final byte.
            in.skip(in.available() - 1);
            tempbytes[4] = in.read();

            if (tempbytes[0] == 71 && tempbytes[1] == 73 && tempbytes[2] == 70 && tempbytes[3] == 56 && tempbytes[4] == 59) {
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
