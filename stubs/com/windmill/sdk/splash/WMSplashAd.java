// Stand-in for the com.windmill.sdk ad SDK: a splash, shown as an orange placeholder in the given
// container until its Skip button is pressed.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.windmill.sdk.WMAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd extends WMAd {
    private final WMSplashAdListener listener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        super(request, Color.rgb(239, 108, 0));
        this.listener = listener;
    }

    public void loadAdOnly() {
        load();
    }

    public void showAd(ViewGroup container) {
        show(container, "Skip");
    }

    @Override
    protected void onLoaded(String placementId) {
        listener.onSplashAdSuccessLoad(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onSplashAdFailToLoad(error, placementId);
    }

    @Override
    protected void onShowError(WindMillError error, String placementId) {
        // The splash has no show-failure event; showing it unready does nothing.
    }

    @Override
    protected void onPresented(AdInfo info) {
        listener.onSplashAdSuccessPresent(info);
    }

    @Override
    protected void onClicked(AdInfo info) {
        listener.onSplashAdClicked(info);
    }

    @Override
    protected void onClosed(AdInfo info) {
        listener.onSplashClosed(info, null);
    }
}
