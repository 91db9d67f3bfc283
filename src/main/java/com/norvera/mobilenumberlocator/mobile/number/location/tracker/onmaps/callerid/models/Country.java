/*
 * Gson data holder for one country entry, read from the JSON keys name, dial_code and code.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("name")
    @Expose
    public String name;
    /**
     * The JSON key is dial_code, not the field name.
     */
    @SerializedName("dial_code")
    @Expose
    public String dialCode;
    @SerializedName("code")
    @Expose
    public String code;

}
