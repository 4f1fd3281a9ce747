package com.rentafen.android.actionlog;

public final class R {
    private R() {
    }
}
