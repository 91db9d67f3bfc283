/*
 * Hides the action bar on creation and finishes at once when the launching intent carries a true
 * "EXIT" extra; no layout is ever set.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid;

import android.content.Intent;
import android.os.Bundle;

public class Test007Activity extends android.support.v7.app.AppCompatActivity
{

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	getSupportActionBar().hide();


	Intent intent = getIntent();
	// A missing "EXIT" extra defaults to false, so a plain launch keeps the activity open.
	boolean isExit = intent.getBooleanExtra("EXIT", false);
	if(isExit) {
		finish();
	}
}
}
