// Stand-in for the ad service's banner sizes: the one size the app asks for. See README.md.
package com.google.android.gms.ads;

public final class AdSize {

    /** The banner that spans the screen's width. */
    public static final AdSize SMART_BANNER = new AdSize();
}
