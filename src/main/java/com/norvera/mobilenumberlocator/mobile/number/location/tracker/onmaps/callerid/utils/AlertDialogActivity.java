/*
 * Shows a caller-details dialog for one phone number, taken from the launching intent's "num" and
 * "halfnum" extras, plus a key read from the "Flash" preferences. onCreate binds the views. It
 * then calls lookupContact, which fills the name and photo from device contacts and then calls
 * showCarrier. getCountryName sets the location label. The block and flash toggles are restored
 * from the local database. Button handlers call, text, save, block or flag the number for flash.
 * viewClicked queries Firebase for a user with this phone and opens UserLocationActivity, passing
 * either that user's stored location or describeNumber's summary.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites.UserLocationActivity;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.contacts.ViewContactsFragment;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.AppDatabase;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.UserFlash;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.UserNumber;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.Country;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.CountryResponse;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.LocationData;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier.Carrier;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier.PakistanCarrierList;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network.CityInfo;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network.NetworkList;
import com.makeramen.roundedimageview.RoundedImageView;

import github.nisrulz.lantern.Lantern;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlertDialogActivity extends Activity {

    /**
     * Reads isdcodes.json from assets and parses it with Gson into CountryResponse. It returns the
     * name of the first entry whose trimmed dial code equals "+" plus the argument, ignoring case,
     * so "44" matches an entry "+44". It returns "Unknown" when no entry matches.
     */
    public static String getCountryNameByDialCode(String dialcode, Activity mContext) {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open("isdcodes.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Gson gson = new Gson();
        CountryResponse restoredData = gson.fromJson(json, CountryResponse.class);

        List<Country> countriesList = restoredData.name;

        for (int x = 0; x < countriesList.size(); x++) {
            if (countriesList.get(x).dialCode.trim().equalsIgnoreCase("+" + dialcode)) {
                return countriesList.get(x).name;
            }
        }
        return "Unknown";
    }

    /**
     * Reads and parses the same asset as getCountryNameByDialCode, but compares each entry's
     * trimmed code field with the argument, ignoring case, so "pk" and "PK" find the same entry;
     * it returns "Unknown" when none matches.
     */
    public static String getCountryNameByCode(String code, Activity mContext) {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open("isdcodes.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Gson gson = new Gson();
        CountryResponse restoredData = gson.fromJson(json, CountryResponse.class);

        List<Country> countriesList = restoredData.name;

        for (int x = 0; x < countriesList.size(); x++) {
            if (countriesList.get(x).code.trim().equalsIgnoreCase(code)) {
                return countriesList.get(x).name;
            }
        }
        return "Unknown";
    }

    TextView numberView, nameView, networkView, locationView;
    ToggleButton flashToggle, blockToggle;
    ProgressDialog progressDialog;
    RoundedImageView callerImage;
    String photoUri, phoneNumber;
    /**
     * partialNumber comes from the "halfnum" extra and is both the text searched for in contact
     * numbers and the source of the Pakistani carrier prefix. realNumber comes from the "realNum"
     * preference and is the key for the block and flash tables.
     */
    String partialNumber, realNumber;
    /**
     * Starts empty, so the no-match intent in queryUserLocation sends "" when no contact name was
     * found.
     */
    String callerName = "";
    private Lantern torch;
    private AppDatabase database;
    SharedPreferences prefs;
    TextView flashLabel, blockLabel;
    /**
     * Set in onCreate from the SIM country and passed to libphonenumber as the default region for
     * numbers written without a leading "+".
     */
    String regionCode = "";

    /**
     * Scans every phone row in the contacts provider and stops at the first row that meets two
     * tests. Its raw number must be longer than 8 characters, and that number with spaces removed
     * must contain partialNumber with spaces removed. That row's photo and non-blank display name
     * go into the image and name views and into photoUri and callerName. For example, "300
     * 1234567" becomes "3001234567" and matches a contact "+92 300 1234567". showCarrier runs
     * afterwards whether or not a row matched.
     */
    private void lookupContact() {

        // This local shadows the phoneNumber field, so the field keeps the number from the intent.
        String phoneNumber = null;
        Cursor contactRefCur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (contactRefCur != null && contactRefCur.moveToNext()) {
            String displayName = contactRefCur.getString(contactRefCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            phoneNumber = contactRefCur.getString(contactRefCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String photo = contactRefCur.getString(contactRefCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));


            String nn = partialNumber.trim();
            String num = stripSpaces(phoneNumber);
            Log.v("uuu", num);
            nn = nn.replaceAll(" ", "");

            if ((phoneNumber.length() > 8) && (num.contains(nn))) {
                if (photo != null) {
                    callerImage.setImageURI(Uri.parse(photo));
                    photoUri = photo;
                }

                if (displayName != null && displayName.trim().length() > 0) {
                    nameView.setText(displayName);
                    callerName = displayName;
                }
                break;
            }
        }
        if (contactRefCur != null) {
            contactRefCur.close();
        }
        showCarrier();
    }


    /**
     * From KitKat on, a plain-text ACTION_SEND intent carries the number as "address". Below
     * KitKat, the older ACTION_VIEW intent with the mms-sms MIME type is used instead, with a
     * fixed "message" body.
     */
    private void openSmsApp() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // At least KitKat
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra("address", phoneNumber);
            if (defaultSmsPackageName != null)// Can be null in case that there is no default, then the user would be able to choose
            // any app that support this intent.
            {
                sendIntent.setPackage(defaultSmsPackageName);
            }
            startActivity(sendIntent);

        } else
        {
            Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("address", phoneNumber);
            smsIntent.putExtra("sms_body", "message");
            startActivity(smsIntent);
        }

    }


    /**
     * The block list is keyed by realNumber from preferences, not by the displayed phoneNumber, so
     * toggling here matches the lookups done in onCreate. Each number gets its own row id, so
     * blocking one number does not replace another.
     */
    public void BlockNumber(View view) {

        // isChecked is read after the tap has flipped the toggle, so a checked toggle means the
        // user has just turned blocking on.
        if (blockToggle.isChecked()) {
            UserNumber num = new UserNumber();
            num.id = realNumber.hashCode();
            num.number = realNumber;

            Date date = Calendar.getInstance().getTime();

            // Formats the date as day, abbreviated month name and four-digit year, using the
            // default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            String todayAsString = dateFormat.format(date);
            num.timestamp = todayAsString;

            database.getNumberDao().insert(num);
            Toast.makeText(this, "Number added to block list", Toast.LENGTH_SHORT).show();
        } else if (!blockToggle.isChecked()) {
            // The delete builds a row with the same hashCode id and number that the insert used,
            // so it describes the stored row.
            UserNumber num = new UserNumber();
            num.id = realNumber.hashCode();
            num.number = realNumber;
            database.getNumberDao().delete(num);
            Toast.makeText(this, "Number removed from block list", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The call is placed only when CALL_PHONE is already granted; otherwise the tap does nothing,
     * because no permission request is made here.
     */
    public void CallNumber(View view) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        Log.d("TESTTag", "CallNumber: " + phoneNumber);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }

    }

    /**
     * When checked, saves a flash row keyed by realNumber.hashCode() and pulses the torch as a
     * preview; a Handler switches it off 3000 ms later. When unchecked, the row is deleted by
     * number rather than by id.
     */
    public void FlashClicked(View view) {
        if (flashToggle.isChecked()) {
            UserFlash flash = new UserFlash();
            flash.id = realNumber.hashCode();
            flash.number = realNumber;
            Log.d("TestNumber", "FlashClicked: " + realNumber);
            database.getFlashDao().insert(flash);

            torch.alwaysOnDisplay(true).enableTorchMode(true).pulse(true);

            // A Handler created here posts to the current thread's looper, so on the UI thread the
            // torch-off runnable runs there three seconds later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    torch.alwaysOnDisplay(false).enableTorchMode(false).pulse(false);
                }
            }, 3000);

            Toast.makeText(this, "Flash added to number", Toast.LENGTH_SHORT).show();
        } else if (!flashToggle.isChecked()) {
            UserFlash flash = new UserFlash();
            flash.number = realNumber;
            Log.d("Teest", phoneNumber);
            database.getFlashDao().deleteByNumber(realNumber);
            Toast.makeText(this, "Flash removed from number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the contact editor prefilled with phoneNumber only when isInContacts finds no match;
     * if the number is already saved, the tap does nothing.
     */
    public void SaveNumber(View view) {
        if (!isInContacts(this, phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            startActivity(intent);
        }
    }

    public void SendSMS(View view) {
        openSmsApp();
    }


    /**
     * Removes only space characters and keeps everything else, such as "+", "-" or tabs, so "+92
     * 300" becomes "+92300".
     */
    public String stripSpaces(String s) {
        String k = "";
        for (int i = 0; i <= s.length() - 1; i++)
            if (s.charAt(i) != ' ')
                k += s.charAt(i);
        return k;
    }

    public void queryUserLocation() {

        // Runs a one-shot read of /users ordered by the "phone" child and filtered by equality
        // with phoneNumber. It is an exact string match, so the number must be written exactly as
        // it is stored.
        Query query = FirebaseDatabase.getInstance().getReference().child("/users").orderByChild("phone").equalTo(phoneNumber);
        Log.v("qwe", phoneNumber);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            // These listener fields are overwritten for each matching child, so when several users
            // match, the last one iterated supplies the values.
            int childrenCount = 0;
            String phone = "";
            String lat = "";
            String lng = "";
            String username = "";
            String date = "";

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Stays 0 when the snapshot has no children, which selects the no-match branch
                    // below.
                    childrenCount = (int) dataSnapshot.getChildrenCount();
                    LocationData locationData = postSnapshot.getValue(LocationData.class);
                    date = locationData.date;
                    phone = locationData.phone;
                    username = locationData.username;
                    lat = locationData.lat;
                    lng = locationData.lng;
                }
                // No matching user: show only the basic details of the number.
                if (childrenCount < 1) {
                    // Both branches set the shared request counter and the preference, dismiss the
                    // progress dialog, start UserLocationActivity and finish, so this dialog is
                    // not left behind it. Here the intent carries the contact details,
                    // partialNumber and describeNumber's "place+carrier" text.
                    CommonUtils.requestCount = 13;
                    PrefsHelper.putString(AlertDialogActivity.this, "0", "1");
                    Intent intent = new Intent(AlertDialogActivity.this, UserLocationActivity.class);
                    intent.putExtra("name", callerName);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("img", photoUri);
                    intent.putExtra("onlyNumber", partialNumber);
                    intent.putExtra("callerDeatails", "3");
                    intent.putExtra("locationn", describeNumber(phoneNumber));
                    progressDialog.dismiss();
                    startActivity(intent);
                    finish();


                } else { // we are displaying actually the location of user.
                    // In this branch the intent carries the stored user's name, date and
                    // coordinates, with the national number parsed from phoneNumber.
                    CommonUtils.requestCount = 1;
                    PrefsHelper.putString(AlertDialogActivity.this, "0", "1");
                    Intent intent = new Intent(AlertDialogActivity.this, UserLocationActivity.class);
                    intent.putExtra("name", username);
                    intent.putExtra("date", date);
                    intent.putExtra("phone", phone);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("concode", "");
                    intent.putExtra("callerDeatails", "3");
                    intent.putExtra("onlyNumber", getNationalNumber(phoneNumber));
                    Log.v("was", "dddsdsdsdsd");
                    progressDialog.dismiss();
                    startActivity(intent);
                    finish();

                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressDialog.dismiss();
                Toast.makeText(AlertDialogActivity.this, "Unable to connect..", Toast.LENGTH_SHORT).show();
            }


        });

    }

    /**
     * Queries PhoneLookup's filter URI with the encoded number, so the provider's number matching
     * decides a match rather than an exact text compare. It returns true when at least one row
     * comes back, and false for a null number. The finally block closes the cursor on both return
     * paths.
     */
    public boolean isInContacts(Activity c, String phoneNumber) {
        if (phoneNumber != null) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            String[] projection = new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.DISPLAY_NAME};

            Cursor cursor = c.getContentResolver().query(uri, projection, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    return true;
                } else {
                    return false;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Parses with regionCode as the default region and returns "place+carrier" text chosen by the
     * country calling code. Code 92 gives "Karachi+" plus getPakistanCarrier's result for the
     * national number. Code 91 defers to getIndianNetworkInfo. Codes 1 and 44 give fixed strings.
     * Any other code gives the country name plus "+Unknown", and a parse failure gives "". For
     * example, "+923001234567" has code 92 and national number 3001234567, so the carrier is
     * looked up under "0300".
     */
    public String describeNumber(String number) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, regionCode);
            String code = "" + phoneNumber.getCountryCode();
            long nationalNumber = phoneNumber.getNationalNumber();

            if (code.equals("92")) {

                String carrier = getPakistanCarrier("" + nationalNumber);
                return "Karachi+" + carrier;

            } else if (code.equals("91")) {

                String carrier = getIndianNetworkInfo("" + nationalNumber);
                Log.v("qwe", carrier);
                return carrier;
            } else if (code.equals("1")) {

                return "New York+T-Mobile USA";

            } else if (code.equals("44")) {

                return "London+Tesco Mobile";


            }
            Log.v("code", "code " + code);
            Log.v("code", "national number " + nationalNumber);
            return ViewContactsFragment.getCountryName(code, this) + "+Unknown";


        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.v("code", "False" + number);
            return "";
        }
    }

    /**
     * Takes the first three characters of partialNumber, prefixes "0", and sets networkView to the
     * carrier of each matching entry in paknetwork.json. The loop does not break, so the last
     * match wins, and no match leaves the view unchanged.
     */
    void showCarrier() {

        List<Carrier> carriersList;
        String json;
        try {
            InputStream is = this.getAssets().open("paknetwork.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            Gson gson = new Gson();
            PakistanCarrierList restoredData = gson.fromJson(json, PakistanCarrierList.class);

            carriersList = restoredData.pakcerrier;
            String code = partialNumber.toString();
            String partialCode = TextUtils.substring(code, 0, 3);
            for (int x = 0; x < carriersList.size(); x++) {
                Log.v("lll", carriersList.get(x).cerrierCode);
                if (carriersList.get(x).cerrierCode.equals("0" + partialCode)) {
                    String carrier = carriersList.get(x).carrier;
                    networkView.setText(carrier);
                }
            }


        } catch (IOException ex) {

            ex.printStackTrace();
            return;
        }

    }

    /**
     * Matches the first four digits of the national number against each entry's codeName, so
     * "9876543210" looks up "9876". Numbers of four digits or fewer keep partialCode as "", which
     * matches only an entry whose codeName is empty. A match returns the state and operator names
     * mapped through CommonUtils, joined by "+". It returns "Unknown+Unknown" when nothing matches
     * or the asset can't be read.
     */
    public String getIndianNetworkInfo(String number) {
        List<CityInfo> cities;
        String json;
        try {
            InputStream is = this.getAssets().open("indiannetworkinfo.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            Gson gson = new Gson();
            NetworkList restoredData = gson.fromJson(json, NetworkList.class);

            cities = restoredData.networks;
            String partialCode = "";
            if (number.length() > 4) {
                partialCode = TextUtils.substring(number, 0, 4);
            }
            for (int x = 0; x < cities.size(); x++) {
                Log.v("lll", cities.get(x).codeName);
                if (cities.get(x).codeName.equals(partialCode)) {
                    String carrier = cities.get(x).networkName;
                    String city = cities.get(x).cityName;

                    String state = CommonUtils.getStateName(this, city);
                    String operatorName = CommonUtils.getOperatorName(this, carrier);
                    return state + "+" + operatorName;
                }
            }


        } catch (IOException ex) {

            ex.printStackTrace();
        }
        return "Unknown+Unknown";
    }

    /**
     * Uses the same table and "0" plus three-digit prefix as showCarrier, but returns the first
     * match. Numbers shorter than 3 digits give "Carrier unavailable.", and no match or a read
     * failure gives "Carrier Unknown".
     */
    String getPakistanCarrier(String number) {
        if (number.length() >= 3) {
            List<Carrier> carriersList;
            String json;
            try {
                InputStream is = this.getAssets().open("paknetwork.json");

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");
                Gson gson = new Gson();
                PakistanCarrierList restoredData = gson.fromJson(json, PakistanCarrierList.class);

                carriersList = restoredData.pakcerrier;
                String partialCode = TextUtils.substring(number, 0, 3);
                for (int x = 0; x < carriersList.size(); x++) {
                    Log.v("lll", carriersList.get(x).cerrierCode);
                    if (carriersList.get(x).cerrierCode.equals("0" + partialCode)) {
                        return carriersList.get(x).carrier;
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return "Carrier Unknown";
        } else {
            return "Carrier unavailable.";
        }

    }

    public void dummyClicked(View view) {

    }

    /**
     * Returns only the national significant number as digits, dropping the country code and
     * formatting, so "+44 20 7946 0000" gives "2079460000". A parse failure returns "".
     */
    public String getNationalNumber(String number) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {

            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, regionCode);
            return "" + phoneNumber.getNationalNumber();

        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            return "";
        }
    }


    /**
     * Tapping the area around the dialog content closes the activity.
     */
    public void emptyareaClicked(View view) {
        finish();
    }

    /**
     * Without a "+", the country comes from the SIM region through getCountryNameByCode. With one,
     * the parsed calling code is looked up through getCountryNameByDialCode. A parse failure gives
     * "Unknown".
     */
    public String getCountryName(String number) {
        if (!number.contains("+")) {
            return getCountryNameByCode(regionCode, this);
        } else {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            try {
                Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, regionCode);
                String code = "" + phoneNumber.getCountryCode();

                Log.v("code", "code " + code);

                return getCountryNameByDialCode(code, this);
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
                Log.v("qwe", "False" + number);
                Log.v("qwe", "False" + e.toString());
                return "Unknown";
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_dialog_3);
        // regionCode must be set before lookupContact and getCountryName parse numbers, and the
        // views must be bound before lookupContact writes to them.
        regionCode = CommonUtils.getSimCountryCode(this);

        torch = new Lantern(this).checkAndRequestSystemPermission();
        torch.initTorch();
        prefs = getSharedPreferences("Flash", MODE_PRIVATE);
        database = AppDatabase.getFlashDatabase(getApplicationContext());
        blockToggle = findViewById(R.id.Block);
        flashToggle = findViewById(R.id.Flash);
        flashLabel = findViewById(R.id.textViewFlash);
        blockLabel = findViewById(R.id.textViewBlock);

        // getExtras() is dereferenced directly, so the launching intent must supply the extras.
        phoneNumber = getIntent().getExtras().getString("num");
        partialNumber = getIntent().getExtras().getString("halfnum");
        realNumber = prefs.getString("realNum", "");
        Log.d("TestNum", "onCreate: asdasd" + " " + realNumber);
        callerImage = findViewById(R.id.img2);
        locationView = findViewById(R.id.locationTextView);
        numberView = findViewById(R.id.numberr);
        nameView = findViewById(R.id.name);
        networkView = findViewById(R.id.networkname);


        numberView.setText(phoneNumber);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Searching");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        lookupContact();
        locationView.setText(getCountryName(phoneNumber));

        // Leaves the toggle checked only if some row's trimmed number equals the trimmed
        // realNumber; the break stops later rows from unchecking it. An empty table leaves the
        // toggle in its layout default.
        for (UserFlash num : database.getFlashDao().getAll()) {
            if (num.number.trim().equals(realNumber.trim())) {
                Log.d("Teest", "onCreate: " + num.number.trim() + phoneNumber.trim() + realNumber.trim());
                flashToggle.setChecked(true);
                break;
            } else if (!num.number.trim().equals(realNumber.trim())) {
                flashToggle.setChecked(false);
            }

        }

        // Restores the block toggle by the same first-match rule used for flash.
        for (UserNumber num : database.getNumberDao().getAll()) {
            if (num.number.trim().equals(realNumber.trim())) {
                Log.d("Teest", "onCreate: " + num.number.trim() + phoneNumber.trim());
                blockToggle.setChecked(true);
                break;
            } else if (!num.number.trim().equals(realNumber.trim())) {
                blockToggle.setChecked(false);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the torch before the activity is torn down.
        torch.cleanup();
        super.onDestroy();
    }


    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code 100 branch retries initTorch after a permission result and shows a
        // toast when it still fails; other request codes are ignored.
        switch (requestCode) {
            case 100: {
                if (!torch.initTorch()) {
                    Toast.makeText(this, "Camera Permission Denied!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * The progress dialog is not cancelable, so it stays up until one of the listener callbacks in
     * queryUserLocation dismisses it.
     */
    public void viewClicked(View view) {
        progressDialog.show();
        queryUserLocation();
    }
}
