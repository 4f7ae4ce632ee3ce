/*
 * Splash-screen activity built on the ad library's splash base class. onCreate registers a
 * logging-only listener with the shared ECSplashMgr, names the game's AppActivity as the entry
 * class, and then shows the splash for the configured slot. The listener, entry class and show
 * request all go to the same manager object in that order, so the show is issued only after the
 * other two are set.
 */
package com.mellefen.bridge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.api.ECSplashMgr;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.cocos2dx.javascript.AppActivity;

public class MySplashActivity extends ECSplashActivity {
    private static final String TAG = "MySplashActivity";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ECSplashMgr.getInstance().createSplash(new IECAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });
        // Passes the fully qualified class name, so renaming or moving AppActivity changes the
        // value handed over.
        ECSplashMgr.getInstance().setSplashEntryClsNm(AppActivity.class.getName());

        showSplash();
    }

    private void showSplash() {
        ECSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }
}
