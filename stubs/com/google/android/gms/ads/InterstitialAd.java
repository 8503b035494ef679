// Stand-in for the ad service's full-screen ad, with no network: loadAd makes it loaded at once,
// and show() uses the ad up and tells the listener that it opened. No ad is drawn, so none is
// closed. See README.md.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null)
            listener.onAdOpened();
    }
}
