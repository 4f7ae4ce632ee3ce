/*
 * Runs under Robolectric, where the main looper is paused and time moves only when a test calls
 * idle, so ad fills, splash countdowns and posted callbacks happen only then. A test first resets
 * the helper's statics, then runs MySplashActivity until it starts the game, builds AppActivity
 * from that intent, and calls DelegateClass's static entry points. Outcomes are read only from the
 * log lines that ShadowLog captures under the ECAd, ECUnionSDK, smil and
 * Cocos2dxJavascriptJavaBridge tags. Dialogs are read from ShadowAlertDialog.
 */
package com.mellefen.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** One test a job of JOBS.md, each starting the app as Android does, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * This is the exact bridge log line that raises the game's no-ad floating text. It is counted
     * to tell whether a missed video toasts the player.
     */
    private static final String TOAST = "evalString: Manager.Alert.showFloatingTxt(\"暂无广告，请稍后再试\")";
    /**
     * ECAd logs its type, position id and action separated by spaces. Each of these prefixes
     * therefore matches the lines of exactly one ad.
     */
    private static final String REWARD_LOAD = "REWARDVIDEO " + AdConstant.REWARDVIDEO_ID + " loadAd";
    private static final String FULL_LOAD = "FULLVIDEO " + AdConstant.FULLVIDEO_ID + " loadAd";
    private static final String FEED = "FEED " + AdConstant.FEED_ID;
    private static final String FEED2 = "FEED " + AdConstant.FEED_ID2;
    private static final String BANNER = "BANNER " + AdConstant.BANNER_ID;

    /**
     * startApp keeps this so that the lifecycle tests can drive the same activity through later
     * states.
     */
    private ActivityController<AppActivity> controller;

    /** Each test is a fresh process: the singleton and its reload times start empty. */
    @Before
    public void freshProcess() {
        // These statics would otherwise keep the previous test's singleton and reload times. A
        // zero time lets the first missed video reload at once.
        ReflectionHelpers.setStaticField(MyActivityUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(MyActivityUtils.class, "mRewardVideoTime", 0L);
        ReflectionHelpers.setStaticField(MyActivityUtils.class, "mFullVideoTime", 0L);
    }

    private static void idle(long millis) {
        // idleFor moves the looper clock forward and runs every task that falls due. idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ECAd.isOnline false. From then on, for the rest of the test,
        // ad loads, the splash and login all fail.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static List<String> logs(String tag) {
        // Only the message text is kept, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static long count(String tag, String msg) {
        // Matches are exact, so a message with any extra text is not counted.
        return logs(tag).stream().filter(msg::equals).count();
    }

    /** The last visibility an ad was given, or null when it was given none. */
    private static Boolean visibility(String ad) {
        // Later lines overwrite earlier ones. For example, "setVisibility true" followed by
        // "setVisibility false" gives false.
        Boolean last = null;
        for (String msg : logs("ECAd")) {
            if (msg.startsWith(ad + " setVisibility ")) {
                last = msg.endsWith("true");
            }
        }
        return last;
    }

    private Intent runSplash() {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // Four seconds covers the splash's 500 ms load plus its 3000 ms countdown, after which it
        // starts the entry class and finishes.
        idle(4000);
        return shadowOf(splash).getNextStartedActivity();
    }

    private AppActivity startApp() {
        // Building AppActivity from the splash's intent mirrors Android's launch. setup then runs
        // create, start and resume.
        controller = Robolectric.buildActivity(AppActivity.class, runSplash()).setup();
        return controller.get();
    }

    @Test
    public void splashEndsInAppActivity() {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // Nothing has started yet, because the splash ad is only posted until the looper runs.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(4000);
        assertEquals(1, count("MySplashActivity", "splash onAdDismissed"));
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashGoesOnAtOnceOffline() {
        offline();
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // Offline, the splash fails straight away, so its first log line is the failure and the
        // game starts without any idling.
        assertTrue(logs("MySplashActivity").get(0).startsWith("splash onAdFailed"));
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameStartInitialisesSdkAndAds() {
        startApp();
        assertEquals(1, count("ECUnionSDK", "onMainActivityCreate " + AppActivity.class.getName()));
        // Five ads load at start. The interstitial is not among them: it loads only when shown.
        for (String load : new String[]{REWARD_LOAD, FULL_LOAD, BANNER + " loadAd", FEED + " loadAd", FEED2 + " loadAd"}) {
            assertEquals(load, 1, count("ECAd", load));
        }
        // After 1000 ms the 500 ms banner and feed loads have filled. The banner shows, but both
        // feeds were hidden before they filled, so neither reports a show.
        idle(1000);
        assertEquals(1, count("smil", "banner onAdShow"));
        assertEquals(false, visibility(FEED));
        assertEquals(false, visibility(FEED2));
        assertEquals(0, count("smil", "feed onAdShow") + count("smil", "feed2 onAdShow"));
    }

    @Test
    public void loginLogsTheUser() {
        startApp();
        assertEquals(1, count("smil", "login onSuccess "));
        assertTrue(logs("smil").stream().anyMatch(msg -> msg.startsWith("UserInfo{userId=")));
    }

    @Test
    public void loginFailsOffline() {
        offline();
        startApp();
        // Offline, ECUnionSDK.login posts onFailure with "no network" and never reaches the stored
        // guest id.
        assertEquals(1, count("smil", "login onFailure errMsg=no network"));
    }

    @Test
    public void rewardVideoToastsWhenNotReadyAndRewardsWhenReady() {
        startApp();
        DelegateClass.showRewardAd();
        // The reward video needs 2000 ms to fill, so this show misses. The player gets the toast
        // and one reload is made, giving two loads with the one at start.
        idle(0);
        assertEquals(1, count("Cocos2dxJavascriptJavaBridge", TOAST));
        assertEquals(2, count("ECAd", REWARD_LOAD));

        // By 2500 ms the reload has filled. The show plays for 500 ms and rewards, which must
        // reach the game callback without a second toast and be followed by a third load.
        idle(2500);
        DelegateClass.showRewardAd();
        idle(1000);
        assertEquals(1, count("smil", "rewardVideo onAdShow"));
        assertEquals(1, count("Cocos2dxJavascriptJavaBridge", "evalString: AppDelegate.videoCb()"));
        assertEquals(1, count("Cocos2dxJavascriptJavaBridge", TOAST));
        assertEquals(3, count("ECAd", REWARD_LOAD));
    }

    @Test
    public void interstitialShowsWithItsId() {
        startApp();
        DelegateClass.showInsertAd();
        idle(1000);
        assertEquals(1, count("ECAd", "INTERSTITIAL " + AdConstant.INTERSTITIAL_ID + " loadAd"));
        assertEquals(1, count("smil", "interstitial onAdShow"));
    }

    @Test
    public void fullVideoReloadsWithoutToastWhenNotReadyAndShowsWhenReady() {
        startApp();
        DelegateClass.showFullAd();
        idle(0);
        // A full video that misses reloads just as the reward video does, but it is only logged
        // and never toasts.
        assertEquals(1, count("smil", "full video ad is not ready"));
        assertEquals(2, count("ECAd", FULL_LOAD));
        assertEquals(0, count("Cocos2dxJavascriptJavaBridge", TOAST));

        idle(2500);
        DelegateClass.showFullAd();
        idle(1000);
        assertEquals(1, count("smil", "fullVideo onAdShow"));
        assertEquals(1, count("smil", "fullVideo onAdDismissed"));
        assertEquals(3, count("ECAd", FULL_LOAD));
    }

    @Test
    public void feedsSwitchAndFallBackToTheBanner() {
        startApp();
        idle(1000);
        // showNativeAd shows the first feed and hides the banner, and hideNativeAd swaps to the
        // second feed. A refresh reloads both feeds and keeps the second one shown.
        DelegateClass.showNativeAd();
        assertEquals(true, visibility(FEED));
        assertEquals(false, visibility(FEED2));
        assertEquals(false, visibility(BANNER));

        DelegateClass.hideNativeAd();
        assertEquals(false, visibility(FEED));
        assertEquals(true, visibility(FEED2));

        DelegateClass.refreshNativeAd();
        idle(1000);
        assertEquals(2, count("ECAd", FEED + " loadAd"));
        assertEquals(2, count("ECAd", FEED2 + " loadAd"));
        assertEquals(false, visibility(FEED));
        assertEquals(true, visibility(FEED2));

        // Offline, the refresh fails, and the banner comes back with both feeds hidden. Showing
        // the feed hides the banner again.
        offline();
        DelegateClass.refreshNativeAd();
        idle(1000);
        assertEquals(true, visibility(BANNER));
        assertEquals(false, visibility(FEED));
        assertEquals(false, visibility(FEED2));
        DelegateClass.showNativeAd();
        assertEquals(false, visibility(BANNER));
    }

    @Test
    public void specialAreaAndSdkDialogOpen() {
        startApp();
        DelegateClass.jumpSpecialArea();
        // ECUnionSDK.showClDialog builds on the activity registered at onMainActivityCreate, so
        // these dialogs need startApp first.
        assertEquals("Special area", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        DelegateClass.jumpUrl();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("SDK dialog", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void channelIsOneAndIsOppoCreatesNoInstance() {
        // This runs without startApp, and the test requires both calls to leave the
        // MyActivityUtils singleton uncreated.
        assertFalse(DelegateClass.isOppo());
        assertNull(ReflectionHelpers.getStaticField(MyActivityUtils.class, "instance"));
        assertEquals(1, DelegateClass.getChannel());
    }

    /** The call reaches the SDK or not, and each of the six ads or none. */
    private static void reached(String call, boolean sdk, int ads) {
        assertEquals(call, sdk, logs("ECUnionSDK").stream().anyMatch(msg -> msg.startsWith(call)));
        // An ad line matches when " " plus the call appears anywhere in it. Because of the leading
        // space, " onStart" does not match "onRestart".
        assertEquals(call, ads, logs("ECAd").stream().filter(msg -> msg.contains(" " + call)).count());
    }

    @Test
    public void lifecycleReachesSdkAndEveryAd() {
        AppActivity activity = startApp();
        // Clearing the startup lines makes every count below start from zero.
        ShadowLog.clear();
        // restart passes through onRestart and onStart before resume, so all five calls are
        // checked.
        controller.pause().stop().restart().resume();
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume"}) {
            reached(call, true, 6);
        }
        controller.newIntent(new Intent("again"));
        reached("onNewIntent", true, 6);
        controller.saveInstanceState(new Bundle());
        // Saved state reaches every ad but not ECUnionSDK, which has no onSaveInstanceState.
        reached("onSaveInstanceState", false, 6);
        activity.onConfigurationChanged(new Configuration());
        reached("onConfigurationChanged", true, 6);
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 7);
        // receiveResult delivers onActivityResult with request code 7. ECAd has no result or
        // permission method, so the ad count is zero.
        shadowOf(activity).receiveResult(request, AppActivity.RESULT_OK, null);
        reached("onActivityResult 7", true, 0);
        activity.onRequestPermissionsResult(9, new String[]{"p"}, new int[]{0});
        reached("onRequestPermissionsResult 9", true, 0);
        // Pause and stop come before destroy, as Android orders them.
        controller.pause().stop().destroy();
        reached("onDestroy", true, 6);
    }

    @Test
    public void backKeyAsksToQuitAndCancelKeepsPlaying() {
        AppActivity activity = startApp();
        // Only the back press is taken. The release and any other key return false, and the dialog
        // comes from ECUnionSDK.quit.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(1, count("ECUnionSDK", "quit dialog"));

        // Cancel has to leave the game running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void quitFinishesAndEndsTheProcess() {
        AppActivity activity = startApp();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SecurityManager before = System.getSecurityManager();
        // The quit path is expected to call System.exit, which would end the test JVM. This
        // manager permits everything else but turns exit into an exception, and the old manager is
        // restored whatever happens.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        SecurityException exit = null;
        try {
            // This runs the quit handling that the click posted.
            idle(0);
        } catch (SecurityException e) {
            exit = e;
        } finally {
            System.setSecurityManager(before);
        }
        assertNotNull(exit);
        assertTrue(activity.isFinishing());
    }

    /** Both videos reload on a miss at most once per 3000 ms; offline, neither ever gets ready. */
    @Test
    public void videoReloadIsThrottledTo3000Ms() {
        // Offline, neither video ever fills, so every call misses. The calls come at 0, 1500 and
        // 3500 ms: the first reloads (expected 2), the one at 1500 ms is within 3000 ms and does
        // not, and the one at 3500 ms reloads (expected 3).
        offline();
        startApp();
        long[] reloads = {1, 0, 1};
        long[] gaps = {1500, 2000, 0};
        long expected = 1;
        for (int i = 0; i < reloads.length; i++) {
            DelegateClass.showRewardAd();
            DelegateClass.showFullAd();
            expected += reloads[i];
            assertEquals(expected, count("ECAd", REWARD_LOAD));
            assertEquals(expected, count("ECAd", FULL_LOAD));
            idle(gaps[i]);
        }
    }
}
