/*
 * Wraps the AppLovin MAX SDK in one lazily built singleton that owns a native-ad loader per screen
 * placement, a preload loader, one shared banner view, a general interstitial, a splash
 * interstitial and an app-open ad. Callers normally go through loadNativeAd, which first tries to
 * hand out a preloaded ad and otherwise picks a per-screen load method by placement string. Each
 * of those methods builds a view from the shared binder, swaps its media area for a plain
 * ImageView and passes the view back through a callback. Each loader keeps its last delivered ad
 * in a field, so the next delivery or onDestroyNative can destroy it. initApplovinSDK must run
 * first, and interstitials need initX or initInterstitialAd before loadInterstitialAd does
 * anything.
 */
package com.fs.libapplovin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.quatelin.libbase.base.BaseApplication
import com.blankj.utilcode.util.ActivityUtils
import com.fs.base_lib.utils.GlideUtils
import com.blankj.utilcode.util.LogUtils

import java.util.concurrent.TimeUnit

import kotlin.math.pow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Applovin工具类
 */
class ApplovinUtils {


    /**
     * Each placement string below is used twice: loadNativeAd matches on it to choose a loader,
     * and the same string is passed to setPlacement as the placement reported to the SDK.
     */
    companion object {
        /**
         * One shared instance. Its constructor builds every loader, the banner view and the
         * open ad exactly once, with the application context.
         */
        val instance: ApplovinUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApplovinUtils() }


        /**
         * 主页存储管理原生广告
         */
        val HOME_NATIVE_AD_TYPE = "HOME_NATIVE_AD_TYPE"

        /**
         * 加载界面原生广告
         */
        val LOADING_NATIVE_AD_TYPE = "LOADING_NATIVE_AD_TYPE"

        /**
         * 加载完成原生广告
         */
        val LOADED_NATIVE_AD_TYPE = "LOADED_NATIVE_AD_TYPE"

        /**
         * 嗅探器原生广告
         */
        val SNIFFER_NATIVE_AD_TYPE = "SNIFFER_NATIVE_AD_TYPE"

        /**
         * 文件管理原生广告
         */
        val FILEMANAGER_NATIVE_AD_TYPE = "FILEMANAGER_AD_TYPE"

        val BANNER_AD_TYPE = "LOADING_BANNER_AD_TYPE"

        /**
         * Sets up the process-wide SDK. showOpenAd later checks isInitialized, so app-open ads are
         * neither shown nor loaded through it until this finishes.
         */
        fun initApplovinSDK(app: Application) {
            // The mediation provider and verbose logging are set before initializeSdk so that both
            // apply to that initialization.
            AppLovinSdk.getInstance(app).setMediationProvider("max")
            AppLovinSdk.getInstance(app).getSettings().setVerboseLogging(true);
            // The completion callback only logs, and nothing in this class waits on it.
            AppLovinSdk.getInstance(app).initializeSdk {
                LogUtils.e("ApplovinSdk", "Applovin广告SDK初始化成功")
            };
        }

        /**
         * The interstitial must exist before it can load, so these two calls must stay in this
         * order. If there is no top activity, initInterstitialAd creates nothing and the load is
         * skipped.
         */
        fun initX(activity: Activity) {
            instance.initInterstitialAd(activity);
            instance.loadInterstitialAd();
        }
    }

    /**
     * One banner view is shared by every screen. getBannerAd moves it out of its previous parent
     * before it is handed out again.
     */
    private val bannerAd: MaxAdView
    /**
     * The home, loading and loaded loaders are var because onDestroyNative replaces them with
     * fresh loaders for the same ad unit.
     */
    private var homeLoader: MaxNativeAdLoader
    private var loadingLoader: MaxNativeAdLoader
    private var loadedLoader: MaxNativeAdLoader
    private val snifferLoader: MaxNativeAdLoader
    private val fileManagerLoader: MaxNativeAdLoader
    /**
     * Loads an ad ahead of time without a view. showPreloadNativeAd renders it later through this
     * same loader.
     */
    private val preloadLoader: MaxNativeAdLoader
    val adAdapterSettings: MaxAdPlacerSettings = MaxAdPlacerSettings("")
    private var recyclerAdapter: MaxRecyclerAdapter? = null
    private var bannerLoaded = false
    /**
     * Adaptive banner height in dp, written by loadFilemanagerBannerAd before it is converted to
     * pixels for the layout params.
     */
    var mBannerHeight = 0
    /**
     * Set true by getBannerAd and false by stopBannerAd, in step with starting and stopping banner
     * auto-refresh.
     */
    var mInBannerActivity = false
    /**
     * Property initializers run before the constructor body, so appContext is already set when the
     * loaders below are built. BaseApplication.instance must exist before instance is first read.
     */
    private var appContext: Context = BaseApplication.instance

    /**
     * Each view/ad pair works the same way. The view is rebuilt before every load and handed to
     * loadAd, and the ad field holds the last delivered ad so that the next delivery can destroy
     * it first.
     */
    private var homeAdView: MaxNativeAdView? = null
    private var homeAd: MaxAd? = null

    private var loadingAdView: MaxNativeAdView? = null
    private var loadingAd: MaxAd? = null

    private var loadedAdView: MaxNativeAdView? = null
    private var loadedAd: MaxAd? = null

    private var snifferAdView: MaxNativeAdView? = null
    private var snifferAd: MaxAd? = null

    /**
     * Last ad delivered to preloadLoader. showPreloadNativeAd reads it, and a newer preload
     * replaces it.
     */
    private var preloadAd: MaxAd? = null

    /**
     * fileManager
     */
    private var fileManagerAdView: MaxNativeAdView? = null
    private var fileManagerAd: MaxAd? = null


    /**
     * splash页面的广告相关
     */
    private var splashOpenAd: MaxAppOpenAd? = null  //开屏广告
    /**
     * Receives splash results tagged with SPLASH_TYPE_OPENAD or SPLASH_TYPE_INTERSTITIAL.
     * splashADCancel clears it, after which later callbacks reach no one.
     */
    var mOnSplashOpenAdListener: OnSplashOpenAdListener? = null
    /**
     * True between onAdDisplayed and onAdHidden of either the app-open ad or the splash
     * interstitial.
     */
    var mSplashOpenAdShow = false
    private var splashInterstitialAd: MaxInterstitialAd? = null
    /**
     * Shared by the app-open ad and the splash interstitial. Whichever loads first sets it and
     * notifies the listener. Nothing in this class sets it back to false, so later loads of either
     * ad stay silent.
     */
    private var splashInterstitialLoaded = false
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Grows by one on each failed interstitial load and sets the backoff exponent. Nothing here
     * lowers it, so once it reaches six, every later retry waits 64 s.
     */
    private var interstitialRetryCount = 0
    /**
     * True from interstitial onAdDisplayed until onAdHidden.
     */
    var mInterstitialIsShow = false
    /**
     * Type codes passed to OnSplashOpenAdListener so it can tell which splash ad produced the
     * event.
     */
    val SPLASH_TYPE_OPENAD = 1
    val SPLASH_TYPE_INTERSTITIAL = 2

    /**
     * Property initializers have already run, so appContext is set when the loaders, banner and
     * open ad are built here. The interstitials are not built here because they take an Activity.
     */
    @JvmOverloads
    constructor() {
        val home_unit_id = "YOUR_NATIVE_AD_UNIT_ID"
        homeLoader = MaxNativeAdLoader(home_unit_id, appContext)
        val loading_unit_id = "YOUR_NATIVE_AD_UNIT_ID"
        loadingLoader = MaxNativeAdLoader(loading_unit_id, appContext)
        val loaded_unit_id = "YOUR_NATIVE_AD_UNIT_ID"
        loadedLoader = MaxNativeAdLoader(loaded_unit_id, appContext)
        val sniffer_unit_id = "YOUR_NATIVE_AD_UNIT_ID"
        snifferLoader = MaxNativeAdLoader(sniffer_unit_id, appContext)
        val file_manager_id = "YOUR_NATIVE_AD_UNIT_ID"
        fileManagerLoader = MaxNativeAdLoader(file_manager_id, appContext)

        val preloadKey = "YOUR_NATIVE_AD_UNIT_ID"
        preloadLoader = MaxNativeAdLoader(preloadKey, appContext)

        val BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID"
        bannerAd = MaxAdView(BANNER_AD_UNIT_ID, appContext)
        val APP_OPEN_AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID"
        splashOpenAd = MaxAppOpenAd(APP_OPEN_AD_UNIT_ID, appContext)

    }


    /**
     * Releases the current loading, loaded, home and file-manager ads. Each ad is destroyed before
     * its loader, and the loading, loaded and home loaders are then rebuilt.
     */
    fun onDestroyNative() {
        if (loadingAd != null) {
            loadingLoader.destroy(loadingAd)
        }
        loadingAd = null

        loadingLoader.destroy()
        // The unit id is read from the loader just destroyed to build its replacement. The new
        // loader has no listener until the next load call on it sets one.
        loadingLoader = MaxNativeAdLoader(loadingLoader.adUnitId, appContext)
        loadedLoader.destroy(loadedAd)
        loadedAd = null
        loadedLoader.destroy()
        loadedLoader = MaxNativeAdLoader(loadedLoader.adUnitId, appContext)


        if (homeAd != null) {
            homeLoader.destroy(homeAd)
        }
        homeAd = null
        homeLoader.destroy()
        homeLoader = MaxNativeAdLoader(homeLoader.adUnitId, appContext)
        // Only the file-manager ad is released here; its loader is kept and reused by later
        // loadFileManagerNativeAd calls.
        fileManagerLoader.destroy(fileManagerAd)
        fileManagerAd = null
    }

    /**
     * Releases the current sniffer ad and then destroys the sniffer loader itself.
     */
    fun onDestroySnifferNative() {
        if (snifferAd != null) {
            snifferLoader.destroy(snifferAd)
        }
        snifferLoader.destroy()
    }

    /**
     * Builds the general interstitial only when a top activity exists; otherwise interstitialAd
     * keeps its previous value, possibly null.
     */
    fun initInterstitialAd(ctx: Activity) {
        if (ActivityUtils.getTopActivity() != null) {
            val interstitial_unit_id = "YOUR_INTERSTITIAL_AD_UNIT_ID"
            interstitialAd = MaxInterstitialAd(interstitial_unit_id, ctx)
        }
    }

    /**
     * Loads a native ad for the loaded screen. The listener is set again on every call, so the
     * block from the latest call receives the next result; nothing is delivered on failure.
     */
    fun loadLoadedNativeAd(ctx: Context, placement: String, block: (View?) -> Unit) {
        loadedAdView = MaxNativeAdView(createNativeAdViewBinder(), ctx)
        loadedLoader.setRevenueListener { LogUtils.e("onAdRevenuePaid") }
        loadedLoader.setNativeAdListener(object : MaxNativeAdListener() {
            // Runs when the SDK has filled the view. An ad with no nativeAd returns early and
            // block is never called.
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                val nativeAd =
                    ad.nativeAd ?: return
                // Star rating is hidden when missing or under 3: a 2.5 hides the row, while 3.0
                // keeps it visible.
                if (nativeAd.starRating == null || nativeAd.starRating!! < 3) {
                    nativeAdView?.starRatingContentViewGroup?.setVisibility(View.GONE)
                }
                // Advertiser text is hidden when it is null or empty.
                if (nativeAd.advertiser == null || nativeAd.advertiser!!.length == 0) {
                    nativeAdView?.advertiserTextView?.setVisibility(View.GONE)
                }
                LogUtils.e("nativeAdOnNativeAdLoaded_____Url:" + nativeAd.mainImage?.uri)
                val uri = nativeAd.mainImage?.uri
                // The media area is cleared and refilled with a single cropped ImageView of the
                // main image, so this view always shows a still image there.
                nativeAdView?.mediaContentViewGroup?.removeAllViews()
                val imageView = ImageView(ctx)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // Kotlin turns a null uri into the text "null", which does not start with "http",
                // so a missing image takes the else branch with a null uri.
                if (uri.toString().startsWith("http")) {
                    GlideUtils.load(
                        uri.toString(), imageView, R.drawable.jpg_downloading_nocover
                    )
                } else {
                    imageView.setImageURI(uri)
                }
                nativeAdView?.mediaContentViewGroup?.addView(imageView)
                // The previous ad from this loader is destroyed before the new one replaces it, so
                // each loader holds at most one live ad in this field.
                if (loadedAd != null) {
                    loadedLoader.destroy(loadedAd)
                }
                loadedAd = ad
                // block receives the view the SDK passed back, which is the view handed to loadAd
                // below.
                block(nativeAdView)
            }

            override fun onNativeAdLoadFailed(
                adUnitId: String, error: MaxError
            ) {
                // A failed load only logs, so the caller's block is not called.
                LogUtils.e("nativeOnNativeAdLoadFailed:" + error.message)
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                LogUtils.e("nativeOnNativeAdClicked")
            }

            override fun onNativeAdExpired(nativeAd: MaxAd) {
                LogUtils.e("nativeOnNativeAdExpired")
            }
        }
        )
        // The placement is set before loadAd so that it applies to this request.
        loadedLoader.setPlacement(placement)
        loadedLoader.loadAd(loadedAdView!!)
    }

    /**
     * Same flow as loadLoadedNativeAd, using snifferLoader, snifferAdView and snifferAd.
     */
    fun loadSnifferNativeAd(ctx: Context, placement: String,  block: (View?) -> Unit) {
        snifferAdView = MaxNativeAdView(createNativeAdViewBinder(), ctx)
        snifferLoader.setRevenueListener {
            LogUtils.e("onAdRevenuePaid")
        }
        snifferLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(
                nativeAdView: MaxNativeAdView?, ad: MaxAd
            ) {
                val nativeAd =
                    ad.nativeAd ?: return
                if (nativeAd.starRating == null || nativeAd.starRating!! < 3) {
                    nativeAdView?.starRatingContentViewGroup?.setVisibility(View.GONE)
                }
                if (nativeAd.advertiser == null || nativeAd.advertiser!!.length == 0) {
                    nativeAdView?.advertiserTextView?.setVisibility(View.GONE)
                }
                LogUtils.e("nativeAdOnNativeAdLoaded_____Url:" + nativeAd.mainImage?.uri)
                val uri = nativeAd.mainImage?.uri
                nativeAdView?.mediaContentViewGroup?.removeAllViews()
                val imageView = ImageView(ctx)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                if (uri.toString().startsWith("http")) {
                    GlideUtils.load(
                        uri.toString(), imageView, R.drawable.jpg_downloading_nocover
                    )
                } else {
                    imageView.setImageURI(uri)
                }
                nativeAdView?.mediaContentViewGroup?.addView(imageView)
                // The previous sniffer ad is destroyed before the new one is stored.
                if (snifferAd != null) {
                    snifferLoader.destroy(snifferAd)
                }
                snifferAd = ad
                block(nativeAdView)
            }

            override fun onNativeAdLoadFailed(
                adUnitId: String, error: MaxError
            ) {
                LogUtils.e("nativeOnNativeAdLoadFailed")
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                LogUtils.e("nativeOnNativeAdClicked")
            }

            override fun onNativeAdExpired(nativeAd: MaxAd) {
                LogUtils.e("nativeOnNativeAdExpired")
            }
        })
        snifferLoader.setPlacement(placement)
        snifferLoader.loadAd(snifferAdView!!)
    }

    /**
     * Same flow as loadLoadedNativeAd, using homeLoader, homeAdView and homeAd.
     */
    fun loadHomeNativeAd(ctx: Context, placement: String, block: (View?) -> Unit) {
        homeAdView = MaxNativeAdView(createNativeAdViewBinder(), ctx)
        homeLoader.setRevenueListener { LogUtils.e("onAdRevenuePaid") }
        homeLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(
                nativeAdView: MaxNativeAdView?, ad: MaxAd
            ) {
                val nativeAd =
                    ad.nativeAd ?: return
                if (nativeAd.starRating == null || nativeAd.starRating!! < 3) {
                    nativeAdView?.starRatingContentViewGroup?.setVisibility(View.GONE)
                }
                if (nativeAd.advertiser == null || nativeAd.advertiser!!.length == 0) {
                    nativeAdView?.advertiserTextView?.setVisibility(View.GONE)
                }
                LogUtils.e("nativeAdOnNativeAdLoaded_____Url:" + nativeAd.mainImage?.uri)
                val uri = nativeAd.mainImage?.uri
                nativeAdView?.mediaContentViewGroup?.removeAllViews()
                val imageView = ImageView(ctx)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                if (uri.toString().startsWith("http")) {
                    GlideUtils.load(
                        uri.toString(), imageView, R.drawable.jpg_downloading_nocover
                    )
                } else {
                    imageView.setImageURI(uri)
                }
                nativeAdView?.mediaContentViewGroup?.addView(imageView)
                if (homeAd != null) {
                    homeLoader.destroy(homeAd)
                }
                homeAd = ad
                block(nativeAdView)
            }

            override fun onNativeAdLoadFailed(
                adUnitId: String, error: MaxError
            ) {
                LogUtils.e("nativeOnNativeAdLoadFailed")
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                LogUtils.e("nativeOnNativeAdClicked")
            }

            override fun onNativeAdExpired(nativeAd: MaxAd) {
                LogUtils.e("nativeOnNativeAdExpired")
            }
        })
        homeLoader.setPlacement(placement)
        homeLoader.loadAd(homeAdView!!)
    }

    /**
     * Same flow as loadLoadedNativeAd, using loadingLoader, loadingAdView and loadingAd.
     */
    fun loadLoadingNativeAd(ctx: Context, placement: String, block: (View?) -> Unit) {
        loadingAdView = MaxNativeAdView(createNativeAdViewBinder(), ctx)
        loadingLoader.setRevenueListener {
            LogUtils.e("onAdRevenuePaid")
        }
        loadingLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(
                nativeAdView: MaxNativeAdView?, ad: MaxAd
            ) {
                val nativeAd =
                    ad.nativeAd ?: return
                if (nativeAd.starRating == null || nativeAd.starRating!! < 3) {
                    nativeAdView?.starRatingContentViewGroup?.setVisibility(View.GONE)
                }
                if (nativeAd.advertiser == null || nativeAd.advertiser!!.length == 0) {
                    nativeAdView?.advertiserTextView?.setVisibility(View.GONE)
                }
                LogUtils.e("nativeAdOnNativeAdLoaded_____Url:" + nativeAd.mainImage?.uri)
                val uri = nativeAd.mainImage?.uri
                nativeAdView?.mediaContentViewGroup?.removeAllViews()
                val imageView = ImageView(ctx)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                if (uri.toString().startsWith("http")) {
                    GlideUtils.load(
                        uri.toString(), imageView, R.drawable.jpg_downloading_nocover
                    )
                } else {
                    imageView.setImageURI(uri)
                }
                nativeAdView?.mediaContentViewGroup?.addView(imageView)
                if (loadingAd != null) {
                    loadingLoader.destroy(loadingAd)
                }
                loadingAd = ad
                block(nativeAdView)
            }

            override fun onNativeAdLoadFailed(
                adUnitId: String, error: MaxError
            ) {
                LogUtils.e("nativeOnNativeAdLoadFailed")
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                LogUtils.e("nativeOnNativeAdClicked")
            }

            override fun onNativeAdExpired(nativeAd: MaxAd) {
                LogUtils.e("nativeOnNativeAdExpired")
            }
        })
        loadingLoader.setPlacement(placement)
        loadingLoader.loadAd(loadingAdView!!)
    }

    /**
     * Same flow as loadLoadedNativeAd, using fileManagerLoader, fileManagerAdView and
     * fileManagerAd. A failure also logs the error message.
     */
    fun loadFileManagerNativeAd(ctx: Context, placement: String, block: (View?) -> Unit) {
        fileManagerAdView = MaxNativeAdView(createNativeAdViewBinder(), ctx)
        fileManagerLoader.setRevenueListener {
            LogUtils.e("onAdRevenuePaid")
        }
        fileManagerLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(
                nativeAdView: MaxNativeAdView?, ad: MaxAd
            ) {
                val nativeAd =
                    ad.nativeAd ?: return
                if (nativeAd.starRating == null || nativeAd.starRating!! < 3) {
                    nativeAdView?.starRatingContentViewGroup?.setVisibility(View.GONE)
                }
                if (nativeAd.advertiser == null || nativeAd.advertiser!!.length == 0) {
                    nativeAdView?.advertiserTextView?.setVisibility(View.GONE)
                }
                LogUtils.e("nativeAdOnNativeAdLoaded_____Url:" + nativeAd.mainImage?.uri)
                val uri = nativeAd.mainImage?.uri
                nativeAdView?.mediaContentViewGroup?.removeAllViews()
                val imageView = ImageView(ctx)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                if (uri.toString().startsWith("http")) {
                    GlideUtils.load(
                        uri.toString(), imageView, R.drawable.jpg_downloading_nocover
                    )
                } else {
                    imageView.setImageURI(uri)
                }
                nativeAdView?.mediaContentViewGroup?.addView(imageView)
                if (fileManagerAd != null) {
                    fileManagerLoader.destroy(fileManagerAd)
                }
                fileManagerAd = ad
                block(nativeAdView)
            }

            override fun onNativeAdLoadFailed(
                adUnitId: String, error: MaxError
            ) {
                LogUtils.e("nativeOnNativeAdLoadFailed:" + error.message)
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                LogUtils.e("nativeOnNativeAdClicked")
            }

            override fun onNativeAdExpired(nativeAd: MaxAd) {
                LogUtils.e("nativeOnNativeAdExpired")
            }
        })
        fileManagerLoader.setPlacement(placement)
        fileManagerLoader.loadAd(fileManagerAdView!!)
    }

    /**
     * Entry point for native ads. A pending preload is offered first; otherwise the placement
     * string picks one of the five loaders.
     */
    fun loadNativeAd(ctx: Context, placement: String, block: (View?) -> Unit) {
        if (ApplovinConfig.isPreloadNativeAd) {
            var loaded = false
            // showPreloadNativeAd calls its callback synchronously on both paths, with null when
            // no usable preloaded ad exists. loaded is set only for a real view, otherwise the
            // placement dispatch below runs.
            showPreloadNativeAd(ctx) {
                if (it != null) {
                    block(it)
                    loaded = true
                }
            }
            // The flag is cleared whether or not a preloaded view was served, so only the first
            // call after loadPreloadNativeAd tries the preload.
            ApplovinConfig.isPreloadNativeAd = false
            if (loaded) return
        }

        // A placement that matches none of the five constants starts no load, and block is never
        // called.
        if (placement == HOME_NATIVE_AD_TYPE) {
            loadHomeNativeAd(ctx, placement, block)

        } else if (placement == LOADING_NATIVE_AD_TYPE) {
            loadLoadingNativeAd(ctx, placement, block)

        } else if (placement == LOADED_NATIVE_AD_TYPE) {
            loadLoadedNativeAd(ctx, placement, block)

        } else if (placement == SNIFFER_NATIVE_AD_TYPE) {
            loadSnifferNativeAd(ctx, placement, block)
        } else if (placement == FILEMANAGER_NATIVE_AD_TYPE) {
            loadFileManagerNativeAd(ctx, placement, block)
        }
    }

    /**
     * Stops the shared banner's refresh and marks that no screen is using it. getBannerAd restarts
     * both.
     */
    fun stopBannerAd() {
        mInBannerActivity = false
        bannerAd.stopAutoRefresh()
    }

    /**
     * Delegates to loadFilemanagerBannerAd with the same arguments.
     */
    fun loadBannerAd(ctx: Activity, placement: String) {
        loadFilemanagerBannerAd(ctx, placement)
    }

    /**
     * Replaces the banner's listener, sizes the view to the adaptive banner height for ctx, and
     * loads one ad without refresh.
     */
    fun loadFilemanagerBannerAd(ctx: Activity, placement: String) {
        bannerAd.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                LogUtils.eTag("AppOpenManager", "BANANERonAdLoaded")
                // Marks that the shared banner has received an ad.
                bannerLoaded = true
            }

            override fun onAdDisplayed(ad: MaxAd) {
                LogUtils.eTag("AppOpenManager", "BANANERonAdDisplayed")

            }

            override fun onAdHidden(ad: MaxAd) {
                LogUtils.eTag("AppOpenManager", "BANANERonAdHidden")

            }

            override fun onAdClicked(ad: MaxAd) {
                LogUtils.eTag("AppOpenManager", "BANANERonAdClicked")
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtils.eTag("AppOpenManager", "BANANERonAdLoadFailed")
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                LogUtils.eTag("AppOpenManager", "BANANERonAdDisplayFailed")
            }

            override fun onAdExpanded(ad: MaxAd) {
                LogUtils.eTag("AppOpenManager", "BANANERonAdExpanded")

            }

            override fun onAdCollapsed(ad: MaxAd) {
                LogUtils.eTag("AppOpenManager", "BANANERonAdCollapsed")

            }

        })
        // The adaptive height for this activity comes back in dp. It is stored in mBannerHeight
        // and then converted to pixels with dpToPx.
        val height = MaxAdFormat.BANNER.getAdaptiveSize(ctx).height
        mBannerHeight = height
        val heightDp = AppLovinSdkUtils.dpToPx(appContext, mBannerHeight)
        LogUtils.eTag("AppOpenManager", "heightDp-------$mBannerHeight")
        // -1 is MATCH_PARENT, so the banner fills its parent's width and takes the computed pixel
        // height.
        val heightPx = FrameLayout.LayoutParams(-1, heightDp)
        bannerAd.layoutParams = heightPx

        with(bannerAd) {
            // Requests an adaptive banner with a width of 400 passed as a local extra parameter.
            setExtraParameter("adaptive_banner", "true")
            setLocalExtraParameter("adaptive_banner_width", 400)
            adFormat.getAdaptiveSize(400, appContext)?.height ?: 0
            setPlacement(placement)
            // Refresh is stopped before the load, so this request loads a single ad. Refresh
            // starts only when a screen calls getBannerAd.
            stopAutoRefresh()
            loadAd()
        }
    }

    /**
     * Maps placementType to a placement: 0 is home, 1 is loading, 2 is file manager, and any other
     * value is loaded. The ad is fetched without a view.
     */
    fun loadPreloadNativeAd(placementType: Int) {
        LogUtils.eTag("AppOpenManager", "initLoading")
        val placement = when (placementType) {
            0 -> {
                HOME_NATIVE_AD_TYPE
            }

            1 -> {
                LOADING_NATIVE_AD_TYPE

            }

            2 -> {
                FILEMANAGER_NATIVE_AD_TYPE

            }

            else -> {
                LOADED_NATIVE_AD_TYPE

            }
        }

        preloadLoader.setRevenueListener { LogUtils.e("onAdRevenuePaid") }
        // The listener is replaced on each call. On success it only checks the ad and stores it,
        // because there is no view to fill yet.
        preloadLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(
                nativeAdView: MaxNativeAdView?, ad: MaxAd
            ) {
                LogUtils.eTag("AppOpenManager", "loadsuc")

                val nativeAd =
                    ad.nativeAd ?: return
                // nativeAdView is null here because loadAd was called without a view, so these
                // safe calls change nothing.
                if (nativeAd.starRating == null || nativeAd.starRating!! < 3) {
                    nativeAdView?.starRatingContentViewGroup?.setVisibility(View.GONE)
                }
                if (nativeAd.advertiser == null || nativeAd.advertiser!!.length == 0) {
                    nativeAdView?.advertiserTextView?.setVisibility(View.GONE)
                }
                // A previous preloaded ad is destroyed before the new one replaces it.
                if (preloadAd != null) {
                    loadedLoader.destroy(preloadAd)
                }
                preloadAd = ad
            }

            override fun onNativeAdLoadFailed(
                adUnitId: String, error: MaxError
            ) {
                LogUtils.eTag("AppOpenManager", "Failed")
            }

            override fun onNativeAdClicked(ad: MaxAd) {
            }

            override fun onNativeAdExpired(nativeAd: MaxAd) {
                LogUtils.eTag("AppOpenManager", "Expired")
            }
        })
        preloadLoader.setPlacement(placement)
        // loadAd without a view only fetches the ad. showPreloadNativeAd later binds it into a
        // view with render.
        preloadLoader.loadAd()
        // The flag is set right after the request, before any ad arrives. A loadNativeAd call in
        // that gap gets null from showPreloadNativeAd and falls back to a normal load.
        ApplovinConfig.isPreloadNativeAd = true
    }

    /**
     * Calls block exactly once and synchronously: with null when there is no preloaded ad or it
     * has expired, or else with a freshly rendered view.
     */
    fun showPreloadNativeAd(ctx: Context, block: (View?) -> Unit) {
        // A preload that never arrived or has expired is reported as null, which makes
        // loadNativeAd fall back to its placement loaders.
        if (preloadAd?.nativeAd == null || preloadAd?.nativeAd?.isExpired == true) {
            block(null)
            return
        }
        val preloadAdView = MaxNativeAdView(createNativeAdViewBinder(), ctx)
        val uri = preloadAd?.nativeAd?.mainImage?.uri
        preloadAdView.mediaContentViewGroup?.removeAllViews()
        // The image view is built with the application context, while the ad view uses ctx.
        val imageView = ImageView(appContext)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        if (uri.toString().startsWith("http")) {
            GlideUtils.load(
                uri.toString(), imageView, R.drawable.jpg_downloading_nocover
            )
        } else {
            imageView.setImageURI(uri)
        }
        preloadAdView.mediaContentViewGroup?.addView(imageView)
        // render binds the stored ad's assets into the new view. preloadAd stays set afterwards,
        // so a later call could render the same ad again.
        preloadLoader.render(preloadAdView, preloadAd)
        block(preloadAdView)
    }

    /**
     * Sets the interstitial's listener and starts a load. It does nothing when the interstitial is
     * missing, and returns early when an ad is already ready.
     */
    fun loadInterstitialAd() {
        // A ready ad returns before the listener is set, so it keeps whatever listener an earlier
        // call installed.
        if (interstitialAd?.isReady == true) {
            return
        }
        val interstitial = interstitialAd
        if (interstitial != null) {
            interstitial.setListener(object : MaxAdListener {
                override fun onAdLoaded(maxAd: MaxAd) {
                    LogUtils.eTag("AppOpenManager", "interstitialAd_onAdLoaded")
                }

                override fun onAdDisplayed(maxAd: MaxAd) {
                    LogUtils.eTag("AppOpenManager", "interstitialAd_onAdDisplayed")
                    mInterstitialIsShow = true
                }

                override fun onAdHidden(maxAd: MaxAd) {
                    // After an ad is closed, the next one is loaded at once so a later
                    // showInterstitialAd finds it ready.
                    interstitial.loadAd()
                    LogUtils.eTag("AppOpenManager", "interstitialAd_onAdHidden")
                    mInterstitialIsShow = false
                }

                override fun onAdClicked(maxAd: MaxAd) {
                    LogUtils.eTag("AppOpenManager", "interstitialAd_onAdClicked")
                }

                override fun onAdLoadFailed(s: String, maxError: MaxError) {
                    // Worked example: the first failure gives 2^1 = 2 s (2000 ms), the third gives
                    // 8 s, and the sixth and all later ones are capped at 2^6 = 64 s.
                    interstitialRetryCount++
                    // Exponential backoff, capped at 2^6 seconds
                    val retryDelay = TimeUnit.SECONDS.toMillis(
                        2.0.pow(
                            6.coerceAtMost(interstitialRetryCount).toDouble()
                        ).toLong()
                    )
                    // The retry runs in the application-wide scope, so it still fires after the
                    // activity that started it has gone. loadAd is then called from the IO
                    // dispatcher.
                    BaseApplication.applicationScope.launch(Dispatchers.IO) {
                        delay(retryDelay)
                        interstitial.loadAd()
                        LogUtils.eTag("AppOpenManager", "interstitialAdreload")
                    }
                }

                override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                    // A failed display starts a fresh load so the next attempt can show a new ad.
                    interstitial.loadAd()
                    LogUtils.eTag("AppOpenManager", "interstitialAd_onAdDisplayFailed")
                }
            })
            interstitial.loadAd()
        }
    }

    /**
     * Shows a ready interstitial. If none is ready, it only starts a load, and nothing is shown on
     * this call. Exceptions are caught and logged.
     */
    fun showInterstitialAd() {
        try {
            if (interstitialAd?.isReady == true) {
                interstitialAd?.showAd()
            } else {
                interstitialAd?.loadAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.eTag("AppOpenManager", "showInterstitialAd__" + e.message)
        }
    }

    /**
     * After this, loadInterstitialAd and showInterstitialAd do nothing until initInterstitialAd
     * builds a new interstitial.
     */
    fun onDestroyInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd?.destroy()
        }
        interstitialAd = null
    }

    fun setOnSplashOpenAdListener(onSplashOpenAdListener: OnSplashOpenAdListener) {
        this.mOnSplashOpenAdListener = onSplashOpenAdListener
    }

    /**
     * Requires the SDK to be initialized. A ready open ad is shown; otherwise a load is started,
     * and its result goes to the listener set by loadSplashOpenAd, if that has run.
     */
    fun showOpenAd() {
        LogUtils.eTag("AppOpenManager", "showOpenAd___" + splashOpenAd?.isReady)

        if (splashOpenAd != null && AppLovinSdk.getInstance(appContext).isInitialized) {
            if (splashOpenAd?.isReady == true) {
                splashOpenAd?.showAd()
            } else {
                splashOpenAd?.loadAd()
            }
        }
    }

    /**
     * Destroys and drops the splash interstitial, so showSplashInterstitialAd does nothing until
     * loadSplashInterstitialAd runs again.
     */
    fun destroySplashInterstitialAd() {
        if (splashInterstitialAd != null) {
            splashInterstitialAd?.destroy()
        }
        splashInterstitialAd = null
    }

    /**
     * 开屏结束
     */
    fun splashADCancel() {
        // The listener is cleared first, so callbacks triggered during or after teardown reach no
        // one.
        mOnSplashOpenAdListener = null
        destroySplashInterstitialAd()
    }

    /**
     * Shows the splash interstitial only when it is ready; otherwise it does nothing and starts no
     * load.
     */
    fun showSplashInterstitialAd() {
        LogUtils.eTag("AppOpenManager", "showSplashInterstitialAd")
        if (splashInterstitialAd?.isReady == true) {
            splashInterstitialAd?.showAd()
        }

    }

    /**
     * 加载开屏广告
     */
    fun loadSplashOpenAd() {
        // Same early return as the interstitial: a ready ad keeps its current listener.
        if (splashOpenAd?.isReady == true) {
            return
        }
        // Installs the open ad's listener. Loaded notifies through the shared flag, hidden reports
        // and preloads the next ad, and failure reloads.
        splashOpenAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtils.eTag("AppOpenManager", "onAdLoaded")
                // Reports only if neither splash ad has loaded before. See
                // splashInterstitialLoaded.
                if (!splashInterstitialLoaded) {
                    splashInterstitialLoaded = true
                    mOnSplashOpenAdListener?.onAdLoaded(SPLASH_TYPE_OPENAD)
                }
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtils.eTag("AppOpenManager", "onAdDisplayed")

                mSplashOpenAdShow = true
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtils.eTag("AppOpenManager", "onAdHidden")
                mSplashOpenAdShow = false
                // The listener hears onHidden before the next open ad is requested, so an ad is
                // ready for a later showOpenAd.
                mOnSplashOpenAdListener?.onHidden(SPLASH_TYPE_OPENAD)
                splashOpenAd?.loadAd()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtils.eTag("AppOpenManager", "onAdClicked")
            }

            override fun onAdLoadFailed(p0: String, p1: MaxError) {
                LogUtils.eTag("AppOpenManager", "p0__$p0" + "__p1__" + p1?.message)

                // A failure retries at once, with no delay and no retry count.
                splashOpenAd?.loadAd()
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                LogUtils.eTag("AppOpenManager", "onAdDisplayFailed")

            }
        })
        splashOpenAd?.loadAd()
    }

    /**
     * 加载开屏普通插屏广告
     *
     * @param ctx
     */
    fun loadSplashInterstitialAd(ctx: Activity) {
        // Each call builds a new splash interstitial and replaces the field. Only the last one
        // built is reachable for showing or destroying.
        val splash_interstitial_unit_id = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        splashInterstitialAd = MaxInterstitialAd(splash_interstitial_unit_id, ctx)
        if (splashInterstitialAd?.isReady == true) {
            return
        }
        splashInterstitialAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                // Shares the first-to-load flag with the app-open ad, so at most one of the two
                // ever reports onAdLoaded.
                if (!splashInterstitialLoaded) {
                    splashInterstitialLoaded = true
                    mOnSplashOpenAdListener?.onAdLoaded(SPLASH_TYPE_INTERSTITIAL)
                }
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                mSplashOpenAdShow = true
            }

            override fun onAdHidden(maxAd: MaxAd) {
                mSplashOpenAdShow = false
                mOnSplashOpenAdListener?.onHidden(SPLASH_TYPE_OPENAD)
                // A splash interstitial is used once. After it is hidden, it is destroyed, and
                // showing another needs a new loadSplashInterstitialAd call.
                destroySplashInterstitialAd()
            }

            override fun onAdClicked(maxAd: MaxAd) {

            }

            override fun onAdLoadFailed(s: String, maxError: MaxError) {
                // A failed load destroys the splash interstitial and does not retry.
                destroySplashInterstitialAd()
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {

            }
        })
        splashInterstitialAd?.loadAd()
    }


    /**
     * Builds a new binder on every call, mapping view ids in native_custom_ad_view to ad assets.
     * Every native view in this class comes from it, so that layout must contain each of these
     * ids.
     */
    fun createNativeAdViewBinder(): MaxNativeAdViewBinder {
        return MaxNativeAdViewBinder.Builder(R.layout.native_custom_ad_view)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setAdvertiserTextViewId(R.id.advertiser_text_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setStarRatingContentViewGroupId(R.id.star_rating_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()
    }

    /**
     * Wraps the caller's adapter in a MAX adapter that inserts native ads according to
     * adAdapterSettings. Only the most recently built wrapper is kept in recyclerAdapter.
     */
    fun loadAdLoadingAdapter(ctx: Activity, myAdapter: RecyclerView.Adapter<*>):RecyclerView.Adapter<*> {
        recyclerAdapter = MaxRecyclerAdapter(adAdapterSettings, myAdapter, ctx)
        recyclerAdapter?.getAdPlacer()?.setNativeAdViewBinder(createNativeAdViewBinder())
        // Inserted ads are requested at a size of 300 by 300.
        recyclerAdapter?.getAdPlacer()?.setAdSize(300, 300)
        recyclerAdapter?.setListener(object : MaxAdPlacer.Listener {
            override fun onAdLoaded(position: Int) {
            }

            override fun onAdRemoved(position: Int) {
            }

            override fun onAdClicked(ad: MaxAd) {
            }

            override fun onAdRevenuePaid(ad: MaxAd) {
            }
        })
        // The wrapper starts loading its ads right away, before it is returned.
        recyclerAdapter?.loadAds()
        // The caller must attach the returned wrapper to the RecyclerView in place of myAdapter,
        // or no ads appear.
        return recyclerAdapter as MaxRecyclerAdapter
    }


    /**
     * Hands the shared banner to the current screen and starts auto-refresh. The return value is
     * never null despite the nullable type.
     */
    fun getBannerAd(): MaxAdView? {
        mInBannerActivity = true
        bannerAd.startAutoRefresh()
        // The previous parent is emptied with removeAllViews, so every child of that parent is
        // removed, not only the banner, before the banner can be added elsewhere.
        if (bannerAd.parent != null && bannerAd.parent is ViewGroup) {
            (bannerAd.parent as ViewGroup).removeAllViews()
        }
        return bannerAd
    }

    /**
     * Implemented by the splash screen. type is SPLASH_TYPE_OPENAD or SPLASH_TYPE_INTERSTITIAL.
     */
    interface OnSplashOpenAdListener {
        /**
         * 广告隐藏关闭
         */
        fun onHidden(type: Int)


        /**
         * 广告加载成功
         */
        fun onAdLoaded(type: Int)

    }

}
