package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request (no served package): it carries nothing.
 */
public final class AdRequest {

    public static final class Builder {

        /**
         * Builds an empty request, whereas the Mobile Ads SDK's builder can also add keywords and
         * other targeting.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
