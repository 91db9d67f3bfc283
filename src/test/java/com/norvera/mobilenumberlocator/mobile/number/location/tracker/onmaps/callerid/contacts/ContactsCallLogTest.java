/*
 * Runs ContactsActivity and CallLogActivity against SQLite-backed content providers. It checks
 * listing, filtering, the daily search allowances and the place+carrier strings the fragments
 * build from a number. setUp resets the fragments' static counters, grants permissions, sets the
 * SIM country, writes a one-user JSON file named by the userdb.file property, and registers both
 * providers through provide(). tap() clicks the first row and returns any started intent. lookup()
 * additionally requires that the intent opens UserLocationActivity and that the list finishes.
 * Each cursor a provider returns is kept in cursors so a test can check that it was closed.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.contacts;

import static android.Manifest.permission.READ_CALL_LOG;
import static android.Manifest.permission.READ_CONTACTS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites.CallLogActivity;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites.ContactsActivity;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites.UserLocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Jobs 3 and 4: contacts and call-log lookups, their daily allowances, place+carrier rules. */
@RunWith(RobolectricTestRunner.class)
public class ContactsCallLogTest {
    /**
     * Holds the users file, which JUnit deletes after each test. tearDown clears the property that
     * points at it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static because provide() is static and its anonymous provider adds to this list. It is
     * cleared in setUp so it holds only the current test's cursors.
     */
    private static final List<Cursor> cursors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cursors.clear();
        // The fragments' static counters outlive a test: start each with a fresh day's 5.
        ReflectionHelpers.setStaticField(ViewContactsFragment.class, "searchCounter", 5);
        // Both counters are set to 5 before any screen opens. The allowance tests can then expect
        // 4 after a single lookup.
        ReflectionHelpers.setStaticField(CallLogFragment.class, "searchCount", 5);
        var app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ_CONTACTS, READ_CALL_LOG);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("pk");
        // The one stored user has the same normalized number as the +1 contact. Tapping that
        // contact therefore returns the stored name and coordinates.
        var users = tmp.newFile("users.json").toPath();
        Files.writeString(users, "{\"users\":{\"u1\":{\"username\":\"Robert\",\"phone\":\"+12125550100\","
                + "\"lat\":\"40.7\",\"lng\":\"-74.0\"}}}");
        // The lookup code reads the users file from this property.
        // failedUserLookupClosesTheWaitDialog in the receiver tests points it at a missing file to
        // force a failure.
        System.setProperty("userdb.file", users.toString());
        // Phone.DISPLAY_NAME, NUMBER, NORMALIZED_NUMBER, Photo.PHOTO_URI; Alicia repeats alice's number.
        provide(ContactsContract.AUTHORITY, "display_name,data1,data4,photo_uri", "('Zara','+44 7700 900123',"
                + "'+447700900123',null),('alice','+92 300 1234567','+923001234567',null),"
                + "('Bob','+1 212 555 0100','+12125550100',null),('Alicia','0300 1234567','+923001234567',null)");
        // Calls: CACHED_NAME, NUMBER, TYPE, DATE, DURATION, CACHED_LOOKUP_URI; oldest first, one too short.
        provide(CallLog.AUTHORITY, "name,number,type,date,duration,lookup_uri", "('Old','+919413012345',1,"
                + "1600000000000,5,null),(null,'12345',3,1650000000000,0,null),('Ali','03001234567',2,1700000000000,60,null)");
    }

    @After
    public void tearDown() {
        System.clearProperty("userdb.file");
    }

    @Test
    public void contactsListFilterAndTapOpenStoredUser() {
        Activity a = open(ContactsActivity.class);
        ListView list = a.findViewById(R.id.contactsList);
        // The names are sorted without regard to case. The fourth row repeats the second row's
        // normalized number, so only one of the two is listed.
        assertEquals(List.of("alice", "Bob", "Zara"), rows(list, R.id.contactName));
        // The search icon shows the filter box, and the filter "OB" matches without regard to
        // case.
        a.findViewById(R.id.ivSearchIcon).performClick();
        ((TextView) a.findViewById(R.id.etSearchContacts)).setText("OB");
        assertEquals(List.of("Bob"), rows(list, R.id.contactName));

        // The single filtered row matches the stored user. The next screen gets the stored name
        // and lat and the number without its country code, and the stored allowance falls from 5
        // to 4.
        Intent next = lookup(a);
        assertEquals("Robert", next.getStringExtra("name"));
        assertEquals("40.7", next.getStringExtra("lat"));
        assertEquals("2125550100", next.getStringExtra("onlyNumber"));
        assertEquals(4, prefs("CounterContact").getInt("counterContact", 0));
    }

    @Test
    public void callLogListsNewestFirstAndTapWorksOutPlace() {
        Activity a = open(CallLogActivity.class);
        // Building the list must close every cursor the providers returned.
        for (Cursor c : cursors) assertTrue(c.isClosed());
        ListView list = a.findViewById(R.id.contactsList);
        // The newest call comes first, and only two of the three calls are listed.
        assertEquals(List.of("Ali", "Old"), rows(list, R.id.contactName));
        assertEquals(List.of("03001234567", "+919413012345"), rows(list, R.id.callnumber));
        // The date uses MMM-dd HH:mm in the default time zone. The expected text is formatted the
        // same way, so the test does not depend on the zone.
        assertEquals(new SimpleDateFormat("MMM-dd HH:mm").format(new Date(1700000000000L)),
                rows(list, R.id.calldate).get(0));
        for (int i = 0; i < 2; i++) {
            int icon = shadowOf(list.getAdapter().getView(i, null, list).findViewById(R.id.callstatus)
                    .getBackground()).getCreatedFromResId();
            // Call type 2 (outgoing) gets the outgoing drawable and type 1 (incoming) gets the
            // incoming one.
            assertEquals(i == 0 ? R.drawable.outgoing : R.drawable.incoming, icon);
        }

        // This number belongs to no stored user. The place and carrier are worked out from the
        // number and sent as "place+carrier" in locationn, and the call-log allowance falls to 4.
        Intent next = lookup(a);
        assertEquals("Ali", next.getStringExtra("name"));
        assertEquals("3001234567", next.getStringExtra("onlyNumber"));
        assertEquals("Karachi+Mobilink", next.getStringExtra("locationn"));
        assertEquals(4, prefs("CounterCallLog").getInt("counterCallLog", 0));
    }

    @Test
    public void allowancesRunOutAndResetADayLater() {
        // The contacts screen uses day slot 3 and the call log uses slot 2 in the DayLong<n>
        // preferences.
        runOutAndReset(ContactsActivity.class, "Contact", 3);
        runOutAndReset(CallLogActivity.class, "CallLog", 2);
    }

    @Test
    public void placeAndCarrierFromNumber() {
        ViewContactsFragment c = (ViewContactsFragment) fragment(ContactsActivity.class);
        CallLogFragment l = (CallLogFragment) fragment(CallLogActivity.class);
        // For +92 numbers, the three digits after 92 pick the carrier. An unlisted block gives
        // "Carrier Unknown", and a number too short gives "Carrier unavailable.", both placed in
        // Karachi.
        assertEquals("Karachi+Mobilink", c.getLocationInfo("+92 300 1234567"));
        assertEquals("Karachi+Carrier Unknown", c.getLocationInfo("+92 399 1234567"));
        assertEquals("Karachi+Carrier unavailable.", l.getLocationInfo("+92 12"));
        // For +91 numbers, a known prefix gives the state and carrier. An unknown prefix gives
        // Unknown for both.
        assertEquals("RAJASTHAN+BSNL", c.getLocationInfo("+91 94130 12345"));
        assertEquals("Unknown+Unknown", l.getLocationInfo("+91 12345 67890"));
        // Codes 1 and 44 differ between the two copies.
        assertEquals("New York+Unkown Network", c.getLocationInfo("+1 212 555 0100"));
        assertEquals("London+Unkown Network", c.getLocationInfo("+44 7700 900123"));
        // For codes 1 and 44 the call-log copy names a carrier, while the contacts copy returns
        // the same fallback network text for both.
        assertEquals("New York+T-Mobile USA", l.getLocationInfo("+1 212 555 0100"));
        assertEquals("London+Tesco Mobile", l.getLocationInfo("+44 7700 900123"));
        // A code with no carrier table gives the country name and Unknown. Text with no number
        // falls back to Karachi and Unknown.
        assertEquals("Germany+Unknown", c.getLocationInfo("+49 30 123456"));
        assertEquals("Karachi+Unknown", c.getLocationInfo("no number"));
    }

    @Test
    public void lookupEndingAfterTheScreenClosedOpensNothing() {
        // For each screen, the first row is tapped and the screen is destroyed before the looper
        // runs. The posted lookup must then start nothing.
        for (Class<? extends Activity> screen : List.of(ContactsActivity.class, CallLogActivity.class)) {
            var screenController = Robolectric.buildActivity(screen).setup();
            ((ListView) screenController.get().findViewById(R.id.contactsList)).performItemClick(null, 0, 0);
            screenController.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(screenController.get()).getNextStartedActivity());
        }
    }

    /**
     * Spends the last search, then reopens two days later: the first reopening flags the reset, the next resets.
     * A later tap spends from the stored count, as after a restart.
     */
    private void runOutAndReset(Class<? extends Activity> screen, String counter, int n) {
        // The count is kept in Counter<name> under counter<name>. The reset date and flag are kept
        // in DayLong<n> under startDate<n> and true<n>.
        SharedPreferences count = prefs("Counter" + counter), day = prefs("DayLong" + n);
        // The stored count and both static counters are set to zero, so the screen opens with
        // nothing left to spend.
        count.edit().putInt("counter" + counter, 0).commit();
        ReflectionHelpers.setStaticField(ViewContactsFragment.class, "searchCounter", 0);
        ReflectionHelpers.setStaticField(CallLogFragment.class, "searchCount", 0);
        // With nothing left, the tap starts no activity and shows the out-of-searches dialog.
        assertNull(tap(open(screen)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Out of Searches", shadowOf(dialog).getTitle().toString());
        // Confirming the dialog records today's date as the start and stores -1 as the count.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy");
        String today = f.format(new Date());
        assertEquals(today, day.getString("startDate" + n, ""));
        assertEquals(-1, count.getInt("counter" + counter, 0));

        // The start date is moved two days back. The next open only sets true<n> to 1, and the
        // open after it restores 5 and shows the reset toast.
        day.edit().putString("startDate" + n, f.format(new Date(System.currentTimeMillis() - 2 * 86400000L))).commit();
        open(screen);
        assertEquals(1, day.getInt("true" + n, 0));
        Activity a = open(screen);
        assertEquals("Your counter is reset", ShadowToast.getTextOfLatestToast());
        assertEquals(5, count.getInt("counter" + counter, 0));
        // One lookup spends from 5. The stored value is then set to 2 and the screen reopened, so
        // the next lookup leaves 1, which shows the spend comes from the stored count.
        lookup(a);
        count.edit().putInt("counter" + counter, 2).commit();
        lookup(open(screen));
        assertEquals(1, count.getInt("counter" + counter, 0));
    }

    /**
     * Clicks row 0 and idles so the lookup runs. It returns the started intent, or null when
     * nothing started.
     */
    private static Intent tap(Activity a) {
        ((ListView) a.findViewById(R.id.contactsList)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The lookup opens UserLocationActivity and closes the list. */
    private static Intent lookup(Activity a) {
        Intent next = tap(a);
        assertEquals(UserLocationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return next;
    }

    /**
     * Builds every row view through the adapter and reads one TextView by id, giving the column as
     * the list shows it.
     */
    private static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static Object fragment(Class<? extends AppCompatActivity> screen) {
        // Opens a new screen and returns the fragment in its fragment_container.
        return open(screen).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** A provider answering queries from one SQLite table. */
    private static void provide(String authority, String columns, String rows) {
        // Creates an in-memory database, so no file is needed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // columns and rows are pasted directly into the SQL. The column names must match the
        // provider columns the screens request.
        db.execSQL("create table t(" + columns + ")");
        db.execSQL("insert into t values " + rows);
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // The projection, selection, arguments and order go straight to table t, and the URI
            // is ignored. Every path under the authority therefore reads the same rows.
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String order) {
                Cursor c = db.query("t", p, s, a, null, null, order);
                // Each cursor is recorded for the check that the screen closes it.
                cursors.add(c);
                return c;
            }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }
}
