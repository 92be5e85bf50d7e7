// Stand-in for the com.mitavio.sdk mediation layer: the host hands this in with each inters page call;
// the adapter calls the same events as on an interstitial.
package com.mitavio.sdk.mediation;

public interface IntersPageAdCallback extends InterstitialAdCallback {
}
