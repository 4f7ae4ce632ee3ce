/*
 * Static, argument-free wrappers that pass ad and navigation requests on to the MyActivityUtils
 * singleton, plus two read-only values taken straight from its static fields. Each call reaches
 * the singleton through getInstance, so the ads respond only after init has run on that instance.
 */
package com.mellefen.bridge;

import android.util.Log;

public class DelegateClass {
    public static int getChannel() {
        return MyActivityUtils.getChannel();
    }

    /**
     * Maps the reward request to showVideoAd, which also handles the case where no ad is loaded
     * yet.
     */
    public static void showRewardAd() {
        MyActivityUtils.getInstance().showVideoAd();
    }

    public static void showInsertAd() {
        MyActivityUtils.getInstance().showInterstitialAd();
    }

    public static void showFullAd() {
        MyActivityUtils.getInstance().showFullAd();
    }

    public static void showNativeAd() {
        Log.i("smil", "java -- showNativeAd");

        MyActivityUtils.getInstance().showNativeAd();
    }

    public static void hideNativeAd() {
        Log.i("smil", "java -- hideNativeAd");
        MyActivityUtils.getInstance().hideNativeAd();
    }

    public static void refreshNativeAd() {
        MyActivityUtils.getInstance().refreshNativeAd();
    }

    public static void jumpSpecialArea() {
        MyActivityUtils.getInstance().jumpSpecialArea();
    }

    public static void jumpUrl() {
        MyActivityUtils.getInstance().jumpUrl();
    }

    public static boolean isOppo() {
        return MyActivityUtils.isOppo;
    }
}
