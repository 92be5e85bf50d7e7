// Stand-in for the com.windmill.sdk ad SDK: a rewarded video, shown as a green placeholder over the
// activity's content until its Close button is pressed.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.graphics.Color;

import com.windmill.sdk.WMAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd extends WMAd {
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(request, Color.rgb(46, 125, 50));
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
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
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onShowError(WindMillError error, String placementId) {
        listener.onVideoAdPlayError(error, placementId);
    }

    @Override
    protected void onPresented(AdInfo info) {
        listener.onVideoAdPlayStart(info);
    }

    @Override
    protected void onClicked(AdInfo info) {
        listener.onVideoAdClicked(info);
    }

    @Override
    protected void onClosed(AdInfo info) {
        listener.onVideoAdPlayEnd(info);
        listener.onVideoRewarded(info, new WMRewardInfo());
        listener.onVideoAdClosed(info);
    }
}
