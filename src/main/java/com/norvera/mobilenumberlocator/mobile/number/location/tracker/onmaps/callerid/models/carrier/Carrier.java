/*
 * Gson data holder for one carrier name and its code.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Carrier {

    @SerializedName("carrier")
    @Expose
    public String carrier;
    /**
     * The JSON key is spelled cerrierCode, so renaming it breaks parsing.
     */
    @SerializedName("cerrierCode")
    @Expose
    public String cerrierCode;

}
