// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// delayed work, run on the main thread.
package com.kwad.sdk.utils;

import java.util.concurrent.TimeUnit;

public final class g {
    public static void schedule(Runnable runnable, long delay, TimeUnit unit) {
        bh.runOnUiThreadDelay(runnable, unit.toMillis(delay));
    }
}
