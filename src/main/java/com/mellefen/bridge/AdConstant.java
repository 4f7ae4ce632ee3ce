package com.mellefen.bridge;

/**
 * Ad position IDs passed to loadAd and showAd; FEED_ID serves feedAd and FEED_ID2 serves feedAd2.
 */
public class AdConstant {
    // banner ID
    public static final String BANNER_ID = "100000212";
    // 插屏 ID
    public static final String INTERSTITIAL_ID = "100000216";
    // 全屏视频 ID
    public static final String FULLVIDEO_ID = "100000215";
    // 激励视频 ID
    public static final String REWARDVIDEO_ID = "100000214";
    // 信息流 ID
    public static final String FEED_ID = "100000527";
    public static final String FEED_ID2 = "100000213";
    // 开屏 ID
    public static final String SPLASH_ID = "100000211";
    public static final String INFEED_ID = "";
}
