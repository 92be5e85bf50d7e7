// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// the context it was started with.
package com.kwad.sdk.api;

import android.content.Context;

import com.kwad.sdk.KsAdSDKImpl;

public final class KsAdSDK {
    public static Context getContext() {
        return KsAdSDKImpl.get().getContext();
    }
}
