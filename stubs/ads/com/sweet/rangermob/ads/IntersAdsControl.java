/*
 * Stand-in for the ad SDK's interstitial ads (com.sweet.rangermob.ads), which no package registry
 * serves. It shows no ad: it only logs the placement that asked for one.
 */
package com.sweet.rangermob.ads;

import android.util.Log;

public class IntersAdsControl {
    public static void loadAndShowIntersAd(String placement) {
        Log.i("IntersAdsControl", "no ad shown for " + placement);
    }
}
