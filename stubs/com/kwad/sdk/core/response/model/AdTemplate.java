// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// a served ad with its scene.
package com.kwad.sdk.core.response.model;

public class AdTemplate {
    public final AdScene mAdScene = new AdScene();
    public final AdInfo adInfo = new AdInfo();

    public static class AdScene {
        public int adStyle;

        public int getAdStyle() {
            return adStyle;
        }
    }
}
