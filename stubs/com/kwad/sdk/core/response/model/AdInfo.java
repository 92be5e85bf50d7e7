// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// an ad, with the app it installs.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public int status;
    public final AdBaseInfo adBaseInfo = new AdBaseInfo();
    public String packageName;
    public String apkPath;

    public static class AdBaseInfo {
        public long creativeId;
    }
}
