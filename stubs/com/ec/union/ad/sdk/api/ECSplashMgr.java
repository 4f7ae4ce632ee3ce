package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Stand-in for the ad SDK's splash manager, which can't be had here. The splash "ad" is shown
 * after a load time and dismissed after a countdown; without a network it fails at once. Either
 * way the entry class is started and the splash activity finishes.
 */
public class ECSplashMgr {
    private static final String TAG = "ECSplashMgr";
    static final long COUNTDOWN_MS = 3000;
    private static ECSplashMgr instance;

    Activity activity;
    private IECAdListener listener;
    private String entryClsNm;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ECSplashMgr getInstance() {
        if (instance == null) {
            instance = new ECSplashMgr();
        }
        return instance;
    }

    public void createSplash(IECAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String posId) {
        Log.i(TAG, "showSplash " + posId);
        if (!ECAd.isOnline(activity)) {
            Log.i(TAG, "splash failed: no network");
            listener.onAdFailed(new ECAdError(-1, "no network"));
            goOn();
            return;
        }
        handler.postDelayed(() -> {
            listener.onAdReady();
            Log.i(TAG, "splash shown");
            listener.onAdShow();
            handler.postDelayed(() -> {
                Log.i(TAG, "splash dismissed");
                listener.onAdDismissed();
                goOn();
            }, COUNTDOWN_MS);
        }, ECAd.LOAD_MS);
    }

    private void goOn() {
        Log.i(TAG, "starting " + entryClsNm);
        activity.startActivity(new Intent().setClassName(activity, entryClsNm));
        activity.finish();
    }
}
