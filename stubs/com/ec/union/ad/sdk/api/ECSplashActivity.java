package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the ad SDK's splash activity, which can't be had here: registers itself with ECSplashMgr. */
public class ECSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECSplashMgr.getInstance().activity = this;
    }
}
