package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models;

/**
 * A call-log row: getDevice() gives the formatted date, getEmail() the direction ("OUTGOING",
 * "INCOMING", "MISSED" or null) and getProfileImage() the lookup URI.
 */
public class CallLogModel extends Contact {
    public CallLogModel(String name, String phonenumber, String date, String direction, String lookupUri) {
        super(name, phonenumber, date, direction, lookupUri);
    }
}
