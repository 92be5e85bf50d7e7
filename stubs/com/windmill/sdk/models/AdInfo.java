// Stand-in for the com.windmill.sdk ad SDK: the ad that a placement serves.
package com.windmill.sdk.models;

public final class AdInfo {
    private final int networkId;
    private final String networkPlacementId;
    private final double eCPM;
    private final String groupId;

    public AdInfo(int networkId, String networkPlacementId, double eCPM, String groupId) {
        this.networkId = networkId;
        this.networkPlacementId = networkPlacementId;
        this.eCPM = eCPM;
        this.groupId = groupId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public double geteCPM() {
        return eCPM;
    }

    public String getGroupId() {
        return groupId;
    }
}
