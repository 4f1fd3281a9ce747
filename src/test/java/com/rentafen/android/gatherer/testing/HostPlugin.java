package com.rentafen.android.gatherer.testing;

import java.lang.reflect.Field;
import java.net.URI;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import backend.Backend;

/**
 * The host's part before each Application is created (tests and the start command alike):
 * <ul>
 * <li>starts the stand-in backend (once per JVM) and, in this one place, points the app at it: the
 * API host (ApiHostUtil), the image-upload host and, through the http proxy setting, the fixed
 * action-log host; the stand-ins in stubs/ read the same address from "stub.backend.url";</li>
 * <li>resets ARouter's static state: Robolectric keeps one class loader for many tests, so the next
 * Application's ARouter.init would otherwise keep the first test's Context and providers;</li>
 * <li>empties the app's static preference store, so each test method starts as a fresh install;</li>
 * <li>empties the support FileProvider's static map of shared folders (each test method has its
 * own app folders).</li>
 * </ul>
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class HostPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try {
            pointAppAtBackend(cl, Backend.get().url());
            resetARouter(cl);
            clearAppStore(cl);
            clearFileProviderPaths(cl);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot prepare the app's host", e);
        }
    }

    private static void pointAppAtBackend(ClassLoader cl, String url) throws ReflectiveOperationException {
        System.setProperty("stub.backend.url", url);
        URI uri = URI.create(url);
        // plain-http hosts that the code fixes (the action log's upload URL) reach the backend
        // through this proxy; the backend answers by path
        System.setProperty("http.proxyHost", uri.getHost());
        System.setProperty("http.proxyPort", String.valueOf(uri.getPort()));
        Class<?> hosts = Class.forName("com.rentafen.android.framework.http.ApiHostUtil", true, cl);
        setStatic(hosts, "host", url);
        setStatic(hosts, "uploadUrl", url + "/upload");
        setStatic(hosts, "imageBaseUrl", url + "/");
        Class<?> urls = Class.forName("com.rentafen.android.framework.http.Urls", true, cl);
        urls.getMethod("reset").invoke(null);
        // the login captcha is fetched over an https connection only (LoadVerifyImageTask): it
        // comes from the backend's TLS listener
        Object instance = urls.getMethod("getInstance").invoke(null);
        urls.getField("captchaUrl").set(instance, Backend.get().tlsUrl() + "/Kaptcha.jpg");
    }

    /**
     * A test method after the first in the same JVM starts as a fresh install: the app keeps its
     * preferences in a static store bound to the first Application, so that store is emptied.
     */
    private static void clearAppStore(ClassLoader cl) throws ReflectiveOperationException {
        Class<?> helper = Class.forName("com.rentafen.android.framework.utils.SharedPreferencesHelper", true, cl);
        Field f = helper.getDeclaredField("preferences");
        f.setAccessible(true);
        Object preferences = f.get(null);
        if (preferences != null) {
            Object editor = preferences.getClass().getMethod("edit").invoke(preferences);
            editor = editor.getClass().getMethod("clear").invoke(editor);
            editor.getClass().getMethod("commit").invoke(editor);
        }
        clearGestures(cl);
    }

    /**
     * The support FileProvider keeps the folders it shares, read once, in a static map: each test
     * method has its own app folders, so the map is emptied.
     */
    private static void clearFileProviderPaths(ClassLoader cl) throws ReflectiveOperationException {
        Field f = Class.forName("android.support.v4.content.FileProvider", true, cl).getDeclaredField("sCache");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }

    /**
     * The gesture database helper (GestureTool) is static and stays bound to the first
     * Application of the class loader: a later test method would find the earlier one's gestures.
     * Nothing to do before the first Application.
     */
    private static void clearGestures(ClassLoader cl) throws ReflectiveOperationException {
        Class<?> app = Class.forName("com.rentafen.android.framework.base.BaseApplication", true, cl);
        if (app.getMethod("getContext").invoke(null) == null) {
            return;
        }
        Class<?> tool = Class.forName("com.rentafen.android.framework.utils.GestureTool", true, cl);
        Field f = tool.getDeclaredField("dbHelper");
        f.setAccessible(true);
        Object helper = f.get(null);
        Object db = helper.getClass().getMethod("getWritableDatabase").invoke(helper);
        db.getClass().getMethod("execSQL", String.class).invoke(db, "DELETE FROM gesture");
        db.getClass().getMethod("close").invoke(db);
    }

    private static void resetARouter(ClassLoader cl) throws ReflectiveOperationException {
        setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter", true, cl), "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter", true, cl), "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl", true, cl),
                "interceptorHasInit", false);
        Class.forName("com.alibaba.android.arouter.core.LogisticsCenter", true, cl).getMethod("suspend").invoke(null);
    }

    private static void setStatic(Class<?> cls, String field, Object value) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
