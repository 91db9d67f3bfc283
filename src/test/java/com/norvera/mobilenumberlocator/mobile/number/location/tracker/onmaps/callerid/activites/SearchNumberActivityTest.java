/*
 * Tests the number search screen. A search opens the number's details, or a matching user's
 * location screen when the user file lists the number. Each search spends one of five daily
 * searches, with the count and start day kept in the CounterSearchNumber and DayLong preferences.
 * The tests rewrite those values to stand for a restart or a later day. Every search builds a
 * fresh activity, so each check also covers reading that saved state at startup.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.*;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.CommonUtils;

import net.rimoto.intlphoneinput.IntlPhoneInput;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 5: Home > search number, with its daily allowance of 5. */
@RunWith(RobolectricTestRunner.class)
public class SearchNumberActivityTest {
    /**
     * Holds the user file that the userdb.file system property points at.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Static: the details screen's branch.
        CommonUtils.requestCount = 0;
        // The SIM reports Pakistan, the country of the numbers searched below.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("pk");
        shadowOf(app).grantPermissions(READ_CONTACTS, ACCESS_NETWORK_STATE, INTERNET);
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so this one is cleared to keep the user file out of
        // later tests.
        System.clearProperty("userdb.file");
    }

    @Test
    public void searchSpendsOneAndOpensTheNumbersDetails() throws Exception {
        Intent next = shadowOf(search("03001234567")).getNextStartedActivity();
        // With no user file, the number's details screen opens with its place and carrier in the
        // locationn extra.
        assertEquals(12, CommonUtils.requestCount);
        assertEquals("Karachi+Mobilink", next.getStringExtra("locationn"));
        File db = tmp.newFile();
        // A user file whose only user has the searched number in international form.
        Files.writeString(db.toPath(), "{\"users\":{\"u\":{\"phone\":\"+923001234567\",\"username\":\"Ali\"}}}");
        System.setProperty("userdb.file", db.getPath());
        // The spaced local form still matches that user.
        next = shadowOf(search("0300 1234567")).getNextStartedActivity();
        assertEquals(1, CommonUtils.requestCount);
        assertEquals(UserLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ali", next.getStringExtra("name"));
        assertEquals("2", next.getStringExtra("callerDeatails"));
        SharedPreferences counter = app.getSharedPreferences("CounterSearchNumber", 0);
        // Five searches a day, minus the two made so far, leaves 3.
        assertEquals(3, counter.getInt("counterSearchNumber", 0));
        counter.edit().putInt("counterSearchNumber", 2).commit(); // as saved before a restart
        search("03001234567");
        // The new screen starts from the saved 2, so one more search leaves 1.
        assertEquals(1, counter.getInt("counterSearchNumber", 0));
    }

    @Test
    public void placeAndCarrierDifferFromTheContactsScreen() {
        SearchNumberActivity a = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
        // Results join place and carrier with a plus sign; a number the screen cannot place gives
        // an empty string.
        assertEquals("London+Tesco Mobile", a.getLocationForNumber("+447400123456"));
        assertEquals("New York+Un Known", a.getLocationForNumber("+12015550123"));
        assertEquals("", a.getLocationForNumber("+4915123456789"));
    }

    @Test
    public void allowanceRunsOutAndResetsTheDayAfter() {
        SharedPreferences counter = app.getSharedPreferences("CounterSearchNumber", 0);
        SearchNumberActivity a = search("123");
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        // An invalid number is rejected before a search is spent, so the counter is never written.
        assertFalse(counter.contains("counterSearchNumber"));

        counter.edit().putInt("counterSearchNumber", 0).commit();
        a = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
        // With no searches left the search button is hidden, and searchNumber2 takes the clicks.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.searchNumber).getVisibility());
        a.findViewById(R.id.searchNumber2).performClick();
        assertEquals("Out of Searches", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle());
        SimpleDateFormat day = new SimpleDateFormat("dd-MMM-yyyy");
        SharedPreferences dayPrefs = app.getSharedPreferences("DayLong", 0);
        // Running out records today's date, in dd-MMM-yyyy form, as the start day.
        assertEquals(day.format(new Date()), dayPrefs.getString("startDate", ""));

        // A day later the first visit marks the reset; the next (recreated) screen has 5 again.
        dayPrefs.edit().putString("startDate", day.format(new Date(System.currentTimeMillis() - 86400000L))).commit();
        Robolectric.buildActivity(SearchNumberActivity.class).setup();
        a = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
        assertEquals("5", ((TextView) a.findViewById(R.id.CounterSearchNumber)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.searchNumber).getVisibility());

        // Three days later it resets the same way.
        counter.edit().putInt("counterSearchNumber", 0).commit();
        dayPrefs.edit().putString("startDate", day.format(new Date(System.currentTimeMillis() - 3 * 86400000L))).commit();
        Robolectric.buildActivity(SearchNumberActivity.class).setup();
        a = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
        assertEquals("5", ((TextView) a.findViewById(R.id.CounterSearchNumber)).getText().toString());
    }

    /**
     * Types into the EditText at child index 1 of the phone input, clicks search, then idles the
     * main looper so posted work, such as starting the next activity, has run.
     */
    private SearchNumberActivity search(String number) {
        SearchNumberActivity a = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
        ((EditText) ((IntlPhoneInput) a.findViewById(R.id.phoneInput)).getChildAt(1)).setText(number);
        a.findViewById(R.id.searchNumber).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }
}
