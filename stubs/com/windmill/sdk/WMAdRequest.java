// Stand-in for the com.windmill.sdk ad SDK: what every ad request holds.
package com.windmill.sdk;

import java.util.Map;

public class WMAdRequest {
    private final String placementId;

    public WMAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
