// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// the template's ad and its creative id.
package com.kwad.sdk.core.response.a;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class d {
    public static AdInfo bU(AdTemplate adTemplate) {
        return adTemplate.adInfo;
    }

    public static long cd(AdTemplate adTemplate) {
        return bU(adTemplate).adBaseInfo.creativeId;
    }
}
