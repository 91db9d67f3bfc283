/*
 * Checks the block database's number and flash DAOs. Inserting with a repeated id replaces the
 * row, delete works by entity id, and deleteByNumber works by a LIKE pattern in which _ matches
 * one character. It also checks that the flash database holds none of the block rows. The static
 * instances are cleared first so the getters build new databases in this test's application.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import static org.junit.Assert.*;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

/** The DAOs behind the block list and the flash list. Resets AppDatabase.instance and blockInstance. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void insertsReplaceOnIdAndDeletesGoByIdOrByLikeNumber() {
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(AppDatabase.class, "blockInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.getBlockDatabase(app);
        UserNumberDao numbers = db.getNumberDao();
        UserFlashDao flashes = db.getFlashDao();
        String[] values = {"0300 1111", "0300 2222", "0321 3333", "0300 2223", "0300 2232"};
        // Id 1 is used twice, so the second insert replaces the first and each table holds four
        // rows.
        long[] ids = {1, 1, 2, 3, 4};
        for (int i = 0; i < values.length; i++) {
            UserNumber n = new UserNumber();
            UserFlash f = new UserFlash();
            n.id = f.id = ids[i];
            n.number = f.number = values[i];
            numbers.insert(n);
            flashes.insert(f);
        }
        UserNumber other = new UserNumber();
        other.id = 2;
        other.number = "unrelated";
        // Delete matches on id only. The row with id 2 is removed even though its number differs.
        numbers.delete(other);
        // The pattern matches 0300 2222 and 0300 2223 but not 0300 2232, so two rows go from each
        // table.
        assertEquals(2, numbers.deleteByNumber("0300 222_"));
        assertEquals(2, flashes.deleteByNumber("0300 222_"));
        String left = "";
        for (UserNumber n : numbers.getAll()) left += n.number + "|";
        for (UserFlash f : flashes.getAll()) left += f.number + "|";
        // The numbers table keeps only id 4. The flash table also keeps id 2, because the delete
        // by id ran only on the numbers table.
        assertEquals("0300 2232|0321 3333|0300 2232|", left);
        // The flash file keeps its own tables: nothing the block file holds shows there.
        assertTrue(AppDatabase.getFlashDatabase(app).getNumberDao().getAll().isEmpty());
    }
}
