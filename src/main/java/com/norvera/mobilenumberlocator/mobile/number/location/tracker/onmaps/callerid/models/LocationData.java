/*
 * Plain mutable record of a user's name, phone, network name, date, key and map position, with
 * latitude and longitude kept as strings rather than numbers.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models;

public class LocationData {

    public String username;
    public String date;
    public String phone;
    public String networkName;
    public String lat;
    public String lng;
    public String key;
    public String mVerificationId;

    public LocationData() {
    }

    /**
     * Sets every field except mVerificationId, which stays null until assigned directly.
     */
    public LocationData(String username, String date, String phone, String networkName, String lat, String lng, String key) {
        this.username = username;
        this.date = date;
        this.phone = phone;
        this.networkName = networkName;
        this.lat = lat;
        this.lng = lng;
        this.key = key;
    }
}
