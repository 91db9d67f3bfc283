/*
 * Home screen that routes the user to the app's other screens, with an ad shown first where
 * possible. Each button, and most drawer items, share one pattern: if the shared AdMob
 * interstitial is loaded it is shown, and an onAdClosed listener set right after opens the target;
 * otherwise the target opens at once. onCreate inflates the layout and starts a banner, a Facebook
 * native ad and two interstitials. It also starts a looping bounce on three gift icons and shows a
 * one-time settings prompt. Contacts and call log go through a TedPermission check, and number
 * search goes through a runtime location-permission check.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.DampedCosineInterpolator;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.PrefsHelper;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.block.BlockListActivity;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

/**
 * Acts as its own drawer listener; onCreate registers it on the navigation view, and
 * onNavigationItemSelected receives the taps.
 */
public class HomeActivity extends Activity implements
		NavigationView.OnNavigationItemSelectedListener {

	String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";

	String permissionName = "";
	/**
	 * 0 sends a granted permission check to the contacts screen and any other value to the call
	 * log; it is read inside requestPermissionAndOpen's callback, so callers set it before calling
	 * that method.
	 */
	int permissionMode = 0;
	int adDelayMillis = 4000;

	/**
	 * Facebook interstitial, used only by the ISD button; created and loaded near the end of
	 * onCreate and released in onDestroy.
	 */
	private InterstitialAd facebookInterstitial;
	/**
	 * Single AdMob interstitial shared by every other button and drawer item, so each handler
	 * replaces the listener the previous one installed.
	 */
	com.google.android.gms.ads.InterstitialAd interstitialAd;
	private NativeAd nativeAd;
	private AdView adView;
	/**
	 * Layout views made visible only once the banner reports a load.
	 */
	private View promoView2;
	private View promoView3;

	private ImageView giftView2, giftView3, giftView4;

	/**
	 * Builds a fresh request for the shared interstitial; a shown interstitial reports not loaded
	 * until loadAd runs again, so only handlers that call this keep the ad path available for
	 * later clicks.
	 */
	private void loadInterstitialAd()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	public  void PrivacyPolicy(View view)
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy.html"));
		startActivity(browserIntent);
	}


	/**
	 * Asks for all five listed permissions together and, once granted, opens the screen chosen by
	 * permissionMode.
	 */
	public void requestPermissionAndOpen() {
		PermissionListener permissionlistener = new PermissionListener() {
			@Override
			public void onPermissionGranted() {

				// Mode 0, set by contactsClicked, opens contacts with the slide animation;
				// callLogClicked sets 1 and lands in the else branch.
				if (permissionMode == 0) {

					Intent mNew = new Intent(HomeActivity.this,
							ContactsActivity.class);
					// NEW_TASK plus SINGLE_TOP starts the target, and finish() drops the home
					// screen, so Back from the target does not return here.
					mNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

					startActivity(mNew);
					overridePendingTransition(R.anim.rightin, R.anim.rightout);
					finish();
				} else {


					Intent mNew = new Intent(HomeActivity.this,
							CallLogActivity.class);
					mNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(mNew);
					finish();
				}


			}

			// A denial does nothing here; TedPermission shows its own denied dialog and the user
			// stays on the home screen.
			@Override
			public void onPermissionDenied(List<String> list) {

			}
		};

		// TedPermission calls onPermissionGranted only when every listed permission is granted; if
		// any is refused, the denied path runs instead.
		TedPermission.with(HomeActivity.this)
				.setPermissionListener(permissionlistener)
				.setRationaleTitle("Permission required")
				.setDeniedTitle("Permission denied")
				.setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")

				.setGotoSettingButtonText("Setting")
				.setPermissions(Manifest.permission.READ_CONTACTS
						, Manifest.permission.ACCESS_NETWORK_STATE
						, Manifest.permission.INTERNET
						, Manifest.permission.READ_CALL_LOG
						, Manifest.permission.RECEIVE_BOOT_COMPLETED)
				.check();

	}

	/**
	 * Two-button prompt whose positive button opens the settings screen; the negative button only
	 * closes it. onCreate calls it only while the firsttime preference is true.
	 */
	void showPermissionDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:

						startActivity(new Intent(HomeActivity.this,
								SettingsActivity.class));
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						// No button clicked
						break;
				}

			}
		};

		AlertDialog.Builder askBuilder = new AlertDialog.Builder(
				HomeActivity.this);

		askBuilder.setMessage("Enable dialog alerts in Setting")
				.setPositiveButton("Ok", dialogClickListener)
				.setNegativeButton("Cencel", dialogClickListener).show();

	}

	/**
	 * Opens the block list after the interstitial closes, or after a 260 ms delay when no ad is
	 * loaded; the home screen stays in the back stack here.
	 */
	public void blockListClicked(View view) {

		if(interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		else
		{
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					startActivity(new Intent(HomeActivity.this, BlockListActivity.class));

				}
			}, 260);
		}

		// The listener is attached after show() but still catches the close, because onAdClosed
		// fires only once the user dismisses the ad. It also replaces any listener left by another
		// button.
		interstitialAd.setAdListener(new AdListener() {
                              @Override
                              public void onAdClosed()
			{
				super.onAdClosed();
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						startActivity(new Intent(HomeActivity.this, BlockListActivity.class));

					}
				}, 260);
			}
		});
	}

	/**
	 * Requests a Facebook native ad and, when it loads, renders it into the ad container; a failed
	 * load is only logged, so the area stays hidden.
	 */
	protected void loadNativeAd()
	{
		nativeAd = new NativeAd(this, getString(R.string.facebook_native));
		nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Ad","onError:       "+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try
                {
                    // The wrapper view is made visible before rendering, and any exception from
                    // rendering or adding the view is swallowed, so a bad ad never crashes the
                    // screen.
                    findViewById(R.id.vv_up).setVisibility(View.VISIBLE);
                    View adView = NativeAdView.render(HomeActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                    LinearLayout nativeAdContainer = findViewById(R.id.ad_container_fb);
                    // Guards against a layout without the container; the ad is then rendered but
                    // not attached.
                    if (nativeAdContainer != null) {
                        nativeAdContainer.addView(adView);
                    }
                }
                catch (Exception ex){}

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

			@Override
			public void onMediaDownloaded(Ad ad) {

			}
		});
        nativeAd.loadAd();
	}


	/**
	 * Call-log entry point; with no ad loaded it goes straight to the permission check in mode 1,
	 * otherwise the close listener below does the same after the ad.
	 */
	public void callLogClicked(View view)
	{

		if(interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		else
		{
				permissionMode=1;
				permissionName=Manifest.permission.READ_CALL_LOG;
				requestPermissionAndOpen();
		}

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				permissionMode=1;
				permissionName=Manifest.permission.READ_CALL_LOG;
				requestPermissionAndOpen();
			}
		});
	}

	/**
	 * Same flow as callLogClicked but in mode 0, so a granted check opens the contacts screen.
	 */
	public void contactsClicked(View view)
	{
		if(interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		else
		{
			permissionMode=0;
			permissionName=Manifest.permission.READ_CONTACTS;
			requestPermissionAndOpen();
		}
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				permissionMode=0;
				permissionName=Manifest.permission.READ_CONTACTS;
				requestPermissionAndOpen();
			}
		});

	}

	/**
	 * Uses the Facebook interstitial instead of the AdMob one; with no ad loaded it opens the ISD
	 * screen and keeps the home screen in the back stack.
	 */
	public void isdClicked(View view)
	{
		if(facebookInterstitial.isAdLoaded())
		{
			facebookInterstitial.show();
		}
        else {
			startActivity(new Intent(HomeActivity.this, ISDCodesActivity.class));
		}

		facebookInterstitial.setAdListener(new AbstractAdListener()
		{

			@Override
			public void onInterstitialDismissed(Ad ad)
			{
				// Reloads the Facebook ad before leaving so it can be shown again, then opens the
				// ISD screen and finishes this one.
				facebookInterstitial.loadAd();
				startActivity(new Intent(HomeActivity.this, ISDCodesActivity.class));
				finish();
			}

		});

	}

	/**
	 * Toggles the drawer: closes it when open from the start edge, opens it otherwise.
	 */
	public void menuClicked(View view) {

		DrawerLayout drawer = findViewById(R.id.drawer_layout);

		if (drawer.isDrawerOpen(GravityCompat.START)) {

			drawer.closeDrawer(GravityCompat.START);

		} else {

			drawer.openDrawer(GravityCompat.START);

		}

	}

	/**
	 * Counts Back presses that happened with the drawer closed; it is never reset, so once the
	 * toast has shown, the next such press at any later time exits.
	 */
	int backPressCount = 0;
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// An open drawer takes the first Back press and does not count toward exiting.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {

			if (backPressCount < 1) {
				Toast.makeText(this, "Press Back one more time to exit",
						Toast.LENGTH_SHORT).show();
				backPressCount = backPressCount + 1;
			} else {

				finish();
			}
		}

	}
	/**
	 * Setup order matters: the layout must be inflated before any findViewById, and the
	 * interstitial needs its unit ID before loadInterstitialAd runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.rightin, R.anim.rightout);
		// Writes key "0" with value "0" through PrefsHelper on every launch.
		PrefsHelper.putString(HomeActivity.this, "0", "0");
		setContentView(R.layout.activity_home);

		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        MobileAds.initialize(this, getString(R.string.admob_app_id));

		giftView2 = findViewById(R.id.ivGift2);
		giftView3 = findViewById(R.id.ivGift3);
		giftView4 = findViewById(R.id.ivGift4);

		// Creates the shared AdMob interstitial and starts its first load so it may be ready by
		// the first button tap.
		interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

		interstitialAd.setAdUnitId(getString(R.string.admoB_intersta));

        loadInterstitialAd();


		promoView2 = findViewById(R.id.vv_up2);
		promoView3 = findViewById(R.id.vv_up3);

		loadNativeAd();

		// The banner's load result controls the promo views below; its other callbacks are empty.
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdLoaded() {
				// Banner and both promo views appear together only on a successful load; on
				// failure they stay as the layout defines them.
				adView.setVisibility(View.VISIBLE);
				promoView2.setVisibility(View.VISIBLE);
				promoView3.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdOpened() {

			}

		});

		// One Animation instance drives all three gift icons, so they bounce in step; it repeats
		// without end, each cycle lasting 4000 ms.
		final Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
		double amplitude= 0.2;
		double frequency = 50.0;
		// Amplitude 0.2 and frequency 50.0 are passed to DampedCosineInterpolator, which shapes
		// the bounce timing.
		bounce.setInterpolator(new DampedCosineInterpolator(amplitude,frequency));
		bounce.setRepeatCount(Animation.INFINITE);
		bounce.setDuration(4000);

		giftView2.startAnimation(bounce);
		giftView2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The first gift icon only shows the interstitial; with no ad loaded the tap does
				// nothing, and after a close the ad is reloaded.
				if(interstitialAd.isLoaded())
				{
					interstitialAd.show();
				}

				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed()
					{
						super.onAdClosed();

                        loadInterstitialAd();
					}
				});
			}
		});

		giftView3.startAnimation(bounce);
		giftView3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id="
									+ "com.friendsearchforwhatsapp.friendsearchtool.free")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ "com.friendsearchforwhatsapp.friendsearchtool.free")));
				}
			}
		});

		giftView4.startAnimation(bounce);
		giftView4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id="
									+ "com.example.promotedapp.free")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ "com.example.promotedapp.free")));
				}

			}
		});


		// Records two string flags in preferences on each launch.
		PrefsHelper.putString(HomeActivity.this,
				"broadcastcheck", "checked");

		PrefsHelper.putString(HomeActivity.this,
				"appstarter", "started");

		// The dialog shows while firsttime reads true; setting it to false right after means it
		// appears once.
		if (PrefsHelper.getBooleanOrTrue(HomeActivity.this,
				"firsttime")) {

			showPermissionDialog();
			PrefsHelper.putBoolean(HomeActivity.this,

					"firsttime", false);

		}

		// Created here, after the layout work, so isdClicked must not run before onCreate
		// finishes.
		facebookInterstitial = new InterstitialAd(this, getString(R.string.facebook_interstatial));
		facebookInterstitial.loadAd();


		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

	}

	@Override
	protected void onDestroy() {
		// Null check covers the case where onCreate did not reach the Facebook setup before
		// destruction.
		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Returning true marks the item as handled; the drawer is closed after every branch, including
	 * unknown IDs.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Settings item: with no ad it opens settings and finishes; after an ad closes it opens
		// settings but keeps this screen.
		if (id == R.id.nav_camera) {

			if(interstitialAd.isLoaded())
			{
				interstitialAd.show();
			}
			else
			{
				startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
				finish();
			}
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					startActivity(new Intent(HomeActivity.this, SettingsActivity.class));

				}
			});

		} else if (id == R.id.nav_gallery) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy.html"));
			startActivity(browserIntent);

		} else if (id == R.id.nav_slideshow) {

			// Rates this app by its own package name, using the same store-then-browser fallback
			// as the gift icons.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}

		} else if (id == R.id.nav_manage) {
			Intent myLink = new Intent(Intent.ACTION_VIEW,
					Uri.parse(developerUrl));

			startActivity(myLink);
		} else if (id == R.id.nav_promoted) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id="
								+ "com.gpsroutefinder.mobile.location.tracker.gps.maps.Navigation.directions.free")));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ "com.gpsroutefinder.mobile.location.tracker.gps.maps.Navigation.directions.free")));
			}

		} else if (id == R.id.block_list)
		{

			// Same ad-or-260 ms-delay flow as blockListClicked, repeated so the drawer item and
			// button behave alike.
			if(interstitialAd.isLoaded())
			{
				interstitialAd.show();
			}
			else
			{
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						startActivity(new Intent(HomeActivity.this, BlockListActivity.class));

					}
				}, 260);
			}

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							startActivity(new Intent(HomeActivity.this, BlockListActivity.class));

						}
					}, 260);
				}
			});
		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);

		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Opens the number search screen; on API 23 and above it first needs ACCESS_FINE_LOCATION, and
	 * when that is not granted it only issues the request, with code 0, and stays here.
	 */
	public void searchNumberClicked(View view) {

		if(interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		else
		{

			// Below API 23, permissions are granted at install time, so the screen opens directly.
			if(Build.VERSION.SDK_INT>=23)
			{
				if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
				{
					requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},0);
				}
				else
				{
					Intent mNew = new Intent(HomeActivity.this,
							SearchNumberActivity.class);
					mNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(mNew);
					finish();
				}
			}
			else
			{
				Intent mNew = new Intent(HomeActivity.this,
						SearchNumberActivity.class);
				mNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(mNew);
				finish();
			}
		}
		// After the ad closes it reloads the interstitial and runs the same permission-gated
		// navigation as the no-ad path.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed()
			{
				super.onAdClosed();
				loadInterstitialAd();
				if(Build.VERSION.SDK_INT>=23)
				{
					if(ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
					{
						requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},0);
					}
					else
					{
						Intent mNew = new Intent(HomeActivity.this,
								SearchNumberActivity.class);
						mNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(mNew);
						finish();
					}
				}
				else
				{
					Intent mNew = new Intent(HomeActivity.this,
							SearchNumberActivity.class);
					mNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(mNew);
					finish();
				}
				finish();

			}
		});

	}

	/**
	 * Opens settings and finishes this screen, either at once or after the interstitial closes.
	 */
	public void settigClicked(View view) {

		if(interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
	else
		{
			startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
			finish();
		}
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
				finish();
			}
		});
	}

	/**
	 * Opens the STD screen without finishing this one; the close listener reloads the interstitial
	 * first so later taps can show an ad again.
	 */
	public void stdClicked(View view) {


		if(interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		else
		{
			startActivity(new Intent(HomeActivity.this, STDActivity.class));
		}

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();

				loadInterstitialAd();
				startActivity(new Intent(HomeActivity.this, STDActivity.class));

			}
		});
	}
}
