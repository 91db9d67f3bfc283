/*
 * Robolectric tests of the block list screen, which builds on the app's database as filled by
 * store(). Each test opens the screen, taps a row's remove button, confirms the latest alert and
 * then checks the stored count and the latest toast. The first test also checks the rows shown
 * afterwards, which rows() flattens into one comparable string.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.block;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Job 10. Resets AppDatabase.instance, which outlives each test's application. */
@RunWith(RobolectricTestRunner.class)
public class BlockListActivityTest {

    /**
     * Inserts rows with ids 1 to count. For i = 2 this gives number "0300123452" and timestamp
     * "02-Jan-2024". From i = 10 the date has three digits, as in "010-Jan-2024".
     */
    private static UserNumberDao store(int count) {
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        UserNumberDao dao = AppDatabase.getFlashDatabase(RuntimeEnvironment.getApplication()).getNumberDao();
        for (int i = 1; i <= count; i++) {
            UserNumber n = new UserNumber();
            n.id = i;
            n.number = "030012345" + i;
            n.timestamp = "0" + i + "-Jan-2024";
            dao.insert(n);
        }
        return dao;
    }

    @Test
    public void listsBlockedNumbersWithDatesAndRemovesOneAfterConfirming() {
        UserNumberDao dao = store(2);
        ActivityController<BlockListActivity> screen = Robolectric.buildActivity(BlockListActivity.class).setup();
        // Two stored rows give two "title date|" pieces, in id order.
        assertEquals("0300123451 01-Jan-2024|0300123452 02-Jan-2024|", rows(screen.get()));

        ((RecyclerView) screen.get().findViewById(R.id.recycler_view_block)).getChildAt(0).findViewById(R.id.removeButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Remove number from block List?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper, so the delete, the toast and the reload have
        // finished before the asserts below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, dao.getAll().size());
        assertEquals("Number Removed From Block List", ShadowToast.getTextOfLatestToast());
        assertEquals("0300123452 02-Jan-2024|", rows(screen.get())); // the recreated screen reloads
    }

    @Test
    public void removesALowerRowAfterScrollingDown() {
        // Thirty rows are more than the screen shows at once, so the last rows are laid out only
        // after scrolling.
        UserNumberDao dao = store(30);
        BlockListActivity screen = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_block);
        // The idle below lets the RecyclerView lay out the scrolled rows before its children are
        // read.
        list.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        // The last attached child is the lowest row now visible. Which number it holds is not
        // asserted, only that one row is gone.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.removeButton).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 30 stored minus the one confirmed removal.
        assertEquals(29, dao.getAll().size());
        assertEquals("Number Removed From Block List", ShadowToast.getTextOfLatestToast());
    }

    private static String rows(BlockListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_block);
        String shown = "";
        // Only attached children are read, so rows scrolled out of view are missing from the
        // string.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown += ((TextView) row.findViewById(R.id.item_txt_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.item_txt_date)).getText() + "|";
        }
        return shown;
    }
}
