package com.rentafen.android.gatherer.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as a user and the device would: runs the main looper while network and worker
 * threads answer, starts the activity the app asked for, reads what a screen shows.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Answers the system's permission dialog as a user who allows: every permission the manifest
     * asks for is granted.
     */
    public static void grantPermissions() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            String[] requested = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
            shadowOf(app).grantPermissions(requested);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and lets other threads work) until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Lets the given time pass on the app's clock, a step at a time, with other threads working. */
    public static void pass(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(5);
        }
        waitUntil(() -> false, 200);
    }

    /** The app's task: its activities, the top one last. */
    private static final java.util.ArrayDeque<ActivityController<? extends Activity>> task = new java.util.ArrayDeque<>();
    /** The intents of activities started for a result, by the activity they started. */
    private static final java.util.Map<ActivityController<? extends Activity>, Intent> forResult = new java.util.IdentityHashMap<>();

    /** Starts the app's task afresh with the given activity, created and shown. */
    public static <T extends Activity> T launch(Class<T> cls) {
        task.clear();
        forResult.clear();
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        task.push(controller);
        waitUntil(() -> false, 300);
        return controller.get();
    }

    /**
     * Does what the system does between two user actions: an activity the app started comes on
     * top (the one below pauses and stops), a finished one goes away (the one below gets its
     * result, if it asked for one, and comes back). Returns the activity on top.
     */
    public static Activity settle() {
        while (true) {
            waitUntil(() -> false, 100);
            ActivityController<? extends Activity> top = task.peek();
            if (top != null && top.get().isFinishing()) {
                ActivityController<? extends Activity> done = task.pop().pause().stop().destroy();
                ActivityController<? extends Activity> below = task.peek();
                Intent request = forResult.remove(done);
                if (below != null && request != null) {
                    shadowOf(below.get()).receiveResult(request, shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                if (below != null && !below.get().isFinishing()) {
                    below.restart().start().resume().visible();
                }
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && top != null) {
                next = shadowOf(top.get()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                if (top != null && !top.get().isFinishing()) {
                    top.pause().stop();
                }
                org.robolectric.shadows.ShadowActivity.IntentForResult asked =
                        top == null ? null : shadowOf(top.get()).peekNextStartedActivityForResult();
                if (asked != null && asked.intent.filterEquals(next)) {
                    shadowOf(top.get()).getNextStartedActivityForResult();
                } else {
                    asked = null;
                }
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    task.push(Robolectric.buildActivity(cls, next).setup());
                    if (asked != null) {
                        forResult.put(task.peek(), asked.intent);
                    }
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                continue;
            }
            return top == null ? null : top.get();
        }
    }

    /** The texts (and hints of empty fields) a screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (view instanceof EditText && tv.getHint() != null) {
                out.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int w = 720;
        int h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
