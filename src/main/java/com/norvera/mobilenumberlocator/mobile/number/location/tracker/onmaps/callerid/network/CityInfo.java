package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network;

import com.google.b.a.c;

public class CityInfo {

    /**
     * All three fields stay null until set, and nothing here checks their contents.
     */
    @com.google.b.a.a
    @c(a = "cityName")
    public String cityName;

    @com.google.b.a.a
    @c(a = "codeName")
    public String codeName;

    @com.google.b.a.a
    @c(a = "networkName")
    public String networkName;

}
