/*
 * Gson wrapper reading the pakcerrier JSON array into Carrier objects; the list stays null if that
 * key is absent.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PakistanCarrierList {

    @SerializedName("pakcerrier")
    @Expose
    public List<Carrier> pakcerrier = null;

}
