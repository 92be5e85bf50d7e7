// Stand-in for the com.mitavio.sdk mediation layer: base of the splash adapters.
package com.mitavio.sdk.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class CustomSplashEvent extends CustomAdEvent {
    public abstract boolean isReady();

    public void show(Activity activity) {
    }

    public void show(Activity activity, ViewGroup parent) {
    }
}
