// Stand-in for the ad service's listener, with the two callbacks the app overrides; the stand-in
// InterstitialAd calls X() when its shown ad has closed. See README.md.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void D() {
    }

    public void X() {
    }
}
