/*
 * Runs a phone-number lookup screen that allows a limited number of searches per day. onCreate
 * reads the remaining count and a saved start date from two SharedPreferences files, compares that
 * date with today through checkDayChange, and decides which of two search buttons is active. A
 * valid search lowers the count, checks connectivity, asks for permissions through TedPermission,
 * and then queries Firebase "/users" by phone number. The match, or a location guessed from the
 * country code and bundled JSON assets, is passed to UserLocationActivity. An AdMob interstitial,
 * shown on back press, and a Facebook native banner load alongside.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.LocationData;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier.Carrier;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier.PakistanCarrierList;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network.CityInfo;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network.NetworkList;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.CommonUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.rimoto.intlphoneinput.IntlPhoneInput;

/**
 * Search screen whose state lives partly in fields and partly in the "CounterSearchNumber" and
 * "DayLong" preference files, so a restart restores the remaining count and the day-reset status.
 */
public class SearchNumberActivity extends AppCompatActivity {
    IntlPhoneInput phoneInput;
    Button searchButton;
    InterstitialAd interstitialAd;
    private AdView adView;
    TextView counterText;
    SharedPreferences counterPrefs;
    ProgressDialog progressDialog;
    /**
     * SIM country code, used by getLocationForNumber as the default region when parsing a number
     * that has no international prefix.
     */
    String countryCode = "";
    /**
     * Set in searchNumberClicked before the asynchronous search starts, because the Firebase
     * callback forwards it as the "concode" extra.
     */
    String countryDialCode;
    /**
     * Day of the last start point, stored under "startDate" in dd-MMM-yyyy form.
     */
    private String searchStartDate;
    /**
     * Read from key "true": checkDayChange stores 1 when a day or more has passed and 2 otherwise,
     * and the reset branch in onCreate stores 5.
     */
    private int dayStatus;
    SharedPreferences dayPrefs;
    private NativeBannerAd nativeBannerAd;
    Button searchButtonDuplicate;
    private String logTag = "SearchNumberTest";
    /**
     * Searches left, kept under "counterSearchNumber" and lowered by one for each valid search.
     */
    private int searchCounter;
    /**
     * Replaces the counter in memory when the stored value is negative.
     */
    private static int defaultSearchCount = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
        setContentView(R.layout.activity_search_number);
        countryCode = CommonUtils.getSimCountryCode(this);


        counterPrefs = getSharedPreferences("CounterSearchNumber", MODE_PRIVATE);
        // A first launch with nothing stored starts with 5 searches.
        searchCounter = counterPrefs.getInt("counterSearchNumber", 5);
        searchButton = findViewById(R.id.searchNumber);
        searchButtonDuplicate = findViewById(R.id.searchNumber2);
        phoneInput = findViewById(R.id.phoneInput);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Searching");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        dayPrefs = getSharedPreferences("DayLong", MODE_PRIVATE);
        searchStartDate = dayPrefs.getString("startDate", "");
        // This status is read before checkDayChange runs below, so the reset branch acts on the
        // value from an earlier check; a 1 written by this launch's check is seen on a later
        // creation, such as after recreate().
        dayStatus = dayPrefs.getInt("true", 0);

        interstitialAd = new InterstitialAd(SearchNumberActivity.this);

        interstitialAd.setAdUnitId(getString(R.string.admoB_intersta));

        loadInterstitialAd();
        // Both dates are formatted to day precision and parsed back, so their difference is a
        // whole number of days apart from clock shifts. If no start date has been saved yet,
        // parsing fails with ParseException and the day check is skipped.
        Date searchEndDate = Calendar.getInstance().getTime();
        DateFormat formater1 = new SimpleDateFormat("dd-MMM-yyyy");
        String end = formater1.format(searchEndDate);

        try {
            Date date1 = formater1.parse(searchStartDate);
            Date date2 = formater1.parse(end);
            checkDayChange(date1, date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        counterText = findViewById(R.id.CounterSearchNumber);

        // A pending reset restores the counter to 5, shows the normal search button, and then
        // writes 5 to the status key so the branch does not repeat until checkDayChange writes 1
        // again.
        if (dayStatus == 1) {
            recreate();
            Toast.makeText(SearchNumberActivity.this, "Your counter is reset restart screen", Toast.LENGTH_SHORT).show();

            SharedPreferences trackerPrefs = getSharedPreferences("CounterSearchNumber", MODE_PRIVATE);
            SharedPreferences.Editor editor = trackerPrefs.edit();
            editor.putInt("counterSearchNumber", 5);
            editor.apply();
            defaultSearchCount = 5;
            searchButtonDuplicate.setEnabled(false);
            searchButtonDuplicate.setClickable(false);
            searchButton.setVisibility(View.VISIBLE);
            counterText.setText("5");
            SharedPreferences.Editor editor1 = dayPrefs.edit();
            editor1.putInt("true", 5);
            editor1.apply();

        }

        // Once a reset has run, the label already reads "5" here; otherwise the label still holds
        // its layout text, so the stored counter decides. A zero count hides the normal button and
        // enables the duplicate one, which only shows the out-of-searches dialog.
        if (counterText.getText().toString().trim().equals("0") || searchCounter == 0) {
            searchButtonDuplicate.setEnabled(true);
            searchButtonDuplicate.setClickable(true);
            searchButton.setVisibility(View.INVISIBLE);
            searchButton.setEnabled(false);
            searchButton.setClickable(false);
        } else {
            searchButtonDuplicate.setEnabled(false);
            searchButtonDuplicate.setClickable(false);
            searchButton.setVisibility(View.VISIBLE);

        }

        /*************************native banner (facebook) ************************/

        loadNativeBannerAd();

        // A zero count is shown as "0". A negative count is replaced by defaultSearchCount only in
        // memory and is not written back to preferences.
        if (searchCounter > 0) {
            counterText.setText(String.valueOf(searchCounter));

        } else if (searchCounter < 0)

        {
            searchCounter = defaultSearchCount;
        }
        counterText.setText(String.valueOf(searchCounter));

    }


    /**
     * Requests a fresh interstitial. It is called at startup and again after an ad closes, so a
     * later back press can show one.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void onPause() {
        super.onPause();
    }

    protected void onResume() {

        super.onResume();
    }


    protected void onPostResume() {
        super.onPostResume();


    }

    protected void onStart() {
        super.onStart();
    }

    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * When an ad is ready it is shown, and navigation to HomeActivity waits for the close
     * callback; otherwise the activity finishes and goes home at once. The listener is set after
     * show() on every back press and replaces any earlier one.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
            Intent intent = new Intent(SearchNumberActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                loadInterstitialAd();
                finish();
                Intent intent = new Intent(SearchNumberActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
        });

    }

    /**
     * The counter is lowered and saved before the connectivity check, so an offline attempt still
     * uses up a search. For example, a stored 3 becomes 2.
     */
    public void searchNumberClicked(View view) {
        if (!phoneInput.isValid()) {
            Toast.makeText(this, "Invalid Mobile Number.", Toast.LENGTH_SHORT).show();
        } else {

            final SharedPreferences trackerPrefs = getSharedPreferences("CounterSearchNumber", MODE_PRIVATE);
            int setCountSearchNumber = --searchCounter;
            SharedPreferences.Editor editor = trackerPrefs.edit();
            editor.putInt("counterSearchNumber", setCountSearchNumber);
            editor.apply();

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, hiding it if it is currently showing.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);


            if (CommonUtils.isNetworkAvailable(this)) {

                countryDialCode = phoneInput.getSelectedCountry().getDialCode() + "";
                Log.v("qwe", phoneInput.getNumber() + " " + phoneInput.getSelectedCountry().getDialCode() + "  " + phoneInput.getText() + " " + phoneInput.getPhoneNumber().getNationalNumber());
                // The search itself runs only once permissions are granted, inside
                // requestPermissionsThenSearch.
                requestPermissionsThenSearch();

            } else {

                Toast.makeText(this, "Check your Internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns a "place+carrier" string for dial codes 92, 91, 1 and 44, and an empty string for
     * any other code or a parse failure. For example, a number with country code 92 and national
     * number 3001234567 gives "Karachi+" followed by the carrier that getPakistanCarrier finds for
     * prefix "0300".
     */
    public String getLocationForNumber(String phoneNumberString) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        String location = "";

        try {
            Phonenumber.PhoneNumber phoneNumberProto = phoneNumberUtil.parse(phoneNumberString, countryCode);
            String code = "" + phoneNumberProto.getCountryCode();
            long last = phoneNumberProto.getNationalNumber();
            if (code.equals("92")) {
                location = "Karachi" + "+" + getPakistanCarrier("" + last);

            } else if (code.equals("91")) {
                location = getIndianCircleLocation("" + last);
                Log.v("qwe", location);
            } else if (code.equals("1")) {
                location = "New York" + "+" + "Un Known";
            } else if (code.equals("44")) {
                location = "London" + "+" + "Tesco Mobile";
            } else {
                Log.v("code", "code " + code);
                Log.v("code", "national number " + last);
            }

        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.v("code", "False" + phoneNumberString);
        }

        return location;
    }

    /**
     * Saves today as the start date both when the dialog opens and when OK is pressed.
     * checkDayChange on a later day then sees one or more elapsed days and flags a reset.
     */
    public void searchNumberClickedDuplicate(View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(SearchNumberActivity.this).create();
        Date searchEndDate = Calendar.getInstance().getTime();
        DateFormat formater1 = new SimpleDateFormat("dd-MMM-yyyy");
        String end = formater1.format(searchEndDate);
        SharedPreferences prefs = dayPrefs;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("startDate", end);
        editor.apply();
        alertDialog.setTitle("Out of Searches");
        alertDialog.setMessage("Search counter will automatically reset after 24hrs");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Date searchEndDate = Calendar.getInstance().getTime();
                        DateFormat formater1 = new SimpleDateFormat("dd-MMM-yyyy");
                        String end = formater1.format(searchEndDate);
                        SharedPreferences prefs = dayPrefs;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("startDate", end);
                        editor.apply();
                    }
                });
        alertDialog.show();
    }

    /**
     * Counts whole elapsed days by integer division of the millisecond gap. Two calendar days
     * apart gives 172,800,000 / 86,400,000 = 2, which stores status 1 and moves the start date to
     * today. A same-day gap gives 0 and stores 2.
     */
    public void checkDayChange(Date startDate, Date endDate) {

        long difference = endDate.getTime() - startDate.getTime();
        // 1000 * 3600 * 24 = 86,400,000, which still fits in an int before it is widened to long.
        long daysInMilli = 1000 * 3600 * 24;
        long elapsedDays = difference / daysInMilli;
        difference = difference % daysInMilli;

        if (elapsedDays >= 1) {
            SharedPreferences prefs = dayPrefs;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("true", 1);
            editor.apply();
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String formattedDate = df.format(c);
            prefs = dayPrefs;
            editor = prefs.edit();
            editor.putString("startDate", formattedDate);
            editor.apply();
            searchStartDate = df.format(c);
        } else {
            SharedPreferences prefs = dayPrefs;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("true", 2);
            editor.apply();

        }
    }

    /**
     * Reads the whole "indiannetworkinfo.json" asset and compares the first four digits of the
     * national number with each entry's codeName. The first match returns its state name and
     * operator name, mapped through CommonUtils and joined by "+".
     */
    public String getIndianCircleLocation(String phoneNo) {


        try {
            InputStream is = getAssets().open("indiannetworkinfo.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");
            List<CityInfo> networksList;

            Gson gson = new Gson();
            NetworkList myNetworkList = gson.fromJson(json, NetworkList.class);
            networksList = myNetworkList.networks;
            String subString = "";
            // A number of four or fewer digits leaves the prefix empty, so it matches only an
            // entry whose codeName is empty.
            if (phoneNo.length() > 4) {
                subString = TextUtils.substring(phoneNo, 0, 4);
            }
            int i = 0;
            while (i < networksList.size()) {
                Log.v("lll", networksList.get(i).codeName);
                if (networksList.get(i).codeName.equals(subString)) {
                    return CommonUtils.getStateName(this, networksList.get(i).cityName) + "+" + CommonUtils.getOperatorName(this, networksList.get(i).networkName);
                }
                i++;

            }


        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Reached when no entry matches or the asset cannot be read.
        return "Unknown" + "+" + "Unknown";

    }

    /**
     * Numbers shorter than three digits return a fixed message without opening the asset.
     * Otherwise the first three digits get a leading "0" and are compared with each cerrierCode;
     * for example, "3451234567" is looked up as "0345". With no match the method returns "Carrier
     * Unknown".
     */
    String getPakistanCarrier(String phoneNo) {
        if (phoneNo.length() < 3) {
            return "Carrier unavailable.";
        } else {
            try {
                InputStream is = getAssets().open("paknetwork.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer, "UTF-8");
                List<Carrier> list;


                Gson gson = new Gson();
                PakistanCarrierList
                        myNetworkList = gson.fromJson(json, PakistanCarrierList.class);
                list = myNetworkList.pakcerrier;

                String subString = TextUtils.substring(phoneNo, 0, 3);
                int i = 0;
                while (i < list.size()) {
                    Log.v("lll", list.get(i).cerrierCode);
                    if (list.get(i).cerrierCode.equals("0" + subString)) {
                        return list.get(i).carrier;
                    }
                    i++;

                }


            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return "Carrier Unknown";
        }
    }

    /**
     * Shows the progress dialog and runs a one-shot query on "/users" for children whose "phone"
     * equals the entered number. Both outcomes start UserLocationActivity and finish this screen,
     * with CommonUtils.requestCount set to 12 for no match and to 1 for a match.
     */
    public void searchUserInFirebase() {
        progressDialog.show();

        FirebaseDatabase.getInstance().getReference().child("/users").orderByChild("phone").equalTo(phoneInput.getNumber()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                int size = 0;
                String date = "";
                String lat = "", lng = "";
                String phone = "", name = "";
                // Each match overwrites the previous values, so when several users share the
                // number the last child returned supplies the extras.
                for (DataSnapshot locDataSnapshot : dataSnapshot.getChildren()) {

                    // size is set only inside the loop, so it stays 0 when the query returns no
                    // children.
                    size = (int) dataSnapshot.getChildrenCount();

                    LocationData locationData = locDataSnapshot.getValue(LocationData.class);
                    if (locationData != null) {
                        date = locationData.date;
                    }
                    phone = locationData.phone;
                    name = locationData.username;

                    lat = locationData.lat;
                    lng = locationData.lng;


                }
                // With no match, the activity receives only the number, the dial code and the
                // location guessed by getLocationForNumber.
                if (size < 1) {
                    CommonUtils.requestCount = 12;
                    final Intent intent = new Intent(SearchNumberActivity.this, UserLocationActivity.class);
                    intent.putExtra("phone", phoneInput.getNumber());
                    intent.putExtra("concode", countryDialCode);
                    intent.putExtra("onlyNumber", phoneInput.getPhoneNumber().getNationalNumber() + "");
                    intent.putExtra("locationn", getLocationForNumber(phoneInput.getNumber()));
                    intent.putExtra("callerDeatails", "2");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    CommonUtils.requestCount = 1;
                    Intent intent = new Intent(SearchNumberActivity.this, UserLocationActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("date", date);
                    intent.putExtra("phone", phone);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("concode", countryDialCode);
                    intent.putExtra("onlyNumber", phoneInput.getPhoneNumber().getNationalNumber() + "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("callerDeatails", "2");
                    startActivity(intent);
                    finish();

                }

                progressDialog.dismiss();


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled or failed query the user stays on this screen; the counter has
                // already been lowered.
                progressDialog.dismiss();
                Toast.makeText(SearchNumberActivity.this, "Unable to connect..", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Asks for contacts and network permissions and starts the Firebase search only when they are
     * granted. Denial does nothing here, so no progress dialog appears and no search runs.
     */
    public void requestPermissionsThenSearch() {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                searchUserInFirebase();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        };
        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setRationaleTitle("Permission required")
                .setDeniedTitle("Permission denied")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButtonText("Setting")
                .setPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET)
                .check();
    }

    /**
     * Loads a Facebook native banner and, once it arrives, renders it at 100 dp height into
     * ad_container_fb1 if that container exists. Any exception during rendering is swallowed, so
     * the screen simply shows no banner.
     */
    protected void loadNativeBannerAd() {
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
                // Native ad is loaded and ready to be displayed
                try {

                    View adView = NativeBannerAdView.render(SearchNumberActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                    LinearLayout nativeAdContainer = findViewById(R.id.ad_container_fb1);
                    if (nativeAdContainer != null) {
                        nativeAdContainer.addView(adView);
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad was clicked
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
}
