/*
 * Gson wrapper reading the citylist JSON array into City objects; the list stays null if that key
 * is missing.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.city;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityResponse {

    @SerializedName("citylist")
    @Expose
    public List<City> citylist = null;

}
