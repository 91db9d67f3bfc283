// Stand-in for Audience Network's NativeAdView (com.facebook.ads), which no registry serves: no ad
// ever loads, so the view it renders is empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
