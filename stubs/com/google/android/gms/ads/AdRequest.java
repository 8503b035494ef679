// Stand-in for the ad service's request: it carries nothing, since no server is asked. See
// README.md.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Asks for test ads; the stand-in has only those. */
        public Builder i(boolean testAds) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
