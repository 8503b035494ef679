// Stand-in for the ad service's entry point, which is not rebuilt here: it keeps nothing and calls
// no server. See README.md.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
