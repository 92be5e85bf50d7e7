// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// its start. init keeps the context, serves it to c, tracks the resumed activity and tells the
// init listeners.
package com.kwad.sdk;

import android.app.Application;
import android.content.Context;

import com.kwad.sdk.service.ServiceProvider;

public final class KsAdSDKImpl {
    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();
    private volatile Context context;

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context) {
        if (context == null) {
            com.kwad.sdk.kwai.kwai.b.sI().onInit(false);
            return;
        }
        this.context = context.getApplicationContext();
        ServiceProvider.put(com.kwad.sdk.service.kwai.e.class, () -> this.context);
        ((Application) this.context).registerActivityLifecycleCallbacks(com.kwad.sdk.core.c.b.vv());
        com.kwad.sdk.kwai.kwai.b.sI().onInit(true);
    }
}
