// Part of the video SDK stand-ins (no SDK class of this name): the small files the stand-in
// recorder writes in place of real recordings. Each is a few hundred bytes: an MP4 "ftyp" box and
// a "free" box whose text line carries the duration and size, e.g.
// "STAND-IN VIDEO duration=12000 width=1280 height=720". The stand-in editor and player read the
// duration back from that line.
package com.zenvelor.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceholderMedia {
    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final int FILE_SIZE = 512;
    private static final Pattern DURATION = Pattern.compile("duration=(\\d+)");

    public static void write(File file, long durationMs, int width, int height) throws IOException {
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        byte[] text = ("STAND-IN VIDEO duration=" + durationMs + " width=" + width + " height=" + height
                + "\n").getBytes(ASCII);
        int freeSize = FILE_SIZE - ftyp.length;
        byte[] free = new byte[freeSize];
        free[0] = (byte) (freeSize >>> 24);
        free[1] = (byte) (freeSize >>> 16);
        free[2] = (byte) (freeSize >>> 8);
        free[3] = (byte) freeSize;
        free[4] = 'f';
        free[5] = 'r';
        free[6] = 'e';
        free[7] = 'e';
        System.arraycopy(text, 0, free, 8, Math.min(text.length, freeSize - 8));
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(free);
        }
    }

    /**
     * The duration written by write(), or fallback for any other file.
     */
    public static long readDuration(String path, long fallback) {
        if (path == null) {
            return fallback;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return fallback;
        }
        byte[] head = new byte[FILE_SIZE];
        int read;
        try (InputStream in = new FileInputStream(file)) {
            read = in.read(head);
        } catch (IOException e) {
            return fallback;
        }
        if (read <= 0) {
            return fallback;
        }
        Matcher matcher = DURATION.matcher(new String(head, 0, read, ASCII));
        return matcher.find() ? Long.parseLong(matcher.group(1)) : fallback;
    }
}
