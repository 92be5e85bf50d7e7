/*
 * Runs every ad format of SigmobBidAdapter, SigmobBidBanner and SigmobBidSplash once and prints
 * each callback as it arrives. The ads available are taken from WindMillAd.sharedAds().ads, a map
 * from unit id to AdInfo that the run fills in first. Callbacks pass through SigmobBidTest.record
 * into printer. The main looper is idled after each load and show so that posted callbacks run.
 * tapAndClose clicks the top ad and then its first child. The run ends with a load for a unit
 * missing from the map, each format's AdScenesManager scene data, and ImpressionManager's bid
 * revenue total.
 */
package com.mitavio.sdk.mobileads;

import static com.mitavio.sdk.mobileads.SigmobBidTest.idle;
import static com.mitavio.sdk.mobileads.SigmobBidTest.record;
import static com.mitavio.sdk.mobileads.SigmobBidTest.tapAndClose;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitavio.sdk.ImpressionManager;
import com.mitavio.sdk.mediation.IntersPageAdCallback;
import com.mitavio.sdk.mediation.InterstitialAdCallback;
import com.mitavio.sdk.mediation.RewardedVideoCallback;
import com.mitavio.sdk.utils.AdScenesManager;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.models.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays the mediation layer for the adapters and prints what comes back:
 * mvn -q test -Dtest=SigmobBidExample
 */
@RunWith(RobolectricTestRunner.class)
public class SigmobBidExample {
    /**
     * Overrides add so that every recorded line is printed, indented, at the moment it is
     * recorded, while the list still keeps it.
     */
    private final List<String> printer = new ArrayList<String>() {
        @Override
        public boolean add(String line) {
            System.out.println("  " + line);
            return super.add(line);
        }
    };

    @Test
    public void run() throws Throwable {
        Map<String, AdInfo> ads = WindMillAd.sharedAds().ads;
        // Keys are the unit ids the loads below ask for. As SigmobBidTest checks, the second
        // argument returns as the scene's instance id and the third drives its eCPM. No entry
        // exists for "empty-unit".
        ads.put("rv-unit", new AdInfo(9, "sigmob-rv", 1300, "group-1"));
        ads.put("is-unit", new AdInfo(13, "pangle-is", 2600, "group-2"));
        ads.put("isp-unit", new AdInfo(16, "gdt-isp", 1950, "group-3"));
        ads.put("banner-unit", new AdInfo(19, "ks-banner", 650, "group-4"));
        ads.put("splash-unit", new AdInfo(9, "sigmob-splash", 3250, "group-5"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only AppKey is read at init. SigmobBidTest shows that a later init with another key
        // keeps the first app id.
        Map<String, Object> init = Map.of("AppKey", "example-app");

        SigmobBidAdapter adapter = new SigmobBidAdapter();
        System.out.println("adapter: mediation version " + adapter.getMediationVersion() + ", network id "
                + adapter.getAdNetworkId() + ", adapter version " + adapter.getAdapterVersion());

        System.out.println("rewarded video:");
        RewardedVideoCallback rv = record(RewardedVideoCallback.class, printer);
        adapter.initRewardedVideo(activity, init, rv);
        adapter.loadRewardedVideo(activity, "rv-unit", null, rv);
        // Without this idle, the load result is still queued on the main looper and show would
        // find no ready ad.
        idle();
        adapter.showRewardedVideo(activity, "rv-unit", rv);
        idle();
        // In SigmobBidTest this tap-and-close sequence yields the click, then end, reward and
        // close callbacks, and leaves content empty.
        tapAndClose(content);

        System.out.println("interstitial:");
        InterstitialAdCallback is = record(InterstitialAdCallback.class, printer);
        adapter.initInterstitialAd(activity, init, is);
        adapter.loadInterstitialAd(activity, "is-unit", null, is);
        idle();
        adapter.showInterstitialAd(activity, "is-unit", is);
        idle();
        tapAndClose(content);

        System.out.println("inters page:");
        IntersPageAdCallback isp = record(IntersPageAdCallback.class, printer);
        adapter.initIntersPageAd(activity, init, isp);
        adapter.loadIntersPageAd(activity, "isp-unit", null, isp);
        idle();
        adapter.showIntersPageAd(activity, "isp-unit", isp);
        idle();
        tapAndClose(content);

        System.out.println("banner:");
        SigmobBidBanner banner = new SigmobBidBanner();
        System.out.println("  mediation " + banner.getMediation());
        // The banner hands its view over as event data. The listener prints its class name instead
        // of its toString, and attaches it to content at full width and 150 px high.
        banner.setListener((event, data) -> {
            printer.add(event + (data == null ? "" : " " + (data instanceof View ? data.getClass().getSimpleName() : data)));
            if (data instanceof View) {
                content.addView((View) data, new FrameLayout.LayoutParams(-1, 150));
            }
        });
        banner.loadAd(activity, Map.of("InstanceKey", "banner-unit", "AppKey", "example-app"));
        // After this idle the banner view is content's first child, and clicking that view's first
        // child yields the banner's click event.
        idle();
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        // destroy empties the banner view, as SigmobBidTest checks. removeAllViews then also
        // detaches it from content.
        banner.destroy(activity);
        content.removeAllViews();

        System.out.println("splash:");
        SigmobBidSplash splash = new SigmobBidSplash();
        System.out.println("  mediation " + splash.getMediation());
        splash.setListener((event, data) -> printer.add(event + (data == null ? "" : " " + data)));
        FrameLayout container = new FrameLayout(activity);
        content.addView(container);
        splash.loadAd(activity, Map.of("InstanceKey", "splash-unit"));
        idle();
        // Called only after the load has been idled and with a container. SigmobBidTest shows that
        // an earlier show, or one without a container, reports a show failure instead.
        splash.show(activity, container);
        tapAndClose(container);
        splash.destroy(activity);

        System.out.println("a unit with no ad:");
        // No map entry exists, so after idle the callback gets a load failure. For unit "none"
        // SigmobBidTest shows the text "2 Rewarded Video SigmobBidAdapter: 600204no ad for none".
        adapter.loadRewardedVideo(activity, "empty-unit", null, rv);
        idle();

        AdScenesManager scenes = AdScenesManager.instance();
        for (AdScenesManager.SceneData data : List.of(scenes.getRewardData(), scenes.getInterstitialData(),
                scenes.getIntersPageData(), scenes.getBannerData(), scenes.getSplashData())) {
            System.out.println("scene data: " + data);
        }
        // SigmobBidTest checks this total only as a difference from a value read before the show.
        System.out.println("bid revenue total: " + ImpressionManager.getBidRevenue());
    }
}
