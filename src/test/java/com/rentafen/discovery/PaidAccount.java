package com.rentafen.discovery;

import backend.Backend;
import backend.Store;

/**
 * Makes the seeded agent a paying one on the stand-in backend, as only a test may. The next
 * sign-in brings the paid state to the app.
 */
public final class PaidAccount {

    private PaidAccount() {
    }

    public static void set(boolean paid) {
        Store store = Backend.get().store;
        synchronized (store) {
            store.find("accounts", "account_name", "agent01").addProperty("is_vip", paid);
        }
    }
}
