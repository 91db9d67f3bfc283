/*
 * Drives SettingsActivity under Robolectric. It checks what the controls write to the default
 * shared preferences and which view intents the buttons send. start() builds a new activity before
 * each test. open() clicks the parent of the status label to show the interval dialog and returns
 * that dialog, so later row clicks act on its views. The last test builds a second activity to
 * check that a stored interval code comes back into the label and into the dialog's checked box.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Job 9: the settings screen; rule: the interval codes it stores and reads back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Built from the Robolectric application, so it is the same store the activity writes to.
     * Values the activity commits are visible here with no further setup.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private SettingsActivity s;

    @Before
    public void start() {
        ShadowChoreographer.setPaused(true); // the app buttons pulse endlessly: frames would never let idle() end
        s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void switchIntervalAndButtonsWork() {
        shadowOf(s.getApplication()).grantPermissions(READ_CONTACTS, CAMERA, ACCESS_NETWORK_STATE, INTERNET,
                READ_CALL_LOG, RECEIVE_BOOT_COMPLETED);
        // The switch is clicked only after the permissions are granted. The looper is idled so
        // that work posted by the click finishes before the preference is read.
        s.broadcastSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("broadcatonoff", false));
        // A second click turns the switch off again. The default of true in the read makes a
        // missing key fail the check.
        s.broadcastSwitch.performClick();
        assertFalse(prefs.getBoolean("broadcatonoff", true));

        // Row 1 of the interval dialog is weekly: code 1 and 10080 minutes, which is 7 × 24 × 60.
        open(s).findViewById(R.id.rel_charge1).performClick();
        assertEquals("1", prefs.getString("intervaltype", null));
        assertEquals("Weekly", s.updateStatus.getText().toString());
        assertEquals("10080.0", prefs.getString("timetoadd", null));
        // timeInterval is the current time in minutes plus the interval. For example, a clock at
        // 29,000,000 minutes gives 29,010,080. The delta of 1 allows the minute to tick over
        // between the click and the check.
        assertEquals(System.currentTimeMillis() / 60000 + 10080, Double.parseDouble(prefs.getString("timeInterval", null)), 1);

        // The expected data strings, in tap order: the store page of each of the three apps, the
        // developer page, the policy page, and the store page of this app.
        String m = "market://details?id=";
        String[] sent = {m + s.firstAppPackage, m + s.secondAppPackage, m + s.thirdAppPackage, s.developerUrl,
                "http://policy.example/MobiTrack.html", m + s.getPackageName()};
        Runnable[] taps = {s.firstAppButton::performClick, s.secondAppButton::performClick,
                s.thirdAppButton::performClick, () -> s.moreAppsClicked(null), () -> s.policyClicked(null),
                () -> s.rateUsClicked(null)};
        // getNextStartedActivity takes the intent off the queue. Each pass therefore sees only the
        // intent its own tap started, and a tap that starts nothing would fail on a null intent.
        for (int i = 0; i < taps.length; i++) {
            taps[i].run();
            Intent it = shadowOf(s).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + sent[i], it.getAction() + " " + it.getDataString());
        }
    }

    @Test
    public void appButtonsFallBackToStorePageWithoutStoreApp() {
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        ShadowPackageManager pm = shadowOf(s.getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        // With activity checking on, starting an intent that nothing resolves fails. The buttons
        // must then fall back to the https store page, which the registered browser filter
        // accepts.
        shadowOf(s.getApplication()).checkActivities(true); // only the browser: no app handles market:
        Runnable[] taps = {s.firstAppButton::performClick, s.secondAppButton::performClick,
                s.thirdAppButton::performClick};
        String[] sent = {s.firstAppPackage, s.secondAppPackage, s.thirdAppPackage};
        for (int i = 0; i < taps.length; i++) {
            taps[i].run();
            Intent it = shadowOf(s).getNextStartedActivity();
            assertEquals("https://play.google.com/store/apps/details?id=" + sent[i], it.getDataString());
        }
    }

    @Test
    public void intervalCodesAreStoredAndReadBack() {
        assertEquals("0", prefs.getString("intervaltype", null)); // nothing stored yet: Never
        // Row 2 is monthly: code 2 and 43200 minutes, which is 30 × 24 × 60.
        open(s).findViewById(R.id.rel_charge2).performClick();
        assertEquals("2", prefs.getString("intervaltype", null));
        assertEquals("43200.0", prefs.getString("timetoadd", null));

        // A new activity must read code 2 back, showing Monthly in the label and the on drawable
        // on the second row's box.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Monthly", again.updateStatus.getText().toString());
        Dialog d = open(again);
        assertEquals(R.drawable.cb_on, shadowOf(d.findViewById(R.id.btn_charge2).getBackground()).getCreatedFromResId());
        // Row 0 dismisses the dialog, stores code 0, clears timetoadd and sets the label to Never.
        d.findViewById(R.id.rel_charge0).performClick();
        assertFalse(d.isShowing());
        assertEquals("0", prefs.getString("intervaltype", null));
        assertEquals("", prefs.getString("timetoadd", null));
        assertEquals("Never", again.updateStatus.getText().toString());
    }

    /**
     * Clicks the container of the status label, which shows the interval dialog, and returns the
     * dialog Robolectric recorded last.
     */
    private static Dialog open(SettingsActivity a) {
        ((View) a.updateStatus.getParent()).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
