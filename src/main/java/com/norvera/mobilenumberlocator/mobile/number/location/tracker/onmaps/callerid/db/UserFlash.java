/*
 * Row of the user_flash table, holding its id and number columns.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

public class UserFlash {
    public long id;
    public String number;
}
