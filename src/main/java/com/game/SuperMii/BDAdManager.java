/*
 * Bridges native game code to the TTAdSdk ad library for banner, splash, rewarded-video and
 * full-screen interstitial ads, each picked by a small integer ad index. Callers use showAd to
 * request display or preloadAd to fetch silently; both set the per-index mAdMustShow flag, then
 * loadAd, running on the UI thread, either starts a load or shows the ad already cached. Each load
 * callback stores the ad in a field, reports it to native code through UtilityHelper, and shows it
 * at once if the flag is still set. Show callbacks clear the stored interstitial or rewarded ad so
 * the next request loads a fresh one. init must run first: it sets the activity, initialises the
 * SDK and creates the overlay layout that splash and banner views are added to.
 */
package com.game.SuperMii;

import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

/**
 * Every ad type shares the state in this one instance.
 */
public class BDAdManager {
    private static BDAdManager sInstance;
    private SuperMii mActInstance;

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String AD_NATIVE_CHAT_LIST_AS_BANNER = "945394172";
    private static final String AD_SPLASH_IDS = "887364601";
    private static final String AD_REWARD_VIDEO_DETAIL = "945395074";
    private static final String AD_INTERSTITIAL_HOME_SAVE = "945395083";
    private static final String AD_INTERSTITIAL_POSTTOPIC_AND_REFRESH = "945395081";
    private static final String AD_INTERSTITIAL_PHOTO_SAVE = "945458404";

    private static final int AD_PLATFORM_TYPE = 1;
    private static final int AD_TIME_OUT = 2000;

    private RelativeLayout mAdLayout = null;

    private TTSplashAd mSplashAd;
    private TTFullScreenVideoAd mInterstitialSavePicAd = null;
    private TTFullScreenVideoAd mInterstitialPostTopicAd = null;
    private TTFullScreenVideoAd mInterstitialReviewAd = null;
    private TTNativeExpressAd mAdBanner;
    /**
     * Entries line up by position with mRewardAdSlotIds, and loadAd loops over the ids to index
     * this array, so both arrays must keep the same length (one each now).
     */
    private TTRewardVideoAd mRewardedAds[] = new TTRewardVideoAd[1]; //广告加载回来的变量，有了这个才可以调用show
    private final String mRewardAdSlotIds[] = {AD_REWARD_VIDEO_DETAIL};

    /**
     * Indexed by ad idx, so every idx given to showAd, hideAd or preloadAd must be 0 to 9 or the
     * access throws. True means the ad should appear as soon as it is ready; each load callback
     * reads it to decide whether to show.
     */
    private boolean mAdMustShow[] = new boolean[10];
    /**
     * Each retry checks the old value with a post-increment against 3, so each counter allows
     * three retries. Nothing here resets a counter, so once it reaches 3 that counter stops
     * retrying for the rest of the process. Banner uses index 1, interstitials 5, 6 and 8, and all
     * rewarded slots share index 3.
     */
    private int mAdsAutoLoadCount[] = new int[10]; //自动加载的失败广告次数
    private boolean mIsLogable = false;

    /**
     * Kept because showSplashAd sizes the splash view from this slot's accepted image size, so
     * showSplashAd needs createSplashAd to have run first.
     */
    private AdSlot mSplashAdSlot;

    private int mLaunchAdHeight = 0;
    private int mBannerAdHeight = 0; //banner渲染成功后的实际高度

    /**
     * Creates the instance lazily on the first call, with no locking.
     */
    static BDAdManager getInstance(){
        if (sInstance == null) {
            sInstance = new BDAdManager();
        }
        return sInstance;
    }

    /**
     * Output only appears when init was called with isLogable true.
     */
    private void log(String msgInfo ) {
        if (mIsLogable) {
            Log.i("BDAdManager", msgInfo);
        }
    }

    /**
     * Must run before any show, preload or hide call, since all of them use mActInstance and
     * mAdLayout set here.
     */
    void init(SuperMii activity, boolean isLogable){
        mActInstance = activity;
        mIsLogable = isLogable;
        TTAdSdk.init(activity, new TTAdConfig.Builder().appId(APP_ID).useTextureView(true) //使用TextureView控件播放视频
                .appName(UtilityHelper.getResourcesString("app_name")).titleBarTheme(1).allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(isLogable).directDownloadNetworkType(4) //允许直接下载的网络状态
                .supportMultiProcess(true).build());

        // Splash and banner views both go into this one full-screen overlay, so removeAllViews for
        // one ad also removes the other.
        mAdLayout = new RelativeLayout(activity);//开屏广告有两个View
        activity.addContentView(mAdLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DisplayMetrics dm = mActInstance.getResources().getDisplayMetrics();
        // The bottom 288/1080 of the screen width is left for the logo; on a 1080x1920 screen this
        // gives 1920 - 288 = 1632 pixels for the splash, on 720x1280 it gives 1280 - 192 = 1088.
        mLaunchAdHeight = dm.heightPixels - dm.widthPixels * 288 / 1080;//启动页底部留白以外的区域高度
    }

    /**
     * Marks the ad as wanted before loading, so loadAd shows a cached ad right away or the load
     * callback shows it on arrival. The rewarded (3) and splash (4) paths first let the SDK ask
     * for any permissions it needs.
     */
    public void showAd(int idx) {
        mAdMustShow[idx] = true;
        if (idx == 3 || idx == 4) {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(mActInstance);
        }
        loadAd(idx);
    }
    /**
     * Dispatches on idx: a missing ad starts a load and tells native code a load began; a cached
     * ad is shown only if its flag is set. An idx not handled here does nothing.
     */
    private void loadAd(int idx)
    {
        // Runs on the UI thread because it creates and adds views and calls SDK show methods with
        // the activity.
        mActInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null banner starts a fresh load. A cached banner is rendered again, and
                // onRenderSuccess adds its view to the overlay if it is not there yet.
                if (idx == 1) {//banner
                    if (mAdBanner == null) {
                        UtilityHelper.nativeThirdAdStartLoad(AD_PLATFORM_TYPE, idx);
                        createBannerAd(AD_NATIVE_CHAT_LIST_AS_BANNER);
                    }
                    else if (mAdMustShow[idx]){
                        mAdBanner.render();
                    }
                } else if (idx == 3) {//激励广告
                    // With the flag clear, a ready ad only produces a received notice, which lets
                    // a preload of an already cached ad still report readiness.
                    for (int i = 0; i < mRewardAdSlotIds.length; i++) {
                        final TTRewardVideoAd ad = mRewardedAds[i];
                        if (ad == null) {
                            UtilityHelper.nativeThirdAdStartLoad(AD_PLATFORM_TYPE, idx);
                            createRewardedVideoAd(mRewardAdSlotIds[i], i);
                        }
                        else if (mAdMustShow[idx]) {
                            log("激励广告预加载好，直接显示：" + i);
                            ad.showRewardVideoAd(mActInstance);
                        }
                        else {
                            UtilityHelper.nativeThirdAdReceived(AD_PLATFORM_TYPE, idx);
                            log("激励广告预加载好，通知C++：" + i);
                        }
                    }
                } else if (idx == 5) {//保存图片 插屏广告
                    if (mInterstitialSavePicAd == null) {
                        UtilityHelper.nativeThirdAdStartLoad(AD_PLATFORM_TYPE, idx);
                        createFullScreenVideoAd(AD_INTERSTITIAL_HOME_SAVE, idx);
                    }
                    else if (mAdMustShow[idx]){
                        mInterstitialSavePicAd.showFullScreenVideoAd(mActInstance);
                    }
                } else if (idx == 6) {//发布话题 插屏
                    if (mInterstitialPostTopicAd == null) {
                        UtilityHelper.nativeThirdAdStartLoad(AD_PLATFORM_TYPE, idx);
                        createFullScreenVideoAd(AD_INTERSTITIAL_POSTTOPIC_AND_REFRESH, idx);
                    }
                    else if(mAdMustShow[idx]) {
                        mInterstitialPostTopicAd.showFullScreenVideoAd(mActInstance);
                    }
                } else if (idx == 8) {//发布评价 插屏
                    if (mInterstitialReviewAd == null){
                        UtilityHelper.nativeThirdAdStartLoad(AD_PLATFORM_TYPE, idx);
                        createFullScreenVideoAd(AD_INTERSTITIAL_PHOTO_SAVE, idx);
                    }else if (mAdMustShow[idx]){
                        mInterstitialReviewAd.showFullScreenVideoAd(mActInstance);
                    }
                } else if (idx == 4) {//启动页
                    // Splash has no retry: a failed load reports close, and the next request tries
                    // again only because mSplashAd stays null.
                    if (!isSplashAdAvailable()) {
                        UtilityHelper.nativeThirdAdStartLoad(AD_PLATFORM_TYPE, idx);
                        createSplashAd(AD_SPLASH_IDS);
                    } else if (mAdMustShow[idx]) {
                        showSplashAd();
                    }
                }
            }
        });
    }

    /**
     * The idx here is a slot code, not loadAd's ad index: 1 is banner, 3 is splash (from
     * createSplashAd), 7 is rewarded and 8 is full-screen video. Any other code gets only the
     * shared settings of one ad with deep-link support.
     */
    private AdSlot createAdSlot(String adHoldId, int idx) {
        DisplayMetrics dm = mActInstance.getResources().getDisplayMetrics();
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adHoldId).setSupportDeepLink(true).setAdCount(1);
        if (idx == 1){//banner
            // Passes the code itself (1) as the native ad type.
            builder.setNativeAdType(idx);
            builder.setImageAcceptedSize(640, 100);
            builder.setExpressViewAcceptedSize(640, 100);
        }
        else if (idx == 3){ // 开屏广告设置参数
            // Full screen width by mLaunchAdHeight, e.g. 1080 by 1632; showSplashAd reads these
            // values back to size the view.
            builder.setImageAcceptedSize(dm.widthPixels, mLaunchAdHeight);
            builder.setOrientation(1);
            builder.setUserID(UtilityHelper.GetMac());
        }else if (idx == 7) {//激励视频
            builder.setOrientation(1);
            builder.setExpressViewAcceptedSize(500, 500);
            builder.setRewardAmount(1);
            builder.setRewardName("coin");
            builder.setUserID(UtilityHelper.GetMac());
        }
        else if (idx == 8){ //全屏视频没有奖励
            builder.setExpressViewAcceptedSize(500, 500);
            builder.setUserID(UtilityHelper.GetMac());
            builder.setIsAutoPlay(true);
        }
        return builder.build();
    }

    /**
     * Clears the flag so a load still in flight will not show when it arrives. Only the banner is
     * taken off screen; for other indices only the flag changes.
     */
    public void hideAd(final int idx) {
        log("hideAd:" + idx);
        mAdMustShow[idx] = false;
        if (idx == 1 && mAdBanner != null) {
            mActInstance.runOnUiThread(new Runnable() {
                public void run() {
                    // Clears the whole overlay and drops the banner, so the next showAd(1) loads a
                    // new one instead of rendering this one.
                    mAdLayout.removeAllViews();
                    mAdBanner = null;
                }
            });
        }
    }

    /**
     * Loads with the flag cleared, so the ad is cached and reported as received but not shown
     * until showAd is called.
     */
    public void preloadAd(int idx){
        log("preloadAd:" + idx);
        mAdMustShow[idx] = false;
        loadAd(idx);
    }

    /**
     * Returns 100 until a banner has rendered, matching the 100-pixel height asked for in
     * createAdSlot; afterwards returns the last rendered height.
     */
    public int getAdBannerHeight(){
        if (mBannerAdHeight == 0){
            return 100;
        }
        return mBannerAdHeight;
    }

    private boolean isSplashAdAvailable(){
        return mSplashAd != null;
    }

    private void createSplashAd(String adHoldId) {
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActInstance);

        // Saved in a field because showSplashAd reads its accepted size later.
        mSplashAdSlot = createAdSlot(adHoldId, 3);
        //请求开屏广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(mSplashAdSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                log("splash ad load error:" + message);
                mSplashAd = null;
                UtilityHelper.nativeThirdAdClose(AD_PLATFORM_TYPE, 4);
            }

            @Override
            public void onTimeout() {
                log("开屏广告加载超时");
                mSplashAd = null;
                UtilityHelper.nativeThirdAdClose(AD_PLATFORM_TYPE, 4);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                mSplashAd = ad;
                log("开屏广告请求成功");
                UtilityHelper.nativeThirdAdReceived(AD_PLATFORM_TYPE, 4);
                // A preloaded splash stays cached until showAd(4) reaches showSplashAd through
                // loadAd.
                if (mAdMustShow[4]){
                    showSplashAd();
                }
            }
        }, AD_TIME_OUT);//设置超时时间
    }

    /**
     * Needs mSplashAd and mSplashAdSlot to be set; callers reach it only after a successful load.
     * Places the splash at the top and the logo image in the bottom strip, over a white background
     * that hides the game until the splash ends.
     */
    private void showSplashAd()
    {
        //移除上一个界面的所有View
        mAdLayout.removeAllViews();
        DisplayMetrics dm = mActInstance.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(mSplashAdSlot.getImgAcceptedWidth(), mSplashAdSlot.getImgAcceptedHeight());
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        View mSplashView = mSplashAd.getSplashView();
        mSplashView .setLayoutParams(lp1);
        mAdLayout.addView(mSplashView);

        //添加底部图片
        ImageView mLogo = new ImageView(mActInstance);
        mLogo.setImageResource(R.drawable.suprmii_launch_logo);
        // Bottom strip height is the space left above, e.g. 1920 - 1632 = 288 on a 1080x1920
        // screen.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels - mLaunchAdHeight);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mLogo.setLayoutParams(lp2);
        mAdLayout.addView(mLogo);
        mAdLayout.setBackgroundColor(Color.WHITE);

        //设置SplashView的交互监听器
        mSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                log("开屏广告点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                log("开屏广告展示");
                UtilityHelper.nativeThirdAdShow(AD_PLATFORM_TYPE, 4);
            }

            // Skip and countdown end both clear the overlay and make it transparent again so the
            // game shows through. mSplashAd stays set, so a later showAd(4) goes to showSplashAd
            // with this same object rather than loading a new one.
            @Override
            public void onAdSkip() {
                log("开屏广告跳过");
                mAdLayout.removeAllViews();
                mAdLayout.setBackgroundColor(Color.TRANSPARENT);
                UtilityHelper.nativeThirdAdClose(AD_PLATFORM_TYPE, 4);
            }

            @Override
            public void onAdTimeOver() {
                log("开屏广告倒计时结束");
                mAdLayout.removeAllViews();
                mAdLayout.setBackgroundColor(Color.TRANSPARENT);
                UtilityHelper.nativeThirdAdClose(AD_PLATFORM_TYPE, 4);
            }
        });
    }

    /**
     * Loads one express banner. On success it stores it and renders it only if the flag is set;
     * the view is added to the overlay later in onRenderSuccess.
     */
    private void createBannerAd(String adSlotId) {
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActInstance);

        //请求banner广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(createAdSlot(adSlotId, 1), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                log("Banner ad error : " + code + ", " + message);
                // Retries after 500 ms while counter 1 is below 3: failures at counts 0, 1 and 2
                // retry, and the fourth failure stops.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mAdsAutoLoadCount[1]++ < 3) {
                            createBannerAd(adSlotId);
                        }
                    }
                }, 500);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                log("Banner ad load");
                // An empty result ends quietly, with no retry and no received notice.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                UtilityHelper.nativeThirdAdReceived(AD_PLATFORM_TYPE, 1);
                mAdBanner = ads.get(0);
                mAdBanner.setSlideIntervalTime(30 * 1000);//轮播时间30s

                mAdBanner.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        log("广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        UtilityHelper.nativeThirdAdShow(AD_PLATFORM_TYPE, 1);
                        log("广告展示");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        log(msg + " code:" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        log("onRenderSuccess:" + width + " * " + height);
                        // The height is stored even when the view is not added, so
                        // getAdBannerHeight reflects the last render.
                        mBannerAdHeight = (int)height;
                        // The ad may have been hidden between render and this callback, so the
                        // flag is checked again here. A banner still on screen from an earlier
                        // show is already in the overlay and is not added again.
                        if (mAdMustShow[1] && view.getParent() == null) {
                            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                            view.setLayoutParams(lp1);
                            mAdLayout.addView(view);

                        }
                    }
                });
                //dislike设置
                mAdBanner.setDislikeCallback(mActInstance, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // After a dislike choice the banner is removed and dropped, just as hideAd
                        // does, so the next show loads a new one.
                        mAdLayout.removeAllViews();
                        mAdBanner = null;
                    }

                    @Override
                    public void onCancel() {
                        log("点击取消 ");
                    }

                    @Override
                    public void onRefuse() {
                        log("点击拒绝");
                    }
                });
                //下载类广告才需要下载监听
                if (mAdBanner.getInteractionType() == 4) {
                    mAdBanner.setDownloadListener(createTTAppDownloadListener());
                }
                // A preloaded banner is not rendered here; a later showAd(1) renders it through
                // loadAd.
                if (mAdMustShow[1]) {
                    mAdBanner.render();
                }
            }
        });
    }

    private void createFullScreenVideoAd(String adSlotId, final int idx) { //idx 5表示存图  6表示发话题
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActInstance);

        //请求全屏视频广告，对请求回调的广告作处理
        mTTAdNative.loadFullScreenVideoAd(createAdSlot(adSlotId, 8), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                log("FullScreenVideoAd:" + adSlotId + " 加载失败!");
                // Retries after 500 ms with the counter of this idx, allowing three retries per
                // interstitial index.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mAdsAutoLoadCount[idx]++ < 3) {
                            createFullScreenVideoAd(adSlotId, idx);
                        }
                    }
                }, 500);
            }

            @Override
            public void onFullScreenVideoCached() {
                log("FullVideoAd video cached");

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                log("FullVideoAd loaded:" + adSlotId);
                UtilityHelper.nativeThirdAdReceived(AD_PLATFORM_TYPE, idx);
                //保存加载好的广告，供之后直接显示
                if (idx == 6) {
                    mInterstitialPostTopicAd = ad;
                } else if (idx == 5) {
                    mInterstitialSavePicAd = ad;
                } else if (idx == 8) {
                    mInterstitialReviewAd = ad;
                }

                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        log("FullVideoAd show");
                        // Showing clears the flag and the stored ad, so each loaded interstitial
                        // is shown once and the next request loads a fresh one.
                        mAdMustShow[idx] = false;
                        if (idx == 6) {
                            mInterstitialPostTopicAd = null;
                        } else if (idx == 5) {
                            mInterstitialSavePicAd = null;
                        } else if (idx == 8) {
                            mInterstitialReviewAd = null;
                        }
                        UtilityHelper.nativeThirdAdShow(AD_PLATFORM_TYPE, idx);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        log("FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        log("FullVideoAd close");
                        // Close is reported under the same index as the load, so native code can
                        // match it to its request.
                        UtilityHelper.nativeThirdAdClose(AD_PLATFORM_TYPE, idx);
                    }

                    @Override
                    public void onVideoComplete() {
                        log("FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        log("FullVideoAd skipped");
                    }
                });
                // Shows right away only when showAd asked for it; after preloadAd it waits in its
                // field for loadAd.
                if (mAdMustShow[idx]) {
                    ad.showFullScreenVideoAd(mActInstance);
                }
            }
        });
    }

    private void createRewardedVideoAd(String adSlotId, final int idx) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActInstance);
        // Uses slot code 7; idx here is the position in mRewardedAds, not the ad index.
        mTTAdNative.loadRewardVideoAd(createAdSlot(adSlotId, 7), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                log("RewardedVideoAd:" + adSlotId + " 加载失败!");

                // Math.random() is in [0, 1), so the retry waits between 500 and just under 4500
                // ms. The shared counter 3 limits all reward slots together to three retries.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                            if (mAdsAutoLoadCount[3]++ < 3) {
                                createRewardedVideoAd(adSlotId, idx);
                                log("定时重新加载激励广告：" + idx);
                            }
                    }
                }, (long)(500 + Math.random() * (4000)));
            }

            @Override
            public void onRewardVideoCached() {
                log("rewardVideoAd video cached");
            }

            //rewardVideoAd加载成功回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                log("rewardVideoAd loaded:" + idx);
                // Stored by slot position so loadAd can find it; native code is always told index
                // 3.
                mRewardedAds[idx] = ad;
                UtilityHelper.nativeThirdAdReceived(AD_PLATFORM_TYPE, 3);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        log("rewardVideoAd show:" + idx);
                        UtilityHelper.nativeThirdAdShow(AD_PLATFORM_TYPE, 3);
                        // Cleared on show so this ad object cannot be shown twice; a later request
                        // loads a new one.
                        mRewardedAds[idx] = null;
                        mAdMustShow[3] = false;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        log("rewardVideoAd bar click:" + idx);
                    }

                    @Override
                    public void onAdClose() {
                        log("rewardVideoAd close:" + idx);
                        UtilityHelper.nativeThirdAdClose(AD_PLATFORM_TYPE, 3);
                    }

                    @Override
                    public void onVideoComplete() {
                        log("rewardVideoAd complete:" + idx);
                    }

                    @Override
                    public void onVideoError() {
                        log("rewardVideoAd error:" + idx);
                        // A playback error is handled like a show, so the next request reloads
                        // instead of reusing this ad.
                        mRewardedAds[idx] = null;
                        mAdMustShow[3] = false;
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        log("verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // Reports a reward on every verify callback; the verify result, amount and
                        // name are only logged.
                        UtilityHelper.nativeThirdAdReward(AD_PLATFORM_TYPE, 3, "");
                    }

                    @Override
                    public void onSkippedVideo() {
                        log("rewardVideoAd skip:" + idx);
                        UtilityHelper.nativeThirdAdClose(AD_PLATFORM_TYPE, 3);
                    }
                });
                // Rewarded ads always get the download listener, unlike the banner, which gets it
                // only for one interaction type.
                ad.setDownloadListener(createTTAppDownloadListener());
                if (mAdMustShow[3]) {
                    ad.showRewardVideoAd(mActInstance);
                }
            }
        });
    }

    /**
     * Each callback only logs; no download state is stored or passed to native code.
     */
    private TTAppDownloadListener createTTAppDownloadListener(){
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                log("点击开始下载App");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                log("下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                log("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                log("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                log("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                log("点击安装");

            }
        };
    }
}
