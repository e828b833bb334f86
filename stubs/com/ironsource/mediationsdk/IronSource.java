// Stand-in for ironSource's mediation SDK (ad services are not rebuilt here): loading makes an
// interstitial ready, and showing it logs one line and reports it opened, then closed. No click is
// ever invented.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static String appKey;
    private static InterstitialListener listener;
    private static boolean ready;

    public static void init(Activity activity, String key) {
        appKey = key;
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("AdStandIn", "ironsource interstitial shown: " + appKey);
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdClosed();
    }
}
