// Stand-in for Audience Network's NativeAd (com.facebook.ads), which no registry serves: no ad ever
// loads, so its listener is never called.
package com.facebook.ads;

import android.content.Context;

public class NativeAd {

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
    }

    public void loadAd() {
    }
}
