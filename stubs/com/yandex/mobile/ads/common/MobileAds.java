/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: no network and no UI.
 */
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up here, so initialisation completes at once. */
    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}
