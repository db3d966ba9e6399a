package com.brivilia.uxo.fffree;

import android.app.Activity;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Static ad helpers. The ad objects are shared static fields, so each load call replaces the
 * previous instance and its listener.
 */
public class Utils {

    public static InterstitialAd mInterstitialAd;
    public static InterstitialAd vInterstitialAd;
    public static String ADMOB_INTER = "ca-app-pub-0000000000000000/0000000000";
    public static String ADMOB_VIDEO = "ca-app-pub-0000000000000000/1111111111";

    static public void LoadAdmob(Activity act){
        mInterstitialAd = new InterstitialAd(act);
        mInterstitialAd.setAdUnitId(ADMOB_INTER);
        adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    static public AdRequest adRequest;
    /**
     * Same as LoadAdmob, but for the video ad unit and its own static fields.
     */
    static public void LoadAdmobVideo(Activity act){
        vInterstitialAd = new InterstitialAd(act);
        vInterstitialAd.setAdUnitId(ADMOB_VIDEO);
        vadRequest = new AdRequest.Builder()
                .build();
        vInterstitialAd.loadAd(vadRequest);
    }

    static public AdRequest vadRequest;

    /**
     * Showing is deferred. The ad appears only when onAdLoaded fires, possibly after the caller
     * has moved on. If loading fails, nothing is shown.
     */
    static public void ShowAdmob(final Activity act)
    {
        LoadAdmob(act);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // Code to be executed when an ad finishes loading.

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
            }
        });
    }

    /**
     * Video counterpart of ShowAdmob. A fresh request is made on every call, with no reuse of an
     * earlier loaded ad.
     */
    static public void ShowAdmobVideo(final Activity act)
    {
        LoadAdmobVideo(act);
        vInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // Code to be executed when an ad finishes loading.

                if (vInterstitialAd.isLoaded()) {
                    vInterstitialAd.show();
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
            }
        });
    }


    /**
     * delay is in milliseconds. For example, 5000 requests an interstitial about 5 seconds later.
     * The timer is not kept anywhere, so it cannot be cancelled, and it still fires if Act has
     * finished.
     */
    static public void showAdsByTime(int delay, final Activity Act){

        CountDownTimer countDownTimer = new CountDownTimer(delay,1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ShowAdmob(Act);
            }
        };
        countDownTimer.start();
    }


}
