// Stand-in for the ad service's request: it carries nothing, since no server is asked. See
// README.md.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Marks the request as one for a child's app; the stand-in asks no server anyway. */
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
