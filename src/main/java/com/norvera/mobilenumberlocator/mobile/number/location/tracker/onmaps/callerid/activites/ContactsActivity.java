/*
 * Hosts the contacts screen. On creation it plays a slide-in transition, inflates its layout,
 * hides the action bar, starts loading an interstitial ad and adds a contacts fragment to the
 * container on the back stack. A back press opens the home screen and finishes. Permission results
 * are only logged here; nothing is enabled or refused based on them.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.contacts.ViewContactsFragment;

public class ContactsActivity extends android.support.v7.app.AppCompatActivity
{
	private static final String TAG  = "ContactsActivity";
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.rightin,R.anim.rightout);
		setContentView(R.layout.activity_contacts);
		getSupportActionBar().hide();

		interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

		interstitialAd.loadAd();
		// showFragment needs the layout set above, since it adds into R.id.fragment_container.
		showFragment();
	}

	private void showFragment()
	{
		ViewContactsFragment fragment = new ViewContactsFragment();

		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

		transaction.add(R.id.fragment_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Intent go_home= new Intent(ContactsActivity.this, HomeActivity.class);
		startActivity(go_home);
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		// Only request code 1 is handled; any other code is ignored.
		switch (requestCode)
		{
			case 1:
			{
				// Grants are logged in order, and the loop stops at the first denied permission.
				// For example, with results granted, denied, granted, only the first is logged.
				for (int i = 0; i < permissions.length; i++)
				{
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
					{
						Log.d(TAG, "onRequestPermissionsResult: User has allowed permission to access: "+ permissions[i]);
					}
					else
					{
						// This break leaves the for loop, not the switch.
						break;
					}
				}
			}
		}
	}
}
