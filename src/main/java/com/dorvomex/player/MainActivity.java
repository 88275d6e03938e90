/*
 * On creation it sets the main layout, then initializes AppHelper, Firebase and the Mobile Ads SDK
 * in that order.
 */
package com.dorvomex.player;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

import unnamed.AppHelper;

public class MainActivity extends AppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AppHelper.initialize(this);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
	}
}
