/*
 * Shows a country dial-code lookup screen with a map. onCreate parses the isdcodes.json asset with
 * Gson into isdCodes, copies each country name into names, and feeds that list to an autocomplete
 * field. The map arrives later through onMapReady. searchCodeClicked checks the typed text against
 * names and parses the asset again. It then shows the matching name and dial code, geocodes the
 * name and drops a marker at zoom 3. A native banner ad and an interstitial are requested on
 * create, and back navigation goes to HomeActivity either directly or after the interstitial is
 * closed.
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
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.CountryResponse;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.Country;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ISDCodesActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs; searchCodeClicked checks it before any map call, so a search
     * made before the map arrives still shows the code.
     */
    private GoogleMap map;
    /**
     * Parsed country entries, same order as names; each search replaces this with a fresh parse of
     * the asset.
     */
    List<Country> isdCodes;
    LinearLayout resultLayout;
    TextView codeView;
    TextView contactNameView;
    InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
    }

    String logTag = "qwe";
    AutoCompleteTextView searchField;
    ArrayAdapter<String> adapter;
    /**
     * Backing list of the autocomplete adapter, filled once by loadIsdCodes; searchCodeClicked
     * also tests typed text against it.
     */
    List<String> names;
    View divider;
    /**
     * False while the top layout is visible, true while it is hidden.
     */
    boolean expanded;
    LinearLayout topLayout;
    RelativeLayout bottomLayout;
    ImageView expandIcon;

    /**
     * Flips between two states: from the start (false) a tap sets true, shows the "in" icon and
     * hides topLayout, and the next tap restores both.
     */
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
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and parses
     * it into CountryResponse, whose name field holds the country list. Each entry's name is then
     * appended to names, which must already exist.
     */
    void loadIsdCodes() {
        String json = null;
        try {
            InputStream is = getAssets().open("isdcodes.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();

        }
        CountryResponse response = new Gson().fromJson(json, CountryResponse.class);

        isdCodes = response.name;
        for (int i = 0; i < isdCodes.size(); i++) {
            names.add(isdCodes.get(i).name);
        }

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

            // Reveals vv_up2, renders the banner at the 100-pixel height variant into
            // ad_container_fb2, and swallows any exception so an ad layout problem cannot end the
            // activity.
            @Override
            public void onAdLoaded(Ad ad) {
                try {
                        findViewById(R.id.vv_up2).setVisibility(View.VISIBLE);



                    // Inflate Native Ad into Container
                    View adView = NativeBannerAdView.render(ISDCodesActivity.this, nativeBannerAd,
                            NativeBannerAdView.Type.HEIGHT_100);
                    LinearLayout nativeAdContainer = findViewById(
                            R.id.ad_container_fb2);

                    if (nativeAdContainer != null)
                        nativeAdContainer.addView(adView);
                } catch (Exception e) {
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

    /**
     * Records the picked suggestion and hides a keyboard that was shown implicitly;
     * searchCodeClicked reads the field text rather than selectedName.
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

    /**
     * Needs the ad unit id set first, which onCreate does before its first call.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // A loaded ad is shown and the activity stays open until the ad's close callback;
        // otherwise the screen goes straight back home.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.rightin1, R.anim.rightout1);
        }


        // A new listener is attached on every back press, replacing the earlier one; it only acts
        // once the shown ad is closed.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Asks for a fresh interstitial before leaving.
                loadInterstitialAd();

                finish();
                Intent intent = new Intent(ISDCodesActivity.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.rightin1, R.anim.rightout1);


            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
        setContentView(R.layout.activity_isdcodes);

        resultLayout = findViewById(R.id.isdcodedata);
        topLayout = findViewById(R.id.toplay);
        bottomLayout = findViewById(R.id.btmlay);
        expandIcon = findViewById(R.id.inout);
        // Must exist before loadIsdCodes runs below, since that method appends to it.
        names = new ArrayList<>();
        expanded = false;
        divider = findViewById(R.id.divISD);

        loadNativeAd();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admoB_intersta));

        loadInterstitialAd();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady fires later on the main thread, so map can still be null during early
        // searches.
        mapFragment.getMapAsync(this);
        loadIsdCodes();

        codeView = findViewById(R.id.codetv);
        contactNameView = findViewById(R.id.conNameTv);

        searchField = findViewById(R.id.autoCompleteTextView);
        // The adapter wraps the already-filled names list, so suggestions cover every parsed
        // country from the start.
        adapter = new ArrayAdapter<String>(ISDCodesActivity.this,
                android.R.layout.select_dialog_item, names);
        // Suggestions appear after the first typed character.
        searchField.setThreshold(1);
        searchField.setAdapter(adapter);
        searchField.setOnItemClickListener(itemClickListener);

    }

    /**
     * First geocoded point of the last search that found coordinates.
     */
    LatLng location;

    /**
     * Runs only when the trimmed typed text equals a known name exactly. The lookup and the
     * geocoding then use that trimmed text, matched case-insensitively.
     */
    public void searchCodeClicked(View view) {
        // names.contains is case-sensitive, so "  India " passes when "India" is stored, but
        // "india" is refused even though the later match ignores case.
        if (searchField.getText().toString() != null && !searchField.getText().toString().equals("") && names.contains(searchField.getText().toString().trim())) {
            String typedName = searchField.getText().toString().trim();

            String json = null;
            try {
                InputStream is = getAssets().open("isdcodes.json");

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");


            } catch (IOException ex) {
                ex.printStackTrace();

            }
            // Only isdCodes is refreshed here; names keeps the list built in onCreate.
            CountryResponse response = new Gson().fromJson(json, CountryResponse.class);

            isdCodes = response.name;

            // The loop has no break, so if several entries match, the last one's name and code
            // remain on screen.
            for (int i = 0; i < isdCodes.size(); i++) {

                if (isdCodes.get(i).name.trim().equalsIgnoreCase(typedName)) {
                    resultLayout.setVisibility(View.VISIBLE);
                    contactNameView.setText(isdCodes.get(i).name);
                    codeView.setText(isdCodes.get(i).dialCode);
                }

            }
            // The map step runs only when a geocoder backend exists and the map has arrived. Its
            // IOException is dropped, and the dial code set above stays visible.
            if (Geocoder.isPresent() && map != null) {
                try {
                    map.clear();
                    Geocoder gc = new Geocoder(this);
                    // Asks for up to five candidate addresses for the country name.
                    List<Address> addresses = gc.getFromLocationName(typedName, 5); // get the found Address Objects

                    List<LatLng> ll = new ArrayList<LatLng>(addresses.size()); // A list to save the coordinates if they are available
                    for (Address a : addresses) {
                        if (a.hasLatitude() && a.hasLongitude()) {
                            ll.add(new LatLng(a.getLatitude(), a.getLongitude()));
                        }
                    }
                    if (!ll.isEmpty()) {
                        // Only the first address that carries both coordinates is used; an empty
                        // result leaves the cleared map with no marker.
                        this.location = ll.get(0);
                        com.google.android.gms.maps.model.MarkerOptions options = new com.google.android.gms.maps.model.MarkerOptions()
                                .position(ll.get(0));
                        map.addMarker(options);
                        // Zoom 3 shows roughly a whole country around the marker.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll.get(0), 3f));
                    }
                } catch (IOException ex) {
                }
            }
        } else {
            // Shown for empty text or a name not in names; any earlier result stays visible.
            Toast.makeText(this, "Please Enter a valid name", Toast.LENGTH_SHORT).show();
        }



    }

}
