/*
 * Gson wrapper reading the name JSON array into Country objects; the list stays null if that key
 * is absent.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryResponse {
    @SerializedName("name")
    @Expose
    public List<Country> name = null;
}
