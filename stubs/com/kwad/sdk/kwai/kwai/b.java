// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// the listeners of its start, and the pending template that c keeps.
package com.kwad.sdk.kwai.kwai;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public final class b {
    public interface a {
        void gt();

        void sK();
    }

    private static final b INSTANCE = new b();
    private final List<a> listeners = new ArrayList<>();
    private boolean initialized;

    public static b sI() {
        return INSTANCE;
    }

    /** A listener registered after init hears gt at once. */
    public synchronized void a(a listener) {
        if (initialized) {
            listener.gt();
        } else {
            listeners.add(listener);
        }
    }

    public AdTemplate sJ() {
        return c.getInstance().popValidTemplate();
    }

    /** Called by the SDK's start: each listener hears the result once. */
    public synchronized void onInit(boolean success) {
        initialized = success;
        for (a listener : listeners) {
            if (success) {
                listener.gt();
            } else {
                listener.sK();
            }
        }
        listeners.clear();
    }
}
