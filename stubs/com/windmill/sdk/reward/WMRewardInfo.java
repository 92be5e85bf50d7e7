// Stand-in for the com.windmill.sdk ad SDK: the reward of a watched video.
package com.windmill.sdk.reward;

public final class WMRewardInfo {
}
