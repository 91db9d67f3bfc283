package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network;

import com.google.b.a.c;

import java.util.List;

public class NetworkList {
    @com.google.b.a.a
    @c(a = "network")
    public List<CityInfo> networks = null;
}
