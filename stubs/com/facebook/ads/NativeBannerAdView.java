// Stand-in for Audience Network's NativeBannerAdView (com.facebook.ads), which no registry serves:
// no ad ever loads, so the view it renders is empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new View(context);
    }
}
