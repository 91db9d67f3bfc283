/*
 * Insert, pattern delete and full listing for user_flash rows.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import java.util.List;

public interface UserFlashDao {
    void insert(UserFlash data);

    int deleteByNumber(String number);

    List<UserFlash> getAll();
}
