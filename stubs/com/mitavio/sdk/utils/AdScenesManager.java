// Stand-in for the com.mitavio.sdk mediation layer: the data of the last impression of each ad type.
package com.mitavio.sdk.utils;

public final class AdScenesManager {
    private static final AdScenesManager INSTANCE = new AdScenesManager();
    private final SceneData rewardData = new SceneData();
    private final SceneData interstitialData = new SceneData();
    private final SceneData intersPageData = new SceneData();
    private final SceneData bannerData = new SceneData();
    private final SceneData splashData = new SceneData();

    public static AdScenesManager instance() {
        return INSTANCE;
    }

    public SceneData getRewardData() {
        return rewardData;
    }

    public SceneData getInterstitialData() {
        return interstitialData;
    }

    public SceneData getIntersPageData() {
        return intersPageData;
    }

    public SceneData getBannerData() {
        return bannerData;
    }

    public SceneData getSplashData() {
        return splashData;
    }

    public static final class SceneData {
        private String placementAdType;
        private String adNetworkName;
        private String instanceId;
        private String ecpm;
        private double revenue;

        public void setPlacementAdType(String placementAdType) {
            this.placementAdType = placementAdType;
        }

        public void setAdNetworkName(String adNetworkName) {
            this.adNetworkName = adNetworkName;
        }

        public void setInstanceId(String instanceId) {
            this.instanceId = instanceId;
        }

        public void setEcpm(String ecpm) {
            this.ecpm = ecpm;
        }

        public void setRevenue(double revenue) {
            this.revenue = revenue;
        }

        public String getPlacementAdType() {
            return placementAdType;
        }

        public String getAdNetworkName() {
            return adNetworkName;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public String getEcpm() {
            return ecpm;
        }

        public double getRevenue() {
            return revenue;
        }

        @Override
        public String toString() {
            return placementAdType + " " + adNetworkName + " " + instanceId + " eCPM " + ecpm + " revenue " + revenue;
        }
    }
}
