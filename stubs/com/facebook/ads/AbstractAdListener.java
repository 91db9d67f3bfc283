// Stand-in for Audience Network's AbstractAdListener (com.facebook.ads), which no registry serves.
// No ad ever loads, so it is never called.
package com.facebook.ads;

public abstract class AbstractAdListener {

    public void onInterstitialDismissed(Ad ad) {
    }
}
