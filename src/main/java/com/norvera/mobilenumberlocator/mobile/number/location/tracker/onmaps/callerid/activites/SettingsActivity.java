/*
 * Runs the settings screen. It keeps three values in PrefsHelper preferences: a broadcast on/off
 * flag behind a runtime-permission request, an update interval chosen in a dialog, and the next
 * due time for that interval. It also opens store, developer and policy pages, and makes three app
 * buttons pulse. onCreate binds the views, loads the animations and restores saved state before it
 * attaches the listeners. onResume starts the pulse loop, which then keeps itself going through
 * the animation listeners.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.PrefsHelper;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

/**
 * The view and animation fields are set in onCreate, and the click, switch and animation callbacks
 * read them later, so none of those callbacks may run before onCreate.
 */
public class SettingsActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    ImageButton firstAppButton;
    ImageButton secondAppButton;
    ImageButton thirdAppButton;

    /**
     * Each package name serves two uses: launching the app when it is installed and building its
     * store URI when it is not.
     */
    String firstAppPackage;
    String secondAppPackage;
    String thirdAppPackage;
    Switch broadcastSwitch;
    /**
     * Cached copy of the "intervaltype" preference: "0" means Never, "1" Weekly and "2" Monthly.
     * updateInterval reads it again before using it.
     */
    String intervalType;
    Animation zoomInAnimation;
    Animation zoomOutAnimation;
    Animation zoomInAppAnimation;
    Animation zoomOutAppAnimation;

    Context context;
    // update intervals in minutes
    public static double weekInterval = (60 * 24 * 7);
    /**
     * Seven days come to 10080 minutes and thirty days to 43200. Because these are doubles, string
     * concatenation saves them as text such as "10080.0".
     */
    public static double monthInterval = (30 * 60 * 24);
    TextView updateStatus;

    String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";
    /**
     * The market scheme opens the store app. Every caller catches ActivityNotFoundException and
     * falls back to an https store URL when nothing handles this scheme.
     */
    String marketUrlPrefix = "market://details?id=";

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, so the flag
     * turns false only on that exception. Any other exception propagates to the caller.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        boolean found = true;

        try {
            context.getPackageManager().getApplicationInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    void logCurrentTime() {

        // Logs the whole minutes since the epoch, then the raw milliseconds. For example,
        // 1,200,000,000 ms logs 20000 minutes, because the division is done on longs.
        Log.v("qwe", " Time value in millisecinds " + System.currentTimeMillis() / (1000 * 60) + "  " + System.currentTimeMillis());


    }

    /**
     * A grant changes nothing; a denial turns the broadcast switch, and so its setting, off.
     */
    public void requestAppPermissions() {

        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                broadcastSwitch.setChecked(false);
            }
        };


        // check() returns at once and the listener answers later. That is why onCheckedChanged
        // stores true before any grant or denial arrives.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setRationaleTitle("Permission required")
                .setDeniedTitle("Permission denied")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButtonText("Setting")
                .setPermissions(Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.RECEIVE_BOOT_COMPLETED
                )
                .check();
    }

    /**
     * Unlike rateUsClicked, this has no fallback if no activity can view the URL.
     */
    public void moreAppsClicked(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(developerUrl)));

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, HomeActivity is started with a slide transition, so
        // back leads to the home screen and not to whatever came before.
        super.onBackPressed();
        finish();
        startActivity(new Intent(this,HomeActivity.class));
        overridePendingTransition(R.anim.rightin1, R.anim.rightout1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter transition for this screen before the layout is inflated.
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
        setContentView(R.layout.activity_settings);
        // View lookups must come after setContentView, because until then the layout holds none of
        // these ids.
        broadcastSwitch = findViewById(R.id.switch1);
        setTitle("Setting");
        context = this;
        firstAppButton = findViewById(R.id.Imgbtnapp1);
        secondAppButton = findViewById(R.id.Imgbtnapp2);
        thirdAppButton = findViewById(R.id.Imgbtnapp3);


        firstAppPackage = "com.gps.maps.Navigation.directions.voicenavigation.gpsroutefinder";
        secondAppPackage = "com.friendsearchforwhatsapp.friendsearchtool.free";
        thirdAppPackage = "com.gpsmapstechnologies.earthmaplive.navigation.streetview.directions.satteliteview.free";


        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.loadAd();




        // Only the app pair of animations is chained by listeners into the pulse that drives the
        // three buttons.
        zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
        zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        zoomOutAppAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_app);
        zoomInAppAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in_app);


        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // the app buttons pulse by alternating between the two app animations
        zoomInAppAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // One shared Animation object runs on all three buttons, so they stay in step.
                // Each end of one animation starts the other animation, so the loop restarts
                // itself.
                firstAppButton.startAnimation(zoomOutAppAnimation);
                secondAppButton.startAnimation(zoomOutAppAnimation);
                thirdAppButton.startAnimation(zoomOutAppAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomOutAppAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                firstAppButton.startAnimation(zoomInAppAnimation);
                secondAppButton.startAnimation(zoomInAppAnimation);
                thirdAppButton.startAnimation(zoomInAppAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // An empty value means nothing has been stored yet. "0" is written back so that later
        // reads, including the one in updateInterval, find a valid type.
        intervalType = PrefsHelper.getPreferenceString(this, "intervaltype");
        if (intervalType.equals("")) {
            PrefsHelper.putString(this, "intervaltype", "0");
            intervalType = "0";
        }
        updateStatus = findViewById(R.id.updateStatus);

        // A stored value other than "0", "1" or "2" leaves the text as the layout set it.
        if (intervalType.equals("0"))
            updateStatus.setText("Never");
        else if (intervalType.equals("1"))
            updateStatus.setText("Weekly");
        else if (intervalType.equals("2"))
            updateStatus.setText("Monthly");

        // The saved flag is applied before the change listener is attached. Restoring the switch
        // therefore neither starts a permission request nor writes the flag again.
        if (PrefsHelper.getBooleanOrFalse(this, "broadcatonoff")) {
            broadcastSwitch.setChecked(true);


        } else {
            broadcastSwitch.setChecked(false);
        }


        broadcastSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on starts the permission request and saves true at once; a
                // denial turns the switch, and so the flag, off again.
                if (isChecked) {
                    requestAppPermissions();
                    PrefsHelper.setBoolean(SettingsActivity.this, "broadcatonoff", true);
                } else {
                    PrefsHelper.setBoolean(SettingsActivity.this, "broadcatonoff", false);

                }

            }
        });

        firstAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An installed package with no launcher activity yields a null intent, and then
                // the click does nothing.
                if (isPackageInstalled(context, firstAppPackage)) {
                    Intent i = context.getPackageManager().getLaunchIntentForPackage(firstAppPackage);
                    if (i != null)
                        startActivity(i);
                }
                else {
                    // The store app is tried first. If no activity handles the market URI, the
                    // https store page is opened instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + firstAppPackage)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + firstAppPackage)));
                    }
                }

            }
        });
        secondAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPackageInstalled(context, secondAppPackage)) {
                    Intent i = context.getPackageManager().getLaunchIntentForPackage(secondAppPackage);
                    if (i != null) {
                        // The launcher category is added, and a copy of the launch intent is
                        // started.
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(new Intent(i));
                    }
                }
                else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + secondAppPackage)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + secondAppPackage)));
                    }
                }

            }
        });

        thirdAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same launch-or-store flow as the first button, keyed on the third package.
                if (isPackageInstalled(context, thirdAppPackage)) {
                    Intent i = context.getPackageManager().getLaunchIntentForPackage(thirdAppPackage);
                    if (i != null) {
                        startActivity(i);
                    }

                }
                else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + thirdAppPackage)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + thirdAppPackage)));
                    }
                }


            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen. startAnimation replaces any animation already set on
        // a view, so resuming does not stack extra loops.
        firstAppButton.startAnimation(zoomInAppAnimation);
        secondAppButton.startAnimation(zoomInAppAnimation);
        thirdAppButton.startAnimation(zoomInAppAnimation);

    }

    /**
     * Opens the policy page in whatever activity handles the URL.
     */
    public void policyClicked(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/MobiTrack.html")));
    }


    /**
     * Opens the store page for this app's own package, with the same market-then-https fallback as
     * the app buttons.
     */
    public void rateUsClicked(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Written to both timing keys when Never is chosen, which clears any pending due time.
     */
    String emptyText = "";

    /**
     * Shows a three-choice dialog. Each choice updates the checkbox images and the status text,
     * saves its timing values and type, and closes the dialog.
     */
    public void updateInterval(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_charging_dialog);


        final Button firstButton = dialog.findViewById(R.id.btn_charge0);
        final Button secondButton = dialog.findViewById(R.id.btn_charge1);
        final Button thirdButton = dialog.findViewById(R.id.btn_charge2);


        logCurrentTime();

        // Reads the type again so the dialog shows the latest saved choice, not the value cached
        // in onCreate.
        intervalType = PrefsHelper.getPreferenceString(this, "intervaltype");

        RelativeLayout firstRel = dialog.findViewById(R.id.rel_charge0);
        RelativeLayout secondRel = dialog.findViewById(R.id.rel_charge1);
        RelativeLayout thirdRel = dialog.findViewById(R.id.rel_charge2);

        // At most one of these checks can match. For an unknown type no background is set here.
        if (intervalType.equals("0")) {
            firstButton.setBackgroundResource(R.drawable.cb_on);
            secondButton.setBackgroundResource(R.drawable.cb_off);
            thirdButton.setBackgroundResource(R.drawable.cb_off);


        }


        if (intervalType.equals("1")) {
            firstButton.setBackgroundResource(R.drawable.cb_off);
            secondButton.setBackgroundResource(R.drawable.cb_on);
            thirdButton.setBackgroundResource(R.drawable.cb_off);

        } else if (intervalType.equals("2")) {
            firstButton.setBackgroundResource(R.drawable.cb_off);
            secondButton.setBackgroundResource(R.drawable.cb_off);
            thirdButton.setBackgroundResource(R.drawable.cb_on);

        }


        firstRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Never stores no interval and no due time, so both keys become empty strings.
                PrefsHelper.putString(SettingsActivity.this, "timetoadd", emptyText);
                PrefsHelper.putString(SettingsActivity.this, "timeInterval", emptyText);

                firstButton.setBackgroundResource(R.drawable.cb_on);
                secondButton.setBackgroundResource(R.drawable.cb_off);
                thirdButton.setBackgroundResource(R.drawable.cb_off);
                updateStatus.setText("Never");

                // The type is saved last in each choice, after the timing values it describes.
                PrefsHelper.putString(getApplication(), "intervaltype", "0");
                dialog.dismiss();

            }
        });

        secondRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // current time in minutes
                double timeValue = System.currentTimeMillis() / 60000;
                // The division runs on longs before the result widens to double, so partial
                // minutes are dropped. At 1,200,000,000 ms, timeValue is 20000.0, so "timetoadd"
                // becomes "10080.0" and "timeInterval" becomes "30080.0", the next due time in
                // minutes.
                PrefsHelper.putString(SettingsActivity.this, "timetoadd", weekInterval + "");

                PrefsHelper.putString(SettingsActivity.this, "timeInterval", (timeValue + weekInterval) + "");

                firstButton.setBackgroundResource(R.drawable.cb_off);
                secondButton.setBackgroundResource(R.drawable.cb_on);
                thirdButton.setBackgroundResource(R.drawable.cb_off);

                updateStatus.setText("Weekly");
                PrefsHelper.putString(getApplication(), "intervaltype", "1");

                dialog.dismiss();
            }
        });

        thirdRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // current time in minutes
                double timeValue = System.currentTimeMillis() / 60000;

                // Same scheme with the 30-day step: at 20000 minutes, "timetoadd" is "43200.0" and
                // "timeInterval" is "63200.0".
                PrefsHelper.putString(SettingsActivity.this, "timetoadd", monthInterval + "");
                PrefsHelper.putString(SettingsActivity.this, "timeInterval", (timeValue + monthInterval) + "");


                firstButton.setBackgroundResource(R.drawable.cb_off);
                secondButton.setBackgroundResource(R.drawable.cb_off);
                thirdButton.setBackgroundResource(R.drawable.cb_on);

                updateStatus.setText("Monthly");

                PrefsHelper.putString(getApplication(), "intervaltype", "2");

                dialog.dismiss();
            }
        });


        // Closing the dialog without picking an option leaves every preference and the status text
        // unchanged.
        dialog.show();
    }

}
