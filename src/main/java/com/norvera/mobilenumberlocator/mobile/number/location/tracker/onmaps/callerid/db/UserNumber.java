/*
 * Row of the user_number table; timestamp is kept as text, not parsed.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

public class UserNumber {
    public long id;
    public String number;
    public String timestamp;
}
