/*
 * Static helpers around phone numbers and device state. They cover the SIM's region for number
 * parsing, libphonenumber-based mobile detection, fixed tables from one-letter operator codes and
 * two-letter region codes to display names, a formatted clock string and a connectivity check.
 * Public static mutable fields here can be read or overwritten by any caller, so their values are
 * shared process-wide. Nothing is cached; each call queries the system service, the resources or
 * the library again.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    /**
     * Media type for form-encoded request bodies; public and non-final, so it can be reassigned.
     */
    public static String contentType = "application/x-www-form-urlencoded";

    /**
     * Counters start at zero and are plain static ints with no synchronization.
     */
    public static int requestCount = 0;
    public static int errorCount =0;
    /**
     * Coordinates are kept as strings and start at "0.0" until some caller overwrites them.
     */
    public static String latitude = "0.0";
    public static String longitude = "0.0";


    /**
     * Formats with the default locale as day, abbreviated month and year, then 12-hour time. The
     * pattern has no AM/PM marker, so 14:05 and 02:05 both render as "02:05". Also prints the raw
     * Date to standard output.
     */
    public static String getCurrentTime()
    {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        System.out.println("Current time => "+date);

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm");
        String formattedDate = df.format(date);
        return formattedDate;
    }


    /**
     * Returns the second (ISO) field of the CountryCodes entry that matches the upper-cased SIM ISO
     * country, the region callers parse numbers in, or "" when none matches. Every entry must hold
     * at least two comma-separated fields, and both sides are trimmed before comparing.
     */
    public static String getSimCountryCode(Context cxt) {
        TelephonyManager manager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso gives a lowercase code such as "in", so it is upper-cased to match the
        // table.
        String countryCode = manager.getSimCountryIso().toUpperCase();
        String[] countryCodes = cxt.getResources().getStringArray(
                R.array.CountryCodes);

        String simcountrycode = "";
        for (int i = 0; i < countryCodes.length; i++) {
            String[] fields = countryCodes[i].split(",");
            if (fields[1].trim().equals(countryCode.trim())) {
                // The stored value is the untrimmed field, so any spaces around it in the resource
                // reach the caller.
                simcountrycode = fields[1];
                break;
            }
        }
        return simcountrycode;
    }

    /**
     * Case-sensitive exact match on a single-character code. Any code not listed, including "" or
     * a lowercase letter, falls through to "LANDSLINE NUMBER", while "-" alone gives "Not
     * Allotted". A null code throws NullPointerException.
     */
    public static String getOperatorName(Context context, String operatorcode) {

        String operatorname = null;
        if (operatorcode.equals("A")) {
            operatorname = "AIRTEL";
        } else if (operatorcode.equals("B")) {
            operatorname = "BSNL";
        } else if (operatorcode.equals("C")) {
            operatorname = "AIRCEL LTD";
        } else if (operatorcode.equals("D")) {
            operatorname = "VIDEOCON TELECOM";
        } else if (operatorcode.equals("E")) {
            operatorname = "ETISALAT";
        } else if (operatorcode.equals("I")) {
            operatorname = "IDEA";
        } else if (operatorcode.equals("L")) {
            operatorname = "LOOP TELECOM LTD";
        } else if (operatorcode.equals("M")) {
            operatorname = "MTNL (DOLPHIN)";
        } else if (operatorcode.equals("Q")) {
            operatorname = "S. TEL LIMITED";
        } else if (operatorcode.equals("R")) {
            operatorname = "RELIANCE TELECOM PVT. LTD";
        } else if (operatorcode.equals("S")) {
            operatorname = "SPICE COMMUNICATIONS";
        } else if (operatorcode.equals("T")) {
            operatorname = "TATA TELESERVICES";
        } else if (operatorcode.equals("U")) {
            operatorname = "UNITECH WIRELESS";
        } else if (operatorcode.equals("V")) {
            operatorname = "VODAFONE";
        } else if (operatorcode.equals("Y")) {
            operatorname = "SISTEMA SHYAM TELESERVICES";
        } else if (operatorcode.equals("-")) {
            operatorname = "Not Allotted";
        } else {
            operatorname = "LANDSLINE NUMBER";
        }

        return operatorname;
    }



    /**
     * Parses against the device locale's country, not the SIM region used by CallReceiver. Returns
     * true only for type MOBILE, so a number typed FIXED_LINE_OR_MOBILE gives false. Null or empty
     * input, and any exception from parsing, also give false.
     */
    public static boolean isMobileNumber(String phoneNumber) {
        boolean isMobile = false;
        if (!TextUtils.isEmpty(phoneNumber)) {

            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {

                Phonenumber.PhoneNumber p = phoneUtil.parse(phoneNumber, Locale.getDefault().getCountry());
                if (phoneUtil.getNumberType(p) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
                    isMobile = true;
                }

            } catch (Exception e) {
            }
        }
        return isMobile;
    }

    /**
     * Same pattern as getOperatorName: an exact, case-sensitive two-letter match. Every unlisted
     * code falls back to "India", and a null code throws NullPointerException.
     */
    public static String getStateName(Context context,String statecode) {

        String statename = null;
        if(statecode.equals("AP")){
            statename ="ANDHRA PRADESH";
        }else if(statecode.equals("AS")){
            statename ="ASSAM";
        }else if(statecode.equals("BR")){
            statename ="BIHAR & JHARKHAND";
        }else if(statecode.equals("CH")){
            statename ="CHENNAI";
        }else if(statecode.equals("DL")){
            statename ="DELHI";
        }else if(statecode.equals("GJ")){
            statename ="GUJRAT";
        }else if(statecode.equals("HP")){
            statename ="HIMACHAL PRADESH";
        }else if(statecode.equals("HR")){
            statename ="HARYANA";
        }else if(statecode.equals("JK")){
            statename ="JAMMU & KASHMIR";
        }else if(statecode.equals("KL")){
            statename ="KERALA";
        }else if(statecode.equals("KN")){
            statename ="KARNATAKA";
        }else if(statecode.equals("KO")){
            statename ="KOLKATA";
        }else if(statecode.equals("MH")){
            statename ="MAHARASHTRA";
        }else if(statecode.equals("MP")){
            statename ="MADHYA PRADESH & CHHATTISGARH";
        }else if(statecode.equals("MU")){
            statename ="MUMBAI";
        }else if(statecode.equals("NE")){
            statename ="NORTH EAST";
        }else if(statecode.equals("OR")){
            statename ="ORISSA";
        }else if(statecode.equals("PB")){
            statename ="PUNJAB";
        }else if(statecode.equals("RJ")){
            statename ="RAJASTHAN";
        }else if(statecode.equals("TN")){
            statename ="TAMILNADU";
        }else if(statecode.equals("UE")){
            statename ="UTTAR PRADESH(EAST)";
        }else if(statecode.equals("UW")){
            statename ="UTTAR PRADESH(WEST) & UTTARAKHAND";
        }else if(statecode.equals("WB")){
            statename ="WEST BENGAL & ANDAMAN NIKOBAR";
        }else{
            statename ="India";
        }

        return statename;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();

        // Requires an active network first; without one the result is false whatever the per-type
        // state.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            NetworkInfo wifi = conManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = conManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // && binds tighter than ||, so this reads (mobile connected or connecting) or (Wi-Fi
            // connected or connecting). An active network of any other type, such as Ethernet,
            // still yields false.
            if (mobile != null && mobile.isConnectedOrConnecting()
                    || wifi != null && wifi.isConnectedOrConnecting())
                isConnected = true;
        } else
            isConnected = false;

        return isConnected;
    }

}
