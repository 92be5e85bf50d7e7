// Stand-in for the com.mitavio.sdk mediation layer: base of the rewarded video, interstitial and
// inters page adapters that the host loads and calls.
package com.mitavio.sdk.mediation;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

public abstract class CustomAdsAdapter {
    protected final String mAdapterName = getClass().getSimpleName();
    protected String mAppKey;

    public abstract String getMediationVersion();

    public abstract int getAdNetworkId();

    public abstract String getAdapterVersion();

    public abstract boolean isRewardedVideoAvailable(String adUnitId);

    public abstract boolean isInterstitialAdAvailable(String adUnitId);

    public abstract boolean isIntersPageAdAvailable(String adUnitId);

    protected String check(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return "Activity is null or finishing";
        }
        return "";
    }

    protected String check(Activity activity, String adUnitId) {
        String error = check(activity);
        return error.isEmpty() && TextUtils.isEmpty(adUnitId) ? "Ad unit id is empty" : error;
    }

    public void initRewardedVideo(Activity activity, Map<String, Object> extraData, RewardedVideoCallback callback) {
        mAppKey = (String) extraData.get("AppKey");
    }

    public void loadRewardedVideo(Activity activity, String adUnitId, Map<String, Object> extraData, RewardedVideoCallback callback) {
    }

    public void showRewardedVideo(Activity activity, String adUnitId, RewardedVideoCallback callback) {
    }

    public void initInterstitialAd(Activity activity, Map<String, Object> params, InterstitialAdCallback callback) {
        mAppKey = (String) params.get("AppKey");
    }

    public void loadInterstitialAd(Activity activity, String adUnitId, Map<String, Object> params, InterstitialAdCallback callback) {
    }

    public void showInterstitialAd(Activity activity, String adUnitId, InterstitialAdCallback callback) {
    }

    public void initIntersPageAd(Activity activity, Map<String, Object> params, IntersPageAdCallback callback) {
        mAppKey = (String) params.get("AppKey");
    }

    public void loadIntersPageAd(Activity activity, String adUnitId, Map<String, Object> params, IntersPageAdCallback callback) {
    }

    public void showIntersPageAd(Activity activity, String adUnitId, IntersPageAdCallback callback) {
    }
}
