/*
 * Adapts WindMill splash ads to the CustomSplashEvent mediation base class. loadAd checks its
 * inputs, starts the SDK and loads a WMSplashAd without showing it. The SDK then calls back into
 * this class, which forwards load, show, click and close events to the mediation layer. Showing
 * needs a container view and a ready ad, so the one-argument show always ends in a show failure.
 * On a successful present, the eCPM is turned into revenue and recorded for the splash scene in
 * the same way as the banner adapter does it.
 */
package com.mitavio.sdk.mobileads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mitavio.sdk.ImpressionManager;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomSplashEvent;
import com.mitavio.sdk.utils.AdLog;
import com.mitavio.sdk.utils.AdScenesManager;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.Map;

/**
 * Sigmob Splash广告
 */
public class SigmobBidSplash extends CustomSplashEvent implements WMSplashAdListener {
    private final String TAG = "Om";
    /**
     * Created by each load and set to null by destroy, which makes isReady false.
     */
    private WMSplashAd splashAd;

    // 初始化SDK
    private synchronized void InitSDK(Activity activity, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        try {
            WindMillAd.sharedAds().startWithAppId(activity, appId);
        } catch (Exception e) {
            AdLog.getSingleton().LogE(getClass().getName() + "初始化失败 : " + e);
        }
    }

    // 加载广告
    @Override
    public void loadAd(Activity activity, Map<String, String> map) throws Throwable {
        super.loadAd(activity, map);
        AdLog.getSingleton().LogE(getClass().getName() + "加载splash广告");
        // A failed map check returns silently, while a failed activity check reports a load error.
        if (!check(activity, map)) {
            return;
        }
        if (!check(activity)) {
            onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName, "Activity is null"));
            return;
        }
        // Init errors are only logged, and loading proceeds regardless.
        InitSDK(activity, map.get("AppKey"));
        this.loadSplashAd(activity, mInstancesKey);
    }

    // 加载splash广告
    private void loadSplashAd(Activity activity, String placementId) {
        WMSplashAdRequest wmSplashAdRequest = new WMSplashAdRequest(placementId, null, null);
        // This adapter is passed as the listener, so the SDK's load and display callbacks arrive
        // in the methods below.
        splashAd = new WMSplashAd(activity, wmSplashAdRequest, this);
        // Loads without displaying; display waits for a show call with a container.
        splashAd.loadAdOnly();
    }

    // 展示广告
    @Override
    public void show(Activity activity) {
        super.show(activity);
        // Passing null makes showSplashAd report the missing-container error.
        this.showSplashAd(activity, null);
    }

    // 在指定容器中展示广告
    @Override
    public void show(Activity activity, ViewGroup parent) {
        super.show(activity, parent);
        this.showSplashAd(activity, parent);
    }

    private void showSplashAd(Activity activity, ViewGroup viewGroup) {
        // The container is checked first, so with a null container the not-ready error is never
        // reported.
        if (viewGroup == null) {
            String errMsg = "Splash container is null, please use \"SplashAd.showAd(Activity, ViewGroup)\"";
            onInsShowFailed(AdapterErrorBuilder.buildShowError("Splash", mAdapterName, errMsg));
            return;
        }
        if (!isReady()) {
            onInsShowFailed(AdapterErrorBuilder.buildShowError("Splash", mAdapterName, "SplashAd not ready"));
            return;
        }
        splashAd.showAd(viewGroup);

    }


    // 当广告销毁时调用的内部方法。释放不再使用的对象
    @Override
    public void destroy(Activity activity) {
        isDestroyed = true;
        // Drops the reference without calling anything on the SDK ad.
        splashAd = null;
    }

    // 当需要确定广告是否准备好展示时调用的内部方法
    @Override
    public boolean isReady() {
        // All three must hold; after destroy this is false even if the SDK ad was ready.
        return !isDestroyed && splashAd != null && splashAd.isReady();
    }

    // 在媒体中的开屏广告展示时调用的内部方法
    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        AdLog.getSingleton().LogE(getClass().getName() + "开屏show");
        if (adInfo != null) {
            String networkName = "";
            // Ids not listed leave the network name empty.
            switch (adInfo.getNetworkId()) {
                // Sigmob sdk
                case 9:
                    networkName = "Sigmob";
                    break;
                // 穿山甲 sdk
                case 13:
                    networkName = "Pangle";
                    break;
                // 优量汇 sdk
                case 16:
                    networkName = "TencentAd";
                    break;
                // 快手广告 sdk
                case 19:
                    networkName = "Kuaishou";
                    break;
                default:
                    break;
            }
            String adsourceId = adInfo.getNetworkPlacementId();
            double ecpm = adInfo.geteCPM();//get ecpm
            // Example: an eCPM of 650 gives 6.5, div gives 1.0, so revenue below is 0.001.
            double pecpm = SigmobBidSingleTon.getInstance().div(ecpm / 100);
            // 开屏数据
            AdScenesManager.instance().getSplashData().setPlacementAdType("splash"); // 广告类型
            AdScenesManager.instance().getSplashData().setAdNetworkName(networkName); // 流量名称
            AdScenesManager.instance().getSplashData().setInstanceId(adsourceId);
            AdScenesManager.instance().getSplashData().setEcpm(String.valueOf(pecpm));
            double revenue = pecpm / 1000;
            AdScenesManager.instance().getSplashData().setRevenue(revenue);
            // 设置竞价广告收益
            ImpressionManager.onSaveKKBidIns(revenue);
            AdLog.getSingleton().LogE("OmonInterstitialAdShow 开屏Show成功 adType = splash原始ecpm数据 = " + ecpm + " revenue = " + revenue + " networkName = " + networkName + " adUnitId = " + adsourceId + " eCpm = " + pecpm + " 流量分组ID = " + adInfo.getGroupId());
        }
        // Called whether or not adInfo is present, and without an isDestroyed check.
        onInsShowSuccess();
    }

    // 当媒介中的开屏广告广告加载成功时
    @Override
    public void onSplashAdSuccessLoad(String placementId) {
        AdLog.getSingleton().LogE(getClass().getName() + "splash加载成功");
        if (isDestroyed) {
            return;
        }
        // No view is passed, because the splash is drawn into the container given to show.
        onInsReady(null);
    }

    // 当媒介开屏广告加载失败时调用的内部方法
    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
        AdLog.getSingleton().LogE(getClass().getName() + "splash加载失败，错误信息为" + windMillError.getErrorCode() + windMillError.getMessage());
        // Reported even after destroy, unlike the load, click and close callbacks.
        onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName, windMillError.getErrorCode() + windMillError.getMessage()));
    }

    // 当媒介开屏广告被点击时调用的内部方法
    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        if (isDestroyed) {
            return;
        }
        onInsClicked();
    }

    // 当媒介开屏广告关闭时调用的内部方法
    @Override
    public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
        AdLog.getSingleton().LogE(getClass().getName() + "splash结束");
        if (isDestroyed) {
            return;
        }
        // Close reaches the mediation layer as a dismissal only while not destroyed.
        onInsDismissed();
    }

    // 获取当前自定义适配器的具体广告调节类型
    @Override
    public int getMediation() {
        // The banner adapter returns the same value.
        return 61;
    }

}
