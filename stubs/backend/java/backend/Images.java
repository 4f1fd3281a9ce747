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
        r.post("/upload", Images::upload);
    }

    /**
     * The image host's upload (multipart, field "file"): keeps the picture and answers as the
     * image host does, {"status":"ok","image":{host,id,hash,width,height,url}}, not in the API
     * envelope.
     */
    private static com.google.gson.JsonElement upload(Request req) {
        byte[] data = req.files.get("file");
        JsonObject answer = new JsonObject();
        if (data == null || data.length == 0) {
            answer.addProperty("status", "error");
            return answer;
        }
        String hash;
        try {
            hash = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        int width = 0;
        int height = 0;
        try {
            BufferedImage img = ImageIO.read(new java.io.ByteArrayInputStream(data));
            if (img != null) {
                width = img.getWidth();
                height = img.getHeight();
            }
        } catch (IOException ignored) {
            // not a picture the JDK reads: kept all the same, without a size
        }
        String name = hash + ".jpg";
        JsonObject image = new JsonObject();
        image.addProperty("host", 1);
        image.addProperty("id", hash);
        image.addProperty("hash", hash);
        image.addProperty("width", width);
        image.addProperty("height", height);
        image.addProperty("url", url(keep(name, data)));
        answer.addProperty("status", "ok");
        answer.add("image", image);
        return answer;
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
        Router.send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : "image/png", data);
    }
}
