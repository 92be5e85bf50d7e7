// Stand-in for the com.windmill.sdk ad SDK: an interstitial, shown as a blue placeholder over the
// activity's content until its Close button is pressed.
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.windmill.sdk.WMAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd extends WMAd {
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(request, Color.rgb(21, 101, 192));
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void show(Activity activity, HashMap<String, String> options) {
        show(activity.findViewById(android.R.id.content), "Close");
    }

    @Override
    protected void onLoaded(String placementId) {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    @Override
    protected void onShowError(WindMillError error, String placementId) {
        listener.onInterstitialAdPlayError(error, placementId);
    }

    @Override
    protected void onPresented(AdInfo info) {
        listener.onInterstitialAdPlayStart(info);
    }

    @Override
    protected void onClicked(AdInfo info) {
        listener.onInterstitialAdClicked(info);
    }

    @Override
    protected void onClosed(AdInfo info) {
        listener.onInterstitialAdPlayEnd(info);
        listener.onInterstitialAdClosed(info);
    }
}
