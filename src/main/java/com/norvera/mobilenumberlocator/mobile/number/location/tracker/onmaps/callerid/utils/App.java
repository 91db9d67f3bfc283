/*
 * Application subclass that stores a static reference to itself on startup, registers an ad test
 * device, and turns on Firebase Realtime Database offline persistence before any other database
 * use.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils;

import android.support.multidex.MultiDexApplication;

import com.facebook.ads.AdSettings;
import com.google.firebase.database.FirebaseDatabase;

public class App extends MultiDexApplication {

    private static App instance;


    @Override

    public void onCreate() {

        super.onCreate();

        instance = this;

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

    }



}
