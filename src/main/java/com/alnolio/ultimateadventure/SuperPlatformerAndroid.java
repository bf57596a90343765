/*
 * Hosts the libGDX game inside an Android activity whose RelativeLayout also holds an AdMob
 * banner, and drives Chartboost, RevMob and AdMob interstitial ads around it. The game reports
 * screens and events through trackScreen and trackEvent. Both post the id to a Handler, which maps
 * it to showing or hiding the banner, preparing or showing the interstitial, or starting the exit
 * sequence. The two full-screen ad listeners share per-network startup/exit flags. They also share
 * exitAdsCount, so the app quits only after the last exit ad closes. Lifecycle calls and back
 * presses are forwarded to the Chartboost wrapper.
 */
package com.alnolio.ultimateadventure;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnolio.ultimateadventure.android.ads.ChartboostAds;
import com.alnolio.ultimateadventure.android.ads.FullAds;
import com.alnolio.ultimateadventure.android.ads.RevmobAds;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.boontaran.games.superplatformer.SuperPlatformer;
import com.boontaran.games.superplatformer.tracker.GameTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Implements GameTracker so the game, which receives this activity in its constructor, can report
 * screens and events back to it.
 */
public class SuperPlatformerAndroid extends  AndroidApplication implements GameTracker {

    private static final String TAG = "Alien Ben";
    private AdView adView;
    private InterstitialAd interstitial;
    private RelativeLayout mainLayout;
    private ViewGroup bannerView;
    private RelativeLayout.LayoutParams adParams;
    /**
     * True from the moment initInterstitial starts a load until the interstitial is shown or fails
     * to load, so a second request is not started meanwhile.
     */
    private boolean stillLoading;
    private ChartboostAds cbAds;
    private RevmobAds  revmobAds;

    /**
     * Number of exit ads shown by exitApp whose onClosed has not run yet; the listener that brings
     * it to zero ends the app.
     */
    private int exitAdsCount;

    private static final String CB_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    private static final String CB_APP_SIG = "YOUR_CHARTBOOST_APP_SIGNATURE";

    /**
     * Created on the UI thread with the activity, so messages posted from the game thread run
     * their view changes on the UI thread.
     */
    private Handler handler = new HandlerExtension();

    /**
     * While a network's startup flag is true, its cached ad is shown at once; its first close then
     * switches it to exit mode.
     */
    private boolean cbShowingStartupAds = true;
    private boolean cbShowingExitAds = false;

    private boolean revmobShowingStartupAds = false;
    private boolean revmobShowingExitAds  = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        mainLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.main, null);
        setContentView(mainLayout);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        // initializeForView returns the game view instead of making it the content, so it can sit
        // in mainLayout beneath the banner added later.
        View gameView = initializeForView(new SuperPlatformer(this), config);
        mainLayout.addView(gameView);

        // Used by showBanner to pin the banner container to the top centre of mainLayout.
        adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Fixed container that showBanner and hideBanner attach and detach; the AdView is placed
        // inside once loaded, so the banner can be toggled before any ad arrives.
        bannerView = new LinearLayout(this);

        // With an empty banner id no AdView is ever created, and adView stays null.
        if (!getString(R.string.admob_banner_id).equals("")) {

            new AdmobBannerTask().execute();

        }
        cbAds = new ChartboostAds(this,CB_APP_ID, CB_APP_SIG);
        cbAds.setAutoLoad(true);
        // Exit mode is checked before the startup switch, so the close of the startup ad is not
        // counted. Example: exitApp showed both ads and set the count to 2; the first close leaves
        // 1, and the second reaches 0 and exits.
        cbAds.setListener(new FullAds.Listener() {
            @Override
            public void onClosed () {
                if (cbShowingExitAds) {
                    exitAdsCount--;
                    if (exitAdsCount == 0) {
                        Gdx.app.exit();
                    }
                }
                if (cbShowingStartupAds) {
                    cbShowingStartupAds = false;
                    cbShowingExitAds = true;
                    Gdx.app.log(TAG,"revmob startup = "+revmobAds.isLoaded()+" " + revmobShowingStartupAds);
                    if (revmobAds.isLoaded() && revmobShowingStartupAds) {
                        revmobAds.show();
                    }
                }
            }

            @Override
            public void onCached() {
                if (cbShowingStartupAds) {
                    cbAds.show();
                }
            }
        });

        revmobAds = new RevmobAds(this);
        revmobAds.setAutoLoad(true);
        // Mirrors the Chartboost listener with the two networks' roles swapped.
        revmobAds.setListener(new FullAds.Listener() {
            @Override
            public void onClosed () {
                if (revmobShowingExitAds) {
                    exitAdsCount--;
                    if (exitAdsCount == 0) {
                        Gdx.app.exit();
                    }
                }
                if (revmobShowingStartupAds) {
                    revmobShowingStartupAds = false;
                    revmobShowingExitAds  = true;
                    Gdx.app.log(TAG,"cb startup = " + cbAds.isLoaded() + " "+cbShowingStartupAds);
                    if (cbAds.isLoaded() && cbShowingStartupAds) {
                        cbAds.show();
                    }
                }
            }

            @Override
            public void onCached() {
                if (revmobShowingStartupAds) {
                    revmobAds.show();
                }
            }
        });
    }


    private void showBanner() {
        Gdx.app.log("SuperPlatformerAndroid", "show banner");
        // Checking for a parent avoids adding the same view twice, which Android rejects with an
        // exception.
        if (bannerView.getParent() == null) {
            mainLayout.addView (bannerView, adParams);
        }
    }

    private void hideBanner()
    {
        Gdx.app.log("SuperPlatformerAndroid", "hide banner");
        if (bannerView.getParent() != null) {
            mainLayout.removeView (bannerView);
        }
    }

    /**
     * Shows every loaded full-screen ad and counts them. It quits directly only when none is
     * loaded; otherwise the onClosed listeners quit once the count returns to zero. Resetting to
     * zero first drops any count left from an earlier call.
     */
    public void exitApp() {
        Gdx.app.log(TAG,"exit ");
        exitAdsCount = 0;

        if (revmobAds.isLoaded()) {
            revmobAds.show();
            exitAdsCount++;
            Gdx.app.log(TAG,"revmob loaded ");
        }

        if (cbAds.isLoaded()) {
            cbAds.show();
            exitAdsCount++;
            Gdx.app.log(TAG,"cb loaded ");
        }

        Gdx.app.log(TAG,"exit app, exit ads count = "+exitAdsCount);

        if (exitAdsCount == 0) {
            Gdx.app.exit();
        }
    }

    /**
     * Does nothing until AdmobInterstitialsTask has created the interstitial. If it is not loaded
     * yet, stillLoading stays true, so initInterstitial will not start another load.
     */
    private void showInterstitials() {
        if (interstitial != null) {
            Gdx.app.log("SuperPlatformerAndroid", "showInterstitials");
            if (interstitial.isLoaded()) {
                interstitial.show();
                stillLoading=false;
            } else {
                Gdx.app.log("SuperPlatformerAndroid", "showInterstitials not loaded yet");
            }
        }
    }

    /**
     * On the first load, moves the AdView into bannerView. Later loads find it already parented
     * and skip the add. The local adParams hides the field and only centres the ad inside the
     * container.
     */
    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Gdx.app.log("SuperPlatformerAndroid", "banner loaded");

            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (adView.getParent() == null) {
                bannerView.addView(adView, adParams);
            }
            super.onAdLoaded();
        }
    };

    /**
     * Interstitial listener; clearing stillLoading on failure lets the next initInterstitial call
     * retry.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad (int errorCode) {
            Gdx.app.log("SuperPlatformerAndroid", "onAdFailedToLoad, code = " + errorCode);
            stillLoading=false;
        }

        @Override
        public void onAdLoaded() {
            Gdx.app.log("SuperPlatformerAndroid", "onAdLoaded");
        }
    };


    /**
     * The guard means repeated calls start only one load at a time.
     */
    private void initInterstitial() {

        if (!stillLoading) {
            new AdmobInterstitialsTask().execute();
            stillLoading = true;
        }
    }

    @Override
    public void trackScreen(int id) {
        Gdx.app.log("SuperPlatformerAndroid","trackScreen, id="+id);
        // sendEmptyMessage sets only msg.what, so screen and event ids share a single dispatch in
        // HandlerExtension.
        handler.sendEmptyMessage(id);
    }

    @Override
    public void trackEvent(int id) {
        Gdx.app.log("SuperPlatformerAndroid","trackEvent, id="+id);
        handler.sendEmptyMessage(id);
    }

    @Override
    public void onBackPressed() {
        // Chartboost sees the back press first; the default handling runs only when the wrapper is
        // absent or returns false.
        if (cbAds == null || !cbAds.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart ();
        if (cbAds != null) {
            cbAds.onStart ();
        }
    }

    @Override
    protected void onResume () {
        super.onResume ();
        if (cbAds != null) {
            cbAds.onResume ();
        }
    }

    @Override
    protected void onPause () {
        super.onPause ();
        if (cbAds != null) {
            cbAds.onPause ();
        }
    }

    @Override
    protected void onStop () {
        super.onStop ();
        if (cbAds != null) {
            cbAds.onStop ();
        }
    }

    @Override
    protected void onDestroy ()
    {
        // adView is null if the banner id was empty or the banner task had not finished.
        if (adView != null) {
            adView.destroy();
        }

        if (cbAds != null) {
            cbAds.onDestroy ();
        }
        super.onDestroy ();
    }


    // Message ids are the screen and event ids passed to trackScreen / trackEvent
    private final class HandlerExtension extends Handler {
        @Override
        public void handleMessage (Message msg) {

            // Ids 1, 2, 3 and 104 hide the banner, and 2 and 3 also show or prepare the
            // interstitial. Ids 101 to 103 show the banner and 105 runs exitApp. Any other id is
            // ignored.
            if (msg.what == 1) {
                hideBanner();
            } else if (msg.what == 2) {
                hideBanner();
                showInterstitials ();
            } else if (msg.what == 3) {
                hideBanner();
                initInterstitial();
            } else if (msg.what == 102) {
                showBanner ();
            } else if (msg.what == 101) {
                showBanner ();
            } else if (msg.what == 103) {
                showBanner ();
            }  else if (msg.what == 104) {
                hideBanner();
            } else if (msg.what == 105) {
                exitApp();
            }
        }
    }

    private class AdmobInterstitialsTask extends AsyncTask<Void, Void, AdRequest> {

        @Override
        protected AdRequest doInBackground(Void... params) {

            AdRequest adRequest = null;
            // An empty interstitial id yields a null request, so onPostExecute loads nothing and
            // interstitial stays null.
            if (!getString(R.string.admob_interstitials_id).equals("")) {

                Gdx.app.log("SuperPlatformerAndroid", "initInterstitial");

                // Create the interstitial.
                interstitial = new InterstitialAd(SuperPlatformerAndroid.this);
                interstitial.setAdUnitId(getString(R.string.admob_interstitials_id));

                // Create ad request.
                adRequest = new AdRequest.Builder().build();


            }
            return adRequest;
        }

        @Override
        protected void onPostExecute(AdRequest adRequest) {
            // A non-null request means doInBackground created the interstitial, so the load runs
            // on the UI thread.
            if (adRequest != null) {
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(adListener);
            }
        }


    }

    private class AdmobBannerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            Gdx.app.log("SuperPlatformerAndroid", "inside asynctask , " +
                                    "loadAdmobBanner" );

            // The banner is a view, so onPostExecute creates it on the UI thread.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The banner is created, configured and loaded on the UI thread in onPostExecute.
            // Loading adds it to bannerView through bannerListener.
            adView = new AdView(SuperPlatformerAndroid.this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner_id));

            // Requests from the emulator are marked as test-device requests.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            adView.setAdListener(bannerListener);
            adView.loadAd(adRequest);
        }
    }
}
