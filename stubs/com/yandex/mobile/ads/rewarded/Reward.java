/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: no network and no UI.
 */
package com.yandex.mobile.ads.rewarded;

public class Reward {
}
