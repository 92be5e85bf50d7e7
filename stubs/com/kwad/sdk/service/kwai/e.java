// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// the service that gives the SDK's context.
package com.kwad.sdk.service.kwai;

import android.content.Context;

public interface e {
    Context getContext();
}
