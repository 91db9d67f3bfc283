/*
 * Tests the STD code screen. Choosing a country in the spinner loads that country's city list into
 * the suggestions, and searching a picked or typed city shows its code and marker. The tests reuse
 * the ISD test's geocoder shadow and marker check, and drive the dropdown the same way.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Job 8: Home > STD codes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ISDCodesActivityTest.PhoneGeocoder.class)
public class STDActivityTest {

    private final STDActivity a = Robolectric.buildActivity(STDActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), STDActivity.class)).setup().get();
    private final AutoCompleteTextView field = a.findViewById(R.id.autoCompleteTextView);

    /**
     * Idles the main looper so the selection callback, and the list reload it triggers, have run
     * before the caller checks anything.
     */
    private void chooseCountry(int position) {
        ((Spinner) a.findViewById(R.id.contries)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text, waits for the suggestions and taps the city. */
    private void pick(String typed, String city) throws InterruptedException {
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> suggestions = (ArrayAdapter<String>) field.getAdapter();
        int all = suggestions.getCount();
        field.requestFocus();
        field.setText(typed);
        for (int i = 0; i < 300 && suggestions.getCount() == all; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        field.showDropDown(); // see ISDCodesActivityTest
        ListView list = ((ListPopupWindow) getField(field, "mPopup")).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the city up among the filtered suggestions; the click passes that row as both
        // position and id.
        int row = suggestions.getPosition(city);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /**
     * Here the search button is the child at index 2 of toplay, not index 1 as on the ISD screen.
     */
    private void search() {
        ((ViewGroup) a.findViewById(R.id.toplay)).getChildAt(2).performClick();
    }

    @Test
    public void pickedCityShowsCodeAndMarker() throws Exception {
        chooseCountry(1);
        pick("Kara", "Karachi");
        search();
        // A city result uses zoom 10, against 3 for a country.
        ISDCodesActivityTest.assertShownAndMarked(a, "Karachi", "021", 24.8, 67.0, 10f);
    }

    @Test
    public void eachCountryLoadsItsOwnCityFile() {
        // India loads at start; then Pakistan, USA, UK and India again, each replacing the list.
        String[] first = {"Delhi", "Karachi", "New York", "London", "Delhi"};
        int[] count = {43, 35, 40, 34, 43};
        for (int i = 0; i < 5; i++) {
            // i % 4 gives rows 0, 1, 2, 3, 0, matching the five expected first cities and counts.
            chooseCountry(i % 4);
            assertEquals(first[i], field.getAdapter().getItem(0));
            assertEquals(count[i], field.getAdapter().getCount());
        }
    }

    @Test
    public void searchWithoutPickedCityOrWithEditedText() throws Exception {
        // With no city picked, search only toasts.
        search();
        assertEquals("Please select a city name", ShadowToast.getTextOfLatestToast());
        pick("Delh", "Delhi");
        chooseCountry(1); // clears the text but keeps Delhi picked
        // Lahore is typed, not picked, and the geocoder shadow does not know it, yet its name is
        // still shown.
        field.setText("Lahore");
        search();
        assertEquals("Lahore", ((TextView) a.findViewById(R.id.conNameTv)).getText().toString());
        chooseCountry(3);
        pick("Manc", "Manchester");
        field.setText("Gotham"); // edited after the pick
        search();
        // The rejected search leaves the earlier Lahore result on screen.
        assertEquals("Please Enter a valid City name", ShadowToast.getTextOfLatestToast());
        assertEquals("Lahore", ((TextView) a.findViewById(R.id.conNameTv)).getText().toString());
    }
}
