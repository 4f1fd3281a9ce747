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

    /**
     * The user leaves the app (home key) and comes back after the given time: the top screen
     * stops, the system tells the app its UI is hidden, the clock moves on, the screen comes back.
     * The app measures the time away on the wall clock (System.currentTimeMillis), which runs on
     * here: the moment it stored on leaving ("appBackgroundTime") is moved back by the time away.
     * Call settle() next for what the app opens on its return.
     */
    public static void background(Duration away) {
        ActivityController<? extends Activity> top = task.peek();
        top.pause().stop();
        RuntimeEnvironment.getApplication().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        shadowOf(Looper.getMainLooper()).idleFor(away);
        long left = com.rentafen.android.framework.base.PreferenceHelper.getAppBackgroundTime();
        com.rentafen.android.framework.base.PreferenceHelper.putLong("appBackgroundTime", left - away.toMillis());
        top.restart().start().resume().visible();
    }

    /** The app's task: its activities, the top one last. */
    private static final java.util.ArrayDeque<ActivityController<? extends Activity>> task = new java.util.ArrayDeque<>();

    /** Ends the task of an earlier start (maybe of an earlier test), top first. */
    private static void endTask() {
        while (!task.isEmpty()) {
            ActivityController<? extends Activity> old = task.pop();
            try {
                if (!old.get().isDestroyed()) {
                    old.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // an activity of an earlier test's application: nothing more to end
            }
        }
        resultRequests.clear();
        finishedInCreate.clear();
    }

    /** Starts the app's task afresh with the given activity, created and shown. */
    public static <T extends Activity> T launch(Class<T> cls) {
        endTask();
        backend.Router.hold();
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        task.push(controller);
        firstFrame();
        waitUntil(() -> false, 300);
        return controller.get();
    }

    /** Starts the app's task afresh with the activity the intent names, as another screen starts it. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        endTask();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        task.push(controller);
        waitUntil(() -> false, 300);
        return controller.get();
    }

    /** Activities that finished in onCreate: the system destroys them without starting them. */
    private static final java.util.Set<Activity> finishedInCreate = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** Whether the system gives an intent for this activity to the instance on top (onNewIntent). */
    private static boolean reusesTop(Activity top, Intent next) {
        if (!top.getClass().getName().equals(next.getComponent().getClassName())) {
            return false;
        }
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            return true;
        }
        try {
            return top.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode
                    != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Does what the system does between two user actions: an activity the app started comes on
     * top (the one below pauses and stops), a finished one goes away (the one below comes back and,
     * if it started the finished one for a result, receives that result). Returns the activity on
     * top.
     */
    public static Activity settle() {
        if (!task.isEmpty() && task.peek().get().getApplication() != RuntimeEnvironment.getApplication()) {
            task.clear(); // an earlier test's screens, of another Application
        }
        while (true) {
            waitUntil(() -> false, 100);
            ActivityController<? extends Activity> top = task.peek();
            if (top != null && top.get().isFinishing()) {
                ActivityController<? extends Activity> done = task.pop();
                if (finishedInCreate.remove(done.get())) {
                    done.destroy();
                } else {
                    done.pause().stop().destroy();
                }
                ActivityController<? extends Activity> below = task.peek();
                if (below != null && !below.get().isFinishing()) {
                    below.restart().start();
                    deliverResult(top.get(), below.get());
                    below.resume().visible();
                }
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && top != null) {
                next = shadowOf(top.get()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                if (top != null && !top.get().isFinishing() && reusesTop(top.get(), next)) {
                    top.newIntent(next);
                    continue;
                }
                if (top != null && !top.get().isFinishing()) {
                    top.pause().stop();
                }
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next);
                    if (startedForResult(top, next)) {
                        resultRequests.put(started.get(), next);
                    }
                    backend.Router.hold();
                    started.create();
                    if (started.get().isFinishing()) {
                        finishedInCreate.add(started.get());
                    } else {
                        started.start().postCreate(null).resume().visible().topActivityResumed(true);
                    }
                    task.push(started);
                    firstFrame();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                continue;
            }
            return top == null ? null : top.get();
        }
    }

    /** The task's activities that were started for a result, with the intent that started them. */
    private static final java.util.Map<Activity, Intent> resultRequests = new java.util.IdentityHashMap<>();

    /** Whether the activity asked for a result when it started this intent (its request code >= 0). */
    private static boolean startedForResult(ActivityController<? extends Activity> top, Intent next) {
        if (top == null) {
            return false;
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = shadowOf(top.get()).getNextStartedActivityForResult()) != null) {
            if (started.intent == next) {
                return started.requestCode >= 0;
            }
        }
        return false;
    }

    /** Hands the result a finished activity set to the one that started it for a result. */
    private static void deliverResult(Activity finished, Activity below) {
        Intent request = resultRequests.remove(finished);
        if (request != null) {
            shadowOf(below).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    /**
     * A screen just shown draws its first frames (its options menu is built then) before any
     * answer of the requests it started comes back, as on a device: the backend held its answers
     * while the screen was set up.
     */
    private static void firstFrame() {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } finally {
            backend.Router.release();
        }
    }

    /**
     * Taps the text as a user would: clicks the nearest clickable view that holds the first shown
     * TextView with exactly this text. Returns false when the screen shows no such text.
     */
    public static boolean tapText(Activity activity, String text) {
        return tapText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Waits until the dialog shown last (a dialog that comes up after a reply, not a loading one)
     * shows the text, and taps it. False when it does not within the time.
     */
    public static boolean tapInDialog(String text, long timeoutMillis) {
        return waitUntil(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && tapText(dialog.getWindow().getDecorView(), text);
        }, timeoutMillis);
    }

    /** tapText within a view of its own, such as a dialog's or a popup's content. */
    public static boolean tapText(View root, String text) {
        View shown = find(root, text);
        for (View v = shown; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                return v.performClick();
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The device's camera app answers the screen's capture request (MediaStore.ACTION_IMAGE_CAPTURE
     * it just started for a result): it writes a picture of the given colour where the app asked
     * and returns RESULT_OK.
     */
    public static void takePhoto(Activity activity, int rgb) {
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        if (capture == null || !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction())) {
            throw new IllegalStateException("the screen did not ask the camera for a picture");
        }
        shadowOf(activity).getNextStartedActivity();
        android.net.Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        try (java.io.OutputStream file = activity.getContentResolver().openOutputStream(output)) {
            javax.imageio.ImageIO.write(picture, "jpg", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** The texts (and hints of empty fields) a screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Taps the first shown view whose text is the given one, or else the first whose text contains
     * it (or, when it takes no taps itself, its nearest ancestor that does, or the list row it is
     * in), as a user taps a label. Fails when no such view is shown.
     */
    public static void tap(View root, String text) {
        View found = find(root, text, true);
        if (found == null) {
            found = find(root, text, false);
        }
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" shown in " + texts(root));
        }
        tap(found);
    }

    /**
     * Taps a view that shows a text as a user taps it: the view itself when it takes taps, else its
     * nearest ancestor that does, or the list row it is in.
     */
    public static void tap(View found) {
        View target = found;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : found).performClick();
    }

    private static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = String.valueOf(((TextView) view).getText());
            if (exact ? text.equals(shown) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses and releases a finger on a view, for views that act on touch rather than on a tap. */
    public static void press(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The texts (and hints of empty fields) a part of a screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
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
