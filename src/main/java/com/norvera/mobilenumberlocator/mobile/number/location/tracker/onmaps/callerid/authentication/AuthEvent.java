/*
 * Wraps one string value, set by the constructor and read back through getValue.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.authentication;

public class AuthEvent {

    private String value;

    public AuthEvent(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

}
