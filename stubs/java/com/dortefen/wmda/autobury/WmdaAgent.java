// Stand-in for the analytics vendor SDK's WmdaAgent: the auto-tracking hooks the app calls from
// its click listeners and fragment lifecycle. Each hook records an event through WMDA.
package com.dortefen.wmda.autobury;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dortefen.wmda.api.WMDA;
import com.dortefen.wmda.data.EventProto;

public class WmdaAgent {

    public static void onViewClick(View view) {
        if (view == null) {
            return;
        }
        EventProto.Event event = newEvent("click", idName(view), pageOf(view.getContext()));
        if (view instanceof TextView) {
            event.attributes.put("text", String.valueOf(((TextView) view).getText()));
        }
        WMDA.trackEvent(event);
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == null) {
            return;
        }
        EventProto.Event event = newEvent("item_click", idName(parent), pageOf(parent.getContext()));
        event.attributes.put("position", String.valueOf(position));
        event.attributes.put("id", String.valueOf(id));
        WMDA.trackEvent(event);
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        EventProto.Event event = newEvent("dialog_click", dialog == null ? "" : dialog.getClass().getName(), "");
        event.attributes.put("which", String.valueOf(which));
        WMDA.trackEvent(event);
    }

    public static void onSupportFragmentResumed(Fragment fragment) {
        trackFragment("fragment_resume", fragment, null);
    }

    public static void onSupportFragmentPaused(Fragment fragment) {
        trackFragment("fragment_pause", fragment, null);
    }

    public static void onSupportFragmentHiddenChanged(Fragment fragment, boolean hidden) {
        trackFragment("fragment_hidden_changed", fragment, String.valueOf(hidden));
    }

    public static void setSupportFragmentUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        trackFragment("fragment_visible_hint", fragment, String.valueOf(isVisibleToUser));
    }

    private static void trackFragment(String type, Fragment fragment, String value) {
        if (fragment == null) {
            return;
        }
        EventProto.Event event = newEvent(type, fragment.getClass().getName(),
                fragment.getActivity() == null ? "" : fragment.getActivity().getClass().getName());
        if (value != null) {
            event.attributes.put("value", value);
        }
        WMDA.trackEvent(event);
    }

    private static EventProto.Event newEvent(String type, String name, String page) {
        EventProto.Event event = new EventProto.Event();
        event.type = type;
        event.name = name;
        event.page = page;
        event.time = System.currentTimeMillis();
        return event;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return view.getClass().getName();
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }

    private static String pageOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context.getClass().getName();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == null ? "" : context.getClass().getName();
    }
}
