/*
 * Public mutable profile record with the same user, phone, network and position strings as
 * LocationData, plus a token and an existence flag.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models;

public class UserProfile
{
    public boolean isUserAlreadyExists;

    public String username;
    public String date;
    public String phone;
    public String networkName;
    public String lat;
    public String lng;
    public String key;
    public String myToken;


}
