/*
 * Tests SigmobBidAdapter, SigmobBidBanner and SigmobBidSplash under Robolectric by calling them in
 * order: init, load, idle the main looper so posted results arrive, show, idle, then tap and
 * close. The ads that exist come from WindMillAd.sharedAds().ads, a shared map from unit id to
 * AdInfo that setUp refills before every test. A unit is missing or expires when its key is absent
 * or a test removes it. Callbacks are dynamic proxies that log each call into events. Tests
 * compare that log, and the scene data AdScenesManager keeps, against an expected sequence.
 */
package com.mitavio.sdk.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitavio.sdk.ImpressionManager;
import com.mitavio.sdk.mediation.IntersPageAdCallback;
import com.mitavio.sdk.mediation.InterstitialAdCallback;
import com.mitavio.sdk.mediation.RewardedVideoCallback;
import com.mitavio.sdk.utils.AdScenesManager;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Drives the adapters as the mediation layer does, against the WindMill stand-in's table. */
@RunWith(RobolectricTestRunner.class)
public class SigmobBidTest {
    /**
     * The rewarded test inits again with "app-2" and expects the app id to stay "app-1", so the
     * first init's key is the one kept.
     */
    private static final Map<String, Object> INIT = Map.of("AppKey", "app-1");
    /**
     * A fresh list per test instance, filled by the proxies and listeners in call order.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, AdInfo> ads = WindMillAd.sharedAds().ads;
        // Cleared first because the map is shared between tests, and tests remove keys or clear it
        // entirely.
        ads.clear();
        // Three units use eCPM 1300, which the assertions expect as "2.0" with revenue 0.002. The
        // "is" unit uses 2600, expected as "4.0" with 0.004.
        ads.put("rv", new AdInfo(9, "sigmob-rv", 1300, "g1"));
        ads.put("is", new AdInfo(13, "pangle-is", 2600, "g2"));
        ads.put("banner", new AdInfo(19, "ks-banner", 1300, "g3"));
        ads.put("splash", new AdInfo(16, "gdt-splash", 1300, "g4"));
    }

    /** One handler for every callback: records each call as "name" or "name arg". */
    @SuppressWarnings("unchecked")
    static <T> T record(Class<T> type, List<String> into) {
        // Every interface method of the proxy reaches this one handler. It logs the method name
        // and returns null, so the callbacks are only ever treated as void methods.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Only the first argument is logged, through its toString. A load failure is therefore
            // logged as, for example, "onRewardedVideoLoadFailed 3 Rewarded Video
            // SigmobBidAdapter: Ad unit id is empty".
            into.add(method.getName() + (args == null ? "" : " " + args[0]));
            return null;
        });
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the ad on top of the activity's content, then presses its button. */
    static void tapAndClose(ViewGroup parent) {
        // The last child is the view added most recently, the ad shown on top; with no children
        // this index is -1 and getChildAt gives null.
        View ad = parent.getChildAt(parent.getChildCount() - 1);
        // After the ad itself is clicked, its first child is clicked as the button; the cast
        // requires the ad view to be a ViewGroup.
        ad.performClick();
        ((ViewGroup) ad).getChildAt(0).performClick();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private static void assertScene(AdScenesManager.SceneData data, String type, String network, String instance, String ecpm, double revenue) {
        // The four text fields are joined into one string so that a failure shows them all side by
        // side; revenue is compared on its own with tolerance 1e-12.
        assertEquals(type + " " + network + " " + instance + " " + ecpm, data.getPlacementAdType() + " " + data.getAdNetworkName() + " " + data.getInstanceId() + " " + data.getEcpm());
        assertEquals(revenue, data.getRevenue(), 1e-12);
    }

    @Test
    public void rewardedVideoStartsTheSdkOnceAndForwardsEveryEvent() {
        SigmobBidAdapter adapter = new SigmobBidAdapter();
        RewardedVideoCallback callback = record(RewardedVideoCallback.class, events);
        double revenueBefore = ImpressionManager.getBidRevenue();
        adapter.initRewardedVideo(activity, INIT, callback);
        adapter.initRewardedVideo(activity, Map.of("AppKey", "app-2"), callback);
        // The second init is still expected to call InitSuccess, which is why that callback
        // appears twice below.
        assertEquals("app-1", WindMillAd.sharedAds().getAppId());
        adapter.loadRewardedVideo(activity, "rv", null, callback);
        idle();
        adapter.showRewardedVideo(activity, "rv", callback);
        idle();
        // Once shown, the unit no longer counts as available, so another show needs a fresh load.
        assertFalse(adapter.isRewardedVideoAvailable("rv"));
        tapAndClose(content());
        assertEquals(List.of("onRewardedVideoInitSuccess", "onRewardedVideoInitSuccess", "onRewardedVideoLoadSuccess",
                "onRewardedVideoAdShowSuccess", "onRewardedVideoAdStarted", "onRewardedVideoAdClicked",
                "onRewardedVideoAdEnded", "onRewardedVideoAdRewarded", "onRewardedVideoAdClosed"), events);
        assertScene(AdScenesManager.instance().getRewardData(), "reward", "Sigmob", "sigmob-rv", "2.0", 0.002);
        // Measured as a difference because getBidRevenue is not reset between tests; one show at
        // eCPM 1300 adds 0.002.
        assertEquals(0.002, ImpressionManager.getBidRevenue() - revenueBefore, 1e-12);
        // Closing removes the ad view that show added, leaving content with no children.
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void interstitialRunsFromInitToClose() {
        SigmobBidAdapter adapter = new SigmobBidAdapter();
        InterstitialAdCallback callback = record(InterstitialAdCallback.class, events);
        adapter.initInterstitialAd(activity, INIT, callback);
        adapter.loadInterstitialAd(activity, "is", null, callback);
        idle();
        adapter.showInterstitialAd(activity, "is", callback);
        idle();
        tapAndClose(content());
        assertEquals(List.of("onInterstitialAdInitSuccess", "onInterstitialAdLoadSuccess", "onInterstitialAdShowSuccess",
                "onInterstitialAdClick", "onInterstitialAdClosed"), events);
        assertScene(AdScenesManager.instance().getInterstitialData(), "inter", "Pangle", "pangle-is", "4.0", 0.004);
    }

    @Test
    public void intersPageRunsFromInitToClose() {
        SigmobBidAdapter adapter = new SigmobBidAdapter();
        IntersPageAdCallback callback = record(IntersPageAdCallback.class, events);
        adapter.initIntersPageAd(activity, INIT, callback);
        // The inters page loads unit "is" and reports through the interstitial-named callback
        // methods, as the expected list shows. Its scene differs only in the "interspage" type.
        adapter.loadIntersPageAd(activity, "is", null, callback);
        idle();
        adapter.showIntersPageAd(activity, "is", callback);
        idle();
        tapAndClose(content());
        assertEquals(List.of("onInterstitialAdInitSuccess", "onInterstitialAdLoadSuccess", "onInterstitialAdShowSuccess",
                "onInterstitialAdClick", "onInterstitialAdClosed"), events);
        assertScene(AdScenesManager.instance().getIntersPageData(), "interspage", "Pangle", "pangle-is", "4.0", 0.004);
    }

    @Test
    public void bannerLoadsShowsClicksRefreshesAndIsDestroyed() throws Throwable {
        SigmobBidBanner banner = new SigmobBidBanner();
        List<Object> data = new ArrayList<>();
        banner.setListener((event, value) -> {
            // View values are logged as an empty suffix so the log does not depend on a view's
            // toString; data keeps the raw value, and its first entry is the WMBannerView.
            events.add(event + (value instanceof View ? "" : " " + value));
            data.add(value);
        });
        banner.loadAd(activity, Map.of("InstanceKey", "banner", "AppKey", "app-1"));
        idle();
        WMBannerView view = (WMBannerView) data.get(0);
        // The test attaches the banner view itself, because the click below needs the view to be
        // in a window's hierarchy.
        content().addView(view, new FrameLayout.LayoutParams(-1, 150));
        view.getChildAt(0).performClick();
        assertScene(AdScenesManager.instance().getBannerData(), "banner", "Kuaishou", "ks-banner", "2.0", 0.002);
        // With the key removed, the next automatic refresh finds no ad. After one REFRESH_MILLIS
        // that refresh logs the onInsError that ends the expected list.
        WindMillAd.sharedAds().ads.remove("banner");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WMBannerView.REFRESH_MILLIS));
        banner.destroy(activity);
        // Two more refresh intervals after destroy add nothing to the log, so no refresh runs once
        // the banner is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WMBannerView.REFRESH_MILLIS * 2));
        assertEquals(List.of("onInsReady", "onBannerShow null", "onInsClicked null",
                "onInsError 2 Banner SigmobBidBanner: 600204no ad for banner"), events);
        // destroy also empties the banner view it handed out.
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void bannerAndSplashLoadErrorsJoinCodeAndMessage() throws Throwable {
        SigmobBidBanner banner = new SigmobBidBanner();
        banner.setListener((event, value) -> events.add(event + " " + value));
        // "none" is not in the map. The banner's load error then carries kind 2, the format and
        // class name, and the code followed at once by the message, with no space.
        banner.loadAd(activity, Map.of("InstanceKey", "none"));
        idle();
        SigmobBidSplash splash = new SigmobBidSplash();
        splash.setListener((event, value) -> events.add(event + " " + value));
        splash.loadAd(activity, Map.of("InstanceKey", "none"));
        idle();
        assertEquals(List.of("onInsError 2 Banner SigmobBidBanner: 600204no ad for none",
                "onInsError 2 Splash SigmobBidSplash: 600204no ad for none"), events);
    }

    @Test
    public void splashLoadsFailsWithoutContainerShowsClicksAndSkips() throws Throwable {
        SigmobBidSplash splash = new SigmobBidSplash();
        splash.setListener((event, value) -> events.add(event + " " + value));
        FrameLayout container = new FrameLayout(activity);
        content().addView(container);
        splash.loadAd(activity, Map.of("InstanceKey", "splash"));
        // Called before idle, while the load result is still queued, so the first log entry is the
        // not-ready show failure.
        splash.show(activity, container);
        idle();
        assertTrue(splash.isReady());
        // The one-argument show has no container and fails with show error kind 4. It is followed
        // by a show with the container, which succeeds.
        splash.show(activity);
        splash.show(activity, container);
        tapAndClose(container);
        splash.destroy(activity);
        // destroy makes the splash no longer ready and removes the ad from the container, which
        // the last assertion confirms.
        assertFalse(splash.isReady());
        assertEquals(List.of("onInsShowFailed 4 Splash SigmobBidSplash: SplashAd not ready", "onInsReady null",
                "onInsShowFailed 4 Splash SigmobBidSplash: Splash container is null, please use \"SplashAd.showAd(Activity, ViewGroup)\"",
                "onInsShowSuccess null", "onInsClicked null", "onInsDismissed null"), events);
        assertScene(AdScenesManager.instance().getSplashData(), "splash", "TencentAd", "gdt-splash", "2.0", 0.002);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void adaptersTellTheirIdentityAndConvertECpm() {
        SigmobBidAdapter adapter = new SigmobBidAdapter();
        assertEquals(WindMillAd.getVersion(), adapter.getMediationVersion());
        assertEquals(61, adapter.getAdNetworkId());
        assertEquals("1.1.0", adapter.getAdapterVersion());
        assertEquals(61, new SigmobBidBanner().getMediation());
        assertEquals(61, new SigmobBidSplash().getMediation());
        // Delta 0 makes this an exact comparison of the double div returns for 1.0.
        assertEquals(0.15385, SigmobBidSingleTon.getInstance().div(1.0), 0);
    }

    @Test
    public void finishingActivityFailsInitOfEveryFormat() {
        SigmobBidAdapter adapter = new SigmobBidAdapter();
        // Once finish() has been called, every format's init is expected to fail with kind 1 and a
        // message naming its own format.
        activity.finish();
        adapter.initRewardedVideo(activity, INIT, record(RewardedVideoCallback.class, events));
        adapter.initInterstitialAd(activity, INIT, record(InterstitialAdCallback.class, events));
        adapter.initIntersPageAd(activity, INIT, record(IntersPageAdCallback.class, events));
        assertEquals(List.of("onRewardedVideoInitFailed 1 Rewarded Video SigmobBidAdapter: Activity is null or finishing",
                "onInterstitialAdInitFailed 1 Interstitial SigmobBidAdapter: Activity is null or finishing",
                "onInterstitialAdInitFailed 1 IntersPage SigmobBidAdapter: Activity is null or finishing"), events);
    }

    @Test
    public void loadAndShowFailuresReachTheCallback() {
        SigmobBidAdapter adapter = new SigmobBidAdapter();
        RewardedVideoCallback callback = record(RewardedVideoCallback.class, events);
        adapter.initRewardedVideo(activity, INIT, callback);
        // Drops the InitSuccess entry so that only the outcomes of the calls below are compared.
        events.clear();
        // An empty unit id and a show before any load fail at once, before the idle. Then the
        // "none" failure and the "rv" success arrive during the idle, in call order.
        adapter.loadRewardedVideo(activity, "", null, callback);
        adapter.showRewardedVideo(activity, "rv", callback);
        adapter.loadRewardedVideo(activity, "none", null, callback);
        adapter.loadRewardedVideo(activity, "rv", null, callback);
        idle();
        // The unit is loaded but removed from the map before show, so show fails with code 600300
        // and "ad expired".
        WindMillAd.sharedAds().ads.remove("rv");
        adapter.showRewardedVideo(activity, "rv", callback);
        idle();
        assertEquals(List.of("onRewardedVideoLoadFailed 3 Rewarded Video SigmobBidAdapter: Ad unit id is empty",
                "onRewardedVideoAdShowFailed 4 Rewarded Video SigmobBidAdapter: ToBid ad not ready",
                "onRewardedVideoLoadFailed 2 Rewarded Video SigmobBidAdapter: 600204no ad for none",
                "onRewardedVideoLoadSuccess",
                "onRewardedVideoAdShowFailed 4 Rewarded Video SigmobBidAdapter: 600300ad expired"), events);
    }

    @Test
    public void readyAdAnswersLoadAtOnceWithoutNewRequest() {
        SigmobBidAdapter adapter = new SigmobBidAdapter();
        RewardedVideoCallback callback = record(RewardedVideoCallback.class, events);
        adapter.initRewardedVideo(activity, INIT, callback);
        adapter.loadRewardedVideo(activity, "rv", null, callback);
        idle();
        // The map is emptied after the first load, yet the second load reports success at once,
        // before any idle. A ready ad is therefore answered without a new lookup.
        WindMillAd.sharedAds().ads.clear();
        adapter.loadRewardedVideo(activity, "rv", null, callback);
        assertEquals(List.of("onRewardedVideoInitSuccess", "onRewardedVideoLoadSuccess", "onRewardedVideoLoadSuccess"), events);
        idle();
        assertTrue(adapter.isRewardedVideoAvailable("rv"));
    }

    @Test
    public void interstitialAndIntersPageWithOneUnitIdStayApart() {
        SigmobBidAdapter adapter = new SigmobBidAdapter();
        List<String> pageEvents = new ArrayList<>();
        InterstitialAdCallback interstitial = record(InterstitialAdCallback.class, events);
        IntersPageAdCallback page = record(IntersPageAdCallback.class, pageEvents);
        adapter.initInterstitialAd(activity, INIT, interstitial);
        adapter.loadInterstitialAd(activity, "is", null, interstitial);
        adapter.loadIntersPageAd(activity, "is", null, page);
        idle();
        adapter.showInterstitialAd(activity, "is", interstitial);
        idle();
        tapAndClose(content());
        // Showing the interstitial uses up only the interstitial's ad; the inters page loaded for
        // the same unit id stays available.
        assertTrue(adapter.isIntersPageAdAvailable("is"));
        assertFalse(adapter.isInterstitialAdAvailable("is"));
        assertEquals(List.of("onInterstitialAdInitSuccess", "onInterstitialAdLoadSuccess", "onInterstitialAdShowSuccess",
                "onInterstitialAdClick", "onInterstitialAdClosed"), events);
        assertEquals(List.of("onInterstitialAdLoadSuccess"), pageEvents);
    }

    @Test
    public void bannerEventsAfterDestroyAreIgnored() throws Throwable {
        SigmobBidBanner banner = new SigmobBidBanner();
        banner.setListener((event, value) -> events.add(event));
        // Destroying first is expected to silence every later callback, whether it reports a load,
        // a click or an error.
        banner.destroy(activity);
        banner.onAdLoadSuccess("banner");
        banner.onAdClicked(null);
        banner.onAdLoadError(new WindMillError(1, "x"), "banner");
        banner.onAdAutoRefreshFail(new WindMillError(1, "x"), "banner");
        assertEquals(List.of(), events);
    }
}
