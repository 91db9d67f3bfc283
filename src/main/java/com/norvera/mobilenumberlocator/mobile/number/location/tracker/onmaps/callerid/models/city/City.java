/*
 * Gson data holder pairing a city name with its code, read from the JSON keys cityName and code.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.city;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("cityName")
    @Expose
    public String cityName;
    @SerializedName("code")
    @Expose
    public String code;

}
