// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// the package name of the ad's app.
package com.kwad.sdk.core.response.a;

import com.kwad.sdk.core.response.model.AdInfo;

public final class a {
    public static String ak(AdInfo adInfo) {
        return adInfo.packageName;
    }
}
