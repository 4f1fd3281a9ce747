package com.rentafen.android.gatherer.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does with what a screen shows: finds a view by the text it shows, taps it, types
 * into a field, picks a row of a list, answers the latest dialog or popup.
 */
public final class Screen {

    private Screen() {
    }

    /**
     * The first visible view under root that shows exactly this text (or, for an empty field, this
     * hint), or null.
     */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            TextView tv = (TextView) root;
            if (text.equals(tv.getText().toString())
                    || (tv.getText().length() == 0 && tv.getHint() != null && text.equals(tv.getHint().toString()))) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Lays out a window's views (a dialog's or popup's are not laid out on the JVM by themselves),
     * so lists create their rows.
     */
    private static void layOut(View root) {
        if (root.getWidth() == 0 || root.isLayoutRequested()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
    }

    /** Taps the view showing the text, or the nearest clickable view around it. */
    public static void tap(View root, String text) {
        layOut(root);
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        AppDriver.tap(v);
        AppDriver.waitUntil(() -> false, 100);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * Taps the action of the screen's bar with this title, as the user taps its icon (an icon
     * action carries its title as its description); fails when the bar does not show it.
     */
    public static void tapAction(Activity activity, String title) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(v -> !v.isShown());
        if (found.isEmpty()) {
            throw new AssertionError("the bar shows no \"" + title + "\"");
        }
        AppDriver.tap(found.get(0));
        AppDriver.waitUntil(() -> false, 100);
    }

    /** Taps the text in the dialog shown last. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the text in the popup window shown last. */
    public static void tapInPopup(String text) {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    /** The texts of the dialog shown last, or an empty list when none is showing. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return new ArrayList<>();
        }
        layOut(dialog.getWindow().getDecorView());
        return AppDriver.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Answers the camera the activity (or one of its fragments) started for a picture: writes a
     * small JPEG where the app asked for it (a file of its cache named like the content address)
     * and returns RESULT_OK.
     */
    public static void takePhoto(Activity activity) {
        org.robolectric.shadows.ShadowActivity.IntentForResult camera =
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        if (camera == null || !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            throw new AssertionError("the camera was not opened");
        }
        android.net.Uri out = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        java.io.File file = "file".equals(out.getScheme()) ? new java.io.File(out.getPath()) : new java.io.File(dir, out.getLastPathSegment());
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF4A90D9);
        try (java.io.FileOutputStream stream = new java.io.FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.Shadows.shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppDriver.waitUntil(() -> false, 100);
    }

    /** A tap on the screen's map, a quarter of its size in from its top left corner. */
    public static void tapMap(Activity activity) {
        View map = findMap(activity.getWindow().getDecorView());
        long now = android.os.SystemClock.uptimeMillis();
        float x = map.getWidth() / 4f;
        float y = map.getHeight() / 4f;
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.waitUntil(() -> false, 100);
    }

    private static View findMap(View view) {
        if (view instanceof com.amap.api.maps.MapView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View map = findMap(((ViewGroup) view).getChildAt(i));
                if (map != null) {
                    return map;
                }
            }
        }
        return null;
    }

    /** Types text into a field (replacing what it held), as the keyboard would. */
    public static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        AppDriver.waitUntil(() -> false, 50);
    }

    /** Types into the field found by id in the activity. */
    public static void type(Activity activity, int id, String text) {
        type((EditText) activity.findViewById(id), text);
    }
}
