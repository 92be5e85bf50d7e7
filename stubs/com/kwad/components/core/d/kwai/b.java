// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// whether one of its ad pages is in front; the host sets it.
package com.kwad.components.core.d.kwai;

public final class b {
    public static volatile boolean pageInFront;

    public static boolean mP() {
        return pageInFront;
    }
}
