/*
 * Part of the stand-in backend (see Backend): the image host. Images the app uploads are kept and
 * served back; any other /images/<name> is a small placeholder picture, so seeded records can name
 * pictures without shipping files.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Images {

    /** Uploaded files by name. */
    static final Map<String, byte[]> files = new HashMap<>();

    private Images() {
    }

    /** The absolute address of an image path such as "/images/a.png" (absolute ones pass). */
    public static String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return System.getProperty("stub.backend.url") + path;
    }

    /** Keeps an uploaded file; returns its path. */
    public static String keep(String name, byte[] data) {
        files.put(name, data);
        return "/images/" + name;
    }

    static void register(Router r) {
        r.raw("GET", "/images/", (req, ex) -> serve(ex, req.path.substring("/images/".length())));
        r.prefix("/images/");
    }

    private static void serve(HttpExchange ex, String name) throws IOException {
        byte[] data = files.get(name);
        if (data == null) {
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0x4a, 0x90, 0xd9));
            g.fillRect(0, 0, 64, 48);
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(16, 12, 32, 24);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            data = png.toByteArray();
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "image/png");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
