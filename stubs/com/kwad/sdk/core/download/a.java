// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// where the ad's APK was downloaded to.
package com.kwad.sdk.core.download;

import com.kwad.sdk.core.response.model.AdInfo;

public final class a {
    public static String z(AdInfo adInfo) {
        return adInfo.apkPath;
    }
}
