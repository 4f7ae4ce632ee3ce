package com.ec.union.ad.sdk.api;

/** Stand-in for the ad SDK, which can't be had here: the kinds of ad an ECAd serves. */
public enum ECAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED
}
