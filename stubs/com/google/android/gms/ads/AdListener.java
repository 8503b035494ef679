// Stand-in for the ad service's listener, with the two callbacks the app overrides; the stand-in
// InterstitialAd calls onAdOpened() when it shows its ad. See README.md.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
