// Stand-in for the com.mitavio.sdk mediation layer: common base of the banner and splash adapters.
// Each event is passed on to the listener that the host hands in.
package com.mitavio.sdk.mediation;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

public abstract class CustomAdEvent {
    /** The params key of the placement id. */
    public static final String INSTANCE_KEY = "InstanceKey";

    public interface Listener {
        /** event is the name of the base method that passed it on; data is its argument, if any. */
        void onEvent(String event, Object data);
    }

    protected final String mAdapterName = getClass().getSimpleName();
    protected String mInstancesKey;
    protected boolean isDestroyed;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract int getMediation();

    public abstract void destroy(Activity activity);

    public void loadAd(Activity activity, Map<String, String> map) throws Throwable {
        mInstancesKey = map.get(INSTANCE_KEY);
    }

    protected boolean check(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    protected boolean check(Activity activity, Map<String, String> map) {
        return check(activity) && map != null && !TextUtils.isEmpty(map.get(INSTANCE_KEY));
    }

    private void emit(String event, Object data) {
        if (listener != null) {
            listener.onEvent(event, data);
        }
    }

    protected void onInsReady(Object view) {
        emit("onInsReady", view);
    }

    protected void onInsError(AdapterError error) {
        emit("onInsError", error);
    }

    protected void onInsClicked() {
        emit("onInsClicked", null);
    }

    protected void onInsShowSuccess() {
        emit("onInsShowSuccess", null);
    }

    protected void onInsShowFailed(AdapterError error) {
        emit("onInsShowFailed", error);
    }

    protected void onInsDismissed() {
        emit("onInsDismissed", null);
    }

    protected void onBannerShow() {
        emit("onBannerShow", null);
    }
}
