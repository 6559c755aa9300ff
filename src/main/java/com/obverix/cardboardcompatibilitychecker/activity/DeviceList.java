/*
 * Lists devices in a vertical RecyclerView and starts fetching them on a background thread, so
 * onCreate returns without waiting. onCreate first sets up the back-press callback and an ad
 * placer setting. It then creates an interstitial that loads only when the "global-ads"/"ins"
 * preference check passes. The title gets the same two-colour diagonal gradient used on the main
 * screen. The empty devices list and the FeatureListAdapter built on it are created here. The
 * adapter is not attached to the RecyclerView in this method.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.gyro.handlers.AdWaitEndRunnable;
import app.gyro.handlers.BackgroundRunnable;
import androidx.appcompat.app.AppCompatActivity;
import app.gyro.handlers.BackPressedCallback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gyro.handlers.DeviceFetchTask;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings;
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter;
import com.obverix.cardboardcompatibilitychecker.R;
import app.gyro.handlers.TextWidth;

import adapters.FeatureListAdapter;

import java.util.ArrayList;

public class DeviceList extends AppCompatActivity {

	public SharedPreferences prefs;
	/**
	 * Raw list, empty at creation, handed to the adapter when the adapter is constructed.
	 */
	public ArrayList devices;
	public FeatureListAdapter deviceAdapter;
	public RecyclerView deviceRecycler;
	public AdWaitEndRunnable adWaitEnd;
	public Handler handler;
	public MaxAdPlacerSettings adPlacerSettings;
	public boolean loading = false;
	public MaxRecyclerAdapter adAdapter;
	public MaxInterstitialAd interstitialAd;
	public final BackPressedCallback backCallback = new BackPressedCallback(2, this, true);
	public Dialog dialog;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		getOnBackPressedDispatcher().addCallback(this, backCallback);
		prefs = getSharedPreferences("com.as.gt_PREFS", MODE_PRIVATE);

		// Initialise ad placer
		adPlacerSettings = new MaxAdPlacerSettings ("YOUR_AD_UNIT_ID" );

		// The placer's repeating interval is set to 9 positions between repeated ad placements.
		adPlacerSettings.setRepeatingInterval ( 9 );

		//Load dialog
		dialog = new Dialog(this);
		handler = new Handler(Looper.getMainLooper());
		interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
		if (StaticFunctions.isAdEnabled(prefs, "global-ads", "ins")) {
			interstitialAd.loadAd();
		}

		devices = new ArrayList();

		deviceRecycler = findViewById(R.id.recycler_view);

		// Setup fonts
		TextView deviceListTitle = findViewById(R.id.app_name);
		Typeface josb = Typeface.createFromAsset(getAssets(), "fonts/josb.ttf");
		Typeface josr = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");

		TextView deepling = findViewById(R.id.device_dealing);
		deepling.setTypeface(josr);

		deviceListTitle.setTypeface(josb);

		// The gradient spans (0,0) to (measured title width, text size); a 200 px title at a 30 px
		// size gets a diagonal from (0,0) to (200,30).
		float width = TextWidth.measure(deviceListTitle, deviceListTitle.getPaint());
		Shader textShader = new LinearGradient(0, 0, width, deviceListTitle.getTextSize(),
				new int[]{
						Color.parseColor("#ED008C"),
						Color.parseColor("#FFF000")
				}, null, Shader.TileMode.CLAMP);
		deviceListTitle.getPaint().setShader(textShader);

		deviceAdapter = new FeatureListAdapter(this,0, devices);

		// Setup device page RecyclerView parameters
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		// With a fixed size, the RecyclerView skips re-measuring itself when the adapter contents
		// change. The cache of 20 keeps that many off-screen item views ready before they are
		// recycled.
		deviceRecycler.setHasFixedSize(true);
		deviceRecycler.setItemViewCacheSize(20);
		deviceRecycler.setLayoutManager(mLayoutManager);
		deviceRecycler.setItemAnimator(new DefaultItemAnimator());

		// The task gets this activity as both arguments and runs inside BackgroundRunnable with
		// code 15 on a new plain thread. Android views may only be touched on the main thread, and
		// handler is bound to the main looper.
		DeviceFetchTask dft_thread = new DeviceFetchTask(this, this);
		Thread th = new Thread(new BackgroundRunnable(dft_thread, 15));
		th.start();
	}
}
