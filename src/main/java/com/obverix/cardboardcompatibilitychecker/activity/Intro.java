/*
 * Shows the welcome screen, initializes the AppLovin SDK with the "max" mediation provider, styles
 * the text and hands the continue button to ViewActionListener with code 2. When a countdown is
 * active, onPause cancels the pending adWaitEnd callback and clears the countdown flag.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gyro.handlers.AdWaitEndRunnable;
import androidx.appcompat.app.AppCompatActivity;

import actions.ViewActionListener;
import app.gyro.handlers.SdkInitializedListener;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.obverix.cardboardcompatibilitychecker.R;

public class Intro extends AppCompatActivity {
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public AdWaitEndRunnable adWaitEnd;
	public RelativeLayout contentLayout;
	public TextView countdownText;
	public Handler handler;
	public boolean countdownActive = false;
	public Button cont;
	public MaxInterstitialAd interstitialAd;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout);
		prefs = getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE);

		// The provider is set before initializeSdk so that initialization uses MAX mediation;
		// SdkInitializedListener receives the completion callback.
		AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
		AppLovinSdk.initializeSdk( this, new SdkInitializedListener());

		Dialog dialog = new Dialog(this);
		cont = findViewById(R.id.cont);
		TextView welcomeMessage = findViewById(R.id.welcome);
		countdownText = findViewById(R.id.countdown);

		Typeface josr = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");
		Typeface josb = Typeface.createFromAsset(getAssets(), "fonts/josb.ttf");
		countdownText.setTypeface(josr);
		welcomeMessage.setTypeface(josr);
		cont.setTypeface(josb);

		cont.setOnClickListener(new ViewActionListener(this, 2));
	}

	@Override
	public final void onPause() {
		super.onPause();
		// handler and adWaitEnd are not assigned in this class, so whatever sets countdownActive
		// to true must set both first. The check keeps onPause from touching them otherwise, and
		// clearing the flag stops a later pause from removing the callback again.
		if (countdownActive) {
			handler.removeCallbacks(adWaitEnd);
			countdownActive = false;
		}
	}
}
