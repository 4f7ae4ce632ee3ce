package com.ec.union.ad.sdk.platform;

/** Stand-in for the ad SDK, which can't be had here: what an ad tells its owner. */
public interface IECAdListener {
    void onAdShow();

    void onAdFailed(ECAdError error);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
