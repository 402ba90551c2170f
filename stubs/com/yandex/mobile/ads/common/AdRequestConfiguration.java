/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: no network and no UI.
 */
package com.yandex.mobile.ads.common;

public final class AdRequestConfiguration {
    private AdRequestConfiguration() {
    }

    /** The ad unit id picks no ad here: every request gets the same stand-in. */
    public static final class Builder {
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
