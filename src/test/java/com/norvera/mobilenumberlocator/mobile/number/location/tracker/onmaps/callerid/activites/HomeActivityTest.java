/*
 * Drives the home screen through its visible labels. It taps each button and drawer item and reads
 * the next activity started, then presses back through the drawer, the warning toast and the exit.
 * Clicks are found by text. Started intents are drained from the activity's shadow one at a time
 * after the main looper has run, so each check sees only the intent from the action just before
 * it.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.*;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.block.BlockListActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Job 2: home buttons (android:onClick) and drawer; rule: the back-press counter. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh, resumed home
     * screen.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    @Test
    public void buttonsOpenTheirScreensOrSendViewIntents() {
        tap("Contacts");
        assertNull(next()); // TedPermission: the listed permissions are not held
        // Granted only after the first tap is refused; the location permission stays missing for
        // the next step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                READ_CONTACTS, ACCESS_NETWORK_STATE, INTERNET, READ_CALL_LOG, RECEIVE_BOOT_COMPLETED);
        tap("Search Number");
        next(); // the location permission request, not the screen
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // Paired by index: tapping taps[i] must start opens[i].
        String[] taps = {"Contacts", "Call Log", "Search Number", "STD Codes", "ISD Codes", "Block List", "Settings"};
        Class<?>[] opens = {ContactsActivity.class, CallLogActivity.class, SearchNumberActivity.class,
                STDActivity.class, ISDCodesActivity.class, BlockListActivity.class, SettingsActivity.class};
        for (int i = 0; i < taps.length; i++) {
            tap(taps[i]);
            assertEquals(opens[i].getName(), next());
        }
        tap("Privacy Policy");
        // An intent without a component comes back from next() as its action and data, here a view
        // intent.
        assertEquals(Intent.ACTION_VIEW + " http://privacy.example/privacy.html", next());
        home.findViewById(R.id.ivGift3).performClick();
        // endsWith checks only the tail of the intent's data, so any prefix in front of the
        // package id passes.
        assertTrue(next().endsWith("friendsearchtool.free"));
        home.findViewById(R.id.ivGift4).performClick();
        assertTrue(next().endsWith("promotedapp.free"));
    }

    @Test
    public void menuButtonTogglesDrawerAndItemsOpenTheirTargets() {
        tap("Menu");
        assertTrue(drawerOpen());
        tap("Menu");
        assertFalse(drawerOpen());
        // Paired by index: running items[i] must start an intent ending in sent[i]; flag 0 runs
        // the item's action as a plain selection.
        int[] items = {R.id.nav_camera, R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_manage,
                R.id.nav_promoted, R.id.block_list};
        String[] sent = {SettingsActivity.class.getName(), "privacy.html", "id=" + home.getPackageName(),
                home.developerUrl, "directions.free", BlockListActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(items[i], 0);
            assertTrue(next().endsWith(sent[i]));
        }
    }

    @Test
    public void backClosesOpenDrawerThenWarnsOnceThenExits() {
        tap("Menu");
        assertTrue(drawerOpen());
        // With the drawer open, back only closes it and shows no toast.
        home.onBackPressed();
        assertFalse(drawerOpen());
        assertNull(ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertEquals("Press Back one more time to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Finds views whose text contains the given string, ignoring case, and clicks the first in
     * tree order; it throws if nothing matches.
     */
    private void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The drawer slides in computeScroll, which runs while drawing. */
    private boolean drawerOpen() {
        // Idles a second so the slide is scheduled, draws into a small bitmap so computeScroll
        // moves the drawer, then idles again for anything that was posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        return ((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START);
    }

    private String next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // block list opens after 260 ms
        Intent i = shadowOf(home).getNextStartedActivity();
        // Null when nothing was started, the class name for an explicit intent, otherwise the
        // action and data joined by a space.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData();
    }
}
