// Stand-in for the com.windmill.sdk ad SDK: a banner that the host puts in its layout. A loaded
// banner shows a grey placeholder with a Close button, and reloads from the table every
// REFRESH_MILLIS until destroy.
package com.windmill.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.models.AdInfo;

public class WMBannerView extends FrameLayout {
    public static final long REFRESH_MILLIS = 30000L;
    private final Runnable refresh = this::refresh;
    private WMBannerAdListener listener;
    private String placementId;
    private AdInfo info;
    private boolean shownReported;
    private boolean destroyed;

    public WMBannerView(Activity activity) {
        super(activity);
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        placementId = request.getPlacementId();
        WindMillAd.sharedAds().load(placementId, (info, error) -> {
            if (destroyed) {
                return;
            }
            if (info == null) {
                listener.onAdLoadError(error, placementId);
                return;
            }
            this.info = info;
            removeAllViews();
            addView(WindMillAd.placeholder(getContext(), Color.rgb(97, 97, 97), "Close",
                    () -> listener.onAdClicked(this.info), () -> listener.onAdClosed(this.info)), -1, -1);
            listener.onAdLoadSuccess(placementId);
            reportShown();
            postDelayed(refresh, REFRESH_MILLIS);
        });
    }

    private void refresh() {
        WindMillAd.sharedAds().load(placementId, (info, error) -> {
            if (destroyed) {
                return;
            }
            if (info == null) {
                listener.onAdAutoRefreshFail(error, placementId);
            } else {
                this.info = info;
                listener.onAdAutoRefreshed(info);
            }
            postDelayed(refresh, REFRESH_MILLIS);
        });
    }

    private void reportShown() {
        if (info != null && !shownReported && isAttachedToWindow()) {
            shownReported = true;
            listener.onAdShown(info);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    public void destroy() {
        destroyed = true;
        removeCallbacks(refresh);
        removeAllViews();
    }
}
