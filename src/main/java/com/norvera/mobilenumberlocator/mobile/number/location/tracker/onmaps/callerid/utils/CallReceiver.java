/*
 * Turns finished incoming calls and missed calls into a caller alert. When both alert preferences
 * are on, the number is parsed with libphonenumber against the SIM's region, rebuilt in '+'
 * international form and looked up in the contacts. AlertDialogActivity starts only when no
 * contact matches, and the other call callbacks do nothing. showAlertForCall sets countryIso
 * before parseNumber reads it. parseNumber fills halfNumber, which the intent carries as
 * "halfnum", so that parse must succeed before the intent is built.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Date;

public class CallReceiver extends PhoneStateReceiver {
    static  boolean active = false;
    /**
     * Region used when parsing; refreshed from the SIM on every alert, before any parse.
     */
    String countryIso;
    String lastNumber ="";
    String halfNumber = "";

    @Override
    protected void onIncomingCallReceived(Context ctx, String number, Date start) {

    }

    @Override
    protected void onIncomingCallEnded(Context ctx, final String number, Date start, Date end) {
        // Goes through the same preference, parse and contact checks as a missed call.
        showAlertForCall(ctx, number, start);
    }

    /**
     * Matches through the PhoneLookup filter URI, so the contacts provider does its own
     * phone-number matching rather than a plain string compare. The result is true as soon as one
     * row exists and false on a null or empty cursor, and the finally block closes the cursor on
     * both paths.
     */
    public boolean isContactSaved(Context ctx,String phoneNumber) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phoneNumber));
        String[] projection = new String[] { ContactsContract.PhoneLookup._ID,ContactsContract.PhoneLookup.NUMBER,ContactsContract.PhoneLookup.DISPLAY_NAME };

        Cursor cursor = ctx.getContentResolver().query(uri,projection,null,null,null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * On success it stores the national part as decimal digits in halfNumber and returns true;
     * "+14155550123" gives country code 1 and halfNumber "4155550123". On a parse failure it
     * returns false, and halfNumber keeps its earlier value.
     */
    public boolean parseNumber(String num){
        boolean valid = false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            Phonenumber.PhoneNumber  phoneNumber = phoneUtil.parse(num, countryIso);

            int code = phoneNumber.getCountryCode();
            long number = phoneNumber.getNationalNumber();

            Log.v("code","code " + code);
            halfNumber = ""+number;
            Log.v("code","national number " + number);

            valid = true;

        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.v("code","False" +num);
        }

        return valid;
    }

    @Override
    protected void onIncomingCallAnswered(Context ctx, String number, Date start) {
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {

    }

    @Override
    protected void onMissedCall(Context ctx, final String number, Date start) {
        showAlertForCall(ctx, number, start);
    }


    void showAlertForCall(Context ctx, String number, Date start) {
        String newString;
        boolean setNotificationsOnOff = PrefsHelper.getBooleanOrFalse(ctx, "broadcatonoff");
        // A missing string preference reads as "", so the check is false rather than throwing when
        // the key was never stored.
        boolean enableAlert = setNotificationsOnOff && PrefsHelper.getPreferenceString(ctx, "broadcastcheck").equals("checked");
        if (setNotificationsOnOff && enableAlert) {
            countryIso = CommonUtils.getSimCountryCode(ctx);

            if(parseNumber(number)) {

                // Rebuild the number in international form with a leading '+'
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                try {
                    Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, countryIso);

                    int code = phoneNumber.getCountryCode();
                    long num = phoneNumber.getNationalNumber();

                    // Digits only, then '+': code 44 with national number 2071234567 gives
                    // "442071234567", then "+442071234567".
                    newString = "" + code + num;

                    if (!newString.contains("+")) {
                        newString = "+" + newString ;
                    }

                } catch (NumberParseException e) {
                    System.err.println("NumberParseException was thrown: " + e.toString());
                    newString = number;
                }

                String num = newString;

                if (num != null) {
                    // The lookup uses the rebuilt '+' form, not the raw incoming string.
                    if (!isContactSaved(ctx, num)) {
                        Intent intent = new Intent(ctx, AlertDialogActivity.class);
                        // A receiver's context is not an activity, so the new-task flag is needed
                        // to start one from here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("num", num);
                        intent.putExtra("halfnum", halfNumber);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        ctx.startActivity(intent);
                    }
                }

            }


        }
    }



}
