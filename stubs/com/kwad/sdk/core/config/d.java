// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// the SDK's tip settings, with defaults that the host can change.
package com.kwad.sdk.core.config;

public final class d {
    public static volatile int showTipDelaySeconds = 3;
    public static volatile int scheduledTipStyle = 2;
    public static volatile int pendingTipStyle = 2;
    public static volatile long pendingTipDelayMillis = 3000L;
    public static volatile int dismissTipDelaySeconds = 5;

    public static int tQ() {
        return showTipDelaySeconds;
    }

    public static int tR() {
        return scheduledTipStyle;
    }

    public static int tS() {
        return pendingTipStyle;
    }

    public static long tT() {
        return pendingTipDelayMillis;
    }

    public static int ua() {
        return dismissTipDelaySeconds;
    }
}
