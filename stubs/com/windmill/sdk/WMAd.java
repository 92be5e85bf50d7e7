// Stand-in for the com.windmill.sdk ad SDK: what its rewarded, interstitial and splash ads share.
// A loaded ad is ready until it is shown once; it fails to play once its table entry is gone.
package com.windmill.sdk;

import android.view.ViewGroup;

import com.windmill.sdk.models.AdInfo;

public abstract class WMAd {
    private final String placementId;
    private final int color;
    private AdInfo info;
    private boolean shown;

    protected WMAd(WMAdRequest request, int color) {
        this.placementId = request.getPlacementId();
        this.color = color;
    }

    protected void load() {
        WindMillAd.sharedAds().load(placementId, (info, error) -> {
            this.info = info;
            if (info != null) {
                onLoaded(placementId);
            } else {
                onLoadError(error, placementId);
            }
        });
    }

    public boolean isReady() {
        return info != null && !shown;
    }

    /** Puts the placeholder into parent; its button closes it. */
    protected void show(ViewGroup parent, String button) {
        if (!isReady()) {
            onShowError(new WindMillError(WindMillError.NOT_READY, "ad not ready"), placementId);
            return;
        }
        if (!WindMillAd.sharedAds().ads.containsKey(placementId)) {
            // Withdrawn from the table after loading: the play fails.
            onShowError(new WindMillError(WindMillError.NOT_READY, "ad expired"), placementId);
            return;
        }
        shown = true;
        AdInfo shownInfo = info;
        parent.addView(WindMillAd.placeholder(parent.getContext(), color, button,
                () -> onClicked(shownInfo), () -> onClosed(shownInfo)), -1, -1);
        onPresented(shownInfo);
    }

    protected abstract void onLoaded(String placementId);

    protected abstract void onLoadError(WindMillError error, String placementId);

    protected abstract void onShowError(WindMillError error, String placementId);

    protected abstract void onPresented(AdInfo info);

    protected abstract void onClicked(AdInfo info);

    protected abstract void onClosed(AdInfo info);
}
