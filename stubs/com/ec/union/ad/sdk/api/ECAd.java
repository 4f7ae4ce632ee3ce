package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Stand-in for the ad SDK's ad object, which can't be had here. It serves no real ads: a request
 * fills after a load time when the device has a connected network and fails without one, and
 * every answer reaches the listener on the main looper, as the SDK's do.
 */
public class ECAd {
    private static final String TAG = "ECAd";
    static final long LOAD_MS = 500;
    static final long VIDEO_LOAD_MS = 2000;
    static final long PLAY_MS = 500;

    private final Activity activity;
    private final IECAdListener listener;
    private final ECAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String posId = "-";
    private boolean ready;
    private boolean visible = true;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    /** Whether the device has a connected network; the SDK's other parts ask it too. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private boolean isVideo() {
        return type == ECAdType.REWARDVIDEO || type == ECAdType.FULLVIDEO;
    }

    private void log(String what) {
        Log.i(TAG, type + " " + posId + " " + what);
    }

    public void loadAd(String posId) {
        this.posId = posId;
        log("loadAd");
        handler.postDelayed(() -> {
            if (!isOnline(activity)) {
                log("failed: no network");
                listener.onAdFailed(new ECAdError(-1, "no network"));
                return;
            }
            ready = true;
            log("ready");
            listener.onAdReady();
            if (!isVideo() && visible) {
                log("shown");
                listener.onAdShow();
            }
        }, isVideo() ? VIDEO_LOAD_MS : LOAD_MS);
    }

    /** A banner, feed or interstitial is requested and shows once filled; a video must be ready. */
    public void showAd(String posId) {
        if (!isVideo()) {
            loadAd(posId);
            return;
        }
        this.posId = posId;
        if (!ready) {
            log("show failed: not ready");
            handler.post(() -> listener.onAdFailed(new ECAdError(-2, "not ready")));
            return;
        }
        ready = false;
        log("shown");
        handler.post(listener::onAdShow);
        handler.postDelayed(() -> {
            if (type == ECAdType.REWARDVIDEO) {
                log("rewarded");
                listener.onAdReward();
            }
            log("dismissed");
            listener.onAdDismissed();
        }, PLAY_MS);
    }

    public boolean isReady() {
        return ready;
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
        if (visible && !this.visible && ready) {
            log("shown");
            handler.post(listener::onAdShow);
        }
        this.visible = visible;
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStart() {
        log("onStart");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }
}
