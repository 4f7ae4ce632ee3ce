/*
 * Holds one set of six ECAd objects (banner, interstitial, reward video, full-screen video and two
 * feeds) and drives them for a Cocos2d-x game activity. init stores the activity, starts the SDK,
 * builds every ad with its listener, logs in, preloads both videos and shows the banner, and the
 * game's show and hide calls then arrive through DelegateClass. Banner and feed visibility are
 * tied together: showing a feed hides the banner, a feed load failure brings the banner back, and
 * mFeedState records which feed should be up so the ready callbacks can apply it again. Reward
 * results go back to the game by evaluating JavaScript on the GL thread, and the lifecycle methods
 * relay each activity callback to the SDK and to every ad that exists.
 */
package com.mellefen.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MyActivityUtils {
    private static final String TAG = "smil";
    private static String msg = "";
    /**
     * The one shared object; getInstance creates it lazily, and init replaces it with whichever
     * object init is called on.
     */
    private static MyActivityUtils instance;
    /**
     * Static so that the static login method and every ad listener reach the same activity; it is
     * null until init runs, so every method that passes it to the SDK gets null before then.
     */
    private static Cocos2dxActivity mActivity;
    private Boolean isInit = false;
    private static long mTime; //上次点击的时间
    /**
     * Zero means no throttled reload has happened yet; showVideoAd compares the current time
     * against it so reload requests are more than 3000 ms apart.
     */
    private static long mRewardVideoTime = 0L; //激励视频上次重新加载的时间
    /**
     * Same role for showFullAd as mRewardVideoTime has for the reward video.
     */
    private static long mFullVideoTime = 0L; //全屏视频上次重新加载的时间
    /**
     * All six ad objects are null until initAd builds them, and every method checks them for null
     * before use.
     */
    private ECAd bannerAd;
    private ECAd interstitialAd;
    private ECAd rewardVideoAd;
    private ECAd fullVideoAd;
    private ECAd feedAd;
    private ECAd feedAd2;
    /**
     * Holds the wanted banner visibility; initAd sets it to true, and setBannerShow compares
     * against it to skip repeated setVisibility calls.
     */
    private boolean mBannerIsShow; //Banner是否显示
    /**
     * Holds the last value passed to setFeedShow, starting at 0; the feed ready callbacks read it
     * to apply the wanted visibility once a feed has loaded.
     */
    private int mFeedState;  //信息流状态  0-关闭 1-显示feed 2-显示feed2
    public static boolean isOppo = false;
    /**
     * Counts showNativeAd calls modulo 4, used only when channel is 0.
     */
    private int nativeCount = 0;
    /**
     * Read by getChannel and branched on in showNativeAd, hideNativeAd and showFeedAd: feed 2 is
     * requested only when this is 1, and the every-fourth-call refresh applies only when it is 0.
     */
    private static int channel = 1; // 渠道id

    public static int getChannel() {
        return  channel;
    }

    //单例
    public static MyActivityUtils getInstance() {
        // The object created here has no activity and null ads, so the ad show methods do nothing
        // until init has been called on it.
        if (instance == null) {
            instance = new MyActivityUtils();
        }
        return instance;
    }

    /**
     * Order matters here: the activity is stored before initAd and login because both read
     * mActivity, the SDK is started before any ECAd is built, and the videos are preloaded and the
     * banner shown only after initAd has created them; showBanner before initAd would find
     * bannerAd null and do nothing.
     */
    public void init(Cocos2dxActivity activity) {
        // Makes getInstance return this object from now on, even if it was created with new rather
        // than through getInstance.
        instance = this;
        mActivity = activity;
        ECUnionSDK.onMainActivityCreate(activity); //调用Init,初始化
        initAd();
        MyActivityUtils.login();
        loadFullAd();
        loadVideoAd();
        showBanner();
    }

    //初始化广告
    private void initAd() {
        {
            // The banner starts out wanted as visible; the feed callbacks and setFeedShow later
            // turn it off or back on.
            mBannerIsShow = true;
        }
        //Banner
        {
            //banner广告
            if (bannerAd == null) {
                // Built with mActivity, which init must already have set.
                bannerAd = new ECAd(mActivity, new IECAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "banner onAdShow");
                    }

                    @Override
                    public void onAdFailed(ECAdError error) {
                        Log.i(TAG, "banner onAdFailed: " + error.toString());
                    }

                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "banner onAdReady");
                        MyActivityUtils.this.setBannerShow(mBannerIsShow);
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "banner onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "banner onAdDismissed");
                    }

                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "banner onAdReward");
                    }
                }, ECAdType.BANNER);
            }
        }

        //插屏
        {
            //插入广告
            if (interstitialAd == null) {
                // The interstitial is never preloaded in this class, and its listener only logs;
                // showInterstitialAd calls showAd on it directly.
                interstitialAd = new ECAd(mActivity, new IECAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "interstitial onAdShow");
                    }

                    @Override
                    public void onAdFailed(ECAdError error) {
                        Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                    }

                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "interstitial onAdReady");
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "interstitial onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "interstitial onAdDismissed");
                    }

                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "interstitial onAdReward");
                    }
                }, ECAdType.INTERSTITIAL);
            }
        }
        //视屏
        {
            //激励视屏
            if (rewardVideoAd == null) {
                rewardVideoAd = new ECAd(mActivity, new IECAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "rewardVideo onAdShow");
                    }

                    @Override
                    public void onAdFailed(ECAdError error) {
                        Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    }

                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "rewardVideo onAdReady");
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "rewardVideo onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "rewardVideo onAdDismissed");
                        // Requests a fresh reward video as soon as the previous one closes, so the
                        // next showVideoAd can find one ready.
                        if (rewardVideoAd != null) {
                            rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                        }
                    }

                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "rewardVideo onAdReward");
                        // JavaScript has to be evaluated on the Cocos2d-x GL thread, so the reward
                        // notice is queued there with runOnGLThread instead of being run inside
                        // the ad callback.
                        mActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Calls the game's AppDelegate.videoCb, the only reward signal
                                // this class sends to the game.
                                Cocos2dxJavascriptJavaBridge.evalString("AppDelegate.videoCb()");
                                Log.i(TAG, "激励视频播放成功");
                            }
                        });
                    }
                }, ECAdType.REWARDVIDEO);
            }
        }
        //全屏视频
        {
            if (fullVideoAd == null) {
                fullVideoAd = new ECAd(mActivity, new IECAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "fullVideo onAdShow");
                    }

                    @Override
                    public void onAdFailed(ECAdError error) {
                        Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                    }

                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "fullVideo onAdReady");
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "fullVideo onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "fullVideo onAdDismissed");
                        // Same reload-on-close pattern as the reward video, so the next showFullAd
                        // can find an ad ready.
                        if (fullVideoAd != null) {
                            fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                        }
                    }

                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "rewardVideo onAdReward");
                    }
                }, ECAdType.FULLVIDEO);
            }
        }
        //信息流
        {
            // feedAd2 is built before feedAd; both use the FEED type and differ only in their slot
            // ID and the state each ready callback skips.
            if (feedAd2 == null) {
                feedAd2 = new ECAd(mActivity, new IECAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "feed2 onAdShow");
                    }

                    @Override
                    public void onAdFailed(ECAdError error) {
                        Log.i(TAG, "feed2 onAdFailed: " + error.toString());

                        //信息流加载失败 降级展示
                        MyActivityUtils.this.setBannerShow(true);
                        MyActivityUtils.this.setFeedShow(0);
                    }

                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "feed2 onAdReady");
                        // Skips when state 1 wants feed 1; for 0 or 2 it applies the stored state
                        // again so the newly loaded feed 2 matches it, for example hidden again
                        // while the state is 0.
                        if (mFeedState != 1) {
                            MyActivityUtils.this.setFeedShow(mFeedState);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "feed2 onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "feed2 onAdDismissed");
                    }

                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "feed2 onAdReward");
                    }
                }, ECAdType.FEED);
            }

            if (feedAd == null) {
                feedAd = new ECAd(mActivity, new IECAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "feed onAdShow");
                    }

                    @Override
                    public void onAdFailed(ECAdError error) {
                        Log.i(TAG, "feed onAdFailed: " + error.toString());

                        //信息流加载失败 降级展示
                        MyActivityUtils.this.setBannerShow(true);
                        MyActivityUtils.this.setFeedShow(0);
                    }

                    @Override
                    public void onAdReady() {
                        Log.i(TAG, "feed onAdReady");
                        // Mirror of the feed 2 check: with state 2 the ready feed 1 is left as it
                        // is, otherwise the stored state is applied again, so at startup (state 0)
                        // a freshly loaded feed 1 is set hidden until the game asks for it.
                        if (mFeedState != 2) {
                            MyActivityUtils.this.setFeedShow(mFeedState);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "feed onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "feed onAdDismissed");
                    }

                    @Override
                    public void onAdReward() {
                        Log.i(TAG, "feed onAdReward");
                    }
                }, ECAdType.FEED);
            }

            // Requests both feeds while mFeedState is still 0; the second request does nothing
            // unless channel is 1.
            showFeedAd(1);

            showFeedAd(2);
        }
    }
    //显示banner广告
    private void showBanner() {
        if (bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            bannerAd.showAd(AdConstant.BANNER_ID);
        }
    }
    //显示插屏广告
    public void showInterstitialAd() {
        // Shown with no readiness check, unlike the two video ads.
        if (interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);
        }
    }
    //隐藏或者显示banner广告
    public void setBannerShow(boolean isBannerShow) {
        // Returning when the value is unchanged keeps repeated show or hide calls from reaching
        // the SDK; the flag is stored even when bannerAd is null.
        if (mBannerIsShow == isBannerShow) {
            return;
        }
        mBannerIsShow = isBannerShow;
        if (bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isBannerShow);
            bannerAd.setVisibility(isBannerShow);
        }
    }

    //加载激励视频广告
    private void loadVideoAd() {
        // Called once from init; later loads come from the dismiss callback and the throttled
        // retry in showVideoAd.
        if (rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    //展示激励视频广告
    public void showVideoAd() {
        if (rewardVideoAd != null) {
            // An ad that is not ready is never shown; instead the player gets a floating message
            // through the game's JavaScript, and a reload may be requested.
            if (rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
            } else {
                Log.i(TAG, "reward video ad is not ready");
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("Manager.Alert.showFloatingTxt(\"暂无广告，请稍后再试\")");
                    }
                });
                long nowTime = System.currentTimeMillis();
                // Reloads on the first miss or when more than 3000 ms have passed since the last
                // reload: misses at 10000, 12000 and 13500 ms reload at 10000 and 13500 only,
                // because 12000 - 10000 = 2000 is not above 3000.
                boolean isReloadAd = 0L == mRewardVideoTime || nowTime - mRewardVideoTime > 3000;
                if (isReloadAd) {
                    mRewardVideoTime = nowTime;
                    rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                }
            }
        }
    }

    //加载全屏视频广告
    private void loadFullAd() {
        // Called once from init; later loads come from the dismiss callback and the throttle in
        // showFullAd.
        if (fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }

    //展示全屏视频广告
    public void showFullAd() {
        Log.i(TAG, "进入展示全屏视频广告..." + (fullVideoAd != null && fullVideoAd.isReady()));
        if (fullVideoAd != null) {
            if (fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
            } else {
                // Unlike the reward video, a missing full video shows the player no message; only
                // the same 3000 ms reload throttle applies.
                Log.i(TAG, "full video ad is not ready");
                long nowTime = System.currentTimeMillis();
                boolean isReloadAd = 0L == mFullVideoTime || nowTime - mFullVideoTime > 3000;
                if (isReloadAd) {
                    mFullVideoTime = nowTime;
                    fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                }
            }
        }
    }

    //展示信息流广告
    public void showNativeAd() {
        if (channel == 0) { // 每四次调用重新请求一次feed，其余只切换显示
            // With the count at 0, showFeedAd makes a new feed 1 request, which does not change
            // visibility by itself; the next three calls only switch to feed 1 through
            // setFeedShow. For example, calls 1 and 5 request, and calls 2 to 4 only switch.
            if (nativeCount == 0) {
                showFeedAd(1);
            } else {
                setFeedShow(1);
            }
            nativeCount = (nativeCount + 1) % 4;
            Log.i(TAG, "feed - nativeCount:" + nativeCount);
        } else {
            // On any other channel, every call shows feed 1 and hides the banner and feed 2, with
            // no new request.
            setFeedShow(1);
        }
    }

    //隐藏信息流广告
    public void hideNativeAd() {
        // On channel 0 both feeds are hidden; on other channels hiding swaps to feed 2, which
        // keeps the banner hidden because setFeedShow hides it for any nonzero type.
        if (channel == 0) {
            setFeedShow(0);
        } else {
            setFeedShow(2);
        }


    }

    //刷新信息流广告
    public void refreshNativeAd() {
        // Requests both feeds again without touching mFeedState or visibility; showFeedAd skips
        // feed 2 unless channel is 1.
        showFeedAd(1);
        showFeedAd(2);

    }

    //信息流广告
    private void showFeedAd(int type) {
        // Only types 1 and 2 do anything: 1 requests feedAd, 2 requests feedAd2 and only when
        // channel is 1, and any other value just logs.
        Log.i(TAG, "展示feed广告---->" + type);
        if (feedAd != null) {
            if (type == 1) {
                feedAd.showAd(AdConstant.FEED_ID);
            }
        }
        if (channel == 1 && feedAd2 != null) {
            if (type == 2) {
                feedAd2.showAd(AdConstant.FEED_ID2);
            }
        }
    }
    //隐藏或显示信息流
    public void setFeedShow(int type) {
        // Stored before any visibility change, so the ready callbacks of feeds still loading can
        // apply it later.
        mFeedState = type;
        boolean isFeed2Show = type == 2;
        // Type 0 hides both feeds and leaves the banner as it is; any other type hides the banner
        // and shows exactly one feed, feed 2 for 2 and feed 1 for anything else, such as 1 or 3.
        if (type == 0) {
                if (feedAd != null) {
                    Log.i(TAG, "设置feed广告Visibility：" + false);
                    feedAd.setVisibility(false);
                }
                if (feedAd2 != null) {
                    Log.i(TAG, "设置feed2广告Visibility：" + false);
                    feedAd2.setVisibility(false);
                }
        } else {
            //显示信息流时关闭banner
            setBannerShow(false);
            if (feedAd != null) {
                Log.i(TAG, "设置feed广告Visibility：" + !isFeed2Show);
                feedAd.setVisibility(!isFeed2Show);
            }
            if (feedAd2 != null) {
                Log.i(TAG, "设置feed2广告Visibility：" + isFeed2Show);
                feedAd2.setVisibility(isFeed2Show);
            }
        }
    }

    //跳转特殊专区
    public void jumpSpecialArea() {
        // Passes mActivity to the SDK, so it only has an activity to work with after init.
        ECUnionSDK.jumpSpecialArea(mActivity);
        Log.i(TAG, "jumpSpecialArea");
    }
    //显示SDK对话框
    public void jumpUrl() {
        Log.i(TAG, "jumpUrl");
        ECUnionSDK.showClDialog();
    }


    //SDK初始化接入
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // Only starts the SDK with the given activity; it neither stores the activity nor builds
        // ads, which init does.
        ECUnionSDK.onMainActivityCreate(activity); //调用Init,初始化
    }

    //SDK销毁处理
    public void onDestroy() {
        // Shuts down the SDK first, then destroys each ad that was created.
        ECUnionSDK.onDestroy(mActivity);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the SDK only; the ads do not receive them.
        ECUnionSDK.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    //SDK请求权限处理
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results likewise go to the SDK only.
        ECUnionSDK.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    //SDK onResume处理
    public void onResume() {
        // Each lifecycle method below uses the same order: the SDK first, then every ad that
        // exists, in the fixed order banner, interstitial, reward, full, feed, feed 2.
        ECUnionSDK.onResume(mActivity);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (feedAd2 != null) {
            feedAd2.onResume();
        }
    }

    //SDK onPause处理
    public void onPause() {
        // Pauses the SDK before the ads, in the same order as onResume.
        ECUnionSDK.onPause(mActivity);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (feedAd2 != null) {
            feedAd2.onPause();
        }
    }

    //SDK onStop处理
    public void onStop() {
        // Stop follows the same SDK-then-ads order.
        ECUnionSDK.onStop(mActivity);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (feedAd2 != null) {
            feedAd2.onStop();
        }
    }

    //SDK onStart处理
    public void onStart() {
        // Start follows the same SDK-then-ads order.
        ECUnionSDK.onStart(mActivity);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (feedAd2 != null) {
            feedAd2.onStart();
        }
    }

    //SDK onRestart处理
    public void onRestart() {
        // Restart follows the same SDK-then-ads order.
        ECUnionSDK.onRestart(mActivity);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (feedAd2 != null) {
            feedAd2.onRestart();
        }
    }

    //SDK onNewIntent
    public void onNewIntent(Intent intent) {
        // The new intent goes to the SDK first, then the same object goes to each ad.
        ECUnionSDK.onNewIntent(mActivity, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (feedAd2 != null) {
            feedAd2.onNewIntent(intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the ads save state here; the SDK gets no call for this event.
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (feedAd2 != null) {
            feedAd2.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The SDK is told first, then each ad receives the same new configuration.
        ECUnionSDK.onConfigurationChanged(mActivity, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (feedAd2 != null) {
            feedAd2.onConfigurationChanged(newConfig);
        }
    }

    //退出处理
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true only for a back-key press (ACTION_DOWN), telling the caller the event was
        // handled; the key release and every other key return false, so normal handling continues.
        boolean isQuit = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            // Hands the back press to the SDK's quit flow; on cancel nothing happens and the game
            // keeps running.
            ECUnionSDK.quit(mActivity, new IECQuitResultListener() {
                @Override
                public void onCancel() {
                    /*** 游戏继续 */
                }

                @Override
                public void onQuit() {
                    /** 游戏退出 */
                    mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

            });
            isQuit = true;
        }
        return isQuit;
    }

    /**
     * Static and reads mActivity, so it needs init to have stored the activity first; the outcome
     * is only logged.
     */
    public static void login() {
        ECUnionSDK.login(mActivity, new IECELoginResultListener() {

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                // A null userInfo on success is accepted and only skips logging the details.
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());

                    String userId = "";
                    String nickName = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userId = userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        nickName = userInfo.getUserName();
                    }
                }
            }
        });
    }
}
