/*
 * Sends phone-state broadcasts through the app's declared receiver and checks when the caller
 * dialog starts and what AlertDialogActivity shows and does. The Contacts provider serves two
 * fixed contacts. setUp clears the static state of the database and the receiver, sets the SIM
 * country and turns on both preferences the receiver reads. call() broadcasts each state in order,
 * idling after each one, and returns the started activity or null. The last test calls onReceive
 * directly on a subclass to trace which callback each sequence of states reaches.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.*;
import android.hardware.camera2.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.AppDatabase;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Job 11 and the receiver's rules. Resets AppDatabase.instance and PhoneStateReceiver.lastState. */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {
    /** Ali saved in local form, Bob in international form; phone_lookup matches a number exactly. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "data1", "photo_uri"});
            for (String[] r : new String[][]{{"Ali", "0300 1234567"}, {"Bob", "+923211234567"}}) {
                // A phone_lookup query for 03001234567 matches neither stored form. Any other URI
                // returns both rows, so a query that scans all contacts still sees the number
                // saved in local form.
                if (!uri.getPath().startsWith("/phone_lookup") || r[1].equals(uri.getLastPathSegment())) c.addRow(new Object[]{1, r[0], r[1], null});
            }
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        // lastState is static. Resetting it to idle keeps a state left by an earlier test from
        // changing which callback the first broadcast reaches.
        ReflectionHelpers.setStaticField(PhoneStateReceiver.class, "lastState", CALL_STATE_IDLE);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("pk");
        // The receiver needs the switch on and the check flag set.
        // dialogOnlyWithSwitchOnAndForNumbersNotInContacts turns off each one in turn.
        PrefsHelper.putBoolean(app, "broadcatonoff", true);
        PrefsHelper.putString(app, "broadcastcheck", "checked");
    }

    private static Intent state(String state, String number) {
        return new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state).putExtra(EXTRA_INCOMING_NUMBER, number);
    }

    /** Broadcasts the states to the manifest's receiver; returns the activity it started. */
    private Intent call(String number, String... states) {
        // Idling after each state lets work posted by the receiver run before the next state
        // arrives.
        for (String s : states) {
            app.sendBroadcast(state(s, number));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void missedCallOpensCallerDialogWithItsActions() {
        // The flash test needs a camera with a flash unit, the flash feature and the camera and
        // call permissions.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        ShadowCameraManager camera = shadowOf(app.getSystemService(CameraManager.class));
        camera.addCamera("0", flash);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);

        // Ringing followed by idle is a missed call, which starts the dialog. The dialog shows the
        // number in +92 form, the contact name, the country and the carrier.
        Intent shown = call("03001234567", EXTRA_STATE_RINGING, EXTRA_STATE_IDLE);
        AlertDialogActivity dialog = Robolectric.buildActivity(AlertDialogActivity.class, shown).setup().get();
        String texts = "";
        for (int id : new int[]{R.id.numberr, R.id.name, R.id.locationTextView, R.id.networkname}) {
            texts += ((TextView) dialog.findViewById(id)).getText() + "|";
        }
        assertEquals("+923001234567|Ali|Pakistan|Mobilink|", texts);

        AppDatabase db = AppDatabase.getFlashDatabase(app);
        // Flash saves the number in the flash database and turns the torch on.
        dialog.findViewById(R.id.Flash).performClick();
        assertEquals("03001234567", db.getFlashDao().getAll().get(0).number);
        assertTrue(camera.getTorchMode("0"));
        // The torch is checked at 0.5 s and again at 4 s. Off at 4 s shows the blinking has
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(camera.getTorchMode("0")); // blinking
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertFalse(camera.getTorchMode("0")); // stopped after 3 s (still blinking it would be on)

        // Block toggles: the first click stores the number and the second click removes it.
        dialog.findViewById(R.id.Block).performClick();
        assertEquals("03001234567", db.getNumberDao().getAll().get(0).number);
        dialog.findViewById(R.id.Block).performClick();
        assertTrue(db.getNumberDao().getAll().isEmpty());

        // Call, SMS and save each start an intent that carries the +92 form of the number.
        dialog.CallNumber(null);
        assertEquals("tel:+923001234567", shadowOf(dialog).getNextStartedActivity().getDataString());
        dialog.SendSMS(null);
        assertEquals("+923001234567", shadowOf(dialog).getNextStartedActivity().getStringExtra("address"));
        dialog.SaveNumber(null);
        assertEquals("+923001234567", shadowOf(dialog).getNextStartedActivity().getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("ANDHRA PRADESH", CommonUtils.getStateName(app, "AP"));
        // describeNumber gives "state+carrier" for a +91 number.
        assertEquals("ANDHRA PRADESH+BSNL", dialog.describeNumber("+919440123456"));
        // viewClicked looks up the number and opens UserLocationActivity with place+carrier in
        // locationn, then finishes the dialog.
        dialog.viewClicked(null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(dialog).getNextStartedActivity();
        assertTrue(details.getComponent().getClassName().endsWith(".UserLocationActivity"));
        assertEquals("Karachi+Mobilink", details.getStringExtra("locationn"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void failedUserLookupClosesTheWaitDialog() {
        AlertDialogActivity dialog = Robolectric.buildActivity(AlertDialogActivity.class,
                call("03001234567", EXTRA_STATE_RINGING, EXTRA_STATE_IDLE)).setup().get();
        // The property points at a file that does not exist only while viewClicked runs. It is
        // cleared in finally so it cannot reach later tests.
        System.setProperty("userdb.file", "/nonexistent/users.json");
        try {
            dialog.viewClicked(null);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("userdb.file");
        }
        // The failed lookup shows a toast, and the wait dialog is no longer showing.
        assertEquals("Unable to connect..", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.progressDialog.isShowing());
    }

    @Test
    public void dialogOnlyWithSwitchOnAndForNumbersNotInContacts() {
        // This number matches the contact saved in +92 form, so no dialog starts.
        assertNull(call("03211234567", EXTRA_STATE_RINGING, EXTRA_STATE_IDLE));
        // Turning the switch off, or clearing the check flag, is enough on its own to stop the
        // dialog.
        PrefsHelper.putBoolean(app, "broadcatonoff", false);
        assertNull(call("03001234567", EXTRA_STATE_RINGING, EXTRA_STATE_IDLE));
        PrefsHelper.putBoolean(app, "broadcatonoff", true);
        PrefsHelper.putString(app, "broadcastcheck", "");
        assertNull(call("03001234567", EXTRA_STATE_RINGING, EXTRA_STATE_IDLE));
        PrefsHelper.putString(app, "broadcastcheck", "checked");
        // An answered call also starts the dialog. The extra halfnum holds the number without its
        // leading 0.
        Intent answered = call("03001234567", EXTRA_STATE_RINGING, EXTRA_STATE_OFFHOOK, EXTRA_STATE_IDLE);
        assertEquals("3001234567", answered.getStringExtra("halfnum"));
    }

    @Test
    public void callStatesReachTheirCallbacks() {
        List<String> got = new ArrayList<>();
        // Each override records its event kind and number in order.
        PhoneStateReceiver receiver = new PhoneStateReceiver() {
            protected void onIncomingCallReceived(Context c, String n, Date s) { got.add("ring" + n); }
            protected void onIncomingCallEnded(Context c, String n, Date s, Date e) { got.add("ended" + n); }
            protected void onIncomingCallAnswered(Context c, String n, Date s) { got.add("answered" + n); }
            protected void onOutgoingCallEnded(Context c, String n, Date s, Date e) { got.add("outDone" + n); }
            protected void onOutgoingCallStarted(Context c, String n, Date s) { got.add("outOffhook" + n); }
            protected void onMissedCall(Context c, String n, Date s) { got.add("missed" + n); }
        };
        // A repeated ring then idle gives a ring and a missed call. Ring, offhook and idle give
        // answered then ended. A new outgoing call followed by offhook and idle gives outgoing
        // started and ended with the number from the outgoing intent.
        for (Intent i : List.of(state(EXTRA_STATE_RINGING, "1"), state(EXTRA_STATE_RINGING, "1"), state(EXTRA_STATE_IDLE, null),
                state(EXTRA_STATE_RINGING, "2"), state(EXTRA_STATE_OFFHOOK, null), state(EXTRA_STATE_IDLE, null),
                new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "3"),
                state(EXTRA_STATE_OFFHOOK, null), state(EXTRA_STATE_IDLE, null))) {
            receiver.onReceive(app, i);
        }
        // The second ringing broadcast adds nothing because the state has not changed.
        assertEquals(List.of("ring1", "missed1", "ring2", "answered2", "ended2", "outOffhook3", "outDone3"), got);
    }
}
