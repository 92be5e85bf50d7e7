// Stand-in for the com.mitavio.sdk mediation layer: base of the banner adapters.
package com.mitavio.sdk.mediation;

public abstract class CustomBannerEvent extends CustomAdEvent {
}
