/*
 * Tests the ISD code screen. Picking a suggested country or typing a name shows its dialling code
 * and puts one marker on the map; unknown or empty names only toast. A static geocoder shadow
 * answers the lookups, and the suggestion dropdown is driven by hand. assertShownAndMarked reads
 * the activity's map state by reflection and is reused by STDActivityTest.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/** Job 7: Home > ISD codes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ISDCodesActivityTest.PhoneGeocoder.class)
public class ISDCodesActivityTest {

    /**
     * The phone's geocoder, knowing India and Karachi. ShadowGeocoder can't answer the app: it keeps
     * results per Geocoder and doesn't shadow the blocking getFromLocationName (which then waits 15 s).
     */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Makes Geocoder.isPresent() report true, so code that checks for a geocoder goes on to
         * use it.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Answers only "India" and "Karachi", each with one address, and ignores max; any other
         * name gives an empty list. "India" gives 20.5, 78.9 and "Karachi" gives 24.8, 67.0.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address a = new Address(Locale.US);
            boolean india = name.equals("India");
            a.setLatitude(india ? 20.5 : 24.8);
            a.setLongitude(india ? 78.9 : 67.0);
            return india || name.equals("Karachi") ? List.of(a) : List.of();
        }
    }

    private final ISDCodesActivity a = Robolectric.buildActivity(ISDCodesActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ISDCodesActivity.class)).setup().get();
    private final AutoCompleteTextView field = a.findViewById(R.id.autoCompleteTextView);

    /**
     * The search button is the child at index 1 of the toplay group, so reordering that layout
     * moves this click.
     */
    private void search() {
        ((ViewGroup) a.findViewById(R.id.toplay)).getChildAt(1).performClick();
    }

    @Test
    public void suggestedCountryShowsDialCodeAndMarker() throws Exception {
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> suggestions = (ArrayAdapter<String>) field.getAdapter();
        // The unfiltered count; a change from it shows the filter has published its results.
        int all = suggestions.getCount();
        field.requestFocus();
        field.setText("Indi"); // filtered on another thread
        // Waits up to 300 rounds of 10 ms, about 3 s, idling the main looper each round so the
        // filter's results are delivered. On timeout the assertion below fails.
        for (int i = 0; i < 300 && suggestions.getCount() == all; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("British Indian Ocean Territory", "India"),
                List.of(suggestions.getItem(0), suggestions.getItem(1)));
        field.showDropDown(); // Robolectric keeps the window GONE, so the view does not show it
        // The popup is private, so its list view is reached by reflection through the mPopup
        // field.
        ListView list = ((ListPopupWindow) getField(field, "mPopup")).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks row 1, which the assertion above shows is India.
        list.performItemClick(list.getChildAt(1), 1, 1);
        search();

        assertEquals(View.VISIBLE, a.findViewById(R.id.isdcodedata).getVisibility());
        assertShownAndMarked(a, "India", "+91", 20.5, 78.9, 3f);
        field.setText("Germany"); // edited after the pick: the typed name is looked up
        search();
        assertEquals("+49", ((TextView) a.findViewById(R.id.codetv)).getText().toString());
    }

    @Test
    public void typedNameWithoutPickShowsItsCode() {
        field.setText("Brazil");
        search();
        assertEquals("Brazil +55", ((TextView) a.findViewById(R.id.conNameTv)).getText() + " "
                + ((TextView) a.findViewById(R.id.codetv)).getText());
    }

    /** The result views show the name and code, and the map has one marker there, at that zoom. */
    static void assertShownAndMarked(Activity a, String name, String code, double lat, double lng, float zoom) {
        assertEquals(name, ((TextView) a.findViewById(R.id.conNameTv)).getText().toString());
        assertEquals(code, ((TextView) a.findViewById(R.id.codetv)).getText().toString());
        // Reads private fields by reflection, so renaming map, markers, position, camera or zoom
        // breaks these checks.
        Object map = getField(a, "map");
        List<?> markers = getField(map, "markers");
        assertEquals(1, markers.size());
        Object at = getField(markers.get(0), "position");
        // Exact comparison: the marker must sit at the very coordinates the geocoder returned.
        assertEquals(List.of(lat, lng), List.of(getField(at, "latitude"), getField(at, "longitude")));
        assertEquals(zoom, (float) getField(getField(map, "camera"), "zoom"), 0);
    }

    @Test
    public void searchBeforeTheMapArrivesStillShowsTheCode() {
        // Only create() runs, so the activity is never started or resumed; searchCodeClicked is
        // then called directly with a null view.
        ISDCodesActivity early = Robolectric.buildActivity(ISDCodesActivity.class).create().get();
        ((TextView) early.findViewById(R.id.autoCompleteTextView)).setText("India");
        early.searchCodeClicked(null);
        assertEquals("+91", ((TextView) early.findViewById(R.id.codetv)).getText().toString());
    }

    @Test
    public void unknownOrEmptyNameAsksForValidName() {
        for (String typed : new String[] {"Atlantis", ""}) {
            // Reset each round so the toast that is read belongs to this search.
            ShadowToast.reset();
            field.setText(typed);
            search();
            assertEquals("Please Enter a valid name", ShadowToast.getTextOfLatestToast());
        }
        // The result panel stays hidden after both failed searches.
        assertEquals(View.GONE, a.findViewById(R.id.isdcodedata).getVisibility());
    }
}
