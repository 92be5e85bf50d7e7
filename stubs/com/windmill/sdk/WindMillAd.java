// Stand-in for the com.windmill.sdk ad SDK, with no network: it serves the ads of a table keyed by
// placement id that the host fills, and shows each one as a plain placeholder.
package com.windmill.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.windmill.sdk.models.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();
    /** The ad server: placement id to the ad it serves. */
    public final Map<String, AdInfo> ads = new ConcurrentHashMap<>();
    private volatile String appId;

    public interface LoadListener {
        /** Exactly one of info and error is null. */
        void onLoad(AdInfo info, WindMillError error);
    }

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "4.0.0-standin";
    }

    public void startWithAppId(Context context, String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** Answers on the main looper, as the SDK's loads do. */
    public void load(String placementId, LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdInfo info = placementId == null ? null : ads.get(placementId);
            if (appId == null) {
                listener.onLoad(null, new WindMillError(WindMillError.NOT_STARTED, "SDK not started"));
            } else if (info == null) {
                listener.onLoad(null, new WindMillError(WindMillError.NO_FILL, "no ad for " + placementId));
            } else {
                listener.onLoad(info, null);
            }
        });
    }

    /** A solid colour that reports a tap, with a button that takes it away and reports that. */
    public static View placeholder(Context context, int color, String button, Runnable onTap, Runnable onButton) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> onTap.run());
        Button close = new Button(context);
        close.setText(button);
        close.setTextColor(Color.BLACK);
        close.setOnClickListener(v -> {
            ((ViewGroup) view.getParent()).removeView(view);
            onButton.run();
        });
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return view;
    }
}
