// Stand-in for the ad service's banner sizes: the one size the app asks for. See README.md.
package com.google.android.gms.ads;

public final class AdSize {

    /** The standard banner. */
    public static final AdSize m = new AdSize();
}
