/*
 * Insert, delete by id, pattern delete and full listing for user_number rows.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import java.util.List;

public interface UserNumberDao {
    void insert(UserNumber data);

    void delete(UserNumber data);

    int deleteByNumber(String number);

    List<UserNumber> getAll();
}
