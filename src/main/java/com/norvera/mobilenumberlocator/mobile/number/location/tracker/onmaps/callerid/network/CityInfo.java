/*
 * Gson model for one entry in a network lookup response; each field reads the JSON key of the same
 * name, and a key missing from the JSON leaves its field null.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network;

import com.google.gson.annotations.SerializedName;

public class CityInfo {

    @com.google.gson.annotations.Expose
    @SerializedName("cityName")
    public String cityName;

    @com.google.gson.annotations.Expose
    @SerializedName("codeName")
    public String codeName;

    @com.google.gson.annotations.Expose
    @SerializedName("networkName")
    public String networkName;

}
