// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// work for the main thread.
package com.kwad.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class bh {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
