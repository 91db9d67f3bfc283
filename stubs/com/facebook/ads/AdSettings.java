// Stand-in for Audience Network's AdSettings (com.facebook.ads), which no registry serves: no ad
// ever loads, so test devices change nothing.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
