/*
 * Lists the device's phone contacts with duplicate numbers removed and lets the user filter them.
 * Tapping a contact spends one of a small daily search allowance and looks the number up under
 * "/users" in Firebase Realtime Database. UserLocationActivity then opens with either the stored
 * location or, when nothing is stored, country and carrier text worked out on the device from
 * bundled JSON assets. The allowance and the start of its day window live in the "CounterContact"
 * and "DayLong3" preference files. onCreateView checks for a new day before loadContacts binds the
 * list and its tap handler, which in turn drives searchUserLocation.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.adapters.ContactAdapter;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.Contact;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.Country;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.CountryResponse;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.LocationData;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier.Carrier;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier.PakistanCarrierList;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network.CityInfo;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network.NetworkList;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Expects its host activity to implement ContactsHost and ViewContactsListener. Apart from the
 * static fields, all state is rebuilt each time onCreateView runs.
 */
public class ViewContactsFragment extends Fragment {

    private static final String TAG = "ViewContactsFragment";

    //widgets
    private ListView contactsList;
    private EditText searchInput;
    /**
     * Only one of the two bars is shown at a time: showSearchToolbar shows searchToolbar, and the
     * back arrow restores defaultToolbar.
     */
    private AppBarLayout defaultToolbar, searchToolbar;

    //vars
    private ContactAdapter contactsAdapter;
    /**
     * Both this and host are set in onAttach by casting the activity, and both stay null if that
     * cast fails.
     */
    ViewContactsListener listener;
    ContactsHost host;
    private String defaultImageUrl = "profile.example/images/default.jpg";
    /**
     * Loaded from "counterContact" in onCreateView. A tap stores one less than this value but
     * leaves the field itself as loaded.
     */
    int remainingSearches;
    /**
     * Static, so every instance shares it; each onCreateView overwrites it with the current host
     * activity.
     */
    public static Activity activity;
    private SharedPreferences counterPreferences;
    ProgressDialog progressDialog;

    /**
     * Start of the current counter day, stored as "dd-MMM-yyyy" text under "startDate3". When
     * nothing is stored it is empty, parsing fails, and no day check runs.
     */
    private String startDate;

    SharedPreferences dayPreferences;

    /**
     * Read from "true3": 1 means a reset is due and 2 means none. It is read before
     * updateDailyCounter rewrites that key.
     */
    private int dayStatus;

    /**
     * regionCode is the SIM country code, used as the default region when a number has no leading
     * "+".
     */
    String selectedPhoneNumber = "", regionCode = "";
    Contact selectedContact;
    /**
     * Static, so it outlives instances. It is set to 5 on a reset and to remainingSearches - 1 on
     * each tap, and it is the fallback when the stored count is negative.
     */
    private static int searchCounter = 5;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //prevents cast errors
        try{
            // Both casts sit in one try, so if the first fails the second is skipped and listener
            // stays null too.
            host = (ContactsHost) getActivity();
            listener = (ViewContactsListener) getActivity();
        }catch (ClassCastException e){
            Log.e(TAG, "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewcontacts, container, false);
        // Read before any number is parsed, since extractNationalNumber, getLocationInfo and
        // searchUserLocation all parse with it.
        regionCode = CommonUtils.getSimCountryCode(getActivity());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Searching");
        progressDialog.setMessage("Please Wait...");
        // The dialog cannot be dismissed by the user, so each outcome of searchUserLocation
        // dismisses it in code.
        progressDialog.setCancelable(false);

        defaultToolbar = view.findViewById(R.id.viewContactsToolbar);
        searchToolbar = view.findViewById(R.id.searchToolbar);
        contactsList = view.findViewById(R.id.contactsList);
        searchInput = view.findViewById(R.id.etSearchContacts);
        Log.d(TAG, "onCreateView: started.");
        activity = getActivity();
        dayPreferences = getActivity().getSharedPreferences("DayLong3", Context.MODE_PRIVATE);

        // Empty on first use. Parsing "" then throws ParseException, which is caught below, so
        // neither a reset flag nor a start date gets written on that path.
        startDate = dayPreferences.getString("startDate3", "");
        dayStatus = dayPreferences.getInt("true3", 0);
        java.util.Calendar c2 = Calendar.getInstance();
        java.util.Date date2 = c2.getTime();
        // Formatting today and parsing it back yields midnight, so both dates are at the start of
        // their day and their gap divides into whole days.
        SimpleDateFormat dateformat2 = new SimpleDateFormat("dd-MMM-yyyy");
        final String endDate = dateformat2.format(date2);
        try {
            Date date1;
            date1 = dateformat2.parse(startDate);
            Date date22 = dateformat2.parse(endDate);
            // dayStatus was read above, so a flag of 1 written here is seen only on the next
            // onCreateView. There startDate is today and the check writes 2, but the earlier read
            // still sees 1 and the reset runs once.
            updateDailyCounter(date1, date22);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Refills the allowance to 5 in both the preference file and the static counter, then sets
        // the flag to 2 so the refill is not repeated.
        if (dayStatus == 1) {
            Toast.makeText(getActivity(), "Your counter is reset", Toast.LENGTH_SHORT).show();
            SharedPreferences preferences = getActivity().getSharedPreferences("CounterContact", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("counterContact", 5);
            editor.apply();
            searchCounter = 5;
            SharedPreferences.Editor editor1 = dayPreferences.edit();
            editor1.putInt("true3", 2);
            editor1.apply();
        }
        counterPreferences = getActivity().getSharedPreferences("CounterContact", Context.MODE_PRIVATE);
        // Five searches are assumed when the key has never been written.
        remainingSearches = counterPreferences.getInt("counterContact", 5);
        // A negative count is stored after a tap made with zero searches left. This screen then
        // falls back to the static searchCounter, which is 5 in a fresh process.
        if (remainingSearches < 0) {
            Toast.makeText(getActivity(), "Wait for your counter to reset,your search counter resets after 24hrs", Toast.LENGTH_SHORT).show();
            remainingSearches = searchCounter;
        }
        // Must run after contactsList and searchInput are found, because it attaches the adapter,
        // text watcher and click handler to them.
        loadContacts(getActivity());
        ImageView searchSetting = view.findViewById(R.id.ivSearchIcon);
        searchSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: clicked search icon.");
                // Opens the search bar and raises the keyboard; typing in searchInput then filters
                // through the watcher added in loadContacts.
                showSearchToolbar();
            }
        });

        ImageView backArrow = view.findViewById(R.id.ivBackArrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: clicked back arrow.");
                // Closes the search bar by swapping visibility back and hiding the keyboard for
                // this view's window.
                searchToolbar.setVisibility(View.GONE);
                defaultToolbar.setVisibility(View.VISIBLE);
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reads every phone row from the contacts provider, keeps the first row for each normalized
     * number, sorts by name and binds the result to contactsList. If the query fails or returns no
     * rows, no adapter or listeners are set.
     */
    private void loadContacts(Context context){

        Cursor phones = null;

        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                ContactsContract.CommonDataKinds.Photo.PHOTO_URI};

        try{

            // The contacts provider throws SecurityException when the read-contacts permission is
            // missing. The empty catch leaves phones null, so the list stays empty.
            phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);

        }catch(SecurityException e){

        }

        ArrayList<Contact> contactList = new ArrayList<>();

        if(phones != null){

            Uri resourceUri = Uri.parse("android.resource://"
                    + getResources().getResourcePackageName(R.drawable.phoneimg)
                    + '/' + getResources().getResourceTypeName(R.drawable.phoneimg)
                    + '/' + getResources().getResourceEntryName(R.drawable.phoneimg) );

            try{

                // HashSet.add returns false for a value already present, so later rows repeating a
                // number are skipped. Rows without a normalized number all share null, so only the
                // first of them is kept.
                HashSet<String> normalizedNumbersAlreadyFound = new HashSet<>();
                int indexOfNormalizedNumber = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
                int indexOfDisplayName = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int indexOfDisplayNumber = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int indexOfPhoto = phones.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI);



                while (phones.moveToNext()) {

                    String normalizedNumber = phones.getString(indexOfNormalizedNumber);

                    //get unique phone numbers
                    if(normalizedNumbersAlreadyFound.add(normalizedNumber)){

                        String name = phones.getString(indexOfDisplayName);
                        String phoneNumber = phones.getString(indexOfDisplayNumber);
                        String profilePicUri = phones.getString(indexOfPhoto);

                        //use an empty uri if the user profile pic uri is null
                        if(profilePicUri == null){
                            profilePicUri = "";
                        }

                        String email = "user@mail.example";


                        contactList.add(new Contact(name, phoneNumber, "", email, profilePicUri));

                        // This and the setup below run inside the loop for each new number. The
                        // list is re-sorted and the adapter and handlers rebuilt after every
                        // addition, and the last pass leaves them bound to the full list.
                        Collections.sort(contactList, new Comparator<Contact>() {
                            @Override
                            public int compare(Contact o1, Contact o2) {
                                return compareContacts(o1, o2);
                            }

                            public int compareContacts(Contact o1, Contact o2) {
                                String name1 = o1.getName();
                                String name2 = o2.getName();
                                // Case-insensitive, so for example "alice" and "Bob" sort as alice
                                // then Bob.
                                return name1.compareToIgnoreCase(name2);
                            }
                        });

                        // Built over contactList with an empty string as the last argument, shared
                        // with the click handler below.
                        contactsAdapter = new ContactAdapter(getActivity(), R.layout.layout_contactslistitem, contactList, "");

                        // Each pass adds another watcher to the same field. Every one of them
                        // calls filter on contactsAdapter, which by then refers to the latest
                        // adapter.
                        searchInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Lowercased with the default locale before it goes to the
                                // adapter's filter.
                                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                                contactsAdapter.filter(text);
                            }
                        });

                        //set the contacts adapter to the list view
                        contactsList.setAdapter(contactsAdapter);

                        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // Counter, the static searchCounter and the stored
                                // "counterContact" all become remainingSearches - 1. For example,
                                // with 3 left, 2 is stored; with 0 left, -1 is stored and is
                                // picked up on the next onCreateView.
                                int counter = searchCounter = remainingSearches - 1;
                                SharedPreferences preferences = getActivity().getSharedPreferences("CounterContact", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = preferences.edit();
                                editor1.putInt("counterContact", counter);
                                editor1.apply();
                                // With none left, no search runs. The current day is recorded as
                                // the start of a new window so updateDailyCounter flags a reset
                                // once a day has passed.
                                if (remainingSearches == 0) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Out of Searches");
                                    alertDialog.setMessage("Search counter will automatically reset after 24hrs");

                                    java.util.Calendar c2 = Calendar.getInstance();
                                    java.util.Date date2 = c2.getTime();
                                    SimpleDateFormat dateformat2 = new SimpleDateFormat("dd-MMM-yyyy");
                                    String endDate = dateformat2.format(date2);
                                    // Written as soon as the dialog is built, so the window starts
                                    // even if OK is never pressed.
                                    SharedPreferences.Editor editor2 = dayPreferences.edit();
                                    editor2.putString("startDate3", endDate);
                                    editor2.apply();


                                    // Pressing OK writes the same start date again.
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    java.util.Calendar c2 = Calendar.getInstance();
                                                    java.util.Date date2 = c2.getTime();
                                                    SimpleDateFormat dateformat2 = new SimpleDateFormat("dd-MMM-yyyy");
                                                    String endDate = dateformat2.format(date2);
                                                    SharedPreferences.Editor editor2 = dayPreferences.edit();
                                                    editor2.putString("startDate3", endDate);
                                                    editor2.apply();

                                                }
                                            });
                                    alertDialog.show();


                                } else if (remainingSearches > 0) {

                                    // The position indexes contactList, the sorted list the
                                    // adapter was built from.
                                    selectedPhoneNumber = contactList.get(position).getPhonenumber();
                                    selectedContact = contactList.get(position);
                                    // Needs both selected fields set first, since the lookup and
                                    // the intents it builds read them.
                                    searchUserLocation();
                                }


                            }
                        });

                    }

                }

            }finally{
                // Runs even if reading a row throws, so the cursor is always closed once the query
                // has returned one.
                phones.close();
            }
        }

    }

    private void showSearchToolbar(){
        Log.d(TAG, "toggleToolBarState: toggling AppBarState.");

        // Swaps the default toolbar for the search toolbar and forces the soft keyboard up. The
        // search icon calls this.
        defaultToolbar.setVisibility(View.GONE);
        searchToolbar.setVisibility(View.VISIBLE);
        searchInput.setHint("Find Contacts");

        //pull up the keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the back arrow
        // handler does.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }


    /**
     * Has no methods; it serves only as a cast target in onAttach.
     */
    public interface ViewContactsListener {
    }

    /**
     * Has no methods; like ViewContactsListener, it is only cast to in onAttach.
     */
    public interface ContactsHost{
    }

    /**
     * Extracts the national number from a phone number string.
     *
     * @param number the phone number to parse
     * @return the national number, or an empty string if the number cannot be parsed
     */
    public String extractNationalNumber(String number) {
        // For example, "+44 20 7946 0000" parses to national number 2079460000 and returns
        // "2079460000". A number that fails to parse returns "".
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String nationalNumber = "";
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, regionCode);
            nationalNumber = "" + phoneNumber.getNationalNumber();
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        return nationalNumber;
    }

    // flags a counter reset when a day or more has passed since the stored start date
    public void updateDailyCounter (Date date1,Date date2){
        // Both dates are midnights from onCreateView, so the difference is a whole number of days.
        long difference = date2.getTime() - date1.getTime();

        // 86,400,000 ms per day. For example, a start date two days back gives 172,800,000 /
        // 86,400,000 = 2, which is at least 1, so a reset is flagged.
        long differenceDates = difference / (24 * 60 * 60 * 1000);

        // A gap of one day or more raises the reset flag (1) and restarts the clock from today. A
        // gap of zero writes 2, which onCreateView treats as no reset.
        if (differenceDates >= 1) {
            SharedPreferences.Editor editor = dayPreferences.edit();
            // Only the flag is set here; the refill itself happens in onCreateView when it reads
            // 1.
            editor.putInt("true3", 1);
            editor.apply();
            java.util.Calendar c1 = Calendar.getInstance();
            java.util.Date date1s = c1.getTime();
            final SimpleDateFormat dateformat2 = new SimpleDateFormat("dd-MMM-yyyy");
            String tdate = dateformat2.format(date1s);
            SharedPreferences.Editor editor1 = dayPreferences.edit();
            editor1.putString("startDate3", tdate);
            editor1.apply();
            // Keeps the field in step with the stored start date for the rest of this view's life.
            startDate = dateformat2.format(date1s);
        }
        else {
            SharedPreferences.Editor editor = dayPreferences.edit();
            // Also reached when the start date is later than today, because the difference is then
            // negative.
            editor.putInt("true3", 2);
            editor.apply();
        }

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts a connection that is still being set up as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns "<place>+<network>" text for a number. Country code 92 goes to the Pakistan carrier
     * table, 91 to the Indian network table, and 1 and 44 get fixed places. Any other code gets a
     * country name from isdcodes.json with "Unknown" as the network.
     */
    public String getLocationInfo(String number) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String locationinfo = "";
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, regionCode);
            // The country code is turned into a string, so each branch compares text such as "92",
            // not a number.
            String code = "" + phoneNumber.getCountryCode();
            long nationalNumber = phoneNumber.getNationalNumber();
            Log.v("qwe", code + "  " + nationalNumber);
            if (code.equals("92")) {
                locationinfo = getPakistanCarrier("" + nationalNumber);
                // Prefixes the carrier lookup result, for example "Karachi+" followed by whatever
                // getPakistanCarrier returned.
                locationinfo = "" + "Karachi" + "+" + locationinfo;
            }
            else if(code.equals("91")){
                locationinfo = getIndianNetworkInfo(""+nationalNumber);
                Log.v("qwe", locationinfo);
            }
            else if (code.equals("1")) {
                locationinfo = "New York" + "+Unkown Network";
            } else if (code.equals("44")) {
                locationinfo = "London" + "+Unkown Network";
            } else {
                Log.v("code", "code " +code);
                Log.v("code", "national number " +nationalNumber);
                // getCountryName returns "Unknown" when no dial code matches, which gives
                // "Unknown+Unknown".
                locationinfo = getCountryName(code, getActivity()) + "+Unknown";
            }
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.v("qwe", "False" + number);
            Log.v("qwe", "False" + e.toString());
            // A number that cannot be parsed falls back to this fixed value instead of failing.
            locationinfo = "" + "Karachi" + "+" + "Unknown";
        }
        return locationinfo;
    }

    /**
     * Maps a country calling code to a name by scanning the list in isdcodes.json. Each call reads
     * and parses the whole asset.
     */
    public static String getCountryName(String number, Activity activity) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open("isdcodes.json");
            // The size reported by available() is taken as the full length of the asset, and one
            // read fills the buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Gson gson = new Gson();
        CountryResponse response = gson.fromJson(json, CountryResponse.class);
        List<Country> countryList = response.name;
        String countries = "";
        for (int i = 0; i < countryList.size(); i++) {
            // The entry's dialCode is trimmed and compared without case against "+" plus the code.
            // For example, "33" matches a dialCode of " +33". The first match wins.
            if (countryList.get(i).dialCode.trim().equalsIgnoreCase("+" + number)) {
                countries = countryList.get(i).name;
                return countries;
            }
        }
        return "Unknown";
    }

    public void searchUserLocation() {
        // Shown before the network check. Every branch below that does not return early dismisses
        // it.
        progressDialog.show();

        Log.d("TESTtAG","getdataclicked "+searchCounter);
        getActivity().getSharedPreferences("CounterContact", Context.MODE_PRIVATE);
        // The match is on "+<country code><national number>", as the other lookups store and query
        // it. A number that cannot be parsed is matched as stored in the contact.
        String queryNumber = selectedPhoneNumber;
        try {
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(selectedPhoneNumber, regionCode);
            queryNumber = "+" + phoneNumber.getCountryCode() + phoneNumber.getNationalNumber();
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        // Matches children of "/users" whose "phone" field equals queryNumber exactly, so for
        // example "+442079460000" does not match "+44 20 7946 0000".
        Query query = FirebaseDatabase.getInstance().getReference().child("/users").orderByChild("phone").equalTo(queryNumber);
        // Offline, no listener is added and the dialog is dismissed right away. The dialog cannot
        // be cancelled, so every path must dismiss it; an answer that comes after the screen has
        // gone is dropped.
        if(isNetworkAvailable()) {
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Stops if the fragment is no longer attached, because the intents and finish
                    // below need the activity.
                    if (getActivity() == null) return;
                    String lat = "";
                    String lng = "";
                    String name = "";
                    String phone = "";
                    String date = "";
                    int childCount = 0;
                    // If several users match, the fields of the last child are kept. childCount is
                    // set only inside the loop, so it stays 0 when nothing matched.
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        childCount = (int) dataSnapshot.getChildrenCount();
                        LocationData locationData = snapshot.getValue(LocationData.class);
                        date = locationData.date;
                        phone = locationData.phone;
                        name = locationData.username;
                        lat = locationData.lat;
                        lng = locationData.lng;
                    }

                    // No stored location was found, so the next screen gets the contact's own
                    // name, number and photo plus place and network text from getLocationInfo.
                    if (childCount < 1) {
                        // Set to 10 on this path and to 1 when a match is found; the value is read
                        // elsewhere.
                        CommonUtils.requestCount=10;
                        Intent i = new Intent(getActivity(), UserLocationActivity.class);
                        if (selectedContact.getName() != null)
                        i.putExtra("name", selectedContact.getName());
                        else {
                            // An empty name is sent instead of leaving the extra out.
                            i.putExtra("name", "");
                        }
                        i.putExtra("phone", selectedContact.getPhonenumber());
                        i.putExtra("img", selectedContact.getProfileImage());
                        // Built from the raw selected number, so a number that fails to parse is
                        // sent as an empty string.
                        String onlyNumber = extractNationalNumber(selectedPhoneNumber);
                        i.putExtra("onlyNumber", onlyNumber);
                        // Parsed again from the contact's number, which is the same string as
                        // selectedPhoneNumber.
                        String locationInfo = getLocationInfo(selectedContact.getPhonenumber());
                        i.putExtra("locationn", locationInfo);
                        i.putExtra("callerDeatails", "0");
                        progressDialog.dismiss();
                        startActivity(i);
                        // The host activity finishes, so going back does not return to this list.
                        getActivity().finish();
                    } else {
                        // A match was found, so the stored name, date, phone and coordinates from
                        // the database are passed instead of the contact's.
                        CommonUtils.requestCount=1;
                        Intent i = new Intent(getActivity(), UserLocationActivity.class);
                        i.putExtra("name", name);
                        i.putExtra("date", date);
                        i.putExtra("phone", phone);
                        i.putExtra("lat", lat);
                        i.putExtra("lng", lng);
                        i.putExtra("concode", "");
                        String onlyNumber = extractNationalNumber(selectedPhoneNumber);
                        i.putExtra("onlyNumber", onlyNumber);
                        i.putExtra("callerDeatails", "0");
                        // Unlike the no-match path, this one starts the activity with SINGLE_TOP
                        // and NEW_TASK flags.
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        progressDialog.dismiss();
                        startActivity(i);
                        getActivity().finish();

                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (getActivity() == null) return;
                    progressDialog.dismiss();
                     Toast.makeText(getActivity(),"Unable to connect...",Toast.LENGTH_SHORT).show();
                }
            });

        }else{
            Toast.makeText(getActivity(),"Unable to connect, Please check your internet connection..",Toast.LENGTH_LONG).show();
            progressDialog.dismiss();

        }
    }


    /**
     * Looks up the first four digits of an Indian national number in indiannetworkinfo.json and
     * returns "<state>+<operator>", using names resolved through CommonUtils. It returns
     * "Unknown+Unknown" when nothing matches or the asset cannot be read.
     */
    public String getIndianNetworkInfo(String number){
        try {
            InputStream is = getActivity().getAssets().open("indiannetworkinfo.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");

            Gson gson = new Gson();
            NetworkList networkList = gson.fromJson(json, NetworkList.class);
            List<CityInfo> networks = networkList.networks;

            String networkCode="";
            // Only numbers longer than four digits get a code. For example, "1234567890" gives
            // "1234"; shorter numbers keep "" and can only match an entry whose codeName is "".
            if (number.length()>4) {

                networkCode = TextUtils.substring(number, 0, 4);
            }
            for (int i = 0; i < networks.size(); i++) {
                Log.v("lll", networks.get(i).codeName);
                // Compared as exact text, and the first matching entry is used.
                if (networks.get(i).codeName.equals(networkCode)) {
                    return CommonUtils.getStateName(getActivity(),networks.get(i).cityName) +"+"+CommonUtils.getOperatorName(getActivity(),networks.get(i).networkName);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "Unknown+Unknown";

    }
    /**
     * Looks up a Pakistani carrier by the first three digits of the national number in
     * paknetwork.json. Numbers shorter than three digits return "Carrier unavailable." without
     * reading the asset.
     */
    String getPakistanCarrier(String number) {
        String carriers;
        if (number.length() < 3) {
            carriers = "Carrier unavailable.";
        } else {
            try {
                InputStream is = getActivity().getAssets().open("paknetwork.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer, "UTF-8");
                Gson gson = new Gson();
                PakistanCarrierList carrierList = gson.fromJson(json, PakistanCarrierList.class);
                List<Carrier> carrier = carrierList.pakcerrier;
                // The national number has no leading zero, so the code is taken from its first
                // three digits.
                String carrierCode = TextUtils.substring(number, 0, 3);
                for (int i = 0; i < carrier.size(); i++) {
                    Log.v("lll", carrier.get(i).cerrierCode);
                    // A "0" is added to match the table's codes. For example, "3121234567" gives
                    // "312", which is compared as "0312".
                    if (carrier.get(i).cerrierCode.equals("0" + carrierCode)) {
                        carriers = carrier.get(i).carrier;
                        return carriers;
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Reached when no code matches or the asset fails to load.
            carriers = "Carrier Unknown";

        }
        return carriers;
    }

}
