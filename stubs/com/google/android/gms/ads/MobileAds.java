// Stand-in for AdMob's MobileAds (com.google.android.gms.ads), which no registry serves: there is
// no ad service to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
