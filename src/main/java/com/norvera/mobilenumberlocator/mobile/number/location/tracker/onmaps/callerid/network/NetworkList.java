/*
 * Gson wrapper whose "network" JSON array fills networks; without that key the field stays null.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkList {
    @com.google.gson.annotations.Expose
    @SerializedName("network")
    public List<CityInfo> networks = null;
}
