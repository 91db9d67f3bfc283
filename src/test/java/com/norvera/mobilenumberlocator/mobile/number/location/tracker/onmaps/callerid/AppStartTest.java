/*
 * Boots the app under Robolectric and checks its launcher screen and first-start dialog. The
 * launcher class is taken from the package manager's launch intent rather than named, so the test
 * follows whatever the manifest marks as launcher. It reads the visible texts, accepts the
 * first-start dialog and expects the settings screen to be started next.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites.SettingsActivity;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, and the README's start command: starts the manifest's application and its launcher
 * activity as Android does, and prints what the launcher screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsHomeScreenAndFirstStartDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // Null if the manifest declares no launcher activity, in which case the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the layout and the
        // first-start dialog both exist afterwards.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        List<String> shown = new ArrayList<>();
        collectTexts(home.getWindow().getDecorView(), shown);
        System.out.println("Launcher screen " + launcher.getSimpleName() + " shows: " + shown);
        // containsAll ignores order and extra texts, so new labels on the screen do not break this
        // check.
        assertTrue(shown.containsAll(List.of("Contacts", "Call Log", "Search Number", "STD Codes",
                "ISD Codes", "Block List", "Settings")));

        // The most recent dialog shown since the test began; the cast fails if that dialog is not
        // an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Enable dialog alerts in Setting", shadowOf(dialog).getMessage().toString());
        System.out.println("First start dialog: " + shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with its
     * whole subtree, and an empty TextView adds nothing.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
