/*
 * Connects the mediation layer's CustomAdsAdapter calls for rewarded video, interstitial and
 * inters-page ads to the WindMill SDK. Each format goes through init, load and show. Init starts
 * the SDK once. Load either reports an ad that is already ready or posts the creation of a
 * WindMill ad object to the main thread. Show posts to the main thread, plays the stored ad and
 * drops it from its map. For each format, two maps keyed by ad unit id share state with the inner
 * listener classes: one holds the pending ad object, the other the latest callback, which a
 * listener looks up on every SDK event.
 */
package com.mitavio.sdk.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitavio.sdk.ImpressionManager;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomAdsAdapter;
import com.mitavio.sdk.mediation.IntersPageAdCallback;
import com.mitavio.sdk.mediation.InterstitialAdCallback;
import com.mitavio.sdk.mediation.RewardedVideoCallback;
import com.mitavio.sdk.utils.AdLog;
import com.mitavio.sdk.utils.AdScenesManager;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Public methods may be called from any thread. Ad objects are created and shown only inside
 * Runnables posted to the main looper, while the availability checks read the concurrent maps
 * directly from the caller's thread.
 */
public class SigmobBidAdapter extends CustomAdsAdapter {

    private final String TAG = "Om";
    /**
     * Guards the SDK start. It is read and set inside the synchronized initSDK and set only after
     * startWithAppId returns, so init calls from the three formats produce at most one successful
     * start.
     */
    private final AtomicBoolean hasInit = new AtomicBoolean(false);
    /**
     * Rewarded ad objects, one per ad unit id. An entry exists from the load request until a show
     * removes it, and a later load for the same id replaces it.
     */
    private ConcurrentMap<String, WMRewardAd> mRvAds = new ConcurrentHashMap<>();
    /**
     * Interstitial and inters-page ads use separate maps, so the same ad unit id can be loaded as
     * both formats without one entry overwriting the other.
     */
    private ConcurrentMap<String, WMInterstitialAd> mIsAds = new ConcurrentHashMap<>();
    private ConcurrentMap<String, WMInterstitialAd> mIspAds = new ConcurrentHashMap<>();
    /**
     * Callback maps for the three formats hold the callback most recently registered by load or
     * show for each ad unit id. Nothing here removes entries, so listener events for an id go to
     * whichever caller registered last.
     */
    private ConcurrentMap<String, RewardedVideoCallback> mRvCallbacks = new ConcurrentHashMap<>();
    private ConcurrentMap<String, IntersPageAdCallback> mIspCallbacks = new ConcurrentHashMap<>();
    private ConcurrentMap<String, InterstitialAdCallback> mIsCallbacks = new ConcurrentHashMap<>();

    @Override
    public String getMediationVersion() {
        return WindMillAd.getVersion();
    }

    /**
     * 初始化sdk
     *
     * @param activity
     */
    private synchronized void initSDK(Activity activity, String appId) {
        // Returns early if the SDK already started or if the inherited mAppKey is empty. The id
        // passed to the SDK is the separate appId argument, which callers take from the "AppKey"
        // entry of their params map.
        if (hasInit.get() || TextUtils.isEmpty(mAppKey)) {
            return;
        }
        // hasInit is set only after startWithAppId returns. If the call throws, the exception is
        // logged and hasInit stays false, so the next init call from any ad format tries again.
        try {
            WindMillAd.sharedAds().startWithAppId(activity, appId);
            hasInit.set(true);
        } catch (Exception e) {
            AdLog.getSingleton().LogE(getClass().getName() + "初始化失败 : " + e);
        }
    }

    @Override
    public void initRewardedVideo(final Activity activity, Map<String, Object> extraData, RewardedVideoCallback callback) {
        super.initRewardedVideo(activity, extraData, callback);
        // check(activity) returns an empty string when the activity passes. Any non-empty message
        // fails init without touching the SDK.
        String errorMsg = check(activity);
        if (TextUtils.isEmpty(errorMsg)) {
            // A missing "AppKey" entry reaches initSDK as a null appId. Success is reported
            // straight after initSDK in every case: when it started the SDK, when it returned
            // early, and when it logged a start exception.
            initSDK(activity, (String) extraData.get("AppKey"));
            if (callback != null) {
                callback.onRewardedVideoInitSuccess();
            }
        } else {
            if (callback != null) {
                callback.onRewardedVideoInitFailed(AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, errorMsg));
            }
        }
    }

    @Override
    public void loadRewardedVideo(final Activity activity, final String adUnitId, Map<String, Object> extraData, final RewardedVideoCallback callback) {
        super.loadRewardedVideo(activity, adUnitId, extraData, callback);
        loadRvAd(activity, adUnitId, callback);
    }

    private void loadRvAd(final Activity activity, final String adUnitId, final RewardedVideoCallback callback) {
        // Adding the ad unit id to the check also validates the unit. A failure reports a
        // load-check error synchronously on the caller's thread.
        String errorMsg = check(activity, adUnitId);
        if (TextUtils.isEmpty(errorMsg)) {
            // A ready ad still cached under this id is reported as loaded without a new request.
            // This short-circuit works because a show removes the shown ad from mRvAds.
            if (isRewardedVideoAvailable(adUnitId)) {
                if (callback != null) {
                    callback.onRewardedVideoLoadSuccess();
                }
            } else {
                realLoadRvAd(activity, adUnitId, callback);
            }
        } else {
            if (callback != null) {
                callback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Rewarded Video", mAdapterName, errorMsg));
            }
        }
    }

    private void realLoadRvAd(final Activity activity, final String adUnitId, final RewardedVideoCallback callback) {
        // Building the ad and calling loadAd happen on the main thread. The callback hears nothing
        // until the listener fires, so the load result always arrives asynchronously.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Registered before loadAd so InnerRvAdListener can find the callback when the
                    // SDK reports success or error. A null callback leaves any earlier
                    // registration for this id in place.
                    mRvCallbacks.put(adUnitId, callback);
                }
                // The request carries only the ad unit id; the other two constructor arguments are
                // null.
                WMRewardAdRequest request = new WMRewardAdRequest(adUnitId, null, null);
                WMRewardAd rewardAd = new WMRewardAd(activity, request);
                // The listener is bound to adUnitId rather than to the placementId the SDK passes
                // back, so events are routed by the same key used for both maps.
                rewardAd.setRewardedAdListener(new InnerRvAdListener(adUnitId));
                // Stored before loadAd so isRewardedVideoAvailable can see the object at once. It
                // reports false until the SDK marks the ad ready.
                mRvAds.put(adUnitId, rewardAd);
                rewardAd.loadAd();
            }
        });
    }

    @Override
    public boolean isRewardedVideoAvailable(String adUnitId) {
        // An empty or null id is never available and never reaches ConcurrentHashMap.get, which
        // throws on a null key.
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        WMRewardAd wmRewardAd = mRvAds.get(adUnitId);
        return wmRewardAd != null && wmRewardAd.isReady();
    }

    @Override
    public void showRewardedVideo(final Activity activity, final String adUnitId, final RewardedVideoCallback callback) {
        super.showRewardedVideo(activity, adUnitId, callback);
        // The whole check-and-show sequence runs on the main looper. It is therefore queued after
        // any realLoadRvAd runnable posted earlier from the same process.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String errorMsg = check(activity, adUnitId);
                if (TextUtils.isEmpty(errorMsg)) {
                    if (isRewardedVideoAvailable(adUnitId)) {
                        if (callback != null) {
                            // Show replaces the load callback, so play, click, reward and close
                            // events go to the caller of show.
                            mRvCallbacks.put(adUnitId, callback);
                        }
                        WMRewardAd wmRewardAd = mRvAds.get(adUnitId);
                        if (wmRewardAd != null) {
                            wmRewardAd.show(activity, null);
                            // After removal, availability turns false and the next load for this
                            // id builds a fresh WMRewardAd. Events from the ad being shown still
                            // reach the caller through mRvCallbacks, which is not cleared here.
                            mRvAds.remove(adUnitId);
                        }
                    } else {
                        // The ready check failed, so nothing is shown and the failure is reported
                        // on the main thread.
                        if (callback != null) {
                            callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, "ToBid ad not ready"));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, errorMsg));
                    }
                }
            }
        });
    }

    @Override
    public void initInterstitialAd(Activity activity, Map<String, Object> params, InterstitialAdCallback callback) {
        super.initInterstitialAd(activity, params, callback);
        // Mirrors initRewardedVideo. Whichever format's init runs first with a non-empty mAppKey
        // starts the SDK; later calls return from initSDK immediately.
        String errorMsg = check(activity);
        if (TextUtils.isEmpty(errorMsg)) {
            initSDK(activity, (String) params.get("AppKey"));
            if (callback != null) {
                callback.onInterstitialAdInitSuccess();
            }
        } else {
            if (callback != null) {
                callback.onInterstitialAdInitFailed(AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName, errorMsg));
            }
        }
    }

    @Override
    public void loadInterstitialAd(final Activity activity, final String adUnitId, Map<String, Object> params, InterstitialAdCallback callback) {
        super.loadInterstitialAd(activity, adUnitId, params, callback);
        AdLog.getSingleton().LogE(getClass().getName() + "插屏加载中");
        loadInterstitial(activity, adUnitId, callback);
    }

    private void loadInterstitial(final Activity activity, final String adUnitId, final InterstitialAdCallback callback) {
        // An empty check result means the activity and unit passed. Otherwise a load-check error
        // is returned synchronously.
        String errorMsg = check(activity, adUnitId);
        if (TextUtils.isEmpty(errorMsg)) {
            // A ready interstitial already in mIsAds is reported as loaded without issuing a new
            // request.
            if (isInterstitialAdAvailable(adUnitId)) {
                if (callback != null) {
                    callback.onInterstitialAdLoadSuccess();
                }
            } else {
                realLoadInterstitial(activity, adUnitId, callback);
            }
        } else {
            if (callback != null) {
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Interstitial", mAdapterName, errorMsg));
            }
        }
    }

    @Override
    public void showInterstitialAd(final Activity activity, final String adUnitId, final InterstitialAdCallback callback) {
        super.showInterstitialAd(activity, adUnitId, callback);
        // Runs on the main looper, so it is ordered after earlier posted load runnables.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String errorMsg = check(activity, adUnitId);
                if (TextUtils.isEmpty(errorMsg)) {
                    if (isInterstitialAdAvailable(adUnitId)) {
                        if (callback != null) {
                            // Replaces the load callback, so the listener's show, click and close
                            // events go to this caller.
                            mIsCallbacks.put(adUnitId, callback);
                        }
                        WMInterstitialAd wmInterstitialAd = mIsAds.get(adUnitId);
                        if (wmInterstitialAd != null) {
                            // The options map passed to show is empty.
                            HashMap<String, String> options = new HashMap<>();
                            wmInterstitialAd.show(activity, options);

                        }
                        // Removed even when the get returned null, so after any show attempt that
                        // passed the ready check, this id reports unavailable until the next load.
                        mIsAds.remove(adUnitId);
                    } else {
                        // The ready check failed: the caller gets a show failure and no show is
                        // attempted.
                        if (callback != null) {
                            callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, "TopOn InterstitialAd not ready"));
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, errorMsg));
                    }
                }
            }
        });
    }

    @Override
    public boolean isInterstitialAdAvailable(String adUnitId) {
        // Empty or null ids short-circuit to false before the map lookup.
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        WMInterstitialAd wmInterstitialAd = mIsAds.get(adUnitId);
        return wmInterstitialAd != null && wmInterstitialAd.isReady();
    }


    private void realLoadInterstitial(final Activity activity, final String adUnitId, final InterstitialAdCallback callback) {
        // Same order as realLoadRvAd: register the callback, build the request, attach the
        // listener bound to this id, store the ad, then load. Storing before loadAd lets
        // availability checks find the object immediately.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    mIsCallbacks.put(adUnitId, callback);
                }
                WMInterstitialAdRequest request = new WMInterstitialAdRequest(adUnitId, null, null);
                WMInterstitialAd interstitialAd = new WMInterstitialAd(activity, request);
                interstitialAd.setInterstitialAdListener(new InnerIsAdListener(adUnitId));
                mIsAds.put(adUnitId, interstitialAd);
                interstitialAd.loadAd();
            }
        });
    }

    @Override
    public void initIntersPageAd(Activity activity, Map<String, Object> params, IntersPageAdCallback callback) {
        super.initIntersPageAd(activity, params, callback);
        // Same init flow as the other formats. IntersPageAdCallback uses the same method names as
        // the interstitial callback, but its error is tagged "IntersPage".
        String errorMsg = check(activity);
        if (TextUtils.isEmpty(errorMsg)) {
            initSDK(activity, (String) params.get("AppKey"));
            if (callback != null) {
                callback.onInterstitialAdInitSuccess();
            }
        } else {
            if (callback != null) {
                callback.onInterstitialAdInitFailed(AdapterErrorBuilder.buildInitError("IntersPage", mAdapterName, errorMsg));
            }
        }
    }

    @Override
    public boolean isIntersPageAdAvailable(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        // Reads mIspAds only, so an interstitial loaded under the same id does not count as an
        // inters-page ad.
        WMInterstitialAd wmInterstitialAd = mIspAds.get(adUnitId);
        return wmInterstitialAd != null && wmInterstitialAd.isReady();
    }

    @Override
    public void loadIntersPageAd(final Activity activity, final String adUnitId, Map<String, Object> params, IntersPageAdCallback callback) {
        super.loadIntersPageAd(activity, adUnitId, params, callback);
        AdLog.getSingleton().LogE(getClass().getName() + "插页加载中");
        loadIntersPage(activity, adUnitId, callback);
    }

    private void loadIntersPage(final Activity activity, final String adUnitId, final IntersPageAdCallback callback) {
        // A non-empty check message ends the load with a synchronous load-check failure.
        String errorMsg = check(activity, adUnitId);
        if (TextUtils.isEmpty(errorMsg)) {
            // A cached ready inters-page ad is reported as loaded without a new SDK request.
            if (isIntersPageAdAvailable(adUnitId)) {
                if (callback != null) {
                    callback.onInterstitialAdLoadSuccess();
                }
            } else {
                realLoadIntersPage(activity, adUnitId, callback);
            }
        } else {
            if (callback != null) {
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadCheckError("IntersPage", mAdapterName, errorMsg));
            }
        }
    }

    private void realLoadIntersPage(final Activity activity, final String adUnitId, final IntersPageAdCallback callback) {
        // Uses the same WindMill interstitial classes as realLoadInterstitial. Only the listener
        // class and maps differ, which keeps inters-page events away from the interstitial
        // callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    mIspCallbacks.put(adUnitId, callback);
                }
                WMInterstitialAdRequest request = new WMInterstitialAdRequest(adUnitId, null, null);
                WMInterstitialAd interstitialAd = new WMInterstitialAd(activity, request);
                // InnerIspAdListener reads mIspCallbacks, so the callback registered just above
                // receives this ad's events.
                interstitialAd.setInterstitialAdListener(new InnerIspAdListener(adUnitId));
                mIspAds.put(adUnitId, interstitialAd);
                interstitialAd.loadAd();
            }
        });
    }

    @Override
    public void showIntersPageAd(final Activity activity, final String adUnitId, final IntersPageAdCallback callback) {
        super.showIntersPageAd(activity, adUnitId, callback);
        // Check, ready test and show all run on the main thread, after any queued
        // realLoadIntersPage runnable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String errorMsg = check(activity, adUnitId);
                if (TextUtils.isEmpty(errorMsg)) {
                    if (isIntersPageAdAvailable(adUnitId)) {
                        if (callback != null) {
                            // The show caller's callback replaces the load caller's for later
                            // events on this id.
                            mIspCallbacks.put(adUnitId, callback);
                        }
                        WMInterstitialAd wmInterstitialAd = mIspAds.get(adUnitId);
                        if (wmInterstitialAd != null) {
                            wmInterstitialAd.show(activity, null);
                        }
                        // Removed unconditionally once the ready check passed, so the next load
                        // for this id creates a new ad object.
                        mIspAds.remove(adUnitId);
                    } else {
                        // Not ready: reported as a show failure and nothing is played.
                        if (callback != null) {
                            callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("IntersPage", mAdapterName, "ToBid IntersPageAd not ready"));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("IntersPage", mAdapterName, errorMsg));
                    }
                }
            }
        });
    }


    @Override
    public int getAdNetworkId() {
        // Fixed network id returned to callers of getAdNetworkId.
        return 61;
    }

    @Override
    public String getAdapterVersion() {
        return "1.1.0";
    }

    /**
     * 激励广告加载监听器
     */
    private class InnerRvAdListener implements WMRewardAdListener {

        /**
         * Fixed when the listener is created. Every event looks up mRvCallbacks with it, so the
         * callback invoked is the one registered at event time, not necessarily the one present at
         * load time.
         */
        private String mAdUnitId;

        private InnerRvAdListener(String adUnitId) {
            this.mAdUnitId = adUnitId;
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            AdLog.getSingleton().LogE(getClass().getName() + "激励加载成功 : " + mAdUnitId);
            // Load success is forwarded only if a callback was registered for this id.
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onRewardedVideoLoadSuccess();
            }
        }

        @Override
        public void onVideoAdLoadError(WindMillError error, String placementId) {
            // The log and the error text join the code and message with no separator; for example,
            // 5001 and "no fill" become "5001no fill".
            AdLog.getSingleton().LogE(getClass().getName() + "激励加载失败 : " + error.getErrorCode() + "msg:" + error.getMessage());
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadError("Rewarded Video",
                        mAdapterName, error.getErrorCode() + error.getMessage()));
            }
        }

        @Override
        public void onVideoAdPlayStart(final AdInfo info) {
            AdLog.getSingleton().LogE(getClass().getName() + "激励开始播放");
            // Everything below, including the show-success and started callbacks, runs only for a
            // non-null info. A null info produces no show notification at all.
            if (info != null) {
                String networkName = "";
                int networkId = info.getNetworkId();
                // Four SDK network ids map to display names. Any other id leaves networkName empty
                // in the recorded scene data and the log line.
                if (networkId == 9) {
                    networkName = "Sigmob";
                } else if (networkId == 13) {
                    networkName = "Pangle";
                } else if (networkId == 16) {
                    networkName = "TencentAd";
                } else if (networkId == 19) {
                    networkName = "Kuaishou";
                }

                // The recorded instance id is the network's own placement id from AdInfo, not this
                // listener's mAdUnitId.
                String adUnitId = info.getNetworkPlacementId();
                double eCpm = info.geteCPM();

                // eCpm is divided by 100 before div, so 1234.0 becomes 12.34. The value div
                // returns is what gets stored and logged as the eCpm.
                double pecpm = SigmobBidSingleTon.getInstance().div(eCpm / 100f);
                // The reward record in AdScenesManager is shared state, and each play start
                // overwrites all of its fields.
                AdScenesManager.instance().getRewardData().setPlacementAdType("reward");
                AdScenesManager.instance().getRewardData().setAdNetworkName(networkName);
                AdScenesManager.instance().getRewardData().setInstanceId(adUnitId);
                AdScenesManager.instance().getRewardData().setEcpm(String.valueOf(pecpm));
                // Revenue is pecpm divided by 1000: a pecpm of 12.34 gives 0.01234. The same value
                // goes to the scene record and to ImpressionManager.
                double revenue = pecpm / 1000f;
                AdScenesManager.instance().getRewardData().setRevenue(revenue);
                ImpressionManager.onSaveKKBidIns(revenue);
                RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
                AdLog.getSingleton().LogE("OmonInterstitialAdShow 激励Show成功 adType = reward原始数据ECpm=" + eCpm +
                        " revenue = " + revenue + " networkName = " + networkName + " adUnitId = " + adUnitId + " eCpm = " + pecpm + " 流量分组ID = " + info.getGroupId());
                if (callback != null) {
                    // Show-success and started are fired together at play start; this listener has
                    // no separate start event.
                    callback.onRewardedVideoAdShowSuccess();
                    callback.onRewardedVideoAdStarted();
                }
            }
        }

        @Override
        public void onVideoAdPlayError(WindMillError error, String placementId) {
            AdLog.getSingleton().LogE(getClass().getName() + "激励播放失败 : " + error.getErrorCode() + "msg:" + error.getMessage());
            // A play error becomes a show failure carrying the joined code and message.
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video",
                        mAdapterName, error.getErrorCode() + error.getMessage()));
            }
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo info) {
            AdLog.getSingleton().LogE(getClass().getName() + "激励播放End");
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (callback != null) {
                // Play end is forwarded as ad-ended, separate from the close event below.
                callback.onRewardedVideoAdEnded();
            }
        }

        @Override
        public void onVideoAdClicked(AdInfo info) {
            AdLog.getSingleton().LogE(getClass().getName() + "激励点击 " + mAdUnitId);
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onRewardedVideoAdClicked();
            }
        }

        @Override
        public void onVideoAdClosed(AdInfo info) {
            AdLog.getSingleton().LogE(getClass().getName() + "激励关闭");
            // Close is forwarded, but the callback entry stays in mRvCallbacks until another load
            // or show for this id replaces it.
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onRewardedVideoAdClosed();
            }

        }

        @Override
        public void onVideoRewarded(AdInfo info,WMRewardInfo rewardInfo) {
            AdLog.getSingleton().LogE(getClass().getName() + "拿到激励");
            // rewardInfo is not inspected, so every onVideoRewarded reaches the callback as a
            // plain reward event.
            RewardedVideoCallback callback = mRvCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onRewardedVideoAdRewarded();
            }
        }

    }

    /**
     * Routes WMInterstitialAdListener events for interstitial ads to mIsCallbacks. A new instance
     * is attached on every realLoadInterstitial.
     */
    private class InnerIsAdListener implements WMInterstitialAdListener {

        /**
         * Key for mIsCallbacks; the placementId arguments the SDK supplies are not used for
         * routing.
         */
        private String mAdUnitId;

        InnerIsAdListener(String adUnitId) {
            this.mAdUnitId = adUnitId;
        }

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            AdLog.getSingleton().LogE(getClass().getName() + "插屏加载成功");
            // Forwarded only when a callback has been registered for this id.
            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onInterstitialAdLoadSuccess();
            }
        }

        @Override
        public void onInterstitialAdPlayStart(final AdInfo info) {
            AdLog.getSingleton().LogE(getClass().getName() + "插屏广告开始播放");
            // As in the rewarded listener, all recording and the show-success callback are skipped
            // when info is null.
            if (info != null) {
                String networkName = "";
                // Same four-id name mapping as the rewarded listener; unmatched ids record an
                // empty name.
                int networkId = info.getNetworkId();
                if (networkId == 9) {
                    networkName = "Sigmob";
                } else if (networkId == 13) {
                    networkName = "Pangle";
                } else if (networkId == 16) {
                    networkName = "TencentAd";
                } else if (networkId == 19) {
                    networkName = "Kuaishou";
                }

                String adUnitId = info.getNetworkPlacementId();
                double eCpm = info.geteCPM();
                // eCpm / 100 is passed to div, and revenue is that result over 1000. For example,
                // if div returned 12.34, revenue would be 0.01234.
                double pecpm = SigmobBidSingleTon.getInstance().div(eCpm / 100f);
                // Writes the interstitial scene record, overwriting the values from the previous
                // interstitial play start.
                AdScenesManager.instance().getInterstitialData().setPlacementAdType("inter");
                AdScenesManager.instance().getInterstitialData().setAdNetworkName(networkName);
                AdScenesManager.instance().getInterstitialData().setInstanceId(adUnitId);
                AdScenesManager.instance().getInterstitialData().setEcpm(String.valueOf(pecpm));
                double revenue = pecpm / 1000f;
                AdScenesManager.instance().getInterstitialData().setRevenue(revenue);
                ImpressionManager.onSaveKKBidIns(revenue);
                InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
                AdLog.getSingleton().LogE("OmonInterstitialAdShow 插屏Show成功 adType = inter原始数据eCPm = " + eCpm +
                        " revenue = " + revenue + " networkName = " + networkName + " adUnitId = " + adUnitId + " eCpm = " + pecpm + " 流量分组ID = " + info.getGroupId());
                if (callback != null) {
                    // Only show-success is sent; InterstitialAdCallback gets no separate started
                    // event here.
                    callback.onInterstitialAdShowSuccess();
                }
            }

        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo info) {
            // Play end only logs; the interstitial callback receives nothing for it.
            AdLog.getSingleton().LogE(getClass().getName() + "插屏广告播放结束");
        }

        @Override
        public void onInterstitialAdClicked(AdInfo info) {
            AdLog.getSingleton().LogE(getClass().getName() + "插屏点击");
            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onInterstitialAdClick();
            }
        }

        @Override
        public void onInterstitialAdClosed(AdInfo info) {
            AdLog.getSingleton().LogE(getClass().getName() + "插屏关闭");
            // The close callback leaves the mIsCallbacks entry in place for any later events on
            // this id.
            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onInterstitialAdClosed();
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError error, String placementId) {
            AdLog.getSingleton().LogE(getClass().getName() + " 插屏加载失败 msg: = " + error.getErrorCode() + error.getMessage());
            // Load errors go to the registered callback as a load failure with the code and
            // message joined without a separator.
            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError("Interstitial",
                        mAdapterName, error.getErrorCode() + error.getMessage()));
            }
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError error, String placementId) {
            AdLog.getSingleton().LogE(getClass().getName() + " 插屏播放失败 msg: = " + error.getErrorCode() + error.getMessage());
            // A play error is reported as a show failure, not a load failure.
            InterstitialAdCallback callback = mIsCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial",
                        mAdapterName, error.getErrorCode() + error.getMessage()));
            }
        }
    }

    /**
     * Same event mapping as InnerIsAdListener, but it reads mIspCallbacks and writes the
     * inters-page scene record, so the two formats stay separate even under one ad unit id.
     */
    private class InnerIspAdListener implements WMInterstitialAdListener {

        private String mAdUnitId;

        InnerIspAdListener(String adUnitId) {
            this.mAdUnitId = adUnitId;
        }

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            AdLog.getSingleton().LogE(getClass().getName() + "插页加载成功");
            // Load success is forwarded only if a callback was registered for this id.
            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onInterstitialAdLoadSuccess();
            }
        }

        @Override
        public void onInterstitialAdPlayStart(final AdInfo info) {
            AdLog.getSingleton().LogE(getClass().getName() + "插页show");
            // A null info skips recording and the show-success callback.
            if (info != null) {
                String networkName = "";
                int networkId = info.getNetworkId();
                // Shares the four-id name mapping; other ids leave the name empty.
                if (networkId == 9) {
                    networkName = "Sigmob";
                } else if (networkId == 13) {
                    networkName = "Pangle";
                } else if (networkId == 16) {
                    networkName = "TencentAd";
                } else if (networkId == 19) {
                    networkName = "Kuaishou";
                }

                String adUnitId = info.getNetworkPlacementId();
                double eCpm = info.geteCPM();
                // The same arithmetic as the other listeners: eCpm / 100 goes through div, then
                // revenue is the result over 1000.
                double pecpm = SigmobBidSingleTon.getInstance().div(eCpm / 100f);
                // Writes the inters-page record, which is separate from the reward and
                // interstitial records.
                AdScenesManager.instance().getIntersPageData().setPlacementAdType("interspage");
                AdScenesManager.instance().getIntersPageData().setAdNetworkName(networkName);
                AdScenesManager.instance().getIntersPageData().setInstanceId(adUnitId);
                AdScenesManager.instance().getIntersPageData().setEcpm(String.valueOf(pecpm));
                double revenue = pecpm / 1000f;
                AdScenesManager.instance().getIntersPageData().setRevenue(revenue);
                ImpressionManager.onSaveKKBidIns(revenue);
                AdLog.getSingleton().LogE("OmonInterstitialAdShow 插页Show成功 adType = interspage原始eCpm数据 = " + eCpm +
                        " revenue = " + revenue + " networkName = " + networkName + " adUnitId = " + adUnitId + " eCpm = " + pecpm + " 流量分组ID = " + info.getGroupId());
                // Here the callback is looked up after the log line, but it is still invoked only
                // inside the non-null info branch.
                IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
                if (callback != null) {
                    callback.onInterstitialAdShowSuccess();
                }
            }
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo info) {
            // Play end is logged only; no callback method is called.
            AdLog.getSingleton().LogE(getClass().getName() + "插页结束End");

        }

        @Override
        public void onInterstitialAdClicked(AdInfo info) {
            AdLog.getSingleton().LogE(getClass().getName() + "插页点击");
            // Click events go to whichever inters-page callback is registered for this id at the
            // time of the click.
            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onInterstitialAdClick();
            }
        }

        @Override
        public void onInterstitialAdClosed(AdInfo info) {
            AdLog.getSingleton().LogE(getClass().getName() + "插页关闭");
            // Close is forwarded, and the callback stays registered afterwards.
            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onInterstitialAdClosed();
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError error, String placementId) {
            AdLog.getSingleton().LogE(getClass().getName() + " 插页加载失败 msg: = " + error.getErrorCode() + error.getMessage());
            // Load failure carries the code and message joined without a separator.
            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError("IntersPage",
                        mAdapterName, error.getErrorCode() + error.getMessage()));
            }
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError error, String placementId) {
            AdLog.getSingleton().LogE(getClass().getName() + "插页show失败 msg = " + error.getErrorCode() + error.getMessage());
            // A play error reaches the caller as a show failure tagged "IntersPage".
            IntersPageAdCallback callback = mIspCallbacks.get(mAdUnitId);
            if (callback != null) {
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("IntersPage",
                        mAdapterName, error.getErrorCode() + error.getMessage()));
            }
        }

    }
}
