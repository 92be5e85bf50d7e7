// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// its error log.
package com.kwad.components.core.c;

import android.util.Log;

public final class a {
    public static void b(Throwable throwable) {
        Log.e("KsAdSDK", "caught", throwable);
    }
}
