/*
 * Lists the device call log and, on a tap, looks up the tapped number among the "/users" records
 * in Firebase. It then opens UserLocationActivity with either the matched record's name, date and
 * coordinates, or a place-and-carrier string worked out locally from the number's country code and
 * bundled asset files. A daily search quota lives in two SharedPreferences files: "DayLong2" holds
 * the window's start day and a status flag, and "CounterCallLog" holds the searches left.
 * onCreateView must run first, since it creates the dialog, finds the list view, sets the parsing
 * region and loads the quota; onResume then rebuilds the list and its click handler each time.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.contacts;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites.UserLocationActivity;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.adapters.CallLogAdapter;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.CallLogModel;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier.Carrier;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.carrier.PakistanCarrierList;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.LocationData;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network.CityInfo;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.network.NetworkList;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CallLogFragment extends Fragment {
    /**
     * Raw number of the tapped call-log entry, set by the click handler; searchUserLocation
     * formats it before querying.
     */
    String selectedPhoneNumber = "";
    /**
     * Default region for libphonenumber when a number has no leading "+", filled from the SIM
     * country in onCreateView; while it is still empty, such numbers fail to parse.
     */
    String regionCode = "";
    /**
     * Child count of the last Firebase query result; a value below 1 sends the user down the
     * no-match path.
     */
    int matchCount = 0;
    private static final String TAG = "ViewContactsFragment";

    //widgets
    private ListView listView;
    ProgressDialog progressDialog;

    //vars
    CallLogModel selectedCall;



    private CallLogAdapter adapter;
    private EditText searchInput;

    private AppBarLayout defaultToolbar, searchToolbar;
    private ViewContactsFragment.ContactsHost host;
    private ViewContactsFragment.ViewContactsListener listener;
    private SharedPreferences dayPreferences;
    private SharedPreferences counterPreferences;
    /**
     * Start day of the current quota window as a "dd-MMM-yyyy" string, read from "startDate2".
     */
    private String startDate;
    /**
     * Read before updateDailyCounter stores a new status, so the reset check in onCreateView acts
     * on the value saved by the previous run.
     */
    private int dayStatus;
    /**
     * This is static, so every instance of the fragment shares it. It starts at 5, each tap sets it
     * one below the stored count, and it is mirrored into the "counterCallLog" preference.
     */
    private static int searchCount=5;
    /**
     * Does nothing without READ_CALL_LOG permission, leaving whatever adapter the list already
     * has; otherwise it rebuilds the whole list from scratch on every call.
     */
    private void loadCallLogs(){

        ArrayList<String> contactList = new ArrayList<String>();
        ArrayList<String> numbersList = new ArrayList<String>();
        ArrayList<String> dateList = new ArrayList<>();
        ArrayList<CallLogModel> callsLogs = new ArrayList<>();


        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            // Sorting by DATE DESC puts the newest call first, and that order is the list order; a
            // null projection returns every column.
            Cursor cursor = getActivity().getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI,
                    null,null,null, android.provider.CallLog.Calls.DATE + " DESC");
            int numberIndex = cursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
            int typeIndex = cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE);
            int dateIndex = cursor.getColumnIndex(android.provider.CallLog.Calls.DATE);
            int durationIndex = cursor.getColumnIndex(android.provider.CallLog.Calls.DURATION);
            int nameIndex = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int lookupUriIndex = cursor.getColumnIndex(CallLog.Calls.CACHED_LOOKUP_URI);

            while (cursor.moveToNext()) {
                String sname = cursor.getString(nameIndex);
                String snumber = cursor.getString(numberIndex);
                String stype = cursor.getString(typeIndex);
                String sdate = cursor.getString(dateIndex);
                // The DATE column holds epoch milliseconds, so the string is turned into a long
                // before building the Date.
                Date callDayTime = new Date(Long.valueOf(sdate));
                String sduration = cursor.getString(durationIndex);
                String dir = null;
                String sLookupUri = cursor.getString(lookupUriIndex);
                // Call types other than outgoing, incoming and missed leave dir as null in the
                // model.
                int dircode = Integer.parseInt(stype);
                switch (dircode) {
                    case android.provider.CallLog.Calls.OUTGOING_TYPE:
                        dir = "OUTGOING";
                        break;
                    case android.provider.CallLog.Calls.INCOMING_TYPE:
                        dir = "INCOMING";
                        break;
                    case android.provider.CallLog.Calls.MISSED_TYPE:
                        dir = "MISSED";
                        break;
                }
                // A call with no cached contact gets an empty lookup URI rather than null.
                if(sLookupUri == null)
                    sLookupUri = "";
                //remove the ms
                SimpleDateFormat format = new SimpleDateFormat("MMM-dd HH:mm");
                String dateFormatted = format.format(callDayTime);


                // Only numbers longer than 7 characters are listed, so "+923001234567" is kept and
                // a five-digit service code is dropped.
                if (snumber.length() > 7){
                    String date = String.valueOf(format.format(callDayTime));

                    callsLogs.add(new CallLogModel(sname, snumber, date + "", dir,sLookupUri));
                }
            }
            cursor.close();
            // The click handler indexes callsLogs directly by position, so the adapter must show
            // the items in this same order.
            adapter = new CallLogAdapter(getActivity(), R.layout.call_log_item, callsLogs, "");
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The stored count is one less than remainingSearches, which only onCreateView
                    // loads: with 5 loaded a tap stores 4, and with 0 loaded it stores -1, which
                    // the next onCreateView treats as out of searches.
                    searchCount = remainingSearches - 1;
                    SharedPreferences counterPreferences = getActivity().getSharedPreferences("CounterCallLog", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = counterPreferences.edit();
                    editor2.putInt("counterCallLog", searchCount);
                    editor2.apply();

                    // At zero, no search runs; pressing OK writes today as "startDate2", so the
                    // day check later measures the one-day gap from this moment.
                    if(remainingSearches == 0)
                    {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Out of Searches");
                        alertDialog.setMessage("Search counter will automatically reset after 24hrs");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Date date1 = Calendar.getInstance().getTime();

                                        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        String startDate = dateFormat.format(date1);
                                        SharedPreferences.Editor editor = dayPreferences.edit();
                                        editor.putString("startDate2", startDate);
                                        editor.apply();
                                    }
                                });
                        alertDialog.show();
                    }
                    else if(remainingSearches > 0)
                    {

                        // Both the number and the whole entry are kept in fields because
                        // searchUserLocation takes no arguments and reads them from there.
                        selectedPhoneNumber = callsLogs.get(position).getPhonenumber();
                        selectedCall = callsLogs.get(position);
                        searchUserLocation();
                    }
                }
            });
        }
    }

    /**
     * Returns only the national significant number, without the country code; for example,
     * "+923001234567" gives "3001234567". It returns an empty string if parsing fails.
     */
    public String extractNationalNumber(String phoneNumber){
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String number = "";
        try {
            PhoneNumber numberProto = phoneUtil.parse(phoneNumber, regionCode);
            number = "" + numberProto.getNationalNumber();


        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        return number;
    }
    /**
     * Searches left as loaded from "counterCallLog", defaulting to 5, or replaced by searchCount
     * when the stored value is negative.
     */
    int remainingSearches;

    /**
     * Both dates are parsed from "dd-MMM-yyyy", so they sit at midnight and diffDays is a
     * whole-day count: 02-Mar minus 01-Mar = 86,400,000 ms / 86,400,000 = 1. A gap of a day or
     * more marks a reset; a gap of zero stores 2.
     */
    public void updateDailyCounter(Date date, Date latestDate){
        long startTime = date.getTime();
        long endTime = latestDate.getTime();
        long diffTime = endTime - startTime;
        long diffDays = diffTime / (1000 * 60 * 60 * 24);
        long remainingDays = diffTime % (1000 * 60 * 60 * 24);

        // Any gap of one or more whole days restarts the window from today and flags a reset with
        // status 1; the reset itself is applied in onCreateView.
        if(diffDays>=1) {
            SharedPreferences.Editor editor = dayPreferences.edit();
            editor.putInt("true2", 1);
            editor.apply();
            Date date1 = Calendar.getInstance().getTime();
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            String startDate = dateFormat.format(date1);
            SharedPreferences.Editor editor2 = dayPreferences.edit();
            editor2.putString("startDate2", startDate);
            editor2.apply();
            // The field is kept in step with the stored date so this instance sees the new window
            // start.
            this.startDate = dateFormat.format(date1);
        } else {

            SharedPreferences.Editor editor2 = dayPreferences.edit();
            editor2.putInt("true2", 2);
            editor2.apply();

        }
    }
    /**
     * Checks only that the device has an active connection that is connected or connecting, not
     * that the database can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds a "+", country code and national number string to match the "phone" child of the user
     * records; for example, "03001234567" with region "PK" becomes "+923001234567". It returns an
     * empty string if parsing fails.
     */
    public String formatPhoneNumber(String phoneNumber){
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String number = "";
        try {
            PhoneNumber numberProto = phoneUtil.parse(phoneNumber, regionCode);
            number = "" + numberProto.getCountryCode() + numberProto.getNationalNumber();

            // The built string is digits only, so the "+" is always added here.
            if (!number.contains("+")){
                number = "+" + number;
            }

        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        return number;
    }


    public void searchUserLocation(){

        // The dialog is not cancelable, so every path below must dismiss it: cancel, data
        // received, and no network. An answer that comes after the screen has gone is dropped.
        progressDialog.show();
        if (isNetworkAvailable()){
            Log.d("TESTtAG", "Calllogfragement getdataclicked "+ searchCount);
            // The number is queried under "/users", ordered by "phone" and matched exactly against
            // the formatted number; a single-value listener reads once and then detaches.
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("/users");

            Log.v("abc", getLocationInfo(selectedCall.getPhonenumber()));

            Query query = reference.orderByChild("phone").equalTo(formatPhoneNumber(selectedPhoneNumber));
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    if (getActivity() == null) return;
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (getActivity() == null) return;
                    progressDialog.dismiss();


                    // The result is zero when no user record stores this exact formatted number.
                    matchCount = ((int) dataSnapshot.getChildrenCount());
                    String date = "";
                    String lat = "", lng = "", username = "", phone = "";
                    // Each child overwrites the same locals, so with several matches the last
                    // child's values are the ones sent.
                    for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {

                        LocationData locationData =  singleSnapshot.getValue(LocationData.class);
                        date = locationData.date;
                        phone =  locationData.phone;
                            username =  locationData.username;
                            lat = locationData.lat;
                            lng = locationData.lng;

                    }


                    // With no match, the activity gets the call-log name (or an empty string), the
                    // raw number and a "place+carrier" string from getLocationInfo instead of
                    // coordinates.
                    if(matchCount < 1){
                        // requestCount is set to 11 on this path and to 1 on the match path.
                        CommonUtils.requestCount = 11;

                        Intent intent = new Intent(getActivity(), UserLocationActivity.class);

                        if(selectedCall.getName() != null){
                            intent.putExtra("name", selectedCall.getName());
                        }
                        else{
                            intent.putExtra("name", "");
                        }
                        intent.putExtra("phone", selectedCall.getPhonenumber());
                        intent.putExtra("img", "");
                        intent.putExtra("onlyNumber", extractNationalNumber(selectedPhoneNumber));
                        intent.putExtra("locationn", getLocationInfo(selectedCall.getPhonenumber()));
                        intent.putExtra("callerDeatails", "1");
                        startActivity(intent);
                        // The host activity is finished after the new one starts, so going back
                        // does not return to this list.
                        getActivity().finish();
                    }
                    else{
                        // With a match, the extras carry the record's own name, date, phone and
                        // coordinates rather than the call-log values.
                        CommonUtils.requestCount = 1;

                        Intent intent = new Intent(getActivity(), UserLocationActivity.class);
                        intent.putExtra("name", username);
                        intent.putExtra("date", date);
                        intent.putExtra("phone", phone);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        intent.putExtra("concode", "");
                        intent.putExtra("onlyNumber", extractNationalNumber(selectedPhoneNumber));
                        intent.putExtra("callerDeatails", "1");

                        startActivity(intent);

                        getActivity().finish();
                    }
                }
            });
        }
        else{
            Toast.makeText(getActivity(), "Unable to connect, Please Check your internet connection..", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Returns a "place+carrier" string chosen by country code: 92 looks up the carrier from the
     * Pakistan asset file, and 91 looks up state and operator from the Indian one. Codes 1 and 44
     * get fixed strings, and any other code gets the country name with "Unknown".
     */
    public String getLocationInfo(String phoneNumber){
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String location = "";
        try {

            PhoneNumber numberProto = phoneUtil.parse(phoneNumber, regionCode);
            String code = "" + numberProto.getCountryCode();
            long nationalNumber = numberProto.getNationalNumber();
            Log.v("qwe", code+ "  " + nationalNumber);
            // The code is compared as a string, so "92" matches only country code 92 and not a
            // longer code that starts with it.
            if(code.equals("92")){
                location = "Karachi+" +  getPakistanCarrier("" + nationalNumber);
            }
            else if(code.equals("91")){
                location = getIndianNetworkInfo("" + nationalNumber);
                Log.v("qwe", location);
            }
            else if (code.equals("1")){
                location = "New York+T-Mobile USA";
            }
            else if (code.equals("44")){
                location = "London+Tesco Mobile";
            }
            else{
                Log.v("code", "code " + code);
                Log.v("code", "national number " + nationalNumber);
                // For a country without its own branch, the carrier part is always "Unknown".
                String countryName = ViewContactsFragment.getCountryName(code, getActivity());
                location = countryName+"+" + "Unknown";
            }
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.v("qwe", "False" + phoneNumber);
            Log.v("qwe", "False"+e.toString());
            // A number that fails to parse still gets a value in the same "place+carrier" shape,
            // so callers always receive the "+" separator.
            location = "Karachi+Unknown";
        }
        return location;
    }

    /**
     * Reads and parses the asset file on every call, then compares the first four digits of the
     * national number with each entry's codeName; for example, "9876543210" is matched on "9876".
     * The first match returns "state+operator" mapped through CommonUtils.
     */
    public String getIndianNetworkInfo(String phone) {

        String state ="";
        String operator = "";
        try {
            Gson gson = new Gson();
            // The buffer is sized from available() and filled by a single read before the text is
            // decoded as UTF-8.
            InputStream is = getActivity().getAssets().open("indiannetworkinfo.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            final NetworkList jsonNetInfo = gson.fromJson(json, NetworkList.class);

            List<CityInfo> netList = jsonNetInfo.networks;
            String phCode="";
            // With four digits or fewer, phCode stays empty and only an entry whose codeName is
            // empty can match.
            if(phone.length() > 4) {
                phCode = TextUtils.substring(phone, 0, 4);
            }

            for (int i = 0; i < netList.size(); i++) {
                Log.v("lll",netList.get(i).codeName);
                if (netList.get(i).codeName.equals(phCode)) {
                    state = CommonUtils.getStateName(getActivity(), netList.get(i).cityName);
                    operator = CommonUtils.getOperatorName(getActivity(), netList.get(i).networkName);
                    return state+"+"+operator;
                }
            }


        } catch (IOException ex) {
            ex.printStackTrace();
        }


        // Returned both when no entry matches and when the asset cannot be read.
        return "Unknown+Unknown";
    }

    /**
     * Takes the national number without its leading zero, which is why a "0" is put back before
     * comparing with the asset's carrier codes.
     */
    String getPakistanCarrier(String phone){


        // With fewer than three digits no prefix can be taken, so it returns before opening the
        // asset.
        if(phone.length() < 3){
            return "Carrier unavailable.";
        }
        try {
            Gson gson = new Gson();
            InputStream is = getActivity().getAssets().open("paknetwork.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            final PakistanCarrierList jsonNetInfo = gson.fromJson(json, PakistanCarrierList.class);

            List<Carrier> netList = jsonNetInfo.pakcerrier;
            String phCode="";
            // The first three digits form the carrier prefix; for example, "3001234567" gives
            // "300", which is compared as "0300".
            phCode = TextUtils.substring(phone, 0, 3);

            for (int i = 0; i < netList.size(); i++) {
                Log.v("lll",netList.get(i).cerrierCode);
                if (netList.get(i).cerrierCode.equals("0" + phCode)) {
                    return netList.get(i).carrier;
                }
            }


        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Returned when no carrier code matches or when the asset cannot be read.
        return "Carrier Unknown";
    }


    /**
     * If the activity does not implement the first interface, the exception skips the second cast
     * too, leaving both fields null; a failure on the second cast leaves only listener null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            host = (ViewContactsFragment.ContactsHost) getActivity();
            listener = (ViewContactsFragment.ViewContactsListener) getActivity();
        } catch (ClassCastException e) {
            Log.e(TAG, "onAttach: ClassCastException: " + e.getMessage());
        }
    }

    /**
     * Sets up everything loadCallLogs and searchUserLocation rely on, then runs the daily check
     * and loads the searches left before the list is first filled in onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_call_log, container, false);
        // Set before any number is parsed, since every parsing method here uses it as the default
        // region.
        regionCode = CommonUtils.getSimCountryCode(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Searching");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);

        defaultToolbar = view.findViewById(R.id.viewContactsToolbar);
        searchToolbar = view.findViewById(R.id.searchToolbar);
        listView = view.findViewById(R.id.contactsList);

        searchInput = view.findViewById(R.id.etSearchContacts);

        Log.d(TAG, "onCreateView: started.");





        dayPreferences = getActivity().getSharedPreferences("DayLong2", Context.MODE_PRIVATE);
        // On first run the stored date is empty, so parsing it throws ParseException, which is
        // caught, and the day check is skipped without storing anything.
        startDate = dayPreferences.getString("startDate2","");
        dayStatus = dayPreferences.getInt("true2",0);

        // Current date
        Date date1 = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate = dateFormat.format(date1);
        Date latestDate = null;
        Date date = null;
        try {
            // Today's date is formatted and parsed back so it sits at midnight like the stored
            // date, which keeps the day difference a whole number.
            latestDate= dateFormat.parse(currentDate);
            date=dateFormat.parse(startDate);
            updateDailyCounter(date, latestDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A flagged reset restores 5 searches in both the preference and the static counter, then
        // sets the status to 2 so the reset runs only once.
        if(dayStatus == 1)
        {

            Toast.makeText(getActivity(),"Your counter is reset",Toast.LENGTH_SHORT).show();
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CounterCallLog", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = sharedPreferences.edit();
            editor2.putInt("counterCallLog", 5);
            editor2.apply();
            searchCount = 5;

            SharedPreferences.Editor editor3 = dayPreferences.edit();
            editor3.putInt("true2", 2);
            editor3.apply();

        }

        counterPreferences = getActivity().getSharedPreferences("CounterCallLog", Context.MODE_PRIVATE);
        // Read after any reset above, so a reset in this call is already reflected here.
        remainingSearches=counterPreferences.getInt("counterCallLog",5);
        // A negative count, such as the -1 stored after a tap at zero, is replaced by the static
        // searchCount, which may hold 5 after a reset or the last value set in this process.
        if(remainingSearches<0)
        {
            Toast.makeText(getActivity(),"Wait for your counter to reset,your search counter resets after 24hrs",Toast.LENGTH_SHORT).show();

            remainingSearches=searchCount;
        }

        Log.d("Counter", "onCreateView: "+searchCount);
        Log.d("Counter", "onCreateView:c "+remainingSearches);
        return view;
    }




    /**
     * Reloading on every resume shows calls made while the screen was hidden and binds a fresh
     * click handler to the new list.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCallLogs();
    }


}
