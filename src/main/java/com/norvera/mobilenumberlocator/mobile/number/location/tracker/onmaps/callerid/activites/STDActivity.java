/*
 * Shows city STD codes for a chosen country. A spinner lists the four countries from countryNames,
 * and onCountrySelected maps the chosen position to a city asset. loadCityFile parses that asset
 * with Gson into cities, appends each cityName to names and rebuilds the autocomplete adapter
 * through setupSearch. Picking a suggestion sets selectedName. searchCodeClicked requires it,
 * matches the typed text against cities, shows the city and code, then geocodes the city and marks
 * it at zoom 10. An interstitial loaded in onCreate is shown on back press and released in
 * onDestroy.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.city.City;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.city.CityResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class STDActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Positions 0 to 3 follow the order in countryNames and the branches in onCountrySelected.
     */
    Spinner countrySpinner;
    /**
     * Uses isAdLoaded, a dismissal callback and destroy; it is released in onDestroy.
     */
    private InterstitialAd interstitialAd;
    LinearLayout resultLayout;
    TextView codeView;
    TextView contactNameView;
    String logTag = "qwe";
    AutoCompleteTextView searchField;
    ArrayAdapter<String> adapter;
    List<String> names;
    boolean expanded;
    LinearLayout topLayout;
    RelativeLayout bottomLayout;
    ImageView expandIcon;
    private View divider;
    /**
     * Cities of the country currently selected; created empty in onCreate because loadCityFile
     * calls size() on it.
     */
    List<City> cities;

    private GoogleMap map;
    private NativeBannerAd nativeBannerAd;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
    }

    /**
     * Once a suggestion is picked, selectedName stays non-null for the rest of the activity,
     * because no code here resets it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            String item = (String) parent.getItemAtPosition(position);
            selectedName = item;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

        }
    };
    String selectedName;
    LatLng location;

    /**
     * Reads the asset into a buffer sized by available(), decodes it as UTF-8 and parses it into
     * CityResponse. It then points cities at the parsed citylist and appends each cityName to
     * names. The caller must clear names first, or the new cities are added after the old ones.
     */
    void loadCityFile(String file) {

        if (cities.size() > 0) {
            cities.clear();


        }
        String json = null;
        try {
            InputStream is = getAssets().open(file);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();

        }

        CityResponse response = new Gson().fromJson(json, CityResponse.class);

        cities = response.citylist;
        for (int i = 0; i < cities.size(); i++) {
            names.add(cities.get(i).cityName);
        }

        // Rebuilds the adapter so suggestions reflect the refreshed names.
        setupSearch();

    }

    /**
     * Example: position 2 clears names and loads usacities.json. A position above 3 only empties
     * names, so suggestions vanish while cities keeps the previous country.
     */
    public void onCountrySelected(int pos) {
        names.clear();
        if (pos == 0) {
            names.clear();

            loadCityFile("india.json");

        } else if (pos == 1) {
            names.clear();

            loadCityFile("pakistan.json");

        } else if (pos == 2) {
            names.clear();

            loadCityFile("usacities.json");

        } else if (pos == 3) {
            names.clear();

            loadCityFile("uk.json");

        }
    }

    public void expendClicked(View view) {

        if (expanded) {
            expanded = false;
            expandIcon.setImageResource(R.drawable.out);
            topLayout.setVisibility(View.VISIBLE);

        } else {
            expanded = true;
            expandIcon.setImageResource(R.drawable.in);
            topLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Order must stay aligned with onCountrySelected, e.g. "UK" at index 3 loads uk.json.
     */
    public ArrayList<String> countryNames() {
        ArrayList<String> countries = new ArrayList<>();

        countries.add("India");
        countries.add("Pakistan");
        countries.add("USA");
        countries.add("UK");
        return countries;
    }

    /**
     * Creates a new adapter over the same names list on each call; suggestions start after one
     * typed character.
     */
    void setupSearch() {

        adapter = new ArrayAdapter<String>(STDActivity.this,
                android.R.layout.select_dialog_item, names);
        searchField.setThreshold(1);
        searchField.setAdapter(adapter);
        searchField.setOnItemClickListener(itemClickListener);

    }

    protected void loadNativeAd() {

        nativeBannerAd = new NativeBannerAd(this, getString(R.string.facebook_native_banner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Reveals vv_up3 and renders the banner into ad_container_fb3; any exception is
                // swallowed so ad layout cannot end the activity.
                try {
                    findViewById(R.id.vv_up3).setVisibility(View.VISIBLE);
                    // Inflate Native Ad into Container
                    View adView = NativeBannerAdView.render(STDActivity.this, nativeBannerAd,
                            NativeBannerAdView.Type.HEIGHT_100);
                    LinearLayout nativeAdContainer = findViewById(R.id.ad_container_fb3);
                    if (nativeAdContainer != null)
                        nativeAdContainer.addView(adView);

                } catch (Exception r) {

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // A loaded ad is shown and leaving waits for its dismissal; otherwise HomeActivity starts
        // at once and this screen finishes.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Intent intent = new Intent(STDActivity.this, HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.rightin1, R.anim.rightout1);
            finish();
        }
        // A new listener is attached on each back press, replacing the previous one.
        interstitialAd.setAdListener(new AbstractAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Intent intent = new Intent(STDActivity.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.rightin1, R.anim.rightout1);
                finish();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
        setContentView(R.layout.activity_std);
        topLayout = findViewById(R.id.toplay);
        bottomLayout = findViewById(R.id.btmlay);
        expandIcon = findViewById(R.id.inout);
        expanded = false;
        resultLayout = findViewById(R.id.isdcodedata);
        names = new ArrayList<>();
        countrySpinner = findViewById(R.id.contries);
        divider = findViewById(R.id.div4);
        // Both lists must exist before the spinner's first selection triggers loadCityFile.
        cities = new ArrayList<>();

        loadNativeAd();


        // The ad is loaded right away so it may be ready by the first back press.
        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstatial));
        interstitialAd.loadAd();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        searchField = findViewById(R.id.autoCompleteTextView);


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item,countryNames());
        countrySpinner.setAdapter(dataAdapter);


        // Each selection reloads the city list; the spinner also reports its initial selection, so
        // the first country's cities load without user action.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Log.v("qwe", "" + position);
                onCountrySelected(position);
                // Clears the field so a city from the previous country is not left in place.
                searchField.setText("");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        codeView = findViewById(R.id.codetv);
        contactNameView = findViewById(R.id.conNameTv);


    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Needs a picked suggestion and non-empty text. The lookup uses the trimmed typed text,
     * matched case-insensitively against the current country's cities.
     */
    public void searchCodeClicked(View view) {
        // Example: after a pick, "Lahore " is trimmed to "Lahore" and matches a stored "lahore"
        // because case is ignored.
        if (selectedName != null && !searchField.getText().toString().equals("")) {
            String typedName = searchField.getText().toString().trim();

            boolean cityNotFound = true;
            // No break: every matching city updates the views, so the last match shows, and any
            // match clears cityNotFound.
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).cityName.trim().equalsIgnoreCase(typedName)) {
                    resultLayout.setVisibility(View.VISIBLE);
                    contactNameView.setText(cities.get(i).cityName);
                    codeView.setText(cities.get(i).code);
                    cityNotFound = false;
                }
            }
            // With no match the map is untouched, so any earlier marker stays.
            if(cityNotFound){
                Toast.makeText(STDActivity.this, "Please Enter a valid City name", Toast.LENGTH_SHORT).show();

            }else {
                // The map step runs only when a geocoder backend exists and the map has arrived.
                // Its IOException is dropped, and the shown code stays in place.
                if (Geocoder.isPresent() && map != null) {
                    try {
                        map.clear();
                        Geocoder gc = new Geocoder(this);
                        // Asks for up to five candidate addresses for the city name.
                        List<Address> addresses = gc.getFromLocationName(typedName, 5); // get the found Address Objects

                        List<LatLng> ll = new ArrayList<LatLng>(addresses.size()); // A list to save the coordinates if they are available
                        for (Address a : addresses) {
                            if (a.hasLatitude() && a.hasLongitude()) {
                                ll.add(new LatLng(a.getLatitude(), a.getLongitude()));
                            }
                        }

                        if (!ll.isEmpty()) {
                            // Only the first address with both coordinates becomes the marker;
                            // with none, the cleared map stays empty.
                            this.location = ll.get(0);
                            com.google.android.gms.maps.model.MarkerOptions options = new com.google.android.gms.maps.model.MarkerOptions()
                                    .position(ll.get(0));
                            map.addMarker(options);
                            // Zoom 10 frames a city, closer than the country-level view on the ISD
                            // screen.
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll.get(0), 10f));
                        }
                    } catch (IOException ex) {
                    }
                }

            }

        }else {
            // Shown when no suggestion has been picked yet or the field is empty.
            Toast.makeText(STDActivity.this, "Please select a city name", Toast.LENGTH_SHORT).show();

        }


    }

}
