/*
 * Hosts the call log screen. On creation it plays a slide-in transition, inflates its layout,
 * starts loading an interstitial ad, hides the action bar and adds a call log fragment to the
 * layout's container. Every back press ends by opening the home screen and finishing this
 * activity.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.facebook.ads.InterstitialAd;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.contacts.CallLogFragment;

public class CallLogActivity extends android.support.v7.app.AppCompatActivity
{

	private InterstitialAd interstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.rightin,R.anim.rightout);
		// The layout must be set before showFragment runs, because the transaction needs
		// R.id.fragment_container to exist.
		setContentView(R.layout.activity_call_log);

		interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

		interstitialAd.loadAd();
		getSupportActionBar().hide();
		showFragment();
	}

	private void showFragment()
	{
		CallLogFragment fragment = new CallLogFragment();

		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

		transaction.add(R.id.fragment_container, fragment);
		// Putting the add on the back stack means a back press pops this fragment rather than
		// leaving it in place.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onBackPressed()
	{
		// super pops the fragment if it is still on the back stack, but the home screen is started
		// and this activity finished either way, so one press leaves the screen.
		super.onBackPressed();
		Intent go_home= new Intent(CallLogActivity.this, HomeActivity.class);
		startActivity(go_home);
		finish();
	}



}
