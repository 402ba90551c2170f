/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: no network and no UI.
 */
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import com.yandex.mobile.ads.common.ImpressionData;

public class RewardedAd {
    private RewardedAdEventListener listener;

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    /** Plays no ad: reports a whole viewing, from shown to dismissed, to the listener set now. */
    public void show(Activity activity) {
        RewardedAdEventListener events = listener;
        if (events == null) return;
        events.onAdShown();
        events.onAdImpression(new ImpressionData());
        events.onRewarded(new Reward());
        events.onAdDismissed();
    }
}
