// Stand-in for the com.windmill.sdk ad SDK: the splash's follow-up ad, which this stand-in never has.
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
