/*
 * Adapts WindMill banner ads to the CustomBannerEvent mediation base class. loadAd validates its
 * input, starts the SDK with the AppKey entry and creates a WMBannerView that calls back into this
 * class as its listener, with the load itself posted to the main looper. The callbacks forward to
 * onInsReady, onInsError, onInsClicked and onBannerShow, and most return early once destroy has
 * set isDestroyed. On each impression the eCPM is turned into a revenue figure, stored in the
 * banner scene data and passed to ImpressionManager.
 */
package com.mitavio.sdk.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitavio.sdk.ImpressionManager;
import com.mitavio.sdk.mediation.AdapterErrorBuilder;
import com.mitavio.sdk.mediation.CustomBannerEvent;
import com.mitavio.sdk.utils.AdLog;
import com.mitavio.sdk.utils.AdScenesManager;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

/**
 * Sigmob竞价 Banner广告
 */
public class SigmobBidBanner extends CustomBannerEvent implements WMBannerAdListener {
    private final String TAG = "Om";
    /**
     * Replaced on every load; the previous view is destroyed first.
     */
    private WMBannerView bannerView;

    // 准备加载广告
    @Override
    public void loadAd(Activity activity, Map<String, String> map) throws Throwable {
        super.loadAd(activity, map);
        AdLog.getSingleton().LogE(getClass().getName() + "请求Banner广告");
        // A missing or finishing activity, or a failed check, ends the load with no error
        // callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!check(activity, map)) {
            return;
        }
        // Init errors are only logged inside initSDK, and loading proceeds regardless.
        initSDK(activity, map.get("AppKey"));
        // mInstancesKey from the base class serves as the placement id.
        loadBanner(activity, mInstancesKey);
    }

    // 加载Banner广告
    private void loadBanner(final Activity activity, String placement) {
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = new WMBannerView(activity);
        bannerView.setAdListener(this);
        final WMBannerAdRequest request = new WMBannerAdRequest(placement, null, null);
        // The runnable reads the field when it runs, so a second load before then makes it load
        // the newer view.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bannerView.loadAd(request);
            }
        });
    }

    // 初始化SDK
    private synchronized void initSDK(Activity activity, String appId) {
        // A null or empty app key skips initialization; synchronized so overlapping loads on one
        // adapter start the SDK one at a time.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        try {
            WindMillAd.sharedAds().startWithAppId(activity, appId);
        } catch (Exception e) {
            AdLog.getSingleton().LogE(getClass().getName() + "初始化失败 : " + e);
        }
    }

    // 当广告销毁时调用的内部方法。释放不再使用的对象
    @Override
    public void destroy(Activity activity) {
        // Later load, error and click callbacks then return without notifying the mediation layer;
        // the view is destroyed, but the field keeps its reference.
        isDestroyed = true;
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    // 当媒介中的横幅广告加载成功时 通过OM通知自定义适配器
    @Override
    public void onAdLoadSuccess(String placementId) {
        AdLog.getSingleton().LogE(getClass().getName() + "加载成功");
        if (isDestroyed) {
            return;
        }
        // Hands the loaded view itself to the mediation layer for display.
        onInsReady(bannerView);

    }

    // 当广告加载失败时调用的内部方法。通知失败
    @Override
    public void onAdLoadError(WindMillError windMillError, String placementId) {
        AdLog.getSingleton().LogE(getClass().getName() + "加载失败:code=" + windMillError.getErrorCode() + "msg=" + windMillError.getMessage());
        if (isDestroyed) {
            return;
        }
        CallBackError(windMillError);
    }

    // 当媒介中的横幅广告运行时调用的内部方法，通信横幅会显示曝光成功
    @Override
    public void onAdShown(AdInfo adInfo) {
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
            // Example: an eCPM of 1300 gives 13, div gives 2.0, so pecpm is 2.0 and revenue below
            // is 0.002.
            double pecpm = SigmobBidSingleTon.getInstance().div(ecpm / 100);
            // Banner数据
            AdScenesManager.instance().getBannerData().setPlacementAdType("banner"); // 广告类型
            AdScenesManager.instance().getBannerData().setAdNetworkName(networkName); // 流量名称
            AdScenesManager.instance().getBannerData().setInstanceId(adsourceId);
            AdScenesManager.instance().getBannerData().setEcpm(String.valueOf(pecpm));
            double revenue = pecpm / 1000;
            AdScenesManager.instance().getBannerData().setRevenue(revenue);
            // 设置竞价广告收益
            ImpressionManager.onSaveKKBidIns(revenue);
            AdLog.getSingleton().LogE("OmonInterstitialAdShow Banner Show成功 adType = banner原始数据 ecpm = " + ecpm + " revenue = " + revenue + " networkName = " + networkName + " adUnitId = " + adsourceId + " eCpm = " + pecpm + " 流量分组ID = " + adInfo.getGroupId());
        }
        // Called whether or not adInfo is present, and without the isDestroyed check the other
        // callbacks make.
        onBannerShow();
    }

    // 当媒介中的横幅广告被点击时调用的内部方法
    @Override
    public void onAdClicked(AdInfo adInfo) {
        AdLog.getSingleton().LogE(getClass().getName() + "banner 广告点击");
        if (isDestroyed) {
            return;
        }
        onInsClicked();
    }

    // 关闭
    @Override
    public void onAdClosed(AdInfo adInfo) {
        // Only logged; no mediation callback is sent.
        AdLog.getSingleton().LogE(getClass().getName() + "banner 广告关闭");
    }

    // 自动刷新
    @Override
    public void onAdAutoRefreshed(AdInfo adInfo) {

    }

    // 加载自动刷新失败
    @Override
    public void onAdAutoRefreshFail(WindMillError windMillError, String placementId) {
        // A failed auto refresh reaches the mediation layer as a load error, the same as
        // onAdLoadError.
        AdLog.getSingleton().LogE(getClass().getName() + "加载自动刷新失败:code=" + windMillError.getErrorCode() + "msg=" + windMillError.getMessage());
        if (isDestroyed) {
            return;
        }
        CallBackError(windMillError);
    }


    // 获取当前自定义适配器的具体广告调节类型
    @Override
    public int getMediation() {
        // The splash adapter returns the same value.
        return 61;
    }

    // 回调错误
    private void CallBackError(WindMillError windMillError) {
        // Code and message are joined with no separator, e.g. 600100 and "timeout" give
        // "600100timeout".
        onInsError(AdapterErrorBuilder.buildLoadError("Banner",
                mAdapterName, windMillError.getErrorCode() + windMillError.getMessage()));
    }

}
