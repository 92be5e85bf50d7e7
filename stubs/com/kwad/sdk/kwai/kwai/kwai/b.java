// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// how many of its ad pages are open (the host sets it), and the activity a delayed tip goes over.
package com.kwad.sdk.kwai.kwai.kwai;

import android.app.Activity;

public final class b {
    public static volatile int openPages;
    public static volatile Activity tipActivity;

    public static int cV() {
        return openPages;
    }

    public static void K(Activity activity) {
        tipActivity = activity;
    }
}
