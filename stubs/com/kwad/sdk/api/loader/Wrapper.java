// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// the plug-in context wrapper, which has nothing to wrap here.
package com.kwad.sdk.api.loader;

import android.content.Context;

public final class Wrapper {
    public static Context wrapContextIfNeed(Context context) {
        return context;
    }
}
