package com.rentafen.android.gatherer.testing;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The web engine a WebView has on a device, which Robolectric's WebView lacks: it fetches the
 * pages the app loads (from the stand-in backend; fixed hosts through the http proxy setting),
 * submits a page's form as the user fills it, follows the server's redirect as the web view does
 * (offering it to the app's WebViewClient first), tells the client a page finished and runs the
 * "javascript:f()" the app then loads: the page's function f, whose statements call the app's
 * JavaScript interfaces with string arguments ({@code Name.method('text');}).
 */
public final class Browser {

    /** The HTML each web view shows. */
    private static final Map<WebView, String> pages = new IdentityHashMap<>();

    private Browser() {
    }

    /** The address the web view shows. */
    public static String address(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    /** The page the app opened has loaded: the web view's client hears it. */
    public static String finishLoading(WebView view) {
        String url = address(view);
        Response page = request("GET", url, null);
        pages.put(view, page.body);
        shadowOf(view).pushEntryToHistory(url);
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (client != null) {
            client.onPageStarted(view, url, null);
        }
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(page.body);
        if (title.find() && shadowOf(view).getWebChromeClient() != null) {
            shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, title.group(1));
        }
        if (client != null) {
            client.onPageFinished(view, url);
        }
        runLoadedScript(view);
        AppDriver.waitUntil(() -> false, 50);
        return page.body;
    }

    /** The user fills the shown page's form with the fields and submits it. */
    public static void submitForm(WebView view, Map<String, String> fields) {
        Matcher form = Pattern.compile("<form[^>]*method=\"post\"[^>]*action=\"([^\"]+)\"").matcher(pages.get(view));
        if (!form.find()) {
            throw new IllegalStateException("no form on " + address(view));
        }
        String action = URI.create(address(view)).resolve(form.group(1)).toString();
        StringJoiner body = new StringJoiner("&");
        for (Map.Entry<String, String> f : fields.entrySet()) {
            body.add(URLEncoder.encode(f.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(f.getValue(), StandardCharsets.UTF_8));
        }
        Response answer = request("POST", action, body.toString());
        if (answer.location != null) {
            navigate(view, answer.location);
        } else {
            pages.put(view, answer.body);
        }
    }

    /** The user taps the shown page's link with this text. */
    public static void tapLink(WebView view, String text) {
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">" + Pattern.quote(text) + "</a>").matcher(pages.get(view));
        if (!link.find()) {
            throw new IllegalStateException("no link " + text + " on " + address(view));
        }
        navigate(view, URI.create(address(view)).resolve(link.group(1)).toString());
    }

    /** The text the shown page holds (its markup left out). */
    public static String text(WebView view) {
        return pages.get(view).replaceAll("<script.*?</script>", "").replaceAll("<[^>]+>", " ");
    }

    /** The web view goes to an address by itself (a redirect): the app's client may take it over. */
    private static void navigate(WebView view, String url) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(view, url)) {
            view.loadUrl(url);
        }
        finishLoading(view);
    }

    private static void runLoadedScript(WebView view) {
        Matcher call = Pattern.compile("javascript:(\\w+)\\(\\)").matcher(String.valueOf(address(view)));
        if (!call.matches()) {
            return;
        }
        Matcher function = Pattern.compile("function " + call.group(1) + "\\(\\)\\{(.*?)\\}\\s*(?:function|</script>)", Pattern.DOTALL).matcher(pages.get(view));
        if (!function.find()) {
            return;
        }
        Matcher statement = Pattern.compile("(\\w+)\\.(\\w+)\\('((?:[^'\\\\]|\\\\.)*)'\\);").matcher(function.group(1));
        while (statement.find()) {
            Object target = shadowOf(view).getJavascriptInterface(statement.group(1));
            String argument = statement.group(3).replace("\\'", "'").replace("\\\\", "\\");
            try {
                Method method = target.getClass().getMethod(statement.group(2), String.class);
                method.invoke(target, argument);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Response {
        final String body;
        final String location;

        Response(String body, String location) {
            this.body = body;
            this.location = location;
        }
    }

    private static Response request(String method, String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            c.setRequestMethod(method);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            if (status / 100 == 3) {
                return new Response("", c.getHeaderField("Location"));
            }
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return new Response(bytes.toString(StandardCharsets.UTF_8), null);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
