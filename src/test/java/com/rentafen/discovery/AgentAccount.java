package com.rentafen.discovery;

import backend.Backend;
import backend.Store;

/**
 * The seeded agent's account as the stand-in backend keeps it, changed by a test as only a test
 * may: paid (a member), joined to its company (review status 2), or without a real name. The app
 * reads these at its next sign-in or user-info request.
 */
public final class AgentAccount {

    private AgentAccount() {
    }

    public static void paid(boolean paid) {
        set("is_vip", paid);
    }

    public static void joinedCompany(boolean joined) {
        set("review_status", joined ? "2" : "1");
    }

    public static void trueName(String name) {
        set("true_name", name);
    }

    private static void set(String field, Object value) {
        Store store = Backend.get().store;
        synchronized (store) {
            com.google.gson.JsonObject account = store.find("accounts", "account_name", "agent01");
            if (value instanceof Boolean) {
                account.addProperty(field, (Boolean) value);
            } else {
                account.addProperty(field, String.valueOf(value));
            }
        }
    }
}
