// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// its log.
package com.kwad.sdk.core.e;

import android.util.Log;

public final class b {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
