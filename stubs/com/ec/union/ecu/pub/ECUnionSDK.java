package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the union SDK's entry point, which can't be had here. Login signs in a guest
 * account kept on the device; quit, the special area and the SDK dialog are plain dialogs; the
 * lifecycle calls are logged.
 */
public class ECUnionSDK {
    private static final String TAG = "ECUnionSDK";
    private static Activity mainActivity;

    public static void onMainActivityCreate(Activity activity) {
        mainActivity = activity;
        Log.i(TAG, "onMainActivityCreate " + activity.getClass().getName());
    }

    public static void login(Activity activity, final IECELoginResultListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!ECAd.isOnline(activity)) {
            Log.i(TAG, "login failed: no network");
            handler.post(() -> listener.onFailure("no network"));
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("ecunion", Context.MODE_PRIVATE);
        String userId = prefs.getString("guestId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("guestId", userId).apply();
        }
        final UserInfo userInfo = new UserInfo(userId, "guest-" + userId.substring(0, 8));
        Log.i(TAG, "login signed in " + userInfo);
        handler.post(() -> listener.onSuccess(userInfo));
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        Log.i(TAG, "quit dialog");
        new AlertDialog.Builder(activity)
                .setTitle("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "special area dialog");
        new AlertDialog.Builder(activity).setTitle("Special area").setPositiveButton("OK", null).show();
    }

    public static void showClDialog() {
        Log.i(TAG, "SDK dialog");
        new AlertDialog.Builder(mainActivity).setTitle("SDK dialog").setPositiveButton("OK", null).show();
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }
}
