/*
 * Opens UserLocationActivity with the intent extras each lookup path sends. It checks the four
 * detail fields, the number of map markers, the call button and where back leads. open() installs
 * a one-row contacts cursor, sets CommonUtils.requestCount and the callerDeatails extra, builds
 * the activity and idles the looper. shown() joins the field texts with the size of the marker
 * list, read by reflection. The Places shadow replaces Geocoder, so every point or name resolves
 * to one fixed address; this is why the stored users show that region.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.location.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;

/** Job 6: number details as each lookup opens it; CommonUtils.requestCount picks the branch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UserLocationActivityTest.Places.class)
public class UserLocationActivityTest {

    @Test
    public void storedUserShowsDetailsMarkerCallAndBack() {
        // A stored user with lat and lng. The place text comes from the fixed address plus the
        // last-updated suffix, and the carrier comes from the number.
        UserLocationActivity a = open(1, "0", "name", "Ali", "phone", "+923001234567", "lat", "31.5", "lng", "74.3",
                "concode", "", "onlyNumber", "3001234567");
        assertEquals("Ali|+923001234567|Punjab Lahore (Last updated location)|Mobilink|1", shown(a));
        // The inout control hides the middle panel.
        a.findViewById(R.id.inout).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.midlelay).getVisibility());
        shadowOf(a.getApplication()).grantPermissions(CALL_PHONE, ACCESS_NETWORK_STATE, INTERNET);
        ((ViewGroup) a.findViewById(R.id.inout).getParent()).getChildAt(1).performClick();
        // The call button is the sibling at index 1 of the inout control. Idling lets the call
        // start after the permission grant, so the intent can then be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:+923001234567", call.getAction() + " " + call.getData());
        // With requestCount 1, back returns to the contacts screen and finishes this one.
        assertBack(a, ContactsActivity.class);
        // The coordinates are the same but the number starts with +91. The carrier changes with
        // the number's prefix while the place stays the same.
        a = open(1, "0", "name", "Ravi", "phone", "+919845031234", "lat", "31.5", "lng", "74.3",
                "concode", "", "onlyNumber", "9845031234");
        assertEquals("Ravi|+919845031234|Punjab Lahore (Last updated location)|AIRTEL|1", shown(a));
    }

    @Test
    public void unregisteredNumberShowsClosestPlace() {
        // requestCount 12 with caller 2 and only a country code. With no locationn extra, the
        // phone fills the name field, the country fills the place, the carrier is empty, and no
        // alert dialog appears.
        UserLocationActivity a = open(12, "2", "phone", "+4915123456789", "concode", "49", "onlyNumber", "15123456789");
        assertEquals("+4915123456789|+4915123456789|Germany||1", shown(a));
        assertNull(ShadowAlertDialog.getLatestDialog());
        // With locationn set, the text before + becomes the closest-location place and the text
        // after it becomes the carrier. An alert dialog is also shown.
        a = open(12, "2", "phone", "+923001234567", "concode", "92", "onlyNumber", "3001234567",
                "locationn", "Karachi+Mobilink");
        assertEquals("+923001234567|+923001234567|Karachi (closest location)|Mobilink|1", shown(a));
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        // With requestCount 12, back goes to the search screen.
        assertBack(a, SearchNumberActivity.class);
        // Named by the phone's contact with this number.
        a = open(11, "1", "name", "", "phone", "03217654321", "onlyNumber", "3217654321", "locationn", "Karachi+Zong");
        // The empty name extra is replaced by the name from the one contact row in the cursor.
        assertEquals("Sara|03217654321|Karachi (closest location)|Zong|1", shown(a));
        // With requestCount 11, back returns to the call log.
        assertBack(a, CallLogActivity.class);
        // A contact without a photo: no "img" extra.
        a = open(10, "0", "name", "Ann", "phone", "03001234567", "onlyNumber", "3001234567", "locationn", "Karachi+Mobilink");
        // With caller 0 and requestCount 10, the given name is kept, and the closest place still
        // gets one marker.
        assertEquals("Ann|03001234567|Karachi (closest location)|Mobilink|1", shown(a));
    }

    /**
     * Builds "name|phone|place|carrier|" and appends the size of the markers list inside the
     * activity's map field. For example, one marker ends the string with "|1".
     */
    private static String shown(Activity a) {
        String s = "";
        for (int id : new int[] {R.id.username, R.id.phonenumber, R.id.location, R.id.mobNet}) {
            s += ((TextView) a.findViewById(id)).getText() + "|";
        }
        return s + ((List<?>) getField(getField(a, "map"), "markers")).size();
    }

    /**
     * Back must start the expected screen and mark this one as finishing.
     */
    private static void assertBack(Activity a, Class<?> to) {
        a.onBackPressed();
        assertEquals(to.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * extras are key-value pairs. An odd count throws at extras[i + 1].
     */
    private static UserLocationActivity open(int requestCount, String caller, String... extras) {
        MatrixCursor rows = new MatrixCursor(new String[] {"display_name", "data1", "photo_uri"});
        rows.addRow(new Object[] {"Sara", "+92 321 7654321", null});
        // The BaseCursor forwards only moveToNext, getColumnIndex, getString and close to the
        // MatrixCursor. It is installed before the activity is built, so any query during setup
        // gets it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(new BaseCursor() {
            public boolean moveToNext() { return rows.moveToNext(); }
            public int getColumnIndex(String c) { return rows.getColumnIndex(c); }
            public String getString(int i) { return rows.getString(i); }
            public void close() { rows.close(); }
        });
        // requestCount is static, so every open() sets it before building. Its value chooses the
        // activity's branch and the screen that back leads to.
        CommonUtils.requestCount = requestCount;
        Intent intent = new Intent().putExtra("callerDeatails", caller);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        UserLocationActivity a = Robolectric.buildActivity(UserLocationActivity.class, intent).setup().get();
        // Idles the main looper so that work posted during setup has run before the fields are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The phone's geocoder, one place for any point or name (ShadowGeocoder has no name lookup). */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation protected static boolean isPresent() { return true; }
        @Implementation protected List<Address> getFromLocation(double lat, double lng, int n) { return place(); }
        @Implementation protected List<Address> getFromLocationName(String name, int n) { return place(); }

        /**
         * Both geocoder lookups return this one address at 31.5, 74.3, whatever the query. The
         * region text for stored users therefore never varies.
         */
        private static List<Address> place() {
            Address a = new Address(Locale.US);
            a.setAdminArea("Punjab");
            a.setSubAdminArea("Lahore");
            a.setLatitude(31.5);
            a.setLongitude(74.3);
            return List.of(a);
        }
    }
}
