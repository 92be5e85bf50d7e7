// Stand-in for the com.mitavio.sdk mediation layer: its log.
package com.mitavio.sdk.utils;

import android.util.Log;

public final class AdLog {
    private static final AdLog INSTANCE = new AdLog();

    public static AdLog getSingleton() {
        return INSTANCE;
    }

    public void LogE(String message) {
        Log.e("AdLog", message);
    }
}
