/*
 * Checks that the activity finishes at once when started with a true EXIT extra, and otherwise
 * stays open with its action bar hidden.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the exit helper. */
@RunWith(RobolectricTestRunner.class)
public class Test007ActivityTest {

    @Test
    public void exitExtraFinishesAtOnceOtherwiseStaysWithoutActionBar() {
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), Test007Activity.class).putExtra("EXIT", true);
        // Only create() runs, so finishing must already be requested during onCreate.
        assertTrue(Robolectric.buildActivity(Test007Activity.class, exit).create().get().isFinishing());

        // Full setup here, because the action bar is read after the activity has resumed.
        Test007Activity open = Robolectric.buildActivity(Test007Activity.class).setup().get();
        assertFalse(open.isFinishing());
        assertFalse(open.getSupportActionBar().isShowing());
    }
}
