package com.rentafen.android.gatherer.testing;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * What the agent reads off the stand-in backend's auth area (AuthHandler) outside the app: the
 * SMS code sent to a telephone, the code on the captcha image shown.
 */
public final class AuthInbox {

    private AuthInbox() {
    }

    /** The last SMS code the backend sent to the telephone, or null. */
    public static String sms(String telephone) {
        return codes("smsCodes").get(telephone);
    }

    /** The code on the captcha image the device was shown last (one device under test). */
    public static String captcha() {
        Map<String, String> codes = codes("captchas");
        return codes.size() == 1 ? codes.values().iterator().next() : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes(String field) {
        try {
            Object auth = backend.Backend.get().store.handlers.get("auth");
            Field f = auth.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (Map<String, String>) f.get(auth);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
