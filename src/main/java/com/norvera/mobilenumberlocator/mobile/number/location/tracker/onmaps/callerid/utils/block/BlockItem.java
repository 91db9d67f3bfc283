/*
 * Holds one blocked number and its timestamp text for a list row, and the no-argument constructor
 * leaves both null.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.block;

public class BlockItem {
    private String number;
    private String timestamp;

    public BlockItem() {
    }

    public BlockItem(String number, String timestamp) {
        this.number = number;
        this.timestamp = timestamp;
    }

    public String getNumber() {
        return number;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
